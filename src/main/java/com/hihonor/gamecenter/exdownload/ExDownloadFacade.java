/*
 * Gives the whole process one entry point to the external download client. init creates the shared
 * ExDownloadClient on first use and connects it only while it has no live service binding.
 * registerCallback and handDownload forward to that client and do nothing at all when init was
 * never called. The $default helpers fill in omitted arguments from a bit mask before delegating.
 */
package com.hihonor.gamecenter.exdownload;

import android.app.Application;

import com.hihonor.gamecenter.exdownload.api.ExDownloadApi;
import com.hihonor.gamecenter.exdownload.api.ExDownloadCallback;
import com.hihonor.gamecenter.exdownload.client.ExDownloadClient;
import com.hihonor.gamecenter.exdownload.common.DownloadCommand;
import com.hihonor.gamecenter.exdownload.common.ExDownloadLog;

import kotlin.jvm.internal.Intrinsics;

public final class ExDownloadFacade implements ExDownloadApi {
    /**
     * Shared by all calls. It stays null until the first init, and the methods below null-check it
     * instead of failing.
     */
    private static ExDownloadClient clientInstance = null;
    public static final ExDownloadFacade INSTANCE = new ExDownloadFacade();

    private ExDownloadFacade() {
    }

    @Override
    public void registerCallback(ExDownloadCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        ExDownloadClient exDownloadClient = clientInstance;
        if (exDownloadClient != null) {
            exDownloadClient.registerCallback(callback);
        }
    }

    /**
     * Bit 2 of the mask marks externalJson as omitted; for example, mask 2 becomes
     * init(application, "").
     */
    public static ExDownloadFacade initDefault$default(ExDownloadFacade exDownloadFacade, Application application, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = "";
        }
        return exDownloadFacade.init(application, str);
    }

    public final ExDownloadFacade init(Application application, String externalJson) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(externalJson, "externalJson");
        // Calling init again after a successful connection only logs. The client reconnects only
        // while isBinderDead reports no service, such as after a failed first attempt.
        if (clientInstance == null) {
            clientInstance = new ExDownloadClient();
        }
        ExDownloadClient exDownloadClient = clientInstance;
        if (exDownloadClient != null) {
            if (exDownloadClient.isBinderDead()) {
                exDownloadClient.init(application, externalJson);
            } else {
                ExDownloadLog.INSTANCE.debug("ExDownload", "client, init already");
            }
        }
        return this;
    }

    /**
     * Bits 2, 4 and 8 mark command, reportJson and the notification flag as omitted; mask 14
     * becomes handDownload(str, AUTO, "", false).
     */
    public static ExDownloadApi handDownloadDefault$default(ExDownloadFacade exDownloadFacade, String str, DownloadCommand downloadCommand, String str2, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            downloadCommand = DownloadCommand.AUTO;
        }
        if ((i & 4) != 0) {
            str2 = "";
        }
        if ((i & 8) != 0) {
            z = false;
        }
        return exDownloadFacade.handDownload(str, downloadCommand, str2, z);
    }

    public final ExDownloadApi handDownload(String pkgName, DownloadCommand command, String reportJson, boolean z) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        Intrinsics.checkParameterIsNotNull(command, "command");
        Intrinsics.checkParameterIsNotNull(reportJson, "reportJson");
        // The flag becomes the control JSON: true sends an object with isShowNotification set,
        // while false sends an empty string, which the client turns into an empty value.
        String str = z ? "{\"isShowNotification\": true}" : "";
        ExDownloadClient exDownloadClient = clientInstance;
        if (exDownloadClient != null) {
            exDownloadClient.handDownload(pkgName, command, str, reportJson);
        }
        return this;
    }
}
