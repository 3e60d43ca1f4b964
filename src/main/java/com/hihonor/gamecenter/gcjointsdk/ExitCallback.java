/*
 * Outcome of the exit dialog: 0 cancel, 1 quit, 2 details; 3 when no dialog is shown. QuitGameDialog
 * answers through it, handed on by GCJointSdkManager and the dispatcher.
 */
package com.hihonor.gamecenter.gcjointsdk;

public interface ExitCallback {
    void onExit(int code);
}
