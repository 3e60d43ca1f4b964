/*
 * Hosts the user center inside a drawer that slides in from the left or the right, as set by the
 * "type" intent extra, and swaps page fragments into the container on that side. fragmentList
 * works as a back stack kept by hand. Every goto method builds a fragment and pushes it through
 * replaceFragment(Fragment), and onBackPressed pops the top page and shows the one below it again.
 * The first page is loaded only when the notch callback fires after onCreate, so navigation calls
 * only make sense after that. Closing the drawer by any route finishes the activity through the
 * drawer listener.
 */
package com.dalritor.sdk.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.model.DalriTorMessage;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.view.DalriTorBaseActivity;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorForceAuthFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAcPwdChangeFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAcSecurityFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAutResultFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAuthenticationFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCBoundFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCChangeBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCChangePwdFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCMessageFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCMessageInfoFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCMySelfFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCPhonePwdChangeFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCWebViewFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterBindAccountOneFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterBindAccountTwoFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterChangePwdFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterHomeFragment;

import java.util.ArrayList;
import java.util.List;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

/**
 * 用户中心
 */
public class DalriTorUserCenterActivity extends DalriTorBaseActivity implements OnNotchCallBack {

    /**
     * Intent extra key. When its value equals FLAG_AUTH_NAME, the notch callback opens the
     * authentication page instead of the home page.
     */
    public static final String ACTION = "action";

    // 默认左边
    public static final int TYPE_LEFT = 0;
    /**
     * Values of the "type" extra. Code compares openType against 0, so TYPE_LEFT selects the left
     * container and drawer, and any other value selects the right ones.
     */
    public static final int TYPE_RIGHT = 1;

    // 打开指定页面类型
    public final static int FLAG_AUTH_NAME = 3;

    /**
     * Written by onNotchPropertyCallback with the top margin reported by NotchTools. It is static,
     * so it keeps the last reported value across instances.
     */
    public static volatile int marginTop = 0;

    private DrawerLayout rootDrawerLayout;
    /**
     * Drawer panels. Closing the one that matches openType ends the activity through the drawer
     * listener's onDrawerClosed.
     */
    private RelativeLayout LeftRootLayout, RightRootLayout;
    private FrameLayout mFrameLayout_Left, mFrameLayout_Right;
    private ImageView leftDismiss, rightDismiss;

    private FragmentTransaction transaction;
    private FragmentManager manager;
    private static Fragment currentFragment = null;
    /**
     * Back stack kept by hand, oldest page first. The last element is the page on screen, and a
     * size of 1 means only the first page is showing.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private int view_Left;
    private int view_Right;
    /**
     * Read from the "type" extra in onCreate and never changed afterwards. Every transaction and
     * drawer call picks left or right from it.
     */
    private int openType;

    @Override
    protected void onDestroy() {
        // Raises "messageUnreadCountChange" with the arguments 2, 0 and null on every destroy,
        // whichever page was open.
        CXEventCenter.dispatchEvent("messageUnreadCountChange", 2, 0, null);
        super.onDestroy();
    }

    /**
     * 移除fragment
     *
     * @param removeFragment
     */
    public void removeTop(Fragment removeFragment) {
        if (currentFragment == removeFragment) {
            currentFragment = null;
        }
        // Removes the fragment in its own transaction and drops it from fragmentList. Unlike
        // onBackPressed, nothing is shown in its place.
        transaction = manager.beginTransaction();

        transaction.remove(removeFragment);
        fragmentList.remove(removeFragment);
        // 提交事务
        transaction.commit();
    }

    /**
     * 返回首页
     */
    public void returnHomeFragment() {
        // Each tracked fragment is removed in a separately committed transaction. After the list
        // is cleared, initFragment pushes a fresh home page, and because the list is then empty,
        // that push plays no animation.
        for (Fragment fragment : fragmentList) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
        fragmentList.clear();
        initFragment();
    }

    public void gotoServer() {
        // Chat opening is delegated to DalriTorGameSDK, with this activity passed as the context.
        DalriTorGameSDK.getInstance().openZcChat(this);
    }

    public void gotoForceAuthFragment() {
        // Shown as a dialog with show(manager, tag) rather than pushed with replaceFragment. It
        // therefore never enters fragmentList, and the stack logic in onBackPressed does not count
        // it.
        DalriTorForceAuthFragment fragment = DalriTorForceAuthFragment.getInstance();
        fragment.show(manager, fragment.getClass().getSimpleName());
    }

    /**
     * 替换fragment
     *
     * @param bundle
     * @param fragment
     */
    private void replaceFragment(Bundle bundle, Fragment fragment) {
        if (currentFragment == fragment) return;
        currentFragment = fragment;
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        transaction = manager.beginTransaction();
        // 添加到当前容器
        transaction.add(openType == 0 ? view_Left : view_Right, fragment);
        fragmentList.add(fragment);
        // 提交事务
        transaction.commit();
    }

