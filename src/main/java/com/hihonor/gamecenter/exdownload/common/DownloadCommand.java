/*
 * What to do with a package's download: AUTO picks start or resume from its state. ExDownloadFacade
 * and GcOrMarketDownloader pass it to ExDownloadClient.
 */
package com.hihonor.gamecenter.exdownload.common;

public enum DownloadCommand {
    AUTO, CONTINUE, PAUSE, STOP
}
