// Stand-in for the Honor game SDK's downloader resume-failure causes (renamed OkDownload).
package com.hihonor.gamesdk.okdownload.s49gmc.shngc;

public enum b {
    INFO_DIRTY, FILE_NOT_EXIST, OUTPUT_STREAM_NOT_SUPPORT
}