    /**
     * 替换fragment
     */
    private void replaceFragment(Fragment fragment) {
        // Every goto method goes through this overload. It replaces whatever sits in the side's
        // container and pushes the new fragment onto fragmentList. The previous page's instance
        // stays referenced in the list so onBackPressed can put it back.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first page, pushed while the list is empty, appears without animation. Later pushes
        // slide the new page in while the old one fades out.
        if (!fragmentList.isEmpty()) {
            transaction.setCustomAnimations(DalriTorResourceUtil.getAnim(this, "lx_slide_in"),
                    DalriTorResourceUtil.getAnim(this, "lx_fade_out"),
                    DalriTorResourceUtil.getAnim(this, "lx_fade_in"),
                    DalriTorResourceUtil.getAnim(this, "lx_slide_out"));
        }
        transaction.replace(openType == 0 ? view_Left : view_Right, fragment);
        transaction.commit();
        // Added after commit, and commit runs asynchronously, so the list is updated before the
        // fragment manager applies the change.
        fragmentList.add(fragment);
    }

    /**
     * 跳转到修改密码
     */
    public void gotoChangePwdFragment() {
        replaceFragment(new DalriTorUserCenterChangePwdFragment());
    }

    /**
     * 跳转到帐号绑定
     */
    public void gotoDalriTorUCBindAccountFragment() {
        replaceFragment(new DalriTorUserCenterBindAccountOneFragment());
    }

    /**
     * 跳转到我的页面
     */
    public void goToDalriTorUCMySelfFragment() {
        replaceFragment(new DalriTorUCMySelfFragment());
    }

    /**
     * 跳转到绑定页面
     *
     * @param type 绑定类型
     */
    public void goToDalriTorUCBoundFragment(int type) {
        DalriTorUCBoundFragment fragment = new DalriTorUCBoundFragment();
        // The binding type goes in through a setter rather than fragment arguments, and it is set
        // before the fragment is pushed.
        fragment.setType(type);
        replaceFragment(fragment);
    }

    /**
     * 安全
     */
    public void goToDalriTorUCAcSecurityFragment() {
        DalriTorUCAcSecurityFragment fragment = new DalriTorUCAcSecurityFragment();
        replaceFragment(fragment);
    }

    /**
     * 认证
     */
    public void gotoAuthenticationFragment() {
        DalriTorUCAuthenticationFragment fragment = new DalriTorUCAuthenticationFragment();
        replaceFragment(fragment);
    }

    public void gotoAcPwdChangeFragment() {
        DalriTorUCAcPwdChangeFragment fragment = new DalriTorUCAcPwdChangeFragment();
        replaceFragment(fragment);
    }

    public void gotoPhonePwdChangeFragment() {
        DalriTorUCPhonePwdChangeFragment fragment = new DalriTorUCPhonePwdChangeFragment();
        replaceFragment(fragment);
    }

    /**
     * 绑定手机
     */
    public void goToDalriTorUCBindPhoneFragment(Bundle bundle) {
        DalriTorUCBindPhoneFragment fragment = new DalriTorUCBindPhoneFragment();
        // The caller's Bundle is handed over through the fragment's own setBundle rather than
        // setArguments.
        fragment.setBundle(bundle);
        replaceFragment(fragment);
    }

    /**
     * 跳转到修改密码页面
     */
    public void gotoActualChangePwdFragment(Bundle bundle) {
        DalriTorUCChangePwdFragment fragment = new DalriTorUCChangePwdFragment();
        fragment.setBundle(bundle);
        replaceFragment(fragment);
    }

    /**
     * 更换手机号
     *
     * @param bundle
     */
    public void gotoChangeBindPhoneFragment(Bundle bundle) {
        DalriTorUCChangeBindPhoneFragment fragment = new DalriTorUCChangeBindPhoneFragment();
        fragment.setBundle(bundle);
        replaceFragment(fragment);
    }

    /**
     * 跳转到帐号绑定第二页
     */
    public void gotoUCBindAccountTwoFragment() {
        replaceFragment(new DalriTorUserCenterBindAccountTwoFragment());
    }

    /**
     * 跳转到消息列表页
     */
    public void gotoMessageFragment() {
        replaceFragment(new DalriTorUCMessageFragment());
    }

    /**
     * 跳转到消息详情页面
     */
    public void gotoMessageInfoFragment(DalriTorMessage message) {
        DalriTorUCMessageInfoFragment fragment = new DalriTorUCMessageInfoFragment();
        fragment.setDalriTorMessage(message);
        replaceFragment(fragment);
    }

    /**
     * 认证结束
     */
    public void gotoAutResultFragment() {
        replaceFragment(new DalriTorUCAutResultFragment());
    }

    /**
     * 跳转到用户协议
     */
    public void gotoUserAgreementFragment() {
        // The agreement and privacy pages open as separate activities through DalriTorCore, so they
        // never touch fragmentList or the drawer.
        DalriTorCore.getInstance().openProtocolAgreeActivity(this);
    }

    /**
     * 跳转到政策协议
     */
    public void gotoPolicyProtocolFragment() {
        DalriTorCore.getInstance().openPrivacyAgreeActivity(this);
    }

