/*
 * Builds the agreement and privacy dialog text, turning the names of the two documents into
 * clickable LinkSpans. The Builder resolves both document URLs once at construction. bindMessage
 * then picks a text variant from the builder's privacy and alternateEnabled flags: a two-view EU
 * layout, a single agreement-content paragraph, or an update notice. Each variant parses HTML
 * resources into Spanned text and attaches spans at the positions of the document names. Every
 * link goes through jumpToWeb, which opens LWebViewActivity on the current foreground activity
 * with the matching title.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs

import com.hihonor.gamecenter.lcore.lib.dialog.BaseDialog
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.sdk.R
import com.hihonor.gamecenter.lcore.lib.activity.LWebViewActivity
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences
import com.hihonor.gamecenter.lcore.lib.utils.GsonUtil
import com.hihonor.gamecenter.lcore.lib.utils.LocaleHelper
import com.hihonor.gamecenter.lcore.lib.utils.ProtocolUrlBuilder

/** 隐私弹窗  */
class LPrivacyAgreementDialog(context: Context) : BaseDialog(context) {
    /** 协议、隐私弹窗 Builder  */
    class Builder(context: Context) : BaseDialogBuilder<LPrivacyAgreementDialog?>(
        context
    ) {
        /**
         * Both URLs are fixed in init, so every later click opens the same addresses.
         */
        private val userAgreementUrl: String
        private val privacyStatementUrl: String
        override fun createDialog(): LPrivacyAgreementDialog? {
            return LPrivacyAgreementDialog(
                context
            )
        }

        override fun bindMessage(
            tvDefaultSubMessage: TextView,
            tvDefaultMessage: TextView?,
            tvDefaultHiddenTitle: String?,
            showPrivacyAgreementTips: String?
        ) {
            // The sub-message view is made visible first because every branch below writes into
            // it.
            tvDefaultSubMessage.visibility = View.VISIBLE
            GsonUtil.INSTANCE.toJson(AppPreferences.INSTANCE.getUpdateCountryList())
            // Comparing with true treats null the same as false, so an unset flag falls through to
            // the update notice.
            if ((privacy == true)) {
                bindEuMessages(tvDefaultSubMessage, tvDefaultMessage)
            } else {
                bindWelcomeMessage(tvDefaultSubMessage)
            }
        }

        private fun bindEuMessages(tvDefaultSubMessage: TextView, tvDefaultMessage: TextView?) {
            // With alternateEnabled, the privacy policy goes into the sub view and the user
            // statement into the main view. A null main view just skips the statement. Otherwise
            // the agreement content fills the sub view alone.
            if ((alternateEnabled == true)) {
                bindEuPrivacyPolicy(tvDefaultSubMessage)
                if ((tvDefaultMessage != null)) {
                    bindEuUserStatement(tvDefaultMessage)
                }
            } else {
                bindPrivacyAgreementContent(tvDefaultSubMessage)
            }
        }

        private fun bindEuPrivacyPolicy(tvDefaultSubMessage: TextView) {
            // replace matches the bare substring, so opening and closing tags both change, along
            // with any other "h3" in the text.
            val firstPrivacyPolicyText =
                AppTraces.resources.getString(R.string.eu_privacy_policy_1)
            // render h3 headings as h4
            val parsePrivacyPolicyText = firstPrivacyPolicyText.replace("h3", "h4")
            // The resource must contain a %s so the split has two parts, one before and one after
            // the link. For example, "See %s now" splits into "See " and " now", and the link text
            // goes between them.
            val privacyPolicyText =
                AppTraces.resources.getString(R.string.eu_privacy_policy_3)
                    .split("%s")
            val privacyPolicyTextSpannable = SpannableString(
                Html.fromHtml(parsePrivacyPolicyText)
            )
            val privacyPolicyFirstTextSpannable = SpannableString(privacyPolicyText[0])
            val honorPrivacyStatementSpannable = SpannableString(
                AppTraces.resources.getString(R.string.eu_privacy_polocy_link)
            )
            // The view argument is ignored. Passing true selects the privacy-statement title in
            // jumpToWeb.
            val privacyStatementLinkSpan = LinkSpan { view: View? ->
                jumpToWeb(
                    privacyStatementUrl,
                    true
                )
            }
            // The span covers the whole link string, from 0 to its length, so any part of it is
            // tappable.
            honorPrivacyStatementSpannable.setSpan(
                privacyStatementLinkSpan, 0,
                honorPrivacyStatementSpannable.length, SPANNABLE_STRING_FLAG
            )
            val privacyPolicyLastTextSpannable = SpannableString(privacyPolicyText[1])
            // The four appends run in reading order: parsed HTML heading, text before %s, link,
            // text after %s. Appending a SpannableString keeps its spans.
            tvDefaultSubMessage.append(privacyPolicyTextSpannable)
            tvDefaultSubMessage.append(privacyPolicyFirstTextSpannable)
            tvDefaultSubMessage.append(honorPrivacyStatementSpannable)
            tvDefaultSubMessage.append(privacyPolicyLastTextSpannable)
            // Without LinkMovementMethod, the LinkSpans get no taps. The transparent highlight
            // hides the selection flash on tap.
            tvDefaultSubMessage.movementMethod = LinkMovementMethod.getInstance()
            tvDefaultSubMessage.highlightColor =
                AppTraces.resources.getColor(R.color.transparent)
        }

        /**
         * Mirrors bindEuPrivacyPolicy for the user statement, writing into the main view and
         * linking to the user agreement with false.
         */
        private fun bindEuUserStatement(tvDefaultMessage: TextView) {
            val firstUserStatementText =
                AppTraces.resources.getString(R.string.eu_user_statement_1)
            // render h3 headings as h4
            val parseUserStatementText = firstUserStatementText.replace("h3", "h4")
            val subUserStatementText =
                AppTraces.resources.getString(R.string.eu_user_statement_2)
                    .split("%s")
                    .toTypedArray()
            val userStatmentAllTextSpannable = SpannableString(
                Html.fromHtml(parseUserStatementText)
            )
            val userStatementFirstTextSpannable = SpannableString(subUserStatementText[0])
            val honorUserAgreementSpannable = SpannableString(
                AppTraces.resources.getString(R.string.honor_sdk_user_agreement)
            )
            val userAgreementLinkSpan = LinkSpan { view: View? ->
                jumpToWeb(
                    userAgreementUrl,
                    false
                )
            }
            honorUserAgreementSpannable.setSpan(
                userAgreementLinkSpan, 0,
                honorUserAgreementSpannable.length, SPANNABLE_STRING_FLAG
            )
            val userStatementLastTextSpannable = SpannableString(subUserStatementText[1])
            tvDefaultMessage.append(userStatmentAllTextSpannable)
            tvDefaultMessage.append(userStatementFirstTextSpannable)
            tvDefaultMessage.append(honorUserAgreementSpannable)
            tvDefaultMessage.append(userStatementLastTextSpannable)
            tvDefaultMessage.movementMethod = LinkMovementMethod.getInstance()
            tvDefaultMessage.highlightColor =
                AppTraces.resources.getColor(R.color.transparent)
        }

        /**
         * On API 24 and above, fromHtml takes FROM_HTML_MODE_LEGACY; older versions use the
         * one-argument form. Both produce the same Spanned for the content paragraph.
         */
        private fun bindPrivacyAgreementContent(tvDefaultSubMessage: TextView) {
            val tvMsg: Spanned
            tvMsg =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        AppTraces.resources
                            .getString(
                                R.string.honor_sdk_privacy_agreement_content
                            ), Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml(
                        AppTraces.resources
                            .getString(R.string.honor_sdk_privacy_agreement_content)
                    )
                }
            val tvSpText = SpannableString(tvMsg)
            val s = SpannableStringBuilder(tvSpText)
            val userProtocol = AppTraces.resources
                .getString(
                    R.string.splash_welcome_service_agerrment
                )
            val privacyStatement = AppTraces.resources
                .getString(R.string.splash_welcome_service_privacy)
            // Because the tip is appended directly after the content, other locales get a space
            // between them and Chinese text gets none.
            val textHead =
                if (LocaleHelper.instance.currentLocale.language == "zh") "" else " "
            val tvStr = java.lang.String.format(
                AppTraces.resources.getString(R.string.honor_sdk_welcome_agree_tip),
                userProtocol,
                privacyStatement
            )
            val builder: SpannableStringBuilder = SpannableStringBuilder(textHead + tvStr)
            var startIndex = builder.indexOf(userProtocol, 0, false)
            builder.setSpan(
                LinkSpan { view ->
                    jumpToWeb(
                        userAgreementUrl,
                        false
                    )
                },
                startIndex,
                startIndex + userProtocol.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndex = builder.indexOf(privacyStatement, 0, false)
            builder.setSpan(
                LinkSpan { view ->
                    jumpToWeb(
                        privacyStatementUrl,
                        true
                    )
                },
                startIndex,
                startIndex + privacyStatement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The tip, with its spans, is appended after the HTML content in s, so the content
            // keeps its own styling and the links keep theirs.
            s.append(builder)
            tvDefaultSubMessage.text = s
            tvDefaultSubMessage.movementMethod = LinkMovementMethod.getInstance()
            tvDefaultSubMessage.highlightColor =
                AppTraces.resources.getColor(R.color.transparent)
        }

        /**
         * Both names are passed as format arguments into the HTML resource before parsing. The
         * names are then searched in the parsed tvMsg, not the raw string, so the offsets match s,
         * which is built from tvMsg.
         */
        private fun bindWelcomeMessage(tvDefaultSubMessage: TextView) {
            val userProtocol = AppTraces.resources
                .getString(
                    R.string.splash_welcome_service_agerrment
                )
            val privacyStatement = AppTraces.resources
                .getString(R.string.splash_welcome_service_privacy)
            val tvMsg: Spanned
            tvMsg =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        AppTraces.resources
                            .getString(
                                R.string.agreement_privacy_update_content,
                                userProtocol,
                                privacyStatement
                            ), Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml(
                        AppTraces.resources
                            .getString(
                                R.string.agreement_privacy_update_content,
                                userProtocol,
                                privacyStatement
                            )
                    )
                }
            val s = SpannableStringBuilder(tvMsg)
            var startIndex = tvMsg.indexOf(userProtocol, 0, false)
            // The first span links the first occurrence of the user-agreement name. The second,
            // below, does the same for the privacy statement.
            val span = LinkSpan { v -> jumpToWeb(userAgreementUrl, false) }
            s.setSpan(
                span, startIndex, startIndex + userProtocol.length,
                SPANNABLE_STRING_FLAG
            )
            startIndex = tvMsg.indexOf(privacyStatement, 0, false)
            val span2 = LinkSpan { v -> jumpToWeb(privacyStatementUrl, true) }
            s.setSpan(
                span2,
                startIndex,
                startIndex + privacyStatement.length,
                SPANNABLE_STRING_FLAG
            )
            tvDefaultSubMessage.text = s
            tvDefaultSubMessage.movementMethod = LinkMovementMethod.getInstance()
            tvDefaultSubMessage.highlightColor =
                AppTraces.resources.getColor(R.color.transparent)
        }

        /**
         * The title defaults to the user-agreement string and switches to the privacy-statement
         * string only when isStatement is true.
         */
        private fun jumpToWeb(url: String, isStatement: Boolean) {
            var title =
                AppTraces.resources.getString(R.string.honor_sdk_user_agreement)
            if ((isStatement)) {
                title =
                    AppTraces.resources
                        .getString(R.string.honor_sdk_privacy_statement)
            }
            val foregroundActivity = AppTraces.INSTANCE.foregroundActivity
            // With no foreground activity, the tap does nothing.
            if (foregroundActivity != null) {
                LWebViewActivity.launcher.start(foregroundActivity, url, title)
            }
        }

        /**
         * 构造器
         *
         * @param context 上下文
         */
        init {
            // Index 0 feeds userAgreementUrl and index 1 feeds privacyStatementUrl. Both are
            // resolved with the builder's context.
            userAgreementUrl = ProtocolUrlBuilder.instance.getProtocolUrl(
                context, 0
            )
            privacyStatementUrl = ProtocolUrlBuilder.instance.getProtocolUrl(
                context, 1
            )
        }
    }

    companion object {
        /**
         * With exclusive-exclusive spans, text inserted at either edge of a link is not absorbed
         * into it.
         */
        private const val SPANNABLE_STRING_FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    }
}
