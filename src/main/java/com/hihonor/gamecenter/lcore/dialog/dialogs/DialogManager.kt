/*
 * Builds, reuses and shows the SDK's modal dialogs on one stored Activity: privacy agreement,
 * network error, exit, submit, quit, expired time, loading and permission description. Each show
 * method first returns early when the stored activity is null, then dismisses any loading dialog
 * so that a spinner does not sit under a new prompt. Most dialogs are cached in nullable fields:
 * an existing instance is hidden and shown again rather than rebuilt, so a listener or callback
 * passed on a later call to the same method is not attached. The privacy flow picks an overseas or
 * a China dialog and works out from stored country lists whether it is an update notice. Its
 * button clicks go through private handlers that report the choice before forwarding to the
 * caller's listener.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.hihonor.agreement.AgreeService
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.gamecenter.gcjointsdk.ExitCallback
import com.hihonor.gamecenter.gcjointsdk.SubmitCallback
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.sdk.R
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter
import com.hihonor.gamecenter.lcore.lib.dialog.QuitGameDialog
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils
import com.hihonor.gamecenter.lcore.lib.utils.CountryUtils
import com.hihonor.gamecenter.lcore.lib.utils.GsonUtil
import com.hihonor.gamecenter.lcore.lib.utils.LocaleHelper
import java.util.Locale
import submit.SubmitDialog

/**
 * The constructor argument is the only value ever assigned to activity here, because no method
 * reassigns the field.
 */
class DialogManager(mActivity: Activity) {

    private var activity: Activity? = mActivity

    /**
     * Other show methods dismiss this dialog but do not clear the field, so the same instance is
     * reused by showLoadingDialog.
     */
    private var loadingDialog: LoadingDialog? = null

    private var submitDialog: SubmitDialog? = null

    private var quitDialog: CommonDialog? = null

    private var expiredDialog: CommonDialog? = null

    private var permissionDescDialog: PermissionDescDialog? = null

    private var privacyDialog: LPrivacyAgreementDialog? = null

    private var cnPrivacyDialog: LCnPrivacyAgreementDialog? = null

    private var networkErrorDialog: CommonDialog? = null

    private var exitDialog: QuitGameDialog? = null

    private val TAG = "DialogManage"

    /**
     * Returns the stored activity, which the show methods use when they build most of the cached
     * dialogs.
     */
    fun getActivity(): Activity? {
        return activity
    }

    /**
     * Reports the click as agreed, together with whether it was an update notice, then passes the
     * same dialog and which to the caller's listener, so the caller decides what the button does.
     */
    private fun onAgreeClick(
        isUpdate: Boolean,
        listener: DialogInterface.OnClickListener,
        dialog: DialogInterface,
        which: Int
    ) {
        EventReporter.INSTANCE.reportToggleClick(isUpdate, true)
        listener.onClick(dialog, which)
    }

    private fun onCancelClick(
        isUpdate: Boolean,
        listener: DialogInterface.OnClickListener,
        dialog: DialogInterface,
        which: Int
    ) {
        EventReporter.INSTANCE.reportToggleClick(isUpdate, false)
        listener.onClick(dialog, which)
    }

    /**
     * Unlike onAgreeClick, this logs the personalised-recommendation and notification preferences
     * and copies them into AgreeService before forwarding. The cancel path does not copy them.
     */
    private fun onAgreeCnClick(
        isUpdate: Boolean,
        listener: DialogInterface.OnClickListener,
        dialog: DialogInterface,
        which: Int
    ) {
        EventReporter.INSTANCE.reportToggleClick(isUpdate, true)
        GCLog.i("choose isGamePersonaliseRecommend -> ${AppPreferences.INSTANCE.isGamePersonaliseRecommend()}")
        GCLog.i("choose isShowNotifications -> ${AppPreferences.INSTANCE.isShowNotifications()}")
        AgreeService.getInstance().setGamePersonaliseRecommend(AppPreferences.INSTANCE.isGamePersonaliseRecommend())
        AgreeService.getInstance().setShowNotifications(AppPreferences.INSTANCE.isShowNotifications())
        listener.onClick(dialog, which)
    }

    private fun onCancelCnClick(
        isUpdate: Boolean,
        listener: DialogInterface.OnClickListener,
        dialog: DialogInterface,
        which: Int
    ) {
        EventReporter.INSTANCE.reportToggleClick(isUpdate, false)
        listener.onClick(dialog, which)
    }

    /**
     * Drops any overseas privacy dialog, then delegates, with the agreed flag taken from
     * AppPreferences.
     */
    fun showPrivacyDialog(
        activity: Activity,
        listener: DialogInterface.OnClickListener
    ) {
        privacyDialog?.run {
            dismiss()
            privacyDialog = null
        }
        GCLog.d("ActivityStack", "showPrivacyDialog 2222 ${this.activity}")
        showPrivacyDialogForRegion(activity, AppPreferences.INSTANCE.isAgreed(), listener)
    }

