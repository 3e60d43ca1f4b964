/*
 * Client-side singleton that reaches a game assistant service through a content provider. Calling
 * the provider's getService method with the app key returns a Bundle holding a binder, which is
 * cached as an IAgreeService. init must run first: it stores the application context that
 * isInitialized checks, and it triggers the first bind. Every public API call binds again lazily
 * through getService, and a death recipient clears the cache and rebinds when the remote process
 * dies. Remote failures are logged and turned into false or 0, while calls made before init throw
 * NotInitializedException without declaring it.
 */
package com.hihonor.agreement;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.agreement.api.AgreementApi;
import com.hihonor.gameassistant.aidl.listener.IAgreeServiceListener;

import com.hihonor.gameassistant.aidl.IAgreeService;
import androidx.core.app.BundleCompat;

import java.util.concurrent.CopyOnWriteArrayList;

public class AgreeService implements AgreementApi {
    private final String packageName = "com.hihonor.gameassistant";

    private final String providerUri = "content://com.hihonor.gameassistant.agreement.aidl.provider";

    private final String bundleKeyBinder = "binder";

    private final String methodGetService = "getService";

    private final String methodSetShowNotifications = "setShowNotifications";

    private final String methodGetShowNotifications = "getShowNotifications";

    private final String resultKey = "result";

    private final String showNotificationsKey = "is_show_notifications";

    // 最小支持版本
    private final int minVersionCode = 160_004_000;

    /**
     * Passed as the arg of the provider call; it stays empty until init supplies a key.
     */
    private String appKey = "";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AgreementApi instance;

    private final String logTag = "AgreeService";

    private Context context;

    /**
     * Listeners that retryListeners registers again after each successful bind; the copy-on-write
     * list iterates over a snapshot, so concurrent changes do not disturb the loop.
     */
    private final CopyOnWriteArrayList<IAgreeServiceListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Cached remote interface; null means not bound yet, the bind failed or the cache was cleared
     * on remote death, and ensureService tries again on the next call.
     */
    private volatile IAgreeService agreeService;

    /**
     * 获取sdk单例对外接口
     *
     * @return AgreeService
     */
    public static AgreementApi getInstance() {
        if (null == instance) {
            synchronized (AgreeService.class) {
                // The second check under the lock stops two threads that both saw null from
                // creating two instances.
                if (null == instance) {
                    instance = new AgreeService();
                }
            }
        }
        return instance;
    }

    /**
     * 确保获得接口服务.
     */
    private synchronized void ensureService() {
        if (agreeService != null) {
            return;
        }
        // Without a context the provider cannot be resolved, so the cache stays null and callers
        // see the service as unavailable.
        if (!isInitialized()) {
            Log.e(logTag, "sdk is Uninitialized!!!!");
            return;
        }
        try {
            Uri uri = Uri.parse(providerUri);
            // appKey travels as the call's arg; a null Bundle or a missing binder only logs and
            // returns, so the next getService retries.
            Bundle bundle = context.getContentResolver().call(uri, methodGetService, appKey, new Bundle());
            if (null == bundle) {
                Log.e(logTag, "Service Manager is null [Bundle].");
                return;
            }

            IBinder binder = BundleCompat.getBinder(bundle, bundleKeyBinder);
            if (null == binder) {
                Log.e(logTag, "Service Manager is null [getBinder].");
                return;
            }
            // The recipient is registered before the interface is cached, so a remote death clears
            // agreeService and rebinds at once, which also re-adds listeners. If the binder is
            // already dead, linkToDeath throws and the catch below leaves the cache unset.
            binder.linkToDeath(() -> {
                Log.e(logTag, "ensureIServiceManager binderDied");
                synchronized (this) {
                    agreeService = null;
                    ensureService();
                }
            }, 0);
            int transactionCode = IAgreeService.Stub.TRANSACTION_CODE;
            // 同进程直接使用本地接口, 否则通过代理访问.
            IInterface localInterface =
                    binder.queryLocalInterface("com.hihonor.gameassistant.agreement.aidl.IAgreeService");
            IAgreeService service;
            // In the same process queryLocalInterface returns the service object itself, so calls
            // skip the proxy and parcelling.
            if (localInterface instanceof IAgreeService) {
                service = (IAgreeService) localInterface;
            } else {
                service = new IAgreeService.Stub.Proxy(binder);
            }
            // The cache is set before retryListeners because that method goes through getService,
            // which returns at once only when agreeService is non-null.
            agreeService = service;
            if (null != service) {
                retryListeners();
            }
        } catch (Exception exception) {
            Log.e(logTag, "ensureIServiceManager: linkToDeath " + exception.getMessage());
        }
    }

