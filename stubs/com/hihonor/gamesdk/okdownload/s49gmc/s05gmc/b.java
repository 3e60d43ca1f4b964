// Stand-in for the Honor game SDK's downloader dispatcher settings (renamed OkDownload): parallel
// running count (the stand-in runs one at a time).
package com.hihonor.gamesdk.okdownload.s49gmc.s05gmc;

public class b {
    public static void a(int maxParallelRunningCount) {
    }
}
