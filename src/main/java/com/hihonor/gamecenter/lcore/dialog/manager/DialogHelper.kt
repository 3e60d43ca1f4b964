/*
 * Holds one shared DialogManager and exposes entry points that forward to it. Every method first
 * goes through getDialogManage, which builds the manager for the Activity passed and keeps it while
 * later calls pass the same Activity. The privacy-dialog entry points also record the
 * click listener, and showCancelableDialog records the cancelable flag that isCancelable later
 * reports.
 */
package com.hihonor.gamecenter.lcore.dialog.manager

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.hihonor.gamecenter.gcjointsdk.ExitCallback
import com.hihonor.gamecenter.gcjointsdk.SubmitCallback
import com.hihonor.gamecenter.lcore.dialog.dialogs.DialogManager

object DialogHelper {

    @JvmField
    val instance: DialogHelper = this

    private  var dialogManage: DialogManager? = null
    /**
     * Defaults to false and changes only through showCancelableDialog.
     */
    private   var cancelable: Boolean = false
    /**
     * lateinit: reading it before showDialogWithListener or showCancelableDialog has run throws.
     */
    lateinit var listener: DialogInterface.OnClickListener

    private fun getDialogManage(activity: Activity): DialogManager {
        if (dialogManage == null || dialogManage?.getActivity() != activity){
            dialogManage = DialogManager( activity)
            releaseOnDestroy(activity)
        }
        return dialogManage?: throw java.lang.NullPointerException("null cannot be cast to non-null type com.hihonor.gamecenter.lcore.dialog.dialogs.LDialogManage")
    }

    private fun releaseOnDestroy(activity: Activity) {
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                if (a !== activity) return
                a.application.unregisterActivityLifecycleCallbacks(this)
                if (dialogManage?.getActivity() == a) dialogManage = null
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }

    fun showDialog(activity: Activity){
        dialogManage = getDialogManage(activity)
        // Only forwards to the manager's dismissCnPrivacyDialog; nothing is shown here.
        dialogManage?.dismissCnPrivacyDialog()
    }
    /**
     * Display the agreement pop-up window
     */
    fun showDialogWithListener(activity: Activity, listener: DialogInterface.OnClickListener){
        this.listener = listener
        dialogManage = getDialogManage(activity)
        dialogManage?.showPrivacyDialog(activity, listener)
    }

    /**
     * Display the exit pop-up window
     */
    fun showExitDialog(activity: Activity, exitCallback: ExitCallback){
        dialogManage = getDialogManage(activity)
        dialogManage?.showExitDialog(exitCallback)
    }

    fun showSubmitDialog(activity: Activity, submitCallback:SubmitCallback){
        dialogManage = getDialogManage(activity)
        dialogManage?.showSubmitDialog(submitCallback)
    }


    fun showResultMessage(activity: Activity,failMessage: String){
        dialogManage = getDialogManage(activity)
        // Passes the message to setSubmitContent on the manager rather than opening a separate
        // dialog.
        dialogManage?.setSubmitContent(failMessage)
    }

    /**
     * Display the agreement pop-up window with the given cancelable flag
     */
    fun showCancelableDialog(activity: Activity, can:Boolean, listener: DialogInterface.OnClickListener){
        cancelable = can
        this.listener = listener
        dialogManage = getDialogManage(activity)
        // The flag goes both to the manager and to the cached field, so isCancelable reflects the
        // most recent call.
        dialogManage?.showPrivacyDialogForRegion(activity,can, listener)
    }
    fun isCancelable():Boolean{
        return cancelable
    }

    fun dismissDialog(activity: Activity){
        dialogManage = getDialogManage(activity)
        // Calls showLoadingDialog on the manager; hideDialog below calls the matching
        // dismissLoadingDialog.
        dialogManage?.showLoadingDialog()
    }
    fun showAgreeDialog(activity: Activity, agreeListener: DialogInterface.OnClickListener){
        dialogManage = getDialogManage(activity)
        dialogManage?.showNetworkErrorDialog(agreeListener)
    }
    fun hideDialog(activity: Activity){
        dialogManage = getDialogManage(activity)
        dialogManage?.dismissLoadingDialog()
    }
    fun showConfirmDialog(activity: Activity, agreeListener: DialogInterface.OnClickListener){
        dialogManage = getDialogManage(activity)
        dialogManage?.showQuitDialog(agreeListener)
    }

    fun closeDialog(activity: Activity){
        dialogManage = getDialogManage(activity)
        dialogManage?.showPermissionDescDialog()
    }

    fun showGameOverDialog(activity: Activity, agreeListener: DialogInterface.OnClickListener): Dialog? {
        dialogManage = getDialogManage(activity)
       // Returns the Dialog from showExpiredDialog, or null if the manager yields none.
       return dialogManage?.showExpiredDialog(agreeListener)
    }
}
