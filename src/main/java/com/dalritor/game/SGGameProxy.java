/*
 * Boots the game SDK from one shared proxy. initWithConfig loads a dalritor_<fileFlag>.properties
 * file, from the APK's META-INF first and then from assets, and copies its values into the static
 * SGVar fields. It then notifies the report hook, starts the core, schedules an activity report
 * and plugs in channel-specific implementations. Channel classes are found by reflection from the
 * platform name, so SGVar.platform must be set before initLifeLogic runs. One-tap phone login is
 * initialised last, once phoneLoginAppId has been resolved from manifest meta-data or the
 * properties file.
 */
package com.dalritor.game;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dalritor.game.interf.SGActivityStubInf;
import com.dalritor.game.interf.SGChargerInf;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.interf.SGExiterInf;
import com.dalritor.game.interf.SGUserManagerInf;
import com.dalritor.game.model.SGGameConfig;
import com.dalritor.game.model.SGVar;
import com.dalritor.game.utils.SGLog;
import com.dalritor.sdk.interfaces.IDalriTorPermissionsCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorFastPhoneLoginUtils;
import com.dalritor.sdk.utils.DalriTorMPermissions;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.SGUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * SDK总的代理类
 */
public class SGGameProxy extends SGGameProxyCommon {
    /**
     * Package prefix; the upper-cased platform name and a class suffix are appended to it when
     * looking up channel implementations.
     */
    private static final String PG_NAME = "com.dalritor.game.dalritor.";
    private static SGGameProxy uniqueInstance;
    /**
     * Holds the loaded config; stays null when neither the META-INF entry nor the asset could be
     * read, and initWithConfig then falls back to defaults.
     */
    public Properties mProperties;

    private SGGameProxy() {
    }

    private SGGameProxy(SGUserManagerInf userManagerInf, SGChargerInf chargerInf,
                        SGActivityStubInf stubInf, SGExiterInf exiterInf) {
        super(userManagerInf, chargerInf, stubInf, exiterInf);
    }

