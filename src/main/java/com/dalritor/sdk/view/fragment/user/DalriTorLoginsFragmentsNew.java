/*
 * Runs the login entry screen: it fetches the server's login configuration, turns the list of
 * allowed login type codes into one current login type, and sends the user to the matching login
 * page. A tap on the background view dispatches again through phoneFastLogin or gotoLogin.
 * phoneFastLogin pre-fetches the number behind a progress dialog and then opens the RichAuth
 * one-tap authorization window that openFastPhoneLogin configures. getContentView builds that
 * window's custom content, with extra links shown according to the same shared type list in
 * DalriTorConfig.loginType. A successful token is exchanged through DalriTorCore.oLogin and handed to
 * mainActivity.updateUser.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorLoginType;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DouYinLoginUtil;
import com.dalritor.sdk.utils.DalriTorFastPhoneLoginUtils;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.WeChatLoginUtil;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorProgressDialog;
import com.dalritor.sdk.weight.DalriTorToast;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.RichLogUtil;

import org.json.JSONObject;

/**
 * 登录页
 */
public class DalriTorLoginsFragmentsNew extends DalriTorBaseFragment {

    /**
     * 背景view
     */
    View bgView;

    /*需要处理的登录方式*/
    private int currentLoginType;

    @Override
    protected String getLayoutRes() {
        return "lx_fragment_login";
    }