    /**
     * 打开webView
     *
     * @param webTitle WebView标题
     * @param openUrl  跳转地址
     */
    public void gotoWebViewFragment(String webTitle, String openUrl) {
        DalriTorUCWebViewFragment fragment = new DalriTorUCWebViewFragment();
        // Packs the title and URL under the keys "title" and "openUrl" in a new Bundle and passes
        // it through setBundle.
        Bundle bundle = new Bundle();
        bundle.putString("title", webTitle);
        bundle.putString("openUrl", openUrl);
        fragment.setBundle(bundle);
        replaceFragment(fragment);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both down and up, so the default handling never runs.
        // onBackPressed fires only on ACTION_UP, so one press (DOWN then UP) pops exactly one
        // page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public void finish() {
        super.finish();
        // Clearing after super.finish drops the references to the page instances kept in the
        // stack.
        fragmentList.clear();
        overridePendingTransition(-1, -1);
    }

    private void initFragment() {
        replaceFragment(new DalriTorUserCenterHomeFragment());
    }

    @Override
    public void onBackPressed() {
        // While the list is empty (before the notch callback has loaded a page), back does
        // nothing.
        if (fragmentList.size() > 0) {
            // Hides the soft keyboard of the focused view so it does not stay up over the page
            // being left.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // When only one page is left, back closes the drawer, and onDrawerClosed then finishes
            // the activity.
            if (1 == fragmentList.size())
                rootDrawerLayout.closeDrawer(
                        openType == 0 ? LeftRootLayout : RightRootLayout);
            else {
                // Example: with [home, security, bindPhone], frag is security. It replaces
                // bindPhone, and bindPhone is removed, leaving [home, security]. The same security
                // instance is shown again, so its fields keep their values.
                Fragment frag = fragmentList.get(fragmentList.size() - 2);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (!fragmentList.isEmpty()) {
                    // Mirrors the push animations: the restored page fades in while the current
                    // one slides out.
                    ft.setCustomAnimations(DalriTorResourceUtil.getAnim(this, "lx_fade_in"),
                            DalriTorResourceUtil.getAnim(this, "lx_slide_out"),
                            DalriTorResourceUtil.getAnim(this, "lx_slide_in"),
                            DalriTorResourceUtil.getAnim(this, "lx_fade_out")
                    );
                }
                ft.replace(openType == 0 ? view_Left : view_Right, frag);
                // commitAllowingStateLoss lets a back press that arrives after state was saved go
                // through without throwing IllegalStateException.
                ft.commitAllowingStateLoss();

                fragmentList.remove(fragmentList.size() - 1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All layout and view ids are looked up by name through DalriTorResourceUtil rather than
        // generated R constants.
        setContentView(DalriTorResourceUtil.getLayout(this, "cx_activity_usercenter_layout"));

        view_Left = DalriTorResourceUtil.getId(this, "cx_left_framelayout");
        view_Right = DalriTorResourceUtil.getId(this, "cx_right_framelayout");
        mFrameLayout_Left = findViewById(view_Left);
        mFrameLayout_Right = findViewById(view_Right);

        openType = getIntent().getIntExtra("type", TYPE_LEFT);
        rootDrawerLayout = findViewById(DalriTorResourceUtil.getId(this, "root_drawerlayout"));
        // The transparent scrim leaves whatever is behind visible. LOCKED_CLOSED blocks swipe
        // gestures, so the panel opens and closes only from code or the dismiss images.
        rootDrawerLayout.setScrimColor(Color.TRANSPARENT);
        rootDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        LeftRootLayout = findViewById(DalriTorResourceUtil.getId(this, "cx_left_root_layout"));
        RightRootLayout = findViewById(DalriTorResourceUtil.getId(this, "cx_right_root_layout"));
        leftDismiss = findViewById(DalriTorResourceUtil.getId(this, "cx_left_dismiss_img"));
        rightDismiss = findViewById(DalriTorResourceUtil.getId(this, "cx_right_dismiss_img"));

        leftDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootDrawerLayout.closeDrawer(LeftRootLayout);
            }
        });

        rightDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootDrawerLayout.closeDrawer(RightRootLayout);
            }
        });

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Opens the side that matches openType. The listener added right after turns any close
        // into finish.
        rootDrawerLayout.openDrawer(openType == TYPE_LEFT ? LeftRootLayout : RightRootLayout);
        rootDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                finish();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // NotchTools picks a full-screen mode based on whether the screen has a notch, then calls
        // onNotchPropertyCallback, which loads the first page.
        if (NotchTools.getFullScreenTools().isNotchScreen(getWindow()))
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, this);
        else
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this, this);
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        this.marginTop = notchProperty.getMarginTop();
        // Any ACTION value other than 3, including the default 0, opens the home page.
        if (getIntent().getIntExtra(ACTION, 0) != FLAG_AUTH_NAME)
            this.initFragment();
        else
            gotoAuthenticationFragment();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the full-screen status handling each time the window regains focus.
        if (hasFocus)
            NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(this);
        super.onWindowFocusChanged(hasFocus);
    }
}
