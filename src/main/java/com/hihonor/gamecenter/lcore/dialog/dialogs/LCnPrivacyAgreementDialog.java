/*
 * Builds a dialog whose sub-message text view shows a localized agreement paragraph in which named
 * labels become clickable links. The Builder resolves the agreement and privacy URLs once, at
 * construction. bindMessage then chooses between a two-link text and a three-link text according
 * to getPrivacy(). Each link is a LinkSpan placed over its label's position in the HTML-parsed
 * string. Agreement and privacy links open LWebViewActivity from the foreground activity with a
 * matching title, while the permission link hands off to DialogHelper on the main thread.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs;

import com.hihonor.gamecenter.lcore.lib.dialog.BaseDialog;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.dialog.manager.DialogHelper;
import com.hihonor.gamecenter.lcore.lib.activity.LWebViewActivity;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.GsonUtil;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;
import com.hihonor.gamecenter.lcore.lib.utils.ProtocolUrlBuilder;

import java.util.Objects;

public final class LCnPrivacyAgreementDialog extends BaseDialog {

    public LCnPrivacyAgreementDialog(Context context) {
        super(context);
    }

    public static final class Builder extends BaseDialogBuilder<LCnPrivacyAgreementDialog> {
        /**
         * Posted to the main thread because DialogHelper works with the foreground activity's UI.
         */
        private static final void onDialogClick(View v) {
            MultipleExecutor.runOnMainThread(Builder::showAgreementDialogs);
        }

        /**
         * Passes the foreground activity first to DialogHelper's showDialog and then to
         * closeDialog; requireNonNull throws NullPointerException when no activity is in the
         * foreground.
         */
        private static final void showAgreementDialogs() {
            DialogHelper dialogHelper = DialogHelper.instance;
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            Objects.requireNonNull(foregroundActivity);
            dialogHelper.showDialog(foregroundActivity);
            DialogHelper dialogHelper2 = DialogHelper.instance;
            Activity foregroundActivity2 = AppTraces.INSTANCE.getForegroundActivity();
            Objects.requireNonNull(foregroundActivity2);
            dialogHelper2.closeDialog(foregroundActivity2);
        }

        private String agreementUrl;
        private String privacyUrl;
        public Builder(Context context) {
            super(context);
            // The URLs are fixed here, so a link opens the address known when the builder was
            // made.
            this.agreementUrl = ProtocolUrlBuilder.instance.getProtocolUrl(context, 0);
            this.privacyUrl = ProtocolUrlBuilder.instance.getProtocolUrl(context, 1);
        }

        @Override
        public BaseDialog createDialog() {
            return new LCnPrivacyAgreementDialog(getContext());
        }

        @Override
        public void bindMessage(TextView tvDefaultSubMessage, TextView tvDefaultMessage, String title, String message) {
            // 0 is View.VISIBLE; the sub-message view must be shown because it carries the link
            // text.
            tvDefaultSubMessage.setVisibility(View.VISIBLE);
            GsonUtil gsonUtil = GsonUtil.INSTANCE;
            gsonUtil.toJson(AppPreferences.INSTANCE.getUpdateCountryList());
            // Objects.equals against true selects the full three-link text only for Boolean true;
            // false or null falls back to the two-link text.
            if (Objects.equals(getPrivacy(), true)) {
                setupFullAgreementText(tvDefaultSubMessage);
            } else {
                setupUserAgreementText(tvDefaultSubMessage);
            }
        }

        private final void setupUserAgreementText(TextView tv) {
            String lable0 = AppTraces.INSTANCE.getResources().getString(R.string.splash_welcome_service_agerrment);
            String lable1 = AppTraces.INSTANCE.getResources().getString(R.string.splash_welcome_service_privacy);
            // From API 24 the two-argument fromHtml is used with flag 0, the legacy mode; older
            // releases only have the one-argument form.
            Spanned html = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(AppTraces.INSTANCE.getResources().getString(R.string.agreement_privacy_update_content, lable0, lable1), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(AppTraces.INSTANCE.getResources().getString(R.string.agreement_privacy_update_content, lable0, lable1));
            SpannableStringBuilder builder = new SpannableStringBuilder(html);
            CharSequence source = html;
            // Offsets are searched in the parsed text because stripping HTML tags shifts
            // positions; a label found at 10 with length 4 gets a span over [10, 14). A label
            // missing from the text yields -1, and setSpan then throws.
            int start_1 = TextUtils.indexOf(source, lable0);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays
            // outside the link.
            builder.setSpan(new LinkSpan(v -> openUserAgreement(this, v)), start_1, lable0.length() + start_1, 33);
            int start = TextUtils.indexOf(source, lable1);
            builder.setSpan(new LinkSpan(v -> openPrivacyPolicy(this, v)), start, lable1.length() + start, 33);
            tv.setText(builder);
            // Without LinkMovementMethod, touches never reach the ClickableSpan; the transparent
            // highlight stops a colored block from appearing on press.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(AppTraces.INSTANCE.getResources().getColor(R.color.transparent));
        }

        private final void setupFullAgreementText(TextView tv) {
            SpannableStringBuilder res = new SpannableStringBuilder();
            String lable0 = AppTraces.INSTANCE.getResources().getString(R.string.china_game_full_service_agreement);
            String lable1 = AppTraces.INSTANCE.getResources().getString(R.string.china_game_full_service_permission);
            String lable2 = AppTraces.INSTANCE.getResources().getString(R.string.china_game_full_service_privacy);
            Spanned s0 = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(AppTraces.INSTANCE.getResources().getString(R.string.china_game_full_service_privacy_and_agreement_new, lable0, lable1, lable2), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(AppTraces.INSTANCE.getResources().getString(R.string.china_game_full_service_privacy_and_agreement_new, lable0, lable1, lable2));
            CharSequence source = s0;
            int start0 = TextUtils.indexOf(source, lable0);
            // The spans go on a copy with identical text, so offsets found in source still line
            // up.
            SpannableStringBuilder s = new SpannableStringBuilder(source);
            s.setSpan(new LinkSpan(v -> openFullAgreement(this, v)), start0, lable0.length() + start0, 33);
            int start1 = TextUtils.indexOf(source, lable1);
            // The permission label uses the dialog handoff instead of opening a web page.
            s.setSpan(new LinkSpan(Builder::onDialogClick), start1, lable1.length() + start1, 33);
            int start2 = TextUtils.indexOf(source, lable2);
            s.setSpan(new LinkSpan(v -> openFullPrivacy(this, v)), start2, lable2.length() + start2, 33);
            res.append(s);
            tv.setText(res);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(AppTraces.INSTANCE.getResources().getColor(R.color.transparent));
        }

        /**
         * isStatement picks the privacy-statement title, otherwise the user-agreement title; with
         * no foreground activity nothing is launched.
         */
        private final void jumpToWeb(String pUrl, boolean isStatement) {
            String title = isStatement ? AppTraces.INSTANCE.getResources().getString(R.string.honor_sdk_privacy_statement) : AppTraces.INSTANCE.getResources().getString(R.string.honor_sdk_user_agreement);
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            if (foregroundActivity != null) {
                LWebViewActivity.launcher.start((Context) foregroundActivity, pUrl, title);
            }
        }

        /**
         * The static helpers take the builder explicitly, so each lambda forwards its own builder
         * and the URL field it holds.
         */
        private static final void openUserAgreement(Builder this$0, View v) {
            this$0.jumpToWeb(this$0.agreementUrl, false);
        }

        private static final void openPrivacyPolicy(Builder this$0, View v) {
            this$0.jumpToWeb(this$0.privacyUrl, true);
        }

        private static final void openFullAgreement(Builder this$0, View v) {
            this$0.jumpToWeb(this$0.agreementUrl, false);
        }

        private static final void openFullPrivacy(Builder this$0, View v) {
            this$0.jumpToWeb(this$0.privacyUrl, true);
        }
    }
}
