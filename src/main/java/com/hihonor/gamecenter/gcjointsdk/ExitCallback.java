package com.hihonor.gamecenter.gcjointsdk;

/** Outcome of the exit dialog: 0 cancel, 1 quit, 2 details, 3 jump to Game Center. */
public interface ExitCallback {
    void onExit(int code);
}
