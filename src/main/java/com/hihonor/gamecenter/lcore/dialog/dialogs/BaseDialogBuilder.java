/*
 * Builds the SDK's dialogs. Callers chain setters to record texts, listeners and flags on the
 * builder, then call create(). create() gets the dialog from the subclass through createDialog(),
 * inflates a layout chosen by those flags, fills the views and wires the button handlers. The
 * handlers are static methods that take the builder, so they read its fields at click time rather
 * than values fixed during create(). A privacy dialog with alternate text enabled runs as a
 * two-step flow, and its current step is held in showingAlternate, which the confirm and cancel
 * handlers flip. Subclasses decide through bindMessage() how the two sub-messages are shown.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs;

import com.hihonor.gamecenter.lcore.lib.dialog.BaseDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.gamecenter.constraintlayout.widget.ConstraintLayout;
import com.hihonor.gamecenter.constraintlayout.widget.Group;
import com.hihonor.gamecenter.gcjointsdk.SubmitCallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdkManager;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * T is reached only by the unchecked cast at the end of create(), so createDialog() must return an
 * instance of T, or the caller's assignment fails with ClassCastException.
 */
public abstract class BaseDialogBuilder<T extends BaseDialog> {
    public static final Companion Companion = new Companion(null);
    private Context context;
    private String title;
    private String summary;
    /**
     * A value of 1 renders a non-privacy summary as HTML capped at three lines, and any other
     * value sets it as plain text. Privacy summaries are always parsed as HTML whatever this
     * holds.
     */
    private int summaryStyle;
    private String messageText;
    private String subMessage;
    private String candidateSubMessage;
    /**
     * Confirm label for the first step of the privacy two-step flow. onConfirmClick swaps in
     * confirmText after the first click, and onToggleClick swaps this back.
     */
    private String alternateConfirmText;
    private String confirmText;
    private DialogInterface.OnClickListener confirmListener;
    private String cancelText;
    /**
     * Holds a resolved colour value, not a resource id; setNegativeButton converts its id argument
     * before storing it here.
     */
    private Integer cancelTextColor;
    private DialogInterface.OnClickListener cancelListener;
    // true while a privacy dialog with alternate text shows its first step
    private boolean showingAlternate;
    /**
     * When true, create() hides the button group and shows one button whose click goes to
     * confirmListener; the cancel text and cancel listener are then never used.
     */
    private Boolean singleButton;
    /**
     * Read only for privacy dialogs. When true, create() pre-checks both option boxes and attaches
     * listeners that write to AppPreferences.
     */
    private boolean personaliseVisible;
    private Boolean privacy;
    /**
     * Has effect only when privacy is also true; both must be true, together with
     * showingAlternate, for the first step to show.
     */
    private Boolean alternateEnabled;
    /**
     * When true, create() shows the name and identity-card inputs and a submit button in place of
     * the confirm button.
     */
    private Boolean submitEnabled = false;
    private Boolean withImage = false;
    private Boolean withButton = false;
    private String submitText = "";
    private DialogInterface.OnClickListener submitListener;
    /**
     * Receives the trimmed name and identity-card text from onSubmitClick. It is read through
     * getSubmitCallback(), which throws if this was never assigned.
     */
    public SubmitCallback submitCallback;
    private Integer defaultColor;

    /**
     * Starts at the first step of the two-step flow with single button, privacy and alternate text
     * off. The cancel button gets a gray colour and the cancel string, so callers need not call a
     * negative-button setter.
     */
    public BaseDialogBuilder(Context context) {
        this.context = context;
        this.showingAlternate = true;
        this.singleButton = false;
        this.privacy = false;
        this.alternateEnabled = false;
        this.cancelText = AppTraces.INSTANCE.getResources().getString(R.string.cancel);
        this.cancelTextColor = Integer.valueOf(AppTraces.INSTANCE.getResources().getColor(R.color.colorGray));
        this.defaultColor = Integer.valueOf(AppTraces.INSTANCE.getResources().getColor(R.color.colorGray));
    }

