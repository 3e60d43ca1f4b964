/*
 * Shows one reusable message dialog that asks the user to grant a permission, with a
 * go-to-settings button and a cancel button. show builds the dialog on first use and shows it only
 * if it is not already showing. Each button dismisses the dialog, reports onConfirm or onCancel to
 * the listener, and drops the reference, so the next show builds a fresh dialog. dismissDialog
 * closes the dialog and drops it without notifying any listener.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class PermissionTipDialogManager {

    public static final Companion Companion = new Companion();

    /**
     * Null until show builds it; reset to null after a button click or dismissDialog.
     */
    private MessageDialog dialog;

    public interface PermissionTipListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The listener here is the one captured when the dialog was built, so it comes from the show
     * call that created this dialog.
     */
    private static final void onPositiveClick(PermissionTipDialogManager permissionTipDialogManager, PermissionTipListener permissionTipListener, DialogInterface dialogInterface, int which) {
        MessageDialog messageDialog = permissionTipDialogManager.dialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        permissionTipListener.onConfirm();
        permissionTipDialogManager.dialog = null;
    }

    private static final void onNegativeClick(PermissionTipDialogManager permissionTipDialogManager, PermissionTipListener permissionTipListener, DialogInterface dialogInterface, int which) {
        MessageDialog messageDialog = permissionTipDialogManager.dialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        permissionTipListener.onCancel();
        permissionTipDialogManager.dialog = null;
    }

    public final void dismissDialog() {
        MessageDialog messageDialog = this.dialog;
        if (messageDialog != null) {
            if (messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
            this.dialog = null;
        }
    }

    public final void show(final Activity activity, final PermissionTipListener listener) {
        // While a dialog exists, the listener passed to a later show is ignored; the buttons keep
        // the listener captured here.
        if (this.dialog == null) {
            MessageDialog.MessageDialogBuilder message = (MessageDialog.MessageDialogBuilder) new MessageDialog.MessageDialogBuilder(activity).setMessageRes(Integer.valueOf(R.string.float_gc_permission_hint));
            Integer valueOf = Integer.valueOf(R.string.zy_go_setting);
            DialogInterface.OnClickListener onClickListener = (dialogInterface, which) -> onPositiveClick(this, listener, dialogInterface, which);
            this.dialog = (MessageDialog) message.setPositiveButtonRes(valueOf, onClickListener).setNegativeButtonRes(Integer.valueOf(R.string.cancel),
                    (dialogInterface, which) -> onNegativeClick(this, listener, dialogInterface, which)).create();
        }
        MessageDialog messageDialog = this.dialog;
        if (messageDialog != null) {
            // Logged at error level on every call where a dialog exists, even when it is already
            // showing.
            GCLog.Companion.e("PermissionTipDialogManager", "mFloatGCTipDialog==start");
            if (!messageDialog.isShowing()) {
                GCLog.Companion.e("PermissionTipDialogManager", "mFloatGCTipDialog==show");
                messageDialog.show();
            }
        }
    }

    /**
     * Has no members; the static Companion field is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
