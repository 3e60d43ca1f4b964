// Stand-in for the Honor game SDK's downloader listener model (renamed OkDownload): b is the
// per-task info.
package com.hihonor.gamesdk.okdownload.s49gmc.s518hnr.s49gmc;

public class a {
    public static class b {
    }
}