    /**
     * 获取服务接口
     *
     * @return IAgreeService
     */
    private IAgreeService getService() {
        // Returns null when binding failed; the public methods rely on their catch to turn the
        // resulting NullPointerException into a false or 0 result.
        ensureService();
        return agreeService;
    }

    // 掉线重连.
    private void retryListeners() {
        Log.i(logTag, "retryAddAgreeServiceListener");
        synchronized (listeners) {
            for (IAgreeServiceListener listener : listeners) {
                // Each listener is tried on its own, so a failure for one is swallowed and the
                // rest are still re-added.
                try {
                    // 重新添加监听.
                    getService().addAgreeServiceListener(listener);
                } catch (Exception exception) {
                    // ignore
                }
            }
        }
    }

    /**
     * init 初始化.
     *
     * @param context appContext.
     * @param key     app key.
     */
    public synchronized void init(Context context, String key) {
        Log.i(logTag, "init");
        // Keeps the application context so the singleton does not hold a short-lived component; a
        // null context argument throws here.
        this.context = context.getApplicationContext();
        appKey = key;
        // Binds eagerly; a failure is not reported to the caller and is retried on the next API
        // call.
        getService();
    }

    /**
     * 判断serve是否可用
     *
     * @param context appContext.
     * @return server是否可用状态
     */    
    public boolean isVersionSupported(Context context) {
        int version = 0;
        if (!TextUtils.isEmpty(packageName) && context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo pi = pm.getPackageInfo(packageName, 0);
                    version = pi.versionCode;
                } catch (RuntimeException | PackageManager.NameNotFoundException exception) {
                    // ignore
                }
            }
        }
        // version stays 0 when context is null, the package is absent or the lookup throws, so the
        // result is false. An installed versionCode of 160_003_999 also gives false, while
        // 160_004_000 gives true.
        return version >= minVersionCode;
    }

    @Override
    public boolean setGamePersonaliseRecommend(boolean open) {
        if (!isInitialized()) {
            // sneakyThrow lets the checked NotInitializedException escape a method that declares
            // no throws; the throw keyword only satisfies flow analysis, since sneakyThrow never
            // returns normally.
            throw sneakyThrow(new NotInitializedException());
        }
        try {
            return getService().setGamePersonaliseRecommend(open);
        } catch (Exception exception) {
            Log.e(logTag, "setGamePersonaliseRecommend->error:" + exception.getMessage());
        }
        return false;
    }

    /**
     * 查看sdk是否初始化
     *
     * @return sdk是否初始化
     */
    public synchronized boolean isInitialized() {
        // Means only that init stored a context, not that the service is bound.
        return null != context;
    }

    @Override
    public boolean setShowNotifications(boolean isShow) {
        if (!isInitialized()) {
            throw sneakyThrow(new NotInitializedException());
        }
        try {
            return getService().setShowNotifications(isShow);
        } catch (Exception exception) {
            Log.e(logTag, "setShowNotifications->error:" + exception.getMessage());
        }
        return false;
    }

    @Override
    public int getSignUdidState() {
        if (!isInitialized()) {
            throw sneakyThrow(new NotInitializedException());
        }
        try {
            return getService().getSignUdidState();
        } catch (Exception exception) {
            Log.e(logTag, "getSignUdidState->error:" + exception.getMessage());
        }
        // 0 is the fallback when the remote call fails or no service is bound.
        return 0;
    }

    @Override
    public boolean signUdid() {
        if (!isInitialized()) {
            throw sneakyThrow(new NotInitializedException());
        }
        try {
            return getService().signUdid();
        } catch (Exception exception) {
            Log.e(logTag, "signUdid->error:" + exception.getMessage());
        }
        return false;
    }

    // 不声明受检异常而直接抛出.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception is thrown
        // as-is, without wrapping.
        throw (T) throwable;
    }

}