    @Override
    protected void initData() {
        super.initData();
        // The config callback stores the parsed type list in the static DalriTorConfig.loginType,
        // which the background click handler and getContentView read later, so they depend on this
        // request having completed.
        DalriTorCore.getInstance()
                .getLoginConfig(new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson json, Bundle extras) {
                        DalriTorConfig.loginType = DalriTorLoginType.format(json.getJsonObject());
                        // The checks run in fixed priority order: 1, then 9, then 4, then 2 or 5.
                        // Example: a list of [4, 9] picks 9 and goes straight to one-tap login,
                        // while [2, 4] picks 4 and opens the verification-code page.
                        if (DalriTorConfig.loginType.getLoginType().contains(1)) {
                            prohibitLogin();//禁止登录
                        } else if (DalriTorConfig.loginType.getLoginType().contains(9)) {
                            currentLoginType = 9;
                            gotoLogin();
                        } else if (DalriTorConfig.loginType.getLoginType().contains(4)) {
                            currentLoginType = 4;
                            gotoLogin();
                        } else if ((DalriTorConfig.loginType.getLoginType().contains(2)) || (DalriTorConfig.loginType.getLoginType().contains(5))) {
                            // Types 2 and 5 only record the choice and do not navigate; the
                            // account page opens only when the background is tapped and gotoLogin
                            // runs.
                            currentLoginType = DalriTorConfig.loginType.getLoginType().contains(2) ? 2 : 5;
                        }
                    }

                    @Override
                    public void onError(Context context, int errCode, String msg) {
                        super.onError(context, errCode, msg);
                        // On a config error the type falls back to 4 but nothing navigates here; a
                        // later gotoLogin then opens the phone verification-code page.
                        currentLoginType = 4;
                    }
                });
    }

    @Override
    protected void initView() {
        bgView = findViewByStringRes("lx_login_main_bg");
        // The tap handler tests the shared list for 9 directly instead of using currentLoginType,
        // so one-tap login wins whenever the config allows it.
        bgView.setOnClickListener(view -> {
            if (DalriTorConfig.loginType.getLoginType().contains(9)) {//一键登录
                phoneFastLogin();
            } else {
                gotoLogin();
            }

        });
    }

    /**
     * A new DouYinLoginUtil is created per call, and init must run before login, which is driven
     * through mainActivity.
     */
    private void douyinLogin() {
        DouYinLoginUtil douYinLoginUtil = new DouYinLoginUtil();
        douYinLoginUtil.init(getContext());
        douYinLoginUtil.login(mainActivity);
    }

    /**
     * As with douyinLogin, a fresh util is initialised with the context before login is started.
     */
    private void weChatLogin() {
        WeChatLoginUtil loginUtil = new WeChatLoginUtil();
        loginUtil.init(getContext());
        loginUtil.login();
    }

    /**
     * 禁止登录
     */
    private void prohibitLogin() {
    }

    /**
     * 按当前登录方式跳转对应登录页面
     */
    private void gotoLogin() {
        // Types 2 and 5 share the account page. Any other value, including the default 0 when no
        // branch set it, does nothing.
        switch (currentLoginType) {
            case 2:
            case 5:
                mainActivity.goToAccountLoginFragment();//跳转账号登录页
                break;
            case 4:
                mainActivity.goToLoginPhoneFragment();//跳转手机验证码登录页
                break;
            case 9://一键登录
                phoneFastLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 一键登录
     */
    private void openFastPhoneLogin() {
        // The authorization window's layout comes from getContentView, so the extra login links
        // are decided when this builder runs.
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        //授权页中添加自定义控件和相关的点击事件
        builder.setAuthContentView(getContentView(DalriTorResourceUtil.getLayout(getContext(), "cx_activity_oauth_login_layout_new")));

        // 设置授权界面 "登录" 按钮
        builder.setLoginBtnBg(DalriTorResourceUtil.getDrawable(getContext(), "lx_btn_blue_radius"))
                .setLoginBtnText("本机号码一键登录").setLoginBtnTextSize(17).setLoginBtnTextBold(true);

        //根据屏幕方向调整授权界面尺寸
        Display display = fragmentActivity.getWindowManager().getDefaultDisplay();
        // Rotation 0 or 180 counts as vertical; 90 or 270 uses the smaller landscape sizes below.
        int orientation = display.getRotation();
        boolean isVertical = orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180;

        // Vertical vs landscape: button height 40 vs 30, button offset 230 vs 150, window 340x400
        // vs 350x310. The protocol box starts unchecked, so tapping login first shows the toast
        // tip.
        builder.setLoginBtnWidth((int) (getResources().getDimension(getDimen("dp_224")) / getResources().getDisplayMetrics().density)).setLoginBtnHight(isVertical ? 40 : 30).setLoginBtnTextColor(Color.WHITE)
                .setProtocol("用户协议", "http://static.sdkhost.example/douluo/protocol.html")
                .setSecondProtocol("隐私政策", "http://static.sdkhost.example/douluo/policy.html")
                .setPrivacyColor(0xFF2B4A8E, 0xFF8C9BBD)
                .setPrivacyContentText(fragmentActivity.getString(DalriTorResourceUtil.getString(getContext(), "cx_phone_content_tips2")))
                .setPrivacyBookSymbol(true)
                .setPrivacyOffsetY_B(45)
                // 设置授权界面 号码栏 属性
                .setNumFieldOffsetY(155) // 号码栏 Y轴偏移
                .setNumberSize(24, true) // 设置字体大小
                .setNumberColor(0xFF2B4A8E)
                .setLogBtnOffsetY(isVertical ? 230 : 150)//按钮
                .setAutoClosAuthPage(true) // 登录成功后自动关闭授权页
                .setProtocolSelected(false)// 默认不选中
                .setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_TOAST)
                .setCheckTipText("请先阅读并勾选同意服务条款")
                .setAuthPageWindowMode(true)//窗口模式
                .setAuthPageWindowWith(isVertical ? 340 : 350)
                .setAuthPageWindowHight(isVertical ? 400 : 310).setAuthPageWindowOffsetX(0).setAuthPageWindowOffsetY(0)
                .setAuthPageWindowThemeId(DalriTorResourceUtil.getStyle(getActivity(),"ly_phoneLogin_dialog"))
                .setAuthPageWindowBottom(0)
                .setBackButton(false)
                .setWindowBackButtonWroks(false);
        // The built config is passed as the last argument of RichAuth.login, so every setting must
        // be applied before this call.
        UIConfigBuild config = builder.build();

        RichAuth.getInstance().login(fragmentActivity, new TokenCallback() {
            @Override
            public void onTokenSuccessResult(String token, String requestId) {
                RichLogUtil.e("token:" + token);
                // After a token arrives, the second privacy callback is enabled and DalriTorCore is
                // initialised with the activity before the token and requestId are exchanged by
                // oLogin.
                RichAuth.getInstance().setSecondPrivacyCallback(true);
                DalriTorCore.getInstance().init(fragmentActivity);
                DalriTorCore.getInstance().oLogin(token, requestId, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson json, Bundle extras) {
                        DalriTorResult result = json.getResult();
                        // Only an OK result updates the user; a failed result is dropped without
                        // any message or navigation.
                        if (result.isOK()) {//登录成功
                            mainActivity.updateUser(result, extras);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailureResult(String reason) {
                // A token failure is logged and shown as a toast, and the fragment stays where it
                // is.
                RichLogUtil.e("onTokenFailureResult" + reason);
                DalriTorToast.showMessage(fragmentActivity, reason);
            }

            @Override
            public void onAuthLoginListener(Context context) {

            }

            @Override
            public void onLoginClickStart(Context context, JSONObject data) {

            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject data) {
                RichLogUtil.e("onLoginClickComplete");
            }

            @Override
            public void onCheckboxChecked(Context context, JSONObject data) {
                RichLogUtil.e("设置授权页勾选框和登录按钮的监听事件");
            }

            @Override
            public void onCheckboxCheckedChange(boolean isChecked) {
                RichLogUtil.e("授权页勾选框实时监听事件");
            }

            @Override
            public void onPressBackListener(Context context) {
            }
        }, config);
    }

    /**
     * 一键登录
     */
    private void phoneFastLogin() {
        //调用方法开始预取号
        final DalriTorProgressDialog dialog = DalriTorProgressDialog.createDialog(fragmentActivity);
        dialog.show();
        // The dialog stays up until the pre-fetch listener answers, and each branch dismisses it
        // only if it is still showing.
        DalriTorFastPhoneLoginUtils.getFastPhoneInfo(getActivity(), new DalriTorFastPhoneLoginUtils.PreLoginListener() {
            @Override
            public void success() {
                // The result can arrive after the fragment is detached; returning early avoids
                // opening the auth window or navigating from a dead fragment, though the dialog is
                // then left as is.
                if (!isAdded() || fragmentActivity == null) return;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //打开一键登录界面
                openFastPhoneLogin();
            }

            @Override
            public void failure(String msg) {
                // A failed pre-fetch falls back to the phone verification-code page instead of
                // one-tap login.
                if (!isAdded() || mainActivity == null) return;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //预取号失败返回手机登录界面
                mainActivity.goToLoginPhoneFragment();
            }
        });
    }

    private View getContentView(int layoutResId) {
        // The ConstraintLayout is only a parent for resolving layout params during inflation; it
        // is never returned.
        ConstraintLayout contentViewLayout = new ConstraintLayout(requireContext());
        contentViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        // attachToRoot is false, so the inflated view is returned on its own; the layout's root
        // must be a FrameLayout or this cast throws.
        FrameLayout createView = (FrameLayout) LayoutInflater.from(getContext()).inflate(layoutResId, contentViewLayout,
                false);

        TextView tv_sms = createView.findViewById(DalriTorResourceUtil.getId(getContext(), "cx_activity_oauth_tv_sms"));
        // The sms text is a format template. Operator "2" replaces its placeholder with that
        // carrier's name; any other code leaves the template unchanged.
        switch (RichAuth.getInstance().getOperatorType(getContext())) {
            case "1":
                tv_sms.setText(String.format(tv_sms.getText().toString(), "中国移动"));
                break;
            case "2":
                tv_sms.setText(String.format(tv_sms.getText().toString(), "中国联通"));
                break;
            case "3":
                tv_sms.setText(String.format(tv_sms.getText().toString(), "中国电信"));
                break;
            default:

                break;
        }

        // Types 10, 11 and 4 in the shared list each reveal one underlined link in the
        // authorization window.
        if (DalriTorConfig.loginType.getLoginType().contains(10)) {
            TextView wechatLogin = createView.findViewById(DalriTorResourceUtil.getId(getContext(), "tv_wechat_login"));
            wechatLogin.setVisibility(View.VISIBLE);
            wechatLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            wechatLogin.setOnClickListener(v -> {
                // Each link closes the authorization page before starting the other login path, so
                // the window does not stay on top of it.
                RichAuth.getInstance().closeOauthPage();
                weChatLogin();
            });
        }

        if (DalriTorConfig.loginType.getLoginType().contains(11)) {
            TextView douyinLogin = createView.findViewById(DalriTorResourceUtil.getId(getContext(), "tv_douyin_login"));
            douyinLogin.setVisibility(View.VISIBLE);
            douyinLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            douyinLogin.setOnClickListener(v -> {
                RichAuth.getInstance().closeOauthPage();
                douyinLogin();
            });
        }

        if (DalriTorConfig.loginType.getLoginType().contains(4)) {
            TextView accountLogin = createView.findViewById(DalriTorResourceUtil.getId(getContext(), "tv_account_login"));
            accountLogin.setVisibility(View.VISIBLE);
            accountLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            accountLogin.setOnClickListener(v -> {
                RichAuth.getInstance().closeOauthPage();
                // This link opens the phone verification-code page.
                mainActivity.goToLoginPhoneFragment();
            });
        }

        return createView;
    }
}