    /**
     * Called once per create(), before any view work. The returned dialog receives the inflated
     * content view and is returned cast to T.
     */
    public abstract BaseDialog createDialog();

    /**
     * create() calls this after title, summary and message are filled and before button setup. In
     * the privacy first step, that setup then overrides the sub-message visibility set here.
     * create() null-checks tvCandidateSubMessage, as layouts without that view yield null.
     */
    public abstract void bindMessage(TextView tvDefaultSubMessage, TextView tvCandidateSubMessage, String subMessage, String candidateSubMessage);

    /**
     * A null id stores a null title, which makes create() hide the whole title layout.
     */
    public final BaseDialogBuilder<T> setTitleRes(Integer resId) {
        return setTitle(resId == null ? null : AppTraces.INSTANCE.getResources().getString(resId.intValue()));
    }

    public final BaseDialogBuilder<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Fills in the default for an omitted summaryStyle. When bit 2 of the mask i2 is set, style 0
     * is used, so mask 2 with i 1 still gives style 0. A non-null obj throws.
     */
    public static BaseDialogBuilder summary$default(BaseDialogBuilder baseDialogBuilder, String str, int i, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: subtitle");
        }
        return baseDialogBuilder.setSummary(str, (i2 & 2) != 0 ? 0 : i);
    }

    /**
     * A null or empty summary hides the summary view. Outside privacy, image and button dialogs it
     * also selects the single-title layout.
     */
    public final BaseDialogBuilder<T> setSummary(String summary, int summaryStyle) {
        this.summary = summary;
        this.summaryStyle = summaryStyle;
        return this;
    }

    public final BaseDialogBuilder<T> setSingleButton(Boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public final BaseDialogBuilder<T> setMessageRes(Integer resId) {
        return setMessage(resId == null ? null : AppTraces.INSTANCE.getResources().getString(resId.intValue()));
    }

    public final BaseDialogBuilder<T> setMessage(String messageText) {
        this.messageText = messageText;
        return this;
    }

    public final BaseDialogBuilder<T> setPersonaliseVisible(boolean visible) {
        this.personaliseVisible = visible;
        return this;
    }

    public final BaseDialogBuilder<T> setPrivacy(Boolean isPrivacy) {
        this.privacy = isPrivacy;
        return this;
    }

    public final Boolean getPrivacy() {
        return this.privacy;
    }

    public final BaseDialogBuilder<T> setAlternateEnabled(Boolean alternateEnabled) {
        this.alternateEnabled = alternateEnabled;
        return this;
    }

    public final Boolean getAlternateEnabled() {
        return this.alternateEnabled;
    }

    /**
     * Throws UninitializedPropertyAccessException when submitCallback was never assigned, so the
     * trailing return null is never reached.
     */
    public final SubmitCallback getSubmitCallback() {
        SubmitCallback submitCallback = this.submitCallback;
        if (submitCallback != null) {
            return submitCallback;
        }
        Intrinsics.throwUninitializedPropertyAccessException("submitCallback");
        return null;
    }

    /**
     * Sets both labels of the two-step flow from string resources. The listener fires only on the
     * second step, or on any click when the flow is off.
     */
    public final BaseDialogBuilder<T> setPositiveButton(int alternateConfirmText, int confirmText, DialogInterface.OnClickListener listener) {
        this.alternateConfirmText = (String) AppTraces.INSTANCE.getResources().getText(alternateConfirmText);
        this.confirmText = (String) AppTraces.INSTANCE.getResources().getText(confirmText);
        this.confirmListener = listener;
        return this;
    }

    /**
     * A null resource id keeps the current confirm text but still replaces the listener, so a null
     * listener removes any earlier one.
     */
    public final BaseDialogBuilder<T> setPositiveButtonRes(Integer confirmTextRes, DialogInterface.OnClickListener listener) {
        if (confirmTextRes != null) {
            setConfirmText((String) AppTraces.INSTANCE.getResources().getText(confirmTextRes.intValue()));
        }
        this.confirmListener = listener;
        return this;
    }

    /**
     * cancelTextColor is a colour resource id, resolved here to a colour value through the SDK
     * resources.
     */
    public final BaseDialogBuilder<T> setNegativeButton(int cancelText, int cancelTextColor, DialogInterface.OnClickListener listener) {
        this.cancelText = (String) AppTraces.INSTANCE.getResources().getText(cancelText);
        this.cancelListener = listener;
        this.cancelTextColor = Integer.valueOf(AppTraces.INSTANCE.getResources().getColor(cancelTextColor));
        return this;
    }

    /**
     * A null resource id keeps the current cancel label, the default cancel string unless changed;
     * the listener is always replaced.
     */
    public final BaseDialogBuilder<T> setNegativeButtonRes(Integer cancelTextRes, DialogInterface.OnClickListener listener) {
        if (cancelTextRes != null) {
            setCancelText((String) AppTraces.INSTANCE.getResources().getText(cancelTextRes.intValue()));
        }
        this.cancelListener = listener;
        return this;
    }

    public final void setCancelText(String str) {
        this.cancelText = str;
    }

    public final void setConfirmText(String str) {
        this.confirmText = str;
    }

    public final Context getContext() {
        return this.context;
    }

    @SuppressWarnings("unchecked")
    public final T create() {
        // The plugin image holds the resources only when the plugin loaded; the local path uses the app's own.
        if (!GCJointSdkManager.getLoadFailed()) {
            PluginManager.INSTANCE.loadResource(this.context, "hihonor_gcjointsdk.img");
        }
        BaseDialog dialog = createDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent window background, so only the inflated layout's own background is
            // visible.
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.transparent));
        }
        GCLog.Companion.i("isPrivacy -> " + this.privacy);
        int layoutId;
        // The first matching rule picks the layout: privacy, then withImage, then withButton, then
        // an empty summary, else the common layout. areEqual treats a null flag as false. Example:
        // privacy null, withImage false, withButton false and summary "x" give
        // gcjoint_sdk_dialog_union_common.
        if (Intrinsics.areEqual(this.privacy, true)) {
            GCLog.Companion.i("is privacy sign");
            layoutId = R.layout.gcjoint_sdk_dialog_union_privacy;
        } else if (Intrinsics.areEqual(this.withImage, true)) {
            layoutId = R.layout.gcjoint_sdk_toast_with_image;
        } else if (Intrinsics.areEqual(this.withButton, true)) {
            layoutId = R.layout.gcjoint_sdk_toast_with_button;
        } else if (TextUtils.isEmpty(this.summary)) {
            GCLog.Companion.i("is privacy update");
            layoutId = R.layout.gcjoint_sdk_dialog_common_single_title;
        } else {
            layoutId = R.layout.gcjoint_sdk_dialog_union_common;
        }
        View view = LayoutInflater.from(this.context).inflate(layoutId, null);
        dialog.setContentView(view);
        // Not cancelable, so back press and outside touches do not close it; every exit goes
        // through a button handler or the listeners.
        dialog.setCancelable(false);
        View titleLayout = view.findViewById(R.id.layout_title);
        TextView titleView = (TextView) view.findViewById(R.id.hwdialogpattern_title);
        TextView summaryView = (TextView) view.findViewById(R.id.hwdialogpattern_summary);
        TextView defaultSubMessageView = (TextView) view.findViewById(R.id.tv_sub_message);
        TextView candidateSubMessageView = (TextView) view.findViewById(R.id.tv_candidate_sub_message);
        TextView messageView = (TextView) view.findViewById(R.id.tv_message);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        // In privacy dialogs both option rows are hidden in either branch. setChecked(true) runs
        // before the listeners are attached, so the initial state is not written to
        // AppPreferences; only later toggles are.
        if (Intrinsics.areEqual(this.privacy, true)) {
            ConstraintLayout notifyLayout = (ConstraintLayout) view.findViewById(R.id.cl_activity_notify);
            ConstraintLayout personLayout = (ConstraintLayout) view.findViewById(R.id.cl_person);
            CheckBox notifyCheckBox = (CheckBox) view.findViewById(R.id.cb_activity_notify);
            CheckBox personCheckBox = (CheckBox) view.findViewById(R.id.cb_person);
            if (this.personaliseVisible) {
                notifyLayout.setVisibility(View.GONE);
                personLayout.setVisibility(View.GONE);
                notifyCheckBox.setChecked(true);
                personCheckBox.setChecked(true);
                notifyCheckBox.setOnCheckedChangeListener(BaseDialogBuilder::onNotifyChecked);
                personCheckBox.setOnCheckedChangeListener(BaseDialogBuilder::onRecommendChecked);
            } else {
                notifyLayout.setVisibility(View.GONE);
                personLayout.setVisibility(View.GONE);
            }
        }
        // Holders let the submit handler reach the inputs found below; they stay empty when submit
        // mode is off.
        Ref.ObjectRef<EditText> nameRef = new Ref.ObjectRef<>();
        Ref.ObjectRef<EditText> idCardRef = new Ref.ObjectRef<>();
        Boolean submitEnabled = this.submitEnabled;
        Button submitButton;
        // Submit mode needs btn_submit, tv_name and tv_identity_card in the chosen layout; if one
        // is missing, findViewById returns null and the setVisibility calls throw.
        if (submitEnabled) {
            submitButton = (Button) view.findViewById(R.id.btn_submit);
            nameRef.element = (EditText) view.findViewById(R.id.tv_name);
            idCardRef.element = (EditText) view.findViewById(R.id.tv_identity_card);
            nameRef.element.setVisibility(View.VISIBLE);
            idCardRef.element.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton = null;
        }
        // An empty title hides the whole title layout, not just the text view.
        if (TextUtils.isEmpty(this.title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(this.title);
        }
        // On API 24 and later fromHtml gets flag 0, the legacy mode; older versions use the
        // one-argument overload. Both branches wrap the result the same way.
        if (TextUtils.isEmpty(this.summary)) {
            summaryView.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(this.privacy, true)) {
            summaryView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 24) {
                summaryView.setText(new SpannableStringBuilder(new SpannableString(Html.fromHtml(this.summary, Html.FROM_HTML_MODE_LEGACY))));
            } else {
                summaryView.setText(new SpannableStringBuilder(new SpannableString(Html.fromHtml(this.summary))));
            }
        } else {
            summaryView.setVisibility(View.VISIBLE);
            if (this.summaryStyle == 1) {
                if (Build.VERSION.SDK_INT >= 24) {
                    summaryView.setText(new SpannableStringBuilder(new SpannableString(Html.fromHtml(this.summary, Html.FROM_HTML_MODE_LEGACY))));
                } else {
                    summaryView.setText(new SpannableStringBuilder(new SpannableString(Html.fromHtml(this.summary))));
                }
                summaryView.setMaxLines(3);
            } else {
                summaryView.setText(this.summary);
            }
        }
        if (TextUtils.isEmpty(this.messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(this.messageText);
            // Without a title the message gets dialog_padding_large as top padding; with a title
            // its top padding is 0. Either way, setPadding also sets left, right and bottom
            // padding to 0.
            Integer topPadding;
            if (TextUtils.isEmpty(this.title)) {
                Resources resources = AppTraces.INSTANCE.getResources();
                topPadding = resources == null ? null : Integer.valueOf((int) resources.getDimension(R.dimen.dialog_padding_large));
            } else {
                topPadding = 0;
            }
            if (topPadding != null) {
                messageView.setPadding(0, topPadding.intValue(), 0, 0);
            }
        }
        bindMessage(defaultSubMessageView, candidateSubMessageView, this.subMessage, this.candidateSubMessage);
        // Single-button mode hides group_btn and uses btn_single_confirm. Its click calls
        // confirmListener with BUTTON_POSITIVE (-1) and does not dismiss, so the dialog stays open
        // unless the listener closes it.
        if (Intrinsics.areEqual(this.singleButton, true)) {
            Group group = (Group) view.findViewById(R.id.group_btn);
            Button singleConfirmButton = (Button) view.findViewById(R.id.btn_single_confirm);
            group.setVisibility(View.GONE);
            singleConfirmButton.setVisibility(View.VISIBLE);
            singleConfirmButton.setText(this.confirmText);
            singleConfirmButton.setOnClickListener(it -> onCancelClick(this, dialog, it));
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            // The first step shows alternateConfirmText and only the default sub-message,
            // overriding whatever bindMessage set for both views.
            if (Intrinsics.areEqual(this.privacy, true) && Intrinsics.areEqual(this.alternateEnabled, true) && this.showingAlternate) {
                confirmButton.setText(this.alternateConfirmText);
                defaultSubMessageView.setVisibility(View.VISIBLE);
                if (candidateSubMessageView != null) {
                    candidateSubMessageView.setVisibility(View.GONE);
                }
            } else {
                confirmButton.setText(this.confirmText);
            }
            // showingAlternate lives on the builder and create() never resets it. A second
            // create() from the same builder therefore starts at whichever step the previous
            // dialog reached.
            confirmButton.setOnClickListener(it -> onConfirmClick(this, confirmButton, defaultSubMessageView, candidateSubMessageView, dialog, it));
            if (submitButton != null) {
                submitButton.setText(this.submitText);
            }
            if (submitButton != null) {
                // The holders are passed rather than the views, so the handler reads whatever the
                // submit branch stored.
                submitButton.setOnClickListener(it -> onSubmitClick(this, dialog, nameRef, idCardRef, it));
            }
            cancelButton.setText(this.cancelText);
            Integer color = this.cancelTextColor;
            if (color != null) {
                cancelButton.setTextColor(color.intValue());
            }
            // The cancel button goes to onToggleClick, which in the privacy second step steps back
            // instead of closing.
            cancelButton.setOnClickListener(it -> onToggleClick(this, confirmButton, defaultSubMessageView, candidateSubMessageView, dialog, it));
        }
        return (T) dialog;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Writes the notification choice to AppPreferences on every toggle and logs the value read
     * back.
     */
    private static final void onNotifyChecked(CompoundButton compoundButton, boolean isChecked) {
        AppPreferences.INSTANCE.setShowNotifications(isChecked);
        GCLog.Companion.i("choose isShowNotifications -> " + AppPreferences.INSTANCE.isShowNotifications());
    }

    /**
     * In the first step a click only advances: the label becomes confirmText, showingAlternate
     * turns false, and the candidate sub-message replaces the default one, with no listener call.
     * Any other click calls confirmListener with BUTTON_POSITIVE (-1) and leaves closing to it.
     * Example: with privacy and alternate on, two clicks give one step change, then one listener
     * call.
     */
    private static final void onConfirmClick(BaseDialogBuilder baseDialogBuilder, Button btnConfirm, TextView tvDefaultSubMessage, TextView tvCandidateSubMessage, BaseDialog dialog, View it) {
        if (Intrinsics.areEqual(baseDialogBuilder.privacy, true) && Intrinsics.areEqual(baseDialogBuilder.alternateEnabled, true) && baseDialogBuilder.showingAlternate) {
            btnConfirm.setText(baseDialogBuilder.confirmText);
            baseDialogBuilder.showingAlternate = false;
            tvDefaultSubMessage.setVisibility(View.GONE);
            if (tvCandidateSubMessage != null) {
                tvCandidateSubMessage.setVisibility(View.VISIBLE);
            }
        } else {
            DialogInterface.OnClickListener onClickListener = baseDialogBuilder.confirmListener;
            if (onClickListener != null) {
                onClickListener.onClick(dialog, -1);
            }
        }
    }

    /**
     * Handler for the single-button layout; it reports BUTTON_POSITIVE (-1) through
     * confirmListener and leaves the dialog open.
     */
    private static final void onCancelClick(BaseDialogBuilder baseDialogBuilder, BaseDialog dialog, View it) {
        DialogInterface.OnClickListener onClickListener = baseDialogBuilder.confirmListener;
        if (onClickListener != null) {
            onClickListener.onClick(dialog, -1);
        }
    }

    /**
     * submitListener runs first on every click, even when the checks below stop the submission.
     * Either input being empty returns with the dialog still open. The checks use untrimmed text,
     * so an input of only spaces passes and reaches the callback as an empty string. Otherwise
     * both texts are trimmed, passed to the callback, and the dialog dismissed.
     */
    private static final void onSubmitClick(BaseDialogBuilder baseDialogBuilder, BaseDialog dialog, Ref.ObjectRef<EditText> nameRef, Ref.ObjectRef<EditText> idCardRef, View it) {
        DialogInterface.OnClickListener onClickListener = baseDialogBuilder.submitListener;
        if (onClickListener != null) {
            onClickListener.onClick(dialog, -1);
        }
        EditText nameInput = nameRef.element;
        CharSequence nameText = String.valueOf(nameInput == null ? null : nameInput.getText());
        if (nameText.length() == 0) {
            return;
        }
        EditText idCardInput = idCardRef.element;
        CharSequence idCardText = String.valueOf(idCardInput == null ? null : idCardInput.getText());
        if (idCardText.length() == 0) {
            return;
        }
        SubmitCallback callback = baseDialogBuilder.getSubmitCallback();
        EditText nameInput2 = nameRef.element;
        String name = StringsKt.trim((CharSequence) String.valueOf(nameInput2 == null ? null : nameInput2.getText())).toString();
        EditText idCardInput2 = idCardRef.element;
        callback.onResult(name, StringsKt.trim((CharSequence) String.valueOf(idCardInput2 == null ? null : idCardInput2.getText())).toString());
        dialog.dismiss();
    }

    /**
     * Writes the personalised-recommendation choice to AppPreferences on every toggle and logs the
     * stored value.
     */
    private static final void onRecommendChecked(CompoundButton compoundButton, boolean isChecked) {
        AppPreferences.INSTANCE.setGamePersonaliseRecommend(isChecked);
        GCLog.Companion.i("choose isGamePersonaliseRecommend -> " + AppPreferences.INSTANCE.isGamePersonaliseRecommend());
    }

    /**
     * In the second step the cancel button steps back: the label returns to alternateConfirmText,
     * showingAlternate becomes true, and the default sub-message shows again, without closing. In
     * every other case it dismisses first, then calls cancelListener with BUTTON_NEGATIVE (-2).
     */
    private static final void onToggleClick(BaseDialogBuilder baseDialogBuilder, Button btnConfirm, TextView tvDefaultSubMessage, TextView tvCandidateSubMessage, BaseDialog dialog, View it) {
        if (Intrinsics.areEqual(baseDialogBuilder.privacy, true) && Intrinsics.areEqual(baseDialogBuilder.alternateEnabled, true) && !baseDialogBuilder.showingAlternate) {
            btnConfirm.setText(baseDialogBuilder.alternateConfirmText);
            baseDialogBuilder.showingAlternate = true;
            tvDefaultSubMessage.setVisibility(View.VISIBLE);
            if (tvCandidateSubMessage != null) {
                tvCandidateSubMessage.setVisibility(View.GONE);
            }
        } else {
            dialog.dismiss();
            DialogInterface.OnClickListener onClickListener = baseDialogBuilder.cancelListener;
            if (onClickListener != null) {
                onClickListener.onClick(dialog, -2);
            }
        }
    }
}
