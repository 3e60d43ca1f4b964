// Stand-in for the Honor game SDK's downloader listener (renamed OkDownload listener).
package com.hihonor.gamesdk.okdownload.s49gmc.s518hnr;

import com.hihonor.gamesdk.okdownload.DownloadTask;
import com.hihonor.gamesdk.okdownload.s49gmc.shngc.EndCause;
import com.hihonor.gamesdk.okdownload.s49gmc.shngc.b;

public abstract class a {
    /** Progress of one block. */
    public abstract void a(DownloadTask task, int blockIndex, long currentOffset, long totalLength);

    /** Progress of the task. */
    public abstract void a(DownloadTask task, long currentOffset, long totalLength);

    /** Task started. */
    public abstract void a(DownloadTask task, com.hihonor.gamesdk.okdownload.s49gmc.s518hnr.s49gmc.a.b info);

    /** Task ended. */
    public abstract void a(DownloadTask task, EndCause cause, Exception e,
        com.hihonor.gamesdk.okdownload.s49gmc.s518hnr.s49gmc.a.b info);

    /** Resume failed, started again. */
    public abstract void a(DownloadTask task, b cause);
}
