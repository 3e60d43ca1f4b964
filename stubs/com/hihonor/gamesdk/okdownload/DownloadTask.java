// Stand-in for the Honor game SDK's downloader (a renamed OkDownload): one URL fetched into the
// cache folder given to f; enqueue(a) runs tasks one after another on a worker thread.
package com.hihonor.gamesdk.okdownload;

import android.net.Uri;

import com.hihonor.gamesdk.okdownload.s49gmc.s518hnr.s49gmc.a;
import com.hihonor.gamesdk.okdownload.s49gmc.shngc.EndCause;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final String url;
    private final File file;
    private Object tag;

    DownloadTask(String url) {
        this.url = url;
        String name = Uri.parse(url).getLastPathSegment();
        this.file = new File(f.cacheDir(), name == null ? "download" : name);
    }

    /** Sets the tag. */
    public void a(Object tag) {
        this.tag = tag;
    }

    /** The URL. */
    public String c() {
        return url;
    }

    /** The downloaded file. */
    public File m() {
        return file;
    }

    /** Enqueues the tasks; the listener hears start, progress and end of each. */
    public static void a(DownloadTask[] tasks, com.hihonor.gamesdk.okdownload.s49gmc.s518hnr.a listener) {
        for (DownloadTask task : tasks) {
            EXECUTOR.execute(() -> task.run(listener));
        }
    }

    private void run(com.hihonor.gamesdk.okdownload.s49gmc.s518hnr.a listener) {
        a.b info = new a.b();
        listener.a(this, info);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                    done += count;
                    listener.a(this, done, total > 0 ? total : done);
                }
            }
            listener.a(this, EndCause.COMPLETED, null, info);
        } catch (Exception e) {
            listener.a(this, EndCause.ERROR, e, info);
        }
    }

    /** Builder: a(int) progress interval, a(boolean) pass if already completed, a() build. */
    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public Builder a(int minIntervalMillis) {
            return this;
        }

        public Builder a(boolean passIfAlreadyCompleted) {
            return this;
        }

        public DownloadTask a() {
            return new DownloadTask(url);
        }
    }
}
