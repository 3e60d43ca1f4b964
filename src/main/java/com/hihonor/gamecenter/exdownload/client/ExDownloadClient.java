/*
 * Connects to the game center download service through a content provider call that returns a
 * binder, then starts, pauses, stops or queries downloads of a target package through it. init
 * must run first, because it sets the context, the service handle and the callback bridge that
 * every other method reads; it also reconnects itself when the service process dies. handDownload
 * records the target package, resolves the AUTO command against the current download status, wraps
 * the control and report JSON into the request and sends the chosen command. Service events flow
 * through the bridge to the stored callback, and error 3001 also opens the game center page
 * through a deeplink.
 */
package com.hihonor.gamecenter.exdownload.client;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.gamecenter.download.bean.DownloadInfoBean;
import com.hihonor.gamecenter.download.bean.DownloadRequest;
import com.hihonor.gamecenter.exdownload.api.ExDownloadApi;
import com.hihonor.gamecenter.exdownload.api.ExDownloadCallback;
import com.hihonor.gamecenter.exdownload.api.ExDownloadCallbackBridge;
import com.hihonor.gamecenter.exdownload.common.DownloadCommand;
import com.hihonor.gamecenter.exdownload.common.DownloadStateChecker;
import com.hihonor.gamecenter.exdownload.common.DownloadStatus;
import com.hihonor.gamecenter.exdownload.common.ExDownloadLog;
import com.hihonor.gamecenter.exdownload.common.SecretProvider;