    fun showPrivacyDialogForRegion(
        activity: Activity,
        is_agreed: Boolean,
        listener: DialogInterface.OnClickListener
    ) {
        GCLog.d("ActivityStack", "showPrivacyDialog ${this.activity}")
        // The check is on the stored field, while the dialogs below are built on the activity
        // parameter.
        if (this.activity == null) {
            return
        }
        loadingDialog?.run {
            dismiss()
        }

        // Both the overseas and the China dialog are dismissed and cleared, so at most one privacy
        // dialog is held after this call.
        privacyDialog?.run {
            dismiss()
            privacyDialog = null
        }
        dismissCnPrivacyDialog()

        // A user who has agreed is placed by device country code. Otherwise the GRS issue country
        // of the application is used.
        val grsCountry = if (is_agreed) {
            AppUtils.INSTANCE.getDeviceCountryCode()
        } else {
            GrsApp.getInstance().getIssueCountryCode(AppTraces.application)
        }
        // The code is normalised through LocaleHelper and upper-cased. Only the Europe check,
        // which enables the alternate option on the overseas dialog, uses it.
        val countryCode = LocaleHelper.instance.getLocaleForCountry(grsCountry).country.uppercase(Locale.getDefault())
        val isEuropeMarket = CountryUtils.INSTANCE.isEuropeMarket(countryCode)

        // An update notice is shown when the issue country is in the agree list but not in the update list
        val isInAgreeList = GsonUtil.INSTANCE.jsonToArrayList(AppPreferences.INSTANCE.getAgreeCountryList())
            .contains(GrsApp.getInstance().getIssueCountryCode(activity))
        // Both lists are matched against the issue country of the activity parameter, not against
        // grsCountry.
        val isInUpdateList = GsonUtil.INSTANCE.jsonToArrayList(AppPreferences.INSTANCE.getUpdateCountryList())
            .contains(GrsApp.getInstance().getIssueCountryCode(activity))
        // Example: if the issue country is in the agree list and absent from the update list,
        // is_update is true, so the dialog gets the update title and setPrivacy(false). If the
        // country is in both lists, is_update is false and the first-time agreement title is used.
        val is_update = isInAgreeList && !isInUpdateList
        GCLog.i("" + AppUtils.INSTANCE.isOverseasBuild())
        // An overseas build gets LPrivacyAgreementDialog. Any other build gets the China dialog,
        // whose agree handler also syncs preferences.
        if (AppUtils.INSTANCE.isOverseasBuild()) {
            val requestTitleRes =
                if (is_update) R.string.privacy_agreement_update else R.string.honor_sdk_privacy_agreement
            privacyDialog = LPrivacyAgreementDialog.Builder(activity)
                .setTitleRes(requestTitleRes)
                .setPrivacy(!is_update)
                .setAlternateEnabled(isEuropeMarket)
                .setPositiveButton(
                    R.string.CS_next,
                    R.string.agree
                ) { dialog, which -> onAgreeClick(is_update, listener, dialog, which) }
                .setNegativeButton(
                    R.string.cancel,
                    R.color.colorControlHighlight
                ) { dialog, which -> onCancelClick(is_update, listener, dialog, which) }
                .create()
            privacyDialog?.run {
                show()
            }
        } else {
            val requestTitle = if (is_update) {
                R.string.privacy_agreement_update
            } else {
                // A first-time China agreement shows the full-service title and its tip text as
                // the summary.
                R.string.china_game_full_service_title
            }
            val tipText = if (is_update) {
                ""
            } else {
                AppTraces.application.getString(R.string.china_game_full_service_tip)
            }
            // The personalise option is always visible here, which is why the agree handler syncs
            // the personalise and notification preferences.
            cnPrivacyDialog = LCnPrivacyAgreementDialog.Builder(activity)
                .setTitleRes(requestTitle)
                .setSummary(tipText, 0)
                .setPrivacy(!is_update)
                .setPersonaliseVisible(true)
                .setPositiveButton(
                    R.string.CS_next,
                    R.string.agree
                ) { dialog, which -> onAgreeCnClick(is_update, listener, dialog, which) }
                .setNegativeButton(
                    R.string.cancel,
                    R.color.colorControlHighlight
                ) { dialog, which -> onCancelCnClick(is_update, listener, dialog, which) }
                .create()
            cnPrivacyDialog?.run {
                show()
            }
        }
        // These reports run after whichever dialog was shown and carry the same is_update flag as
        // the button handlers.
        EventReporter.INSTANCE.reportBatch()
        EventReporter.INSTANCE.reportSignType(if (is_update) "" else "")
        EventReporter.INSTANCE.reportToggle(is_update)
    }

    fun showNetworkErrorDialog(
        agreeListener: DialogInterface.OnClickListener
    ) {
        if (this.activity == null) {
            return
        }
        loadingDialog?.run {
            dismiss()
        }
        // A cached dialog is hidden and shown again below with its original listener. Both buttons
        // share one listener, so the caller must tell them apart by which.
        if (networkErrorDialog != null) {
            networkErrorDialog?.hide()
        } else {
            getActivity()?.apply{
                networkErrorDialog = CommonDialog.Builder(this)
                    .setMessageRes(R.string.download_apk_net_error_hint)
                    .setPositiveButtonRes(R.string.go_setting, agreeListener)
                    .setNegativeButtonRes(R.string.cancel, agreeListener)
                    .create()
            }
        }

        networkErrorDialog?.run {
            show()
        }
    }

