package com.hihonor.gamecenter.exdownload.common;

/** What to do with a package's download: AUTO picks start or resume from its state. */
public enum DownloadCommand {
    AUTO, CONTINUE, PAUSE, STOP
}
