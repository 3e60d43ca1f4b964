// Stand-in for the Honor game SDK's downloader log hook (renamed OkDownload Util.Logger).
package com.hihonor.gamesdk.okdownload.s49gmc;

public class c {
    private static b logger;

    public static void a(b logger) {
        c.logger = logger;
    }

    public interface b {
        void a(String tag, String msg);

        void a(String tag, String msg, Exception e);

        void b(String tag, String msg);
    }
}