import gcdownload.install.service.aidl.GcDownloadService;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ExDownloadClient implements ExDownloadApi {
    /**
     * Null until init connects and again after the binder dies; isBinderDead and every service
     * call test it.
     */
    private GcDownloadService aidlService;
    private ExDownloadCallbackBridge callbackBridge;
    private ExDownloadCallback callback;
    /**
     * Last package passed to handDownload, read by registerCallback and by the deeplink; it stays
     * empty until the first download call.
     */
    private String packageName = "";
    /**
     * Set at the start of init; methods that need it throw if init has not run.
     */
    private Application context = null;

    /**
     * Does nothing before init creates the bridge. It binds the callback to the package recorded
     * at call time, so registering before handDownload uses the empty name.
     */
    @Override
    public void registerCallback(ExDownloadCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        ExDownloadCallbackBridge exDownloadCallbackBridge = this.callbackBridge;
        if (exDownloadCallbackBridge != null) {
            exDownloadCallbackBridge.listen(this.packageName, callback);
        }
    }

    /**
     * Any exception in the steps below is caught and logged, so init never throws. An early return
     * or failure leaves aidlService as it was, which after a failed first attempt keeps
     * isBinderDead true and lets the facade retry.
     */
    public final void init(Application context, final String externalJson) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(externalJson, "externalJson");
        ExDownloadLog.INSTANCE.debug("ExDownloadClient", "init");
        Throwable failure = null;
        try {
            this.context = context;
            Bundle bundle = new Bundle();
            SecretProvider secretProvider = SecretProvider.INSTANCE;
            Application application = this.context;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }
            // The provider call receives a secret generated for this caller, the caller's package
            // as external id and the caller's JSON.
            bundle.putString("externalHandSecret", secretProvider.generateSecret("gamecenterexdownload", application));
            bundle.putString("externalId", context.getPackageName());
            bundle.putString("externalJson", externalJson);
            Bundle result = context.getContentResolver().call(Uri.parse("content://com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider"), "get_gcdownloadinstallservice_binder", (String) null, bundle);
            // A null result means no service was reached; returning here leaves the client
            // unbound.
            if (result == null) {
                ExDownloadLog.INSTANCE.error("ExDownloadClient", "Service Manager is null [Bundle].");
                return;
            }
            IBinder binder = androidx.core.app.BundleCompat.getBinder(result, "gcdownloadinstallservice_binder");
            if (binder == null) {
                ExDownloadLog.INSTANCE.error("ExDownloadClient", "Service Manager is null [getBinder].");
                return;
            }
            // Reconnects to the download service when its process dies
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public final void binderDied() {
                    ExDownloadLog.INSTANCE.error("ExDownloadClient", "ensureIServiceManager binderDied");
                    // Clearing the handle first makes handDownload refuse commands and
                    // isBinderDead report true until the reconnect below succeeds. The reconnect
                    // reuses the externalJson captured by the first init.
                    ExDownloadClient.this.aidlService = null;
                    ExDownloadClient exDownloadClient = ExDownloadClient.this;
                    Application application = exDownloadClient.context;
                    if (application == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                    }
                    exDownloadClient.init(application, externalJson);
                }
            }, 0);
            this.aidlService = GcDownloadService.Stub.asInterface(binder);
            // Each init makes a new bridge, so a callback attached with registerCallback stays on
            // the old bridge after a reconnect.
            this.callbackBridge = new ExDownloadCallbackBridge();
            GcDownloadService gcDownloadService = this.aidlService;
            if (gcDownloadService != null) {
                Application appContext = this.context;
                if (appContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                }
                // Registers the bridge under the caller's package so the service sends download
                // events back through it.
                gcDownloadService.register(appContext.getPackageName(), this.callbackBridge);
            }
            ExDownloadCallbackBridge exDownloadCallbackBridge = this.callbackBridge;
            if (exDownloadCallbackBridge != null) {
                // Events are forwarded only while the callback field is non-null; events that
                // arrive while it is null are not kept.
                exDownloadCallbackBridge.setCallback(new ExDownloadCallback() {
                    @Override
                    public void onInfo(DownloadInfoBean downloadInfoBean) {
                        Intrinsics.checkParameterIsNotNull(downloadInfoBean, "downloadInfoBean");
                        ExDownloadCallback callback = ExDownloadClient.this.callback;
                        if (callback != null) {
                            callback.onInfo(downloadInfoBean);
                        }
                    }

                    @Override
                    public void onError(String packageName, int i) {
                        ExDownloadCallback callback = ExDownloadClient.this.callback;
                        if (callback != null) {
                            callback.onError(packageName, i);
                        }
                        // 3001 opens the game center page of the package instead
                        if (i == 3001) {
                            ExDownloadClient.this.launchDeeplink();
                        }
                    }
                });
            }
        } catch (Throwable th) {
            failure = th;
        }
        // Connection failures are only logged; callers can learn of them only through
        // isBinderDead.
        if (failure != null) {
            ExDownloadLog.INSTANCE.error("ExDownloadClient", "IBinder Exception:" + failure);
        }
    }

    /**
     * The target package is recorded before the binder check, so even a refused call changes what
     * registerCallback and the deeplink use.
     */
    public ExDownloadApi handDownload(String pkgName, DownloadCommand command, String controlJson, String reportJson) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        Intrinsics.checkParameterIsNotNull(command, "command");
        Intrinsics.checkParameterIsNotNull(controlJson, "controlJson");
        Intrinsics.checkParameterIsNotNull(reportJson, "reportJson");
        ExDownloadLog.INSTANCE.debug("ExDownloadClient", "handDownload: " + pkgName + " ,command: " + command);
        this.packageName = pkgName;
        if (this.aidlService == null) {
            ExDownloadLog.INSTANCE.error("ExDownloadClient", "binder is died");
            return this;
        }
        DownloadCommand downloadCommand = command;
        // AUTO resumes a stopped download and pauses a running one
        if (command == DownloadCommand.AUTO) {
            // Decision order: no record gives CONTINUE, and a resumable status gives CONTINUE.
            // WAITING, START or DOWNLOADING is checked afterwards and overrides to PAUSE. Any
            // other status leaves AUTO, which the switch below starts just like CONTINUE.
            DownloadInfoBean info = findDownloadInfo(pkgName);
            if (info != null) {
                if (DownloadStateChecker.isResumable(info.getStatus())) {
                    downloadCommand = DownloadCommand.CONTINUE;
                }
                int status = info.getStatus();
                boolean z = true;
                if (status != DownloadStatus.WAITING.code() && status != DownloadStatus.START.code() && status != DownloadStatus.DOWNLOADING.code()) {
                    z = false;
                }
                if (z) {
                    downloadCommand = DownloadCommand.PAUSE;
                }
            } else {
                downloadCommand = DownloadCommand.CONTINUE;
            }
        }
        // Built after the command is chosen; the request always targets pkgName on behalf of the
        // caller's package.
        DownloadRequest request = createDownloadInfo(pkgName);
        Throwable failure = null;
        try {
            JSONObject obj = new JSONObject();
            // Non-empty inputs are parsed into nested objects and empty ones become empty strings.
            // For example, controlJson {"isShowNotification": true} with an empty reportJson gives
            // an object whose controlJson is that nested object and whose reportJson is "".
            // Malformed JSON throws here and is caught below, so no command is sent.
            obj.put("controlJson", controlJson.length() > 0 ? new JSONObject(controlJson) : "");
            obj.put("reportJson", (reportJson.length() > 0 ? new JSONObject(reportJson) : ""));
            String json = obj.toString();
            Intrinsics.checkExpressionValueIsNotNull(json, "obj.toString()");
            request.setExternalJson(json);
            // AUTO still arrives here when the status was neither resumable nor active, and it
            // starts the download. A failing service call is caught and logged rather than thrown.
            switch (downloadCommand) {
                case PAUSE: {
                    GcDownloadService service = this.aidlService;
                    if (service != null) {
                        service.pause(request);
                        break;
                    }
                    break;
                }
                case AUTO:
                case CONTINUE: {
                    GcDownloadService service = this.aidlService;
                    if (service != null) {
                        service.start(request);
                        break;
                    }
                    break;
                }
                case STOP: {
                    GcDownloadService service = this.aidlService;
                    if (service != null) {
                        service.stop(request);
                        break;
                    }
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable th) {
            failure = th;
        }
        if (failure != null) {
            ExDownloadLog.INSTANCE.error("ExDownloadClient", "externalJson onFailure: " + failure);
        }
        return this;
    }

    /**
     * True before the first successful init and between a binder death and the reconnect.
     */
    public final boolean isBinderDead() {
        return this.aidlService == null;
    }

    /**
     * Returns null both when the client is not connected and when the remote query throws.
     * handDownload therefore treats a failed query the same as a package with no download record
     * and continues it.
     */
    public DownloadInfoBean findDownloadInfo(String pkgName) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        try {
            GcDownloadService gcDownloadService = this.aidlService;
            return gcDownloadService != null ? gcDownloadService.queryDownloadInfo(createDownloadInfo(pkgName)) : null;
        } catch (Throwable th) {
            ExDownloadLog.INSTANCE.error("ExDownloadClient", "findDownloadInfo Exception: " + th);
            return null;
        }
    }

    /**
     * Builds a fresh request on every call. It carries the target package and the caller's
     * package, with the notification flag forced on regardless of any controlJson.
     */
    private final DownloadRequest createDownloadInfo(String pkgName) {
        DownloadRequest downloadRequest = new DownloadRequest(null, 0, false, null, null, null, 63, null);
        downloadRequest.setPkgName(pkgName);
        Application application = this.context;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        downloadRequest.setPackageName(application.getPackageName().toString());
        downloadRequest.setShowNotification(true);
        return downloadRequest;
    }

    /**
     * Opens the game center detail page for the recorded package, passed as both apkname and
     * thirdsourceid, with autodownload set. %1s only sets a minimum width of one, so a non-empty
     * name goes in unchanged, while an empty name becomes one space that the replace removes. For
     * example, com.example.game gives apkname=com.example.game&thirdsourceid=com.example.game.
     */
    private final void launchDeeplink() {
        Throwable failure = null;
        try {
            String format = String.format("gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&autodownload=1", Arrays.copyOf(new Object[]{this.packageName, this.packageName}, 2));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            String uri = StringsKt.replace(format, " ", "", false);
            ExDownloadLog exDownloadLog = ExDownloadLog.INSTANCE;
            exDownloadLog.error("ExDownloadClient", "deeplinkGC uri=" + uri);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            // These are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK; the new-task flag is
            // required because the activity is started from an Application context rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Application application = this.context;
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }
            application.startActivity(intent);
        } catch (Throwable th) {
            failure = th;
        }
        // Launch failures, such as no installed app handling the gamecenter scheme, are only
        // logged.
        if (failure != null) {
            ExDownloadLog.INSTANCE.error("ExDownloadClient", "deeplinkGC onFailure:" + failure);
        }
    }
}
