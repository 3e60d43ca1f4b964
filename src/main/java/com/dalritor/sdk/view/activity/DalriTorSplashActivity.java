/*
 * Entry screen that reads the game's start activity class from the manifest meta-data key
 * "gameStartActivity", initialises the device-ID helper and the customer-service chat SDK,
 * launches that activity and finishes; on a first start it shows the agreement page first. The
 * agreement, reminder and web pages are fragments swapped into the "splashAcContent" container by
 * switchContent; each is created once and then reused.
 * getResources is overridden so text size ignores the system font scale.
 */
package com.dalritor.sdk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.MiitHelper;
import com.dalritor.sdk.view.fragment.splash.DalriTorPolicyAffirmsFragment;
import com.dalritor.sdk.view.fragment.splash.DalriTorReminderFragment;
import com.dalritor.sdk.view.fragment.splash.DalriTorWebFragment;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.apiUtils.SobotBaseUrl;

public class DalriTorSplashActivity extends AppCompatActivity {

    private DalriTorPolicyAffirmsFragment policyAffirmsFragment;
    private DalriTorReminderFragment reminderFragment;
    private DalriTorWebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags are set before setContentView, which
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(DalriTorResourceUtil.getLayout(this, "activity_chu_xin_splash"));
        // A first start (firstLogin not yet stored false) shows the consent page, whose agree
        // stores it and goes on to the game; later starts go straight to the game.
        if (DalriTorSharedPUtils.getBoolean(this, "firstLogin", true)) {
            enterAgreementPage();
        } else {
            enterGamePage();
        }
    }

    /**
     * 协议确认页
     */
    public void enterAgreementPage() {
        if (null == policyAffirmsFragment) {
            policyAffirmsFragment = new DalriTorPolicyAffirmsFragment();
        }
        switchContent(policyAffirmsFragment);
    }

    /**
     * 进入游戏
     */
    public void enterGamePage() {
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest declares no meta-data, metaData is null and this line throws. Like
            // the explicit throw for an empty value, that lands in the catch, which only logs, so
            // the splash stays on screen and the game is never started.
            String classPath = appInfo.metaData.getString("gameStartActivity");
            if (TextUtils.isEmpty(classPath)) {
                throw new NullPointerException("gameStartActivity in manifest is not configured");
            }

            // Runs before the class lookup, so the SDKs are initialised even when the class name
            // cannot be found.
            initOtherSDK();
            Class<?> mainPageCls = Class.forName(classPath);
            startActivity(new Intent(DalriTorSplashActivity.this, mainPageCls));
            // Finishing removes the splash so back from the game does not return to it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOtherSDK() {
        Context context = getApplicationContext();

        // Catching Throwable also covers linkage errors from the device-ID library, so a failure
        // there does not stop chat SDK setup or the game launch.
        try {
            MiitHelper miitHelper = new MiitHelper(DalriTorConfig.mAppIdsUpdater);
            miitHelper.getDeviceIds(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        ZCSobotApi.setShowDebug(false);
        SobotBaseUrl.setApi_Host("https://www.sobot.com");
        ZCSobotApi.setNotificationFlag(context, true, DalriTorResourceUtil.getDrawable(this, "sobot_logo_small_icon"), DalriTorResourceUtil.getDrawable(this, "sobot_logo_icon"));
        ZCSobotApi.initSobotSDK(context, this.getString(DalriTorResourceUtil.getString(this,"cx_zhichi_appkey")), "");
    }

    /**
     * 切换到提醒页
     */
    public void enterReminderPage() {
        if (null == reminderFragment) {
            reminderFragment = new DalriTorReminderFragment();
        }
        switchContent(reminderFragment);
    }

    /**
     * 切换到网页内容页，type 指定显示的内容
     */
    public void enterWebView(int type) {
        if (null == webFragment) {
            webFragment = new DalriTorWebFragment();
        }
        // The content type is set on the reused instance before the replace, so a repeat call with
        // a new type shows new content.
        webFragment.setShowContent(type);
        switchContent(webFragment);
    }

    /**
     * 切换不同的内容
     */
    private void switchContent(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(DalriTorResourceUtil.getId(this, "splashAcContent"), fragment);
        // commit() schedules the replace rather than applying it at once.
        fragmentTransaction.commit();
    }

    @Override
    public Resources getResources() { // 限制全局字体大小不跟随系统字体大小设置改变
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        // setToDefaults sets fontScale to 1, and updateConfiguration reapplies it on every call,
        // so sp text never scales with the system setting.
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