    fun showExitDialog(
        exitCallback: ExitCallback
    ) {
        if (this.activity == null) {
            return
        }
        // When the download tip is turned off, no dialog is shown and the callback gets onExit(3)
        // at once.
        if (!AppPreferences.INSTANCE.isShowDownloadTip()) {
            exitCallback.onExit(3)
            return
        }
        loadingDialog?.run {
            dismiss()
        }
        getActivity()?.apply{
            // A new QuitGameDialog is built on each call and replaces the field without dismissing
            // the previous one.
            exitDialog = QuitGameDialog(this, exitCallback)
        }
        exitDialog?.run {
            show()
        }
    }

    /**
     * Show submit dialog.
     */
    fun showSubmitDialog(
        submitCallback: SubmitCallback
    ) {
        if (this.activity == null) {
            return
        }
        loadingDialog?.run {
            dismiss()
        }
        // A cached submit dialog keeps the callback from its first creation.
        if (submitDialog != null) {
            submitDialog?.run {
                hide()
            }
        } else {
            if (activity != null) {
                getActivity()?.apply {
                    submitDialog = SubmitDialog(this, submitCallback)
                }
            }
        }

        submitDialog?.run {
            show()
        }
    }

    /**
     * Set submit content.
     *
     * @param content The content.
     */
    fun setSubmitContent(content: String) {
        // Does nothing until showSubmitDialog has created the dialog, so it must be called after
        // that.
        submitDialog?.setContent(content)
    }

    /**
     * Dismiss privacy dialog.
     */
    fun dismissCnPrivacyDialog() {
        // Clearing the field makes the next privacy request build a fresh China dialog.
        cnPrivacyDialog?.run {
            dismiss()
            cnPrivacyDialog = null
        }
    }

    /**
     * Show quit dialog.
     */
    fun showQuitDialog(
        agreeListener: DialogInterface.OnClickListener
    ) {
        if (this.activity == null) {
            return
        }
        loadingDialog?.run {
            dismiss()
        }
        // The quit and expired dialogs follow the same build-once pattern: a single quit button
        // wired to the first listener given.
        if (quitDialog != null) {
            quitDialog?.run {
                hide()
            }
        } else {
            activity?.apply {
                quitDialog = CommonDialog.Builder(this)
                    .setSingleButton(true)
                    .setTitleRes(R.string.dear_user)
                    .setMessageRes(R.string.game_addiction_prevention_regulations_hint)
                    .setPositiveButtonRes(R.string.quit, agreeListener)
                    .create()
            }
        }

        quitDialog?.run {
            show()
        }
    }

    /**
     * Show expired dialog.
     */
    fun showExpiredDialog(
        agreeListener: DialogInterface.OnClickListener
    ): Dialog? {
        // Returns the dialog so the caller can keep or dismiss it, or returns null when no
        // activity is stored.
        if (this.activity == null) {
            return null
        }
        loadingDialog?.run {
            dismiss()
        }
        if (expiredDialog != null) {
            expiredDialog?.run {
                hide()
            }
        } else {
            activity?.apply {
                expiredDialog = CommonDialog.Builder(this)
                    .setSingleButton(true)
                    .setTitleRes(R.string.dear_user)
                    .setMessageRes(R.string.time_has_expired)
                    .setPositiveButtonRes(R.string.quit, agreeListener)
                    .create()
            }
        }

        expiredDialog?.run {
            show()
        }
        return expiredDialog as Dialog
    }

    /**
     * Show loading dialog.
     */
    fun showLoadingDialog() {
        if (this.activity == null) {
            return
        }
        // Repeated calls dismiss and reshow the same instance instead of stacking new loading
        // dialogs.
        if (loadingDialog != null) {
            loadingDialog?.run {
                dismiss()
            }
        } else {
            getActivity()?.apply{
                loadingDialog = LoadingDialog(this)
            }
        }

        loadingDialog?.run {
            show()
        }
    }

    /**
     * Dismiss loading dialog.
     */
    fun dismissLoadingDialog() {
        // Only dismisses, so the instance stays cached for the next showLoadingDialog.
        loadingDialog?.run {
            dismiss()
        }
    }

    /**
     * Builds a new permission description dialog on every call and returns it, or returns null
     * when no activity is stored.
     */
    fun showPermissionDescDialog(): Dialog? {
        if (this.activity == null) {
            return null
        }
        loadingDialog?.run {
            dismiss()
        }
        activity?.run {
            GCLog.i("showPermissionDescDialog")
            permissionDescDialog = PermissionDescDialog(this)
            permissionDescDialog?.run {
                show()
            }
        }
        GCLog.i("showPermissionDescDialog->${permissionDescDialog}" )
        return permissionDescDialog
    }

}
