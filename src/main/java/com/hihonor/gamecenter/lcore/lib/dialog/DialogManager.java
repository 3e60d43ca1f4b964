/*
 * Creates, reuses and dismisses the SDK's dialogs for one activity, which it holds only through a
 * WeakReference. Most show methods first return if the activity is gone and dismiss the loading
 * dialog. They then build their dialog on first use, or hide the cached one, and show it. The
 * privacy dialog is instead rebuilt on every call. Button handlers forward to the caller's
 * listener and report clicks to EventReporter. After dismissAll clears the reference, every show
 * method returns early without showing anything.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.dialog.dialogs.BaseDialogBuilder;
import com.hihonor.gamecenter.lcore.dialog.dialogs.LPrivacyAgreementDialog;
import com.hihonor.gamecenter.lcore.dialog.dialogs.LoadingDialog;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.CountryUtils;
import com.hihonor.gamecenter.lcore.lib.utils.GsonUtil;
import com.hihonor.gamecenter.lcore.lib.utils.LocaleHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DialogManager {
    private LoadingDialog loadingDialog;
    /**
     * Reused across showTip calls. The constructor flags only take effect when it is first built.
     */
    private DownloadProgressDialog tipDialog;
    private LPrivacyAgreementDialog privacyDialog;
    /**
     * The install or update prompt for the service APK. dismissUpdate clears it, so the next
     * showUpdateDialog builds it again from that call's arguments.
     */
    private MessageDialog updateDialog;
    private AppUpdateDialog appUpdateDialog;
    private MessageDialog installErrorDialog;
    private MessageDialog networkErrorDialog;
    /**
     * Checked by every show method, so a destroyed activity is never used as a dialog context.
     */
    private WeakReference<Activity> activityRef;

    public DialogManager(WeakReference<Activity> weakReference) {
        this.activityRef = weakReference;
    }

    /**
     * Positive handler for the update prompt: it forwards first, then reports the click with the
     * forced flag. The negative handler has the same body, so the listener tells the buttons apart
     * only by the which argument.
     */
    private static final void onPositiveClick(DialogInterface.OnClickListener onClickListener, boolean isForcibly, DialogInterface dialogInterface, int which) {
        onClickListener.onClick(dialogInterface, which);
        EventReporter.INSTANCE.reportClickToast("", isForcibly);
    }

    /**
     * Reports an agree click (true) before forwarding, which is the reverse order of the update
     * prompt handlers. isUpdate carries the consent variant chosen in showPrivacyAgreement.
     */
    private static final void onPrivacyAgreeClick(boolean isUpdate, DialogInterface.OnClickListener onClickListener, DialogInterface dialogInterface, int which) {
        EventReporter.INSTANCE.reportToggleClick(isUpdate, true);
        onClickListener.onClick(dialogInterface, which);
    }

    private static final void onNegativeClick(DialogInterface.OnClickListener onClickListener, boolean isForcibly, DialogInterface dialogInterface, int which) {
        onClickListener.onClick(dialogInterface, which);
        EventReporter.INSTANCE.reportClickToast("", isForcibly);
    }

    /**
     * Same as onPrivacyAgreeClick, but reports false for the cancel button.
     */
    private static final void onPrivacyCancelClick(boolean isUpdate, DialogInterface.OnClickListener onClickListener, DialogInterface dialogInterface, int which) {
        EventReporter.INSTANCE.reportToggleClick(isUpdate, false);
        onClickListener.onClick(dialogInterface, which);
    }

    /**
     * Shorthand for showTip with the cancel option shown.
     */
    public final DownloadProgressDialog showTip(boolean showTitle, View.OnClickListener cancelListener) {
        return showTip(showTitle, true, cancelListener);
    }

    public final DownloadProgressDialog showTip(boolean showTitle, boolean showCancel, View.OnClickListener cancelListener) {
        // When the activity is gone, returns whatever tip dialog is cached, which may be null.
        if (this.activityRef.get() == null) {
            return this.tipDialog;
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A cached dialog is hidden, receives the new cancelListener and is shown again, so
        // showTitle and showCancel are ignored. A new dialog is shown right away and then shown
        // again after its listener is set.
        DownloadProgressDialog currentTip = this.tipDialog;
        if (currentTip != null) {
            currentTip.hide();
        } else {
            this.tipDialog = new DownloadProgressDialog(this.activityRef.get(), showTitle, showCancel);
            currentTip = this.tipDialog;
            currentTip.show();
        }
        DownloadProgressDialog listenerTip = this.tipDialog;
        if (listenerTip != null) {
            listenerTip.setClickListener(cancelListener);
        }
        DownloadProgressDialog shownTip = this.tipDialog;
        if (shownTip != null) {
            shownTip.show();
        }
        return this.tipDialog;
    }

    public final WeakReference<Activity> getActivityRef() {
        return this.activityRef;
    }

    /**
     * Drops any current privacy dialog first. Whether the user has already agreed decides which
     * country source showPrivacyAgreement reads.
     */
    public final void showPrivacyDialog(DialogInterface.OnClickListener listener) {
        if (this.privacyDialog != null) {
            LPrivacyAgreementDialog lPrivacyAgreementDialog = this.privacyDialog;
            if (lPrivacyAgreementDialog != null) {
                lPrivacyAgreementDialog.dismiss();
            }
            this.privacyDialog = null;
        }
        showPrivacyAgreement(AppPreferences.INSTANCE.isAgreed(), listener);
    }

    public final void showAppUpdate(AppInfoBtoBean appInfoBtoBean, AppUpdateDialog.CancelListener cancelListener, AppUpdateDialog.ConfirmListener confirmListener) {
        if (this.activityRef.get() == null) {
            return;
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Only the first call builds the dialog. Later calls just hide and re-show it, so their
        // appInfoBtoBean and listeners are not used, and the earlier ones stay in effect.
        if (this.appUpdateDialog != null) {
            AppUpdateDialog appUpdateDialog = this.appUpdateDialog;
            appUpdateDialog.hide();
        } else if (this.activityRef.get() != null) {
            Object obj = getActivityRef().get();
            Context context = (Context) obj;
            AppUpdateDialog.CancelListener cancelListenerWrapper = new CancelListenerWrapper(cancelListener);
            AppUpdateDialog.ConfirmListener confirmListenerWrapper = new ConfirmListenerWrapper(confirmListener);
            AppUpdateDialog newDialog = new AppUpdateDialog(context, appInfoBtoBean, cancelListenerWrapper, confirmListenerWrapper);
            // On the first build appInfoBtoBean must be non-null. The raw size is passed as plain
            // text, for example 52428800 becomes "52428800", while the dialog formats its own
            // displayed size from the bean.
            this.appUpdateDialog = newDialog.setVersionCode(String.valueOf(appInfoBtoBean.getVersionCode())).setSizeNow(appInfoBtoBean.getApkSize() + "").setForceUpdate(appInfoBtoBean.getForceUpdate());
        }
        AppUpdateDialog shownDialog = this.appUpdateDialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
        // Reported on every call that passes the activity check, whether the dialog was new or
        // reused.
        EventReporter.INSTANCE.reportToastType();
    }

    /**
     * Builds a fresh privacy agreement dialog each time. The variant depends on the issue
     * country's presence in two stored country lists.
     */
    public final void showPrivacyAgreement(boolean useDeviceCountry, DialogInterface.OnClickListener onClickListener) {
        if (this.activityRef.get() == null) {
            return;
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The old instance is hidden and its reference dropped, so the dialog built below replaces
        // it.
        if (this.privacyDialog != null) {
            LPrivacyAgreementDialog lPrivacyAgreementDialog = this.privacyDialog;
            if (lPrivacyAgreementDialog != null) {
                lPrivacyAgreementDialog.hide();
            }
            this.privacyDialog = null;
        }
        // useDeviceCountry true reads the device's country code. false reads the issue country
        // code from GrsApp for the application.
        String deviceCountryCode = useDeviceCountry ? AppUtils.INSTANCE.getDeviceCountryCode() : GrsApp.getInstance().getIssueCountryCode(AppTraces.INSTANCE.getApplication());
        CountryUtils countryUtils = CountryUtils.INSTANCE;
        LocaleHelper localeHelper = LocaleHelper.instance;
        String country = localeHelper.getLocaleForCountry(deviceCountryCode).getCountry();
        // The code is mapped to a locale country and upper-cased before the Europe check. That
        // result only controls setAlternateEnabled.
        boolean isEuropeMarket = countryUtils.isEuropeMarket(country.toUpperCase());
        Activity activity = this.activityRef.get();
        if (activity != null) {
            // Both country lists are stored as JSON in AppPreferences and parsed on each call.
            ArrayList<String> agreeCountryList = GsonUtil.INSTANCE.jsonToArrayList(AppPreferences.INSTANCE.getAgreeCountryList());
            GrsApp grsApp = GrsApp.getInstance();
            Context context = (Context) activity;
            boolean inAgreeList = agreeCountryList.contains(grsApp.getIssueCountryCode(context));
            boolean inUpdateList = GsonUtil.INSTANCE.jsonToArrayList(AppPreferences.INSTANCE.getUpdateCountryList())
                    .contains(GrsApp.getInstance().getIssueCountryCode(context));
            boolean enabledEuPrivacyConsent;
            // Example: an issue country in the agree list but not in the update list gives true,
            // the variant titled privacy_agreement_update with no subtitle and setPrivacy(false).
            // A country in both lists, or in neither, gives false: the full agreement title with
            // the welcome subtitle and setPrivacy(true).
            if (inAgreeList && !inUpdateList) {
                enabledEuPrivacyConsent = true;
            } else {
                enabledEuPrivacyConsent = false;
            }
            BaseDialogBuilder baseDialogBuilder = new LPrivacyAgreementDialog.Builder(context).setTitleRes(Integer.valueOf(enabledEuPrivacyConsent ? R.string.privacy_agreement_update : R.string.honor_sdk_privacy_agreement));
            String subtitle;
            if (enabledEuPrivacyConsent) {
                subtitle = "";
            } else {
                subtitle = activity.getString(R.string.splash_welcome_subtitle);
            }
            // Both button handlers capture this call's listener and consent flag. The builder's
            // result is cast to LPrivacyAgreementDialog.
            this.privacyDialog = (LPrivacyAgreementDialog) baseDialogBuilder.setSummary(subtitle, 1).setPrivacy(Boolean.valueOf(!enabledEuPrivacyConsent))
                    .setAlternateEnabled(Boolean.valueOf(isEuropeMarket))
                    .setPositiveButton(R.string.CS_next, R.string.agree,
                            (dialogInterface, which) -> onPrivacyAgreeClick(enabledEuPrivacyConsent, onClickListener, dialogInterface, which))
                    .setNegativeButton(R.string.cancel, R.color.colorControlHighlight,
                            (dialogInterface, which) -> onPrivacyCancelClick(enabledEuPrivacyConsent, onClickListener, dialogInterface, which))
                    .create();
            // The batch and sign-type events are sent before the dialog appears, and the toggle
            // event after it.
            EventReporter.INSTANCE.reportBatch();
            EventReporter.INSTANCE.reportSignType(enabledEuPrivacyConsent ? "" : "");
            LPrivacyAgreementDialog shownDialog = this.privacyDialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
            EventReporter.INSTANCE.reportToggle(enabledEuPrivacyConsent);
        }
    }

    /**
     * A cached loading dialog is dismissed and shown again rather than rebuilt, so only one
     * instance exists per manager.
     */
    public final void showLoading() {
        if (this.activityRef.get() == null) {
            return;
        }
        if (this.loadingDialog != null) {
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            this.loadingDialog = new LoadingDialog(this.activityRef.get());
        }
        LoadingDialog shownLoading = this.loadingDialog;
        if (shownLoading != null) {
            shownLoading.show();
        }
    }

    public final void showInstallError(DialogInterface.OnClickListener agreeListener) {
        if (this.activityRef.get() == null) {
            return;
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Built once with a single retry button wired straight to agreeListener, with no
        // analytics. Later calls keep the first listener.
        if (this.installErrorDialog != null) {
            MessageDialog messageDialog = this.installErrorDialog;
            if (messageDialog != null) {
                messageDialog.hide();
            }
        } else {
            Activity activity = this.activityRef.get();
            if (activity != null) {
                this.installErrorDialog = (MessageDialog) new MessageDialog.MessageDialogBuilder(activity).setMessageRes(Integer.valueOf(R.string.service_apk_install_error_hint)).setPositiveButtonRes(Integer.valueOf(R.string.retry), agreeListener).create();
            }
        }
        MessageDialog shownDialog = this.installErrorDialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
    }

    /**
     * isForcibly and the service check pick the texts only when the dialog is first built. Later
     * calls re-show that dialog, though the download-toast report always uses the current
     * isForcibly.
     */
    public final void showUpdateDialog(boolean isForcibly, DialogInterface.OnClickListener agreeListener) {
        if (this.activityRef.get() == null) {
            return;
        }

        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (this.updateDialog != null) {
            MessageDialog messageDialog = this.updateDialog;
            if (messageDialog != null) {
                messageDialog.hide();
            }
        } else {
            boolean isExistHonorService2 = AppPreferences.INSTANCE.isExistHonorService();
            // Worked cases: forced with the service present gives the forced-update hint, forced
            // without it gives the forced-install hint, not forced with it gives the update hint,
            // and not forced without it gives the plain download hint.
            int messageRes = isForcibly
                    ? isExistHonorService2 ? R.string.service_apk_download_update_forcibly_hint
                    : R.string.service_apk_download_install_forcibly_hint
                    : isExistHonorService2 ? R.string.service_apk_download_update_hint : R.string.service_apk_download_hint;
            Activity activity = this.activityRef.get();
            if (activity != null) {
                // setSingleButton receives isForcibly. When the service exists, the title and
                // positive button read update; otherwise they read install.
                this.updateDialog = (MessageDialog) new MessageDialog.MessageDialogBuilder(activity).setSingleButton(isForcibly)
                        .setTitleRes(Integer.valueOf(isExistHonorService2 ? R.string.service_apk_update : R.string.service_apk_install))
                        .setMessageRes(Integer.valueOf(messageRes))
                        .setPositiveButtonRes(Integer.valueOf(isExistHonorService2 ? R.string.update : R.string.install),
                                (dialogInterface, which) -> onPositiveClick(agreeListener, isForcibly, dialogInterface, which))
                        .setNegativeButtonRes(Integer.valueOf(R.string.cancel),
                                (dialogInterface, which) -> onNegativeClick(agreeListener, isForcibly, dialogInterface, which)).create();
            }
        }

        MessageDialog shownDialog = this.updateDialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
        EventReporter.INSTANCE.reportDownloadToast(isForcibly);
    }

    /**
     * Keeps the instance so that showLoading can reuse it.
     */
    public final void dismissLoading() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Follows the same build-once, hide-and-show pattern as showInstallError, with a single button
     * that goes to settings.
     */
    public final void showNetworkError(DialogInterface.OnClickListener agreeListener) {
        if (this.activityRef.get() == null) {
            return;
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (this.networkErrorDialog != null) {
            MessageDialog messageDialog = this.networkErrorDialog;
            if (messageDialog != null) {
                messageDialog.hide();
            }
        } else {
            Activity activity = this.activityRef.get();
            if (activity != null) {
                this.networkErrorDialog = (MessageDialog) new MessageDialog.MessageDialogBuilder(activity).setMessageRes(Integer.valueOf(R.string.download_apk_net_error_hint)).setPositiveButtonRes(Integer.valueOf(R.string.go_setting), agreeListener).create();
            }
        }
        MessageDialog shownDialog = this.networkErrorDialog;
        if (shownDialog != null) {
            shownDialog.show();
        }
    }

    public final DownloadProgressDialog getTipDialog() {
        return this.tipDialog;
    }

    /**
     * Clearing the field makes the next showUpdateDialog build a new dialog with its new
     * arguments.
     */
    public final void dismissUpdate() {
        MessageDialog messageDialog = this.updateDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        this.updateDialog = null;
    }

    /**
     * Clearing the field makes the next showNetworkError build a new dialog with its listener.
     */
    public final void dismissNetworkError() {
        MessageDialog messageDialog = this.networkErrorDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        this.networkErrorDialog = null;
    }

    /**
     * The reference is cleared first, so any show call made afterwards returns early. Each cached
     * dialog is then dismissed and its field set to null.
     */
    public final void dismissAll() {
        this.activityRef.clear();
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        this.loadingDialog = null;
        DownloadProgressDialog downloadProgressDialog = this.tipDialog;
        if (downloadProgressDialog != null) {
            downloadProgressDialog.dismiss();
        }
        this.tipDialog = null;
        LPrivacyAgreementDialog lPrivacyAgreementDialog = this.privacyDialog;
        if (lPrivacyAgreementDialog != null) {
            lPrivacyAgreementDialog.dismiss();
        }
        this.privacyDialog = null;
        MessageDialog messageDialog = this.updateDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        this.updateDialog = null;
        AppUpdateDialog appUpdateDialog = this.appUpdateDialog;
        if (appUpdateDialog != null) {
            appUpdateDialog.dismiss();
        }
        this.appUpdateDialog = null;
        MessageDialog installDialog = this.installErrorDialog;
        if (installDialog != null) {
            installDialog.dismiss();
        }
        this.installErrorDialog = null;
        MessageDialog networkDialog = this.networkErrorDialog;
        if (networkDialog != null) {
            networkDialog.dismiss();
        }
        this.networkErrorDialog = null;
    }
}
