/*
 * Gathers device, app and account details for requests through the singleton INSTANCE.
 * generateTerminalInfo builds a full LTerminalInfos once through getTerminalInfo and caches it in
 * the static mTerminalInfo. On later calls it updates only four fields, so all callers share one
 * mutable object. buildHeadData turns a message code into header JSON through LHeader. OpenId,
 * token and the fallback OAID all pass through AesGcmCipher.decrypt.
 */
package com.hihonor.gamecenter.lcore.lib.bean.base;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.lcore.lib.bean.LHeader;
import com.hihonor.gamecenter.lcore.lib.jointservice.GCJointServiceHelper;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;

import java.util.Objects;

public final class LSenderDataProviders {
    private static LTerminalInfos mTerminalInfo;
    public static final LSenderDataProviders INSTANCE = new LSenderDataProviders();

    private LSenderDataProviders() {
    }

    /**
     * TextUtils.isEmpty covers both null and empty, so callers get the stored hashed id or an
     * empty string, never null.
     */
    public final String getDeviceId() {
        String hashedGcUdid = AppPreferences.INSTANCE.getHashedGcUdid();
        if (TextUtils.isEmpty(hashedGcUdid)) {
            return "";
        }
        return hashedGcUdid;
    }

    /**
     * The three try blocks are independent and swallow every error, so the result may be only
     * partly filled; a throw midway through the second block keeps the fields already set and
     * skips the rest.
     */
    public final LTerminalInfos getTerminalInfo() {
        boolean empty;
        LTerminalInfos infos = new LTerminalInfos();
        try {
            infos.setHsman(Build.MANUFACTURER);
            infos.setHstype(Build.MODEL);
            infos.setOsVer(Build.VERSION.RELEASE);
        } catch (Throwable e) {
        }
        try {
            infos.setChannelId("HONOR_01");
            // requireNonNull throws when no application is registered, which skips every later
            // field in this block, openId and token included.
            infos.setPackageName(Objects.requireNonNull(AppTraces.INSTANCE.getApplication()).getPackageName());
            infos.setApkVersion(20003303);
            infos.setApkVerName("2.0.3.303");
            infos.setLanguage(AppUtils.INSTANCE.getSupportedLanguageCode());
            infos.setDark(AppUtils.INSTANCE.isDarkMode());
            infos.setOpenid(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()));
            infos.setAccessToken(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getUnionToken()));
            // Fall back to the decrypted OAID when no stored id is available.
            if (AppUtils.INSTANCE.isHonorDevice()) {
                // Both branches read the stored value and fall back in the same way and differ
                // only in the target: aid when isHonorDevice is true, oaid otherwise, so just one
                // of them is set.
                CharSequence aid = AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getAid());
                if (aid.length() == 0) {
                    empty = true;
                } else {
                    empty = false;
                }
                if (empty) {
                    aid = AesGcmCipher.instance.decrypt(GCJointServiceHelper.INSTANCE.loadOaid());
                }
                infos.setAid((String) aid);
            } else {
                CharSequence oaid = AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getAid());
                if (oaid.length() == 0) {
                    empty = true;
                } else {
                    empty = false;
                }
                if (empty) {
                    oaid = AesGcmCipher.instance.decrypt(GCJointServiceHelper.INSTANCE.loadOaid());
                }
                infos.setOaid((String) oaid);
            }
        } catch (Throwable e) {
        }
        try {
            // androidId takes the hashed udid from getDeviceId, not the system value read by
            // getAndroidId.
            infos.setAndroidId(getDeviceId());
        } catch (Exception e) {
        }
        return infos;
    }

    /**
     * A code of 0 or less throws RuntimeException from setMessageCode; otherwise, e.g., 5 yields
     * JSON with mcd 5 and the country code as areaId, and no acToken key because it is never set
     * here.
     */
    public final String buildHeadData(int messageCode) {
        LHeader header = new LHeader();
        header.setMessageCode(messageCode);
        header.setAreaId(AppUtils.INSTANCE.getDeviceCountryCode());
        header.setApkVer(20003303);
        String headData = header.toString();
        return headData;
    }

    /**
     * A thrown error, such as a missing application, and a null setting both map to an empty
     * string.
     */
    public final String getAndroidId() {
        String androidId;
        String result;
        try {
            androidId = Settings.Secure.getString(AppTraces.INSTANCE.getApplication().getContentResolver(), "android_id");
        } catch (Throwable e) {
            androidId = "";
        }
        if (androidId == null) {
            result = "";
        } else {
            result = androidId;
        }
        return result;
    }

    public final LTerminalInfos generateTerminalInfo() {
        // Device, package, version and id fields keep the values read on the first call.
        if (mTerminalInfo == null) {
            mTerminalInfo = getTerminalInfo();
        } else {
            // Refresh the values that may change between requests.
            mTerminalInfo.setDark(AppUtils.INSTANCE.isDarkMode());
            mTerminalInfo.setOpenid(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()));
            mTerminalInfo.setAccessToken(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getUnionToken()));
            mTerminalInfo.setLanguage(AppUtils.INSTANCE.getSupportedLanguageCode());
        }
        return mTerminalInfo;
    }
}
