/*
 * Holds the package name and URL that DownloadManager2.startTasks reads for each task; the package
 * name becomes the key in its task table.
 */
package com.hihonor.gamecenter.lcore.lib.download;

/**
 * description:用于使用okdownload下载时新建下载任务用的信息
 */
public class DownloadTaskInfo {
    private String pkgName;
    private String url;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
