/*
 * Adapts an AppUpdateDialog.ConfirmListener by delegating onConfirm to it. The wrapped listener
 * must be non-null.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

// Forwards confirm events to the wrapped listener
public final class ConfirmListenerWrapper implements AppUpdateDialog.ConfirmListener {
    final AppUpdateDialog.ConfirmListener confirmListener;

    ConfirmListenerWrapper(AppUpdateDialog.ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onConfirm() {
        this.confirmListener.onConfirm();
    }
}