    /**
     * Replaces the default stubs with channel classes only when the platform is neither empty nor
     * the built-in dalritor one, which drops the channel reward ad instead. Anything from the first
     * underscore on is dropped: platform abc_x
     * becomes ABC, so the charger is looked up as com.dalritor.game.dalritor.ABCCharger. A class that
     * is not found leaves the current implementation in place. An exception while instantiating
     * one skips the remaining ones.
     */
    private void initChannel(Activity activity) {
        if (!(SGUtils.isNullOrEmpty(SGVar.platform) || "dalritor".equals(SGVar.platform))) {
            String pf = SGVar.platform.toUpperCase(Locale.ENGLISH);
            if (pf.contains("_")) {
                pf = pf.substring(0, pf.indexOf("_"));
            }

            String channel_package = PG_NAME + pf;
            Class<?> actiCls = SGUtils.classFrom(channel_package + "ActivityStubImpl");
            Class<?> chargCls = SGUtils.classFrom(channel_package + "Charger");
            Class<?> userCls = SGUtils.classFrom(channel_package + "UserManagerImpl");
            Class<?> exiterCls = SGUtils.classFrom(channel_package + "Exiter");
            try {
                if (actiCls != null) {
                    setActivityStub((SGActivityStubInf) actiCls.newInstance());
                }
                if (chargCls != null) {
                    setCharger((SGChargerInf) chargCls.newInstance());
                }
                if (userCls != null) {
                    setUserManager((SGUserManagerInf) userCls.newInstance());
                }
                if (exiterCls != null) {
                    setExiter((SGExiterInf) exiterCls.newInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The in-house channel plays its own ads (DalriTorGameSDK), not the union's
            // ChannelRewardAd.
            setRewardAd(null);
        }
    }

    // 初始化一键登录
    private void initFastPhoneLogin(Context context) {
        // String.valueOf turns a missing value into the text null, so both an empty string and
        // null keep one-tap login off.
        if (!((SGVar.phoneLoginAppId.isEmpty()) || SGVar.phoneLoginAppId.equals("null"))) {
            DalriTorFastPhoneLoginUtils.initSDK(context, SGVar.phoneLoginAppId);
        }
    }

    /**
     * Runs the core init with the application context and queues an activity report on the shared
     * scheduler 2000 ms later, so it runs off the caller's thread. It then installs the channel
     * implementations right away.
     */
    private void initLifeLogic(final Activity activity) {
        SGCore.instance().init(activity.getApplicationContext(), null);

            // 增加定时任务 异步上报数据
        Runnable runnable = new Runnable() {
            public void run() {
                SGFrameCore.instance().reportActive(activity);
            }
        };
        DalriTorThreadUtils.INSTANCE.scheduledExecutorService().schedule(runnable, 2000, TimeUnit.MILLISECONDS);
        initChannel(activity);
    }

    /**
     * Holder idiom: the JVM creates the instance on the first call to instance(), exactly once and
     * thread-safely, through class initialisation.
     */
    private static class SGGameProxyHolder {
        private static final SGGameProxy instance = new SGGameProxy();
    }

    public static SGGameProxy instance() {
        return SGGameProxyHolder.instance;
    }


    // 从Asset中加载配置文件
    private void loadAssetProperties(Context context, String fileFlag) {
        // The META-INF entry inside the installed APK wins; the asset is read only if that left
        // mProperties null. For fileFlag demo the names are META-INF/dalritor_demo.properties and
        // dalritor_demo.properties.
        loadMetaInf(context, fileFlag);

        if (mProperties == null) {
            mProperties = new Properties();
            InputStream is = null;
            try {
                is = context.getAssets().open("dalritor_" + fileFlag
                        + ".properties");
                mProperties.load(is);
            } catch (IOException e) {
                // A missing or unreadable asset resets the field, so callers see null rather than
                // an empty set.
                mProperties = null;
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void loadMetaInf(Context context, String fileFlag) {
        ZipFile zipFile = null;

        String metaInfFile = "META-INF/dalritor_" + fileFlag + ".properties";
        try {
            // Opens the installed package file itself, at the path sourceDir gives, to read
            // entries the build placed in META-INF.
            zipFile = new ZipFile(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0).sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Prefix match, so the first entry whose name begins with the expected path is
                // used; if none matches, mProperties keeps its previous value.
                if (entryName.startsWith(metaInfFile)) {
                    mProperties = new Properties();
                    mProperties.load(zipFile.getInputStream(entry));
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, including a partly read entry, leaves no config, so the asset fallback
            // is tried.
            mProperties = null;
            e.printStackTrace();
        } finally {
            // Closed in finally so the package file is released whether or not an entry was found.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void requestPermission(final Activity activity) {
        // Startup continues the same way whether the phone-state permission is granted or refused;
        // the request only shows the rationale dialog before initLifeLogic.
        DalriTorMPermissions.getInstance().requestPermissionShowDetail(activity, Manifest.permission.READ_PHONE_STATE,
                "获取手机权限", "说明：用于认证手机是否为常用设备，保护账号安全。",
                new IDalriTorPermissionsCallBack() {
                    @Override
                    public void PermissionsOk(List<String> permissionsList, boolean needShouAlert) {
                        initLifeLogic(activity);
                    }

                    @Override
                    public void PermissonsFailed(List<String> permissionsList, boolean needShouAlert) {
                        initLifeLogic(activity);
                    }
                });
    }

    public String getDeviceId(Context context) {
        return DalriTorDeviceUtils.getOpenUDID(context);
    }

    public String getPlatform() {
        return SGVar.platform;
	}

    public String getProductId() {
        return SGVar.sgGameConfig.getGame();
    }

    /**
     * Entry point; must run before getPlatform or getProductId, which read the SGVar values set
     * here.
     */
    public void initWithConfig(Activity activity, SGGameConfig sgGameConfig, SGCommonResult initCallBack) {
        SGLog.d("initWithConfig:" + sgGameConfig.getFileFlag());
        DalriTorConfig.s_Activity = activity;
        loadAssetProperties(activity, sgGameConfig.getFileFlag());
        setInitCallBack(initCallBack);

        // Stored before the overrides below so that a game value from the file replaces the one
        // passed in.
        SGVar.sgGameConfig = sgGameConfig;
        if (mProperties != null) {
            // Each optional key overrides only when it is present and non-empty; absent keys keep
            // whatever SGVar already held.
            if (!SGUtils.isNullOrEmpty(mProperties.getProperty("game"))) {
                SGVar.sgGameConfig.setGame(mProperties.getProperty("game"));
            }
            if (!SGUtils.isNullOrEmpty(mProperties.getProperty("secretId"))) {
                SGVar.secretId = mProperties.getProperty("secretId");
            }
            if (!SGUtils.isNullOrEmpty(mProperties.getProperty("secretKey"))) {
                SGVar.secretKey = mProperties.getProperty("secretKey");
            }
            if (!SGUtils.isNullOrEmpty(mProperties.getProperty("adChannelId"))) {
                SGVar.ad_channel_id = mProperties.getProperty("adChannelId");
            }
            if (!SGUtils.isNullOrEmpty(mProperties.getProperty("adChannelChildId"))) {
                SGVar.ad_channel_child_id = mProperties.getProperty("adChannelChildId");
            }

            if (!SGUtils.isNullOrEmpty(mProperties.getProperty("appid"))) {
                SGVar.appid = mProperties.getProperty("appid");
            }
            // Unlike the keys above, version and channel always overwrite. Missing entries give an
            // empty version and the default dalritor platform, which turns off channel lookup.
            SGVar.game_version = mProperties.getProperty("version", "");
            SGVar.platform = mProperties.getProperty("channel", "dalritor");

            if (!SGUtils.isNullOrEmpty(mProperties.getProperty("adAppId"))) {
                SGVar.adAppId = mProperties.getProperty("adAppId");
            }
            if (!SGUtils.isNullOrEmpty(mProperties.getProperty("adCodeId"))) {
                SGVar.adCodeId = mProperties.getProperty("adCodeId");
            }

            try {
                // Manifest meta-data cxPhoneKey takes priority. A missing key comes back as the
                // text null, and then the properties value is used, which may itself be the text
                // null.
                Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
                SGVar.phoneLoginAppId = String.valueOf(metaData == null ? null : metaData.get("cxPhoneKey"));
                if ((SGVar.phoneLoginAppId.isEmpty() || SGVar.phoneLoginAppId.equals("null"))) {
                    SGVar.phoneLoginAppId = String.valueOf(mProperties.getProperty("phoneLoginAppId"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                SGVar.phoneLoginAppId = String.valueOf(mProperties.getProperty("phoneLoginAppId"));
            }
        } else {
            // Without any config file, version and platform get fixed defaults and the other SGVar
            // fields are left untouched.
            SGVar.game_version = "3.2.5";
            SGVar.platform = "dalritor";
        }

        //默认上报
        if (mReportMethodInf != null) {
            mReportMethodInf.onInitWithConfig(activity);
        }
        initLifeLogic(activity);
        // Runs last because it depends on the phoneLoginAppId resolved above.
        initFastPhoneLogin(activity);
    }
}
