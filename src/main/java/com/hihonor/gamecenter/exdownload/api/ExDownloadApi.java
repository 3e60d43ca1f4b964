package com.hihonor.gamecenter.exdownload.api;

/** Download hand-off to the game center app; callbacks hear of the package's progress. */
public interface ExDownloadApi {
    void registerCallback(ExDownloadCallback callback);
}
