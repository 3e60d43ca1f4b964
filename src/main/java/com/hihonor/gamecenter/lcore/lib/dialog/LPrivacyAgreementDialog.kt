/*
 * Builds the clickable agreement text for a privacy dialog. The builder's setSubMessage chooses
 * between first-time consent text and agreement-update text. First-time consent then splits two
 * ways: an EU layout fills two text views from separate resources, and a default layout fills one.
 * Every variant turns the agreement and privacy titles into ClickableLinkSpan ranges that call
 * jumpToWeb with one of two URLs resolved when the builder is created. Each variant also installs
 * LinkMovementMethod and a transparent highlight, so the spans respond to taps without shading.
 */
package com.hihonor.gamecenter.lcore.lib.dialog

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.sdk.R
import com.hihonor.gamecenter.lcore.lib.activity.LWebViewActivity
import com.hihonor.gamecenter.lcore.lib.callback.ClickableLinkSpan
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences
import com.hihonor.gamecenter.lcore.lib.utils.GsonUtil
import com.hihonor.gamecenter.lcore.lib.utils.LocaleHelper
import com.hihonor.gamecenter.lcore.lib.utils.ProtocolUrlBuilder

/**
 * Only the dialog type the builder creates; all text setup lives in the nested Builder.
 */
class LPrivacyAgreementDialog(context: Context) : BaseDialog(context) {
    class Builder(context: Context) : BaseDialogBuilder<LPrivacyAgreementDialog>(context) {
        /**
         * Resolved once at construction; the URL built with 0 is the one later opened under the
         * user agreement title.
         */
        private val mUserAgreementUrl: String =
            ProtocolUrlBuilder.getProtocolUrl(context, 0)

        /**
         * The URL built with 1 is opened under the privacy statement title by every privacy link
         * below.
         */
        private val mPrivacyStatementUrl: String =
            ProtocolUrlBuilder.getProtocolUrl(context, 1)

        /**
         * Overrides the base factory hook, returning a new LPrivacyAgreementDialog for the same
         * context on every call.
         */
        override fun getDialog(): BaseDialog {
            return LPrivacyAgreementDialog(context)
        }

        /**
         * The message and subMessage arguments are not used; the text comes only from string
         * resources.
         */
        override fun setSubMessage(
            tvDefaultSubMessage: TextView,
            tvSecondSubMessage: TextView?,
            message: String?,
            subMessage: String?
        ) {
            tvDefaultSubMessage.visibility = View.VISIBLE
            GsonUtil.jsonToArrayList(AppPreferences.getUpdateCountryList2())
            // Comparing with true sends a false or null result to the update text rather than the
            // first-time consent text.
            if (isPrivacy() == true) {
                setPrivacyMessage(tvDefaultSubMessage, tvSecondSubMessage)
            } else {
                setPrivacyUpdateMessage(tvDefaultSubMessage)
            }
        }


