/*
 * Download hand-off to the game center app; callbacks hear of the package's progress.
 * ExDownloadFacade implements it.
 */
package com.hihonor.gamecenter.exdownload.api;

public interface ExDownloadApi {
    void registerCallback(ExDownloadCallback callback);
}
