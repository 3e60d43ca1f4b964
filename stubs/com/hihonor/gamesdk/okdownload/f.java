// Stand-in for the Honor game SDK's downloader set-up (renamed OkDownload): the application whose
// cache folder takes the downloads.
package com.hihonor.gamesdk.okdownload;

import android.content.Context;

import java.io.File;

public class f {
    private static volatile File cacheDir = new File(System.getProperty("java.io.tmpdir"));

    /** Installs the settings. */
    public static void a(f settings) {
    }

    static File cacheDir() {
        return cacheDir;
    }

    public static class a {
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        public f a() {
            cacheDir = new File(context.getCacheDir(), "okdownload");
            return new f();
        }
    }
}