        private fun setEUPrivacyContent(view: TextView) {
            // Replacing the substring demotes both opening and closing h3 tags to h4 before HTML
            // parsing.
            val euContent = "h3"
            val str = AppTraces.resources.getString(R.string.eu_privacy_policy_1).replace(euContent, "h4")
            val privacyStatementStr = AppTraces.resources.getString(R.string.eu_privacy_policy_3)
            // The resource must contain %s at least once, or index 1 below throws. For example,
            // "See %s now" splits into "See " and " now", and the link text goes between them; any
            // text after a second %s is dropped.
            val privacyStatementStrs = privacyStatementStr.split("%s")
            val spannableString1 = SpannableString(
                Html.fromHtml(
                    str
                )
            )
            val spannableString2 = SpannableString(privacyStatementStrs[0])
            val spannableString3 =
                SpannableString(AppTraces.resources.getString(R.string.eu_privacy_polocy_link))
            val spannableString4 = SpannableString(privacyStatementStrs[1])
            val statementSpan = ClickableLinkSpan {
                jumpToWeb(mPrivacyStatementUrl, R.string.honor_sdk_privacy_statement)
            }
            spannableString3.setSpan(statementSpan, 0, spannableString3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // append adds to whatever the view already holds, so calling this twice on one view
            // repeats the content.
            view.append(spannableString1)
            view.append(spannableString2)
            view.append(spannableString3)
            view.append(spannableString4)
            // Without LinkMovementMethod the ClickableLinkSpan ranges do not receive taps.
            view.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight keeps a tapped link from being shaded.
            AppTraces.resources?.let { view.highlightColor = it.getColor(R.color.transparent) }
        }

        /**
         * Same layout as setEUPrivacyContent, but with the user agreement text and link; this
         * statement resource likewise needs at least one %s.
         */
        private fun setEUUserAgreementContent(view: TextView) {
            val euContent = "h3"
            val str = AppTraces.resources.getString(R.string.eu_user_statement_1).replace(euContent, "h4")
            val userAgreementStr = AppTraces.resources.getString(R.string.eu_user_statement_2)
            val userAgreementStrs = userAgreementStr.split("%s").toTypedArray()
            val spannableString1 = SpannableString(
                Html.fromHtml(
                    str
                )
            )
            val spannableString2 = SpannableString(userAgreementStrs[0])
            val spannableString3 =
                SpannableString(AppTraces.resources.getString(R.string.honor_sdk_user_agreement))
            val spannableString4 = SpannableString(userAgreementStrs[1])
            val agreementSpan = ClickableLinkSpan {
                jumpToWeb(mUserAgreementUrl, R.string.honor_sdk_user_agreement)
            }
            spannableString3.setSpan(agreementSpan, 0, spannableString3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.append(spannableString1)
            view.append(spannableString2)
            view.append(spannableString3)
            view.append(spannableString4)
            view.movementMethod = LinkMovementMethod.getInstance()
            AppTraces.resources?.let { view.highlightColor = it.getColor(R.color.transparent) }
        }

        fun jumpToWeb(url: String, titleId: Int) {
            // With no foreground activity the tap does nothing, because the web activity is
            // started from that activity.
            val activity = AppTraces.foregroundActivity ?: return
            val title = AppTraces.resources.getString(titleId)
            LWebViewActivity.start(activity, url, title)
        }

        private fun setPrivacyMessage(view: TextView, agreementView: TextView?) {
            // Only a true result selects the EU layout; false or null falls to the default layout,
            // which leaves agreementView untouched.
            var euMarket = isEuMarket()
            if (euMarket==true) {
                setEUPrivacyContent(view)
                if (agreementView!=null)
                    setEUUserAgreementContent(agreementView)
            }else
                setAALAPrivacyMessage(view)

        }

        private fun setAALAPrivacyMessage(view: TextView) {
            // API 24 and later use the flags overload of fromHtml; older versions use the
            // single-argument form.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SpannableStringBuilder(
                    SpannableString(
                        Html.fromHtml(
                            AppTraces.resources.getString(R.string.splash_welcome_content),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    )
                )
            } else {
                SpannableStringBuilder(
                    SpannableString(
                        Html.fromHtml(
                            AppTraces.resources.getString(R.string.splash_welcome_content)
                        )
                    )
                )
            }
            val serviceAgreement =
                AppTraces.resources.getString(R.string.splash_welcome_service_agerrment)
            val privacyAgreement =
                AppTraces.resources.getString(R.string.splash_welcome_service_privacy)
            // Chinese text gets no separator; other languages get a leading space between the
            // welcome paragraph and the agree tip.
            val noSpace = if (LocaleHelper.getCurrentLocale().language == "zh") "" else " "
            val agreeTip =
                noSpace + java.lang.String.format(
                    AppTraces.resources.getString(R.string.splash_welcome_agree_tip),
                    serviceAgreement,
                    privacyAgreement
                )
            // indexOf returns the first occurrence, so the title must appear verbatim in the
            // formatted tip; -1 would make setSpan throw. For example, a title of length 5 found
            // at 12 links characters 12 through 16.
            var startIndex: Int = agreeTip.indexOf(serviceAgreement)
            val spannableString = SpannableStringBuilder(agreeTip)
            spannableString.setSpan(
                ClickableLinkSpan {
                    jumpToWeb(mUserAgreementUrl, R.string.honor_sdk_user_agreement)
                },
                startIndex,
                startIndex + serviceAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Recomputed for the privacy title; if that text also appears earlier in the tip, the
            // earlier match gets the link.
            startIndex = agreeTip.indexOf(privacyAgreement)
            spannableString.setSpan(
                ClickableLinkSpan {
                    jumpToWeb(mPrivacyStatementUrl, R.string.honor_sdk_privacy_statement)
                },
                startIndex,
                startIndex + privacyAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(spannableString)
            // Assigning text replaces the view's content, unlike the EU variants, which append.
            view.text = builder
            view.movementMethod = LinkMovementMethod.getInstance()
            AppTraces.resources?.let { view.highlightColor = it.getColor(R.color.transparent) }
        }

        /**
         * 配置协议更新显示内容
         */
        private fun setPrivacyUpdateMessage(view: TextView) {
            // Both titles are inserted into the update template and searched for afterwards to
            // place the links.
            val serviceAgreement = AppTraces.resources.getString(R.string.splash_welcome_service_agerrment)
            val privacyAgreement = AppTraces.resources.getString(R.string.splash_welcome_service_privacy)
            val content: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    AppTraces.resources.getString(
                        R.string.agreement_privacy_update_content,
                        serviceAgreement, privacyAgreement
                    ), Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                // The single-argument fromHtml is deprecated on newer APIs but is only reached
                // below API 24.
                @Suppress("DEPRECATION")
                Html.fromHtml(
                    AppTraces.resources.getString(
                        R.string.agreement_privacy_update_content,
                        serviceAgreement, privacyAgreement
                    )
                )
            }
            // Indices are searched in the parsed content after tags are stripped, so they match
            // positions in this builder copied from it.
            val builder = SpannableStringBuilder(content)
            //点击用户协议跳转
            var startIndex: Int = content.indexOf(serviceAgreement)
            builder.setSpan(
                ClickableLinkSpan { jumpToWeb(mUserAgreementUrl, R.string.honor_sdk_user_agreement) },
                startIndex,
                startIndex + serviceAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //点击隐私声明跳转
            startIndex = content.indexOf(privacyAgreement)
            // Same rule as the agreement link: the first occurrence of the privacy title is
            // linked, and it must be present in the rendered text.
            builder.setSpan(
                ClickableLinkSpan {
                    jumpToWeb(mPrivacyStatementUrl, R.string.honor_sdk_privacy_statement)
                }, startIndex, startIndex +
                        privacyAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Replaces any earlier text, so repeated calls do not stack content.
            view.text = builder
            view.movementMethod = LinkMovementMethod.getInstance()
            AppTraces.resources?.let { view.highlightColor = it.getColor(R.color.transparent) }
        }
    }
}
