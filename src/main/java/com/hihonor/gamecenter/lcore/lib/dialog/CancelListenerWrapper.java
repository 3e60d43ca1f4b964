/*
 * Adapts an AppUpdateDialog.CancelListener by delegating onCancel to it. The wrapped listener must
 * be non-null.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

// Forwards cancel events to the wrapped listener
public final class CancelListenerWrapper implements AppUpdateDialog.CancelListener {
    final AppUpdateDialog.CancelListener cancelListener;

    CancelListenerWrapper(AppUpdateDialog.CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCancel() {
        this.cancelListener.onCancel();
    }
}
