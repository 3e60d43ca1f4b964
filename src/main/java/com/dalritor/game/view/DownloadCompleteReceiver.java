/*
 * Downloads APK files through the system DownloadManager and, when one of its own downloads
 * finishes, opens the package installer for it. One shared instance, built lazily by the holder
 * class, records each enqueued download id with its file name, and onReceive only acts on ids
 * found in that record. downApk must run before the receiver or removeApk use the DownloadManager,
 * since only it sets that field.
 */
package com.dalritor.game.view;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.collection.LongSparseArray;

/**
 * 监控文件下载状况，完成后打开安装界面
 */

public class DownloadCompleteReceiver extends BroadcastReceiver {


    private DownloadManager downloadManager;
    private LongSparseArray<String> downFiles = new LongSparseArray<>();

    private static class DownloadCompleteReceiverHolder{
        private static final DownloadCompleteReceiver instance = new DownloadCompleteReceiver();
    }

    private DownloadCompleteReceiver() {
        super();
    }

    @SuppressWarnings("unused")
	private static DownloadCompleteReceiver receiver;
    
    public static DownloadCompleteReceiver getInstance() {
        return DownloadCompleteReceiverHolder.instance;
    }

    /**
     * 下载Apk，如果下载完成，会打开安装界面
     * @param context
     * @param url
     */
    public void downApk(Context context,String url){
        synchronized (this){

            String dirName = "sandglass";
            // The name is the text after the last '/', e.g. "a/b/game.apk" gives "game.apk"; it is
            // also the notification title.
            String fileName = url.substring(url.lastIndexOf("/")+1, url.length());

            if(downloadManager == null){
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(false);
            // Saved under a "sandglass" folder in public external storage.
            request.setDestinationInExternalPublicDir(dirName,fileName);

            long id = downloadManager.enqueue(request);
            downFiles.put(id,fileName);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
            // -1 when the extra is absent; such ids, and any not enqueued by downApk, stop at the
            // check below.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            //文件下载完成，打开安装界面
            if (downFiles.get(downId) == null) {
                return;
            }

            Uri uri = downloadManager.getUriForDownloadedFile(downId);
            // Null when the download failed or its file is unavailable.
            if (uri == null) {
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // Lets the installer read the content uri returned by DownloadManager.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }

    /**
     * 删除已经下载的Apk
     * @param id
     */
    public void removeApk(long id){
        synchronized (this){
            downloadManager.remove(id);
        }

    }
}
