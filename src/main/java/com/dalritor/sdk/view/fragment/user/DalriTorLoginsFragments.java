/*
 * Login entry screen that first requests the login configuration and stores it in
 * DalriTorConfig.loginType. From the enabled types it shows the one-tap phone button and labels a
 * single fallback button for account, phone-code or phone-password login, or it hides both when
 * type 1 is present. The one-tap path runs a carrier pre-login through DalriTorFastPhoneLoginUtils
 * and opens the RichAuth authorization dialog with a custom content view. It then exchanges the
 * returned token through DalriTorCore.oLogin and passes a successful result to
 * mainActivity.updateUser; a failed pre-login falls back to the phone login screen.
 * currentLoginType is the state shared between the config callback and gotoLogin.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorLoginType;
import com.dalritor.sdk.model.DalriTorResult;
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

@Deprecated
public class DalriTorLoginsFragments extends DalriTorBaseFragment {
    private TextView tips;
    private TextView serviceBtn;
    private AppCompatButton fastPhone;
    private AppCompatButton weChatLogin;
    private AppCompatButton accountLogin;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;

    /**
     * Target of the fallback button: 0 until the config request answers, then 2, 4 or 5 from
     * getLoginConfig, or 2 on error; while it is 0, gotoLogin does nothing.
     */
    private int currentLoginType;


    public DalriTorLoginsFragments() {
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_fast_join_layout";
    }

    @Override
    protected void initView() {
        progressBar = (ProgressBar) findViewByStringRes("fastJoinFgProgress");
        contentLayout = (LinearLayout) findViewByStringRes("fastJoinFgContentLayout");
        fastPhone = (AppCompatButton) findViewByStringRes("cx_fragment_fastjoin_bt_fastphone");
        accountLogin = (AppCompatButton) findViewByStringRes("cx_fragment_fastjoin_bt_account");
        serviceBtn = (TextView) findViewByStringRes("cx_fragment_fastjoin_tv_service");
        tips = (TextView) findViewByStringRes("textView6");
        weChatLogin = (AppCompatButton) findViewByStringRes("lx_iv_wxlogin");
    }

    @Override
    protected void initData() {
        super.initData();
        getLoginConfig();
    }

    @Override
    protected void setListener() {
        super.setListener();
        fastPhone.setOnClickListener(v -> phoneFastLogin());
        accountLogin.setOnClickListener(v -> gotoLogin());
        serviceBtn.setOnClickListener(v -> mainActivity.goToServices());
        weChatLogin.setOnClickListener(v -> {
            weChatLogin();
        });
    }

    private void weChatLogin() {
        WeChatLoginUtil wxUtil = new WeChatLoginUtil();
        wxUtil.init(getContext());
        wxUtil.login();
    }

    private void phoneFastLogin() {
        // The progress dialog is dismissed only inside the pre-login callbacks, after the fragment
        // is confirmed to be still attached.
        DalriTorProgressDialog dialog = DalriTorProgressDialog.createDialog(fragmentActivity);
        dialog.show();

        DalriTorFastPhoneLoginUtils.getFastPhoneInfo(getActivity(), new DalriTorFastPhoneLoginUtils.PreLoginListener() {
            @Override
            public void success() {

                // The pre-login can answer after the fragment has left its activity, and
                // openFastPhoneLogin needs fragmentActivity for the window manager and for
                // RichAuth.
                if (!isAdded() || fragmentActivity == null) {
                    return;
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                openFastPhoneLogin();
            }

            @Override
            public void failure(String msg) {
                // On failure the user sees a toast and is sent to the regular phone login screen
                // instead.
                if (!isAdded() || mainActivity == null) {
                    return;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                DalriTorToast.showMessage(mainActivity, getString(DalriTorResourceUtil.getString(mainActivity, "cx_v3_login_quick_phone_toast")));
                mainActivity.goToLoginPhoneFragment();
            }
        });
    }

    private View getContentView(int mLayoutId) {
        // The ConstraintLayout serves only as a parent for inflation, so the root's layout params
        // are resolved. With attachToRoot false it is never attached, and the inflated root must be
        // a FrameLayout or the cast fails.
        ConstraintLayout layout = new ConstraintLayout(requireContext());
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(mLayoutId, layout, false);
        TextView smsTV = (TextView) frameLayout.findViewById(DalriTorResourceUtil.getId(getContext(), "cx_activity_oauth_tv_sms"));

        // Operator type: "1" China Mobile, "2" China Unicom, "3" China Telecom
        String number = RichAuth.getInstance().getOperatorType(getContext());
        // The text from the layout is used as a format pattern with the matching carrier name as
        // its argument; e.g. "3" fills in the third carrier's name. Any other value leaves the
        // text unformatted.
        switch (number) {
            case "1":
                String txt = smsTV.getText().toString();
                txt = String.format(txt, "中国移动");
                smsTV.setText(txt);
                break;
            case "2":
                String frm = "中国联通";
                String frmText = smsTV.getText().toString();
                String format = String.format(frmText, frm);
                smsTV.setText(format);
                break;
            case "3":
                String ctm = "中国电信";
                String txt2 = smsTV.getText().toString();
                txt2 = String.format(txt2, ctm);
                smsTV.setText(txt2);
                break;
        }

        // These links inside the authorization dialog reuse this screen's own WeChat and fallback
        // login handlers.
        TextView wechatView = (TextView) frameLayout.findViewById(DalriTorResourceUtil.getId(getContext(), "tv_wechat_login"));
        wechatView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        wechatView.setOnClickListener(v -> {
            weChatLogin();

        });
        TextView account = frameLayout.findViewById(DalriTorResourceUtil.getId(getContext(), "tv_account_login"));
        account.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        account.setOnClickListener(v -> gotoLogin());
        return frameLayout;
    }

    private void openFastPhoneLogin() {
        // Rotation 0 or 180 counts as portrait, which gives a 340x400 window, button height 40 and
        // button offset 230. Rotation 90 or 270 gives 350x310, 30 and 150.
        int orientation = fragmentActivity.getWindowManager().getDefaultDisplay().getRotation();
        boolean isPort = orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180;
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        View contentView = getContentView(DalriTorResourceUtil.getLayout(getContext(), "cx_activity_oauth_login_layout_new"));
        builder.setAuthContentView(contentView);
        int loginBtnDrawable = DalriTorResourceUtil.getDrawable(getContext(), "lx_btn_blue_radius");
        builder.setLoginBtnBg(loginBtnDrawable); //设置登录按钮图片背景
        builder.setLoginBtnText("本机号码一键登录"); //设置登登录按钮文字描述
        builder.setLoginBtnTextSize(17);  //设置按钮字体大小
        builder.setLoginBtnTextBold(true);  //设置按钮文字粗体
        int loginBtnWidth = (int) (getResources().getDimension(getDimen("dp_224")) / getResources().getDisplayMetrics().density);
        builder.setLoginBtnWidth(loginBtnWidth); //设置按钮宽度
        builder.setLoginBtnHight(isPort ? 40 : 30);//设置按钮高度
        builder.setLoginBtnTextColor(Color.WHITE);  //设置登录按钮文字描述颜色
        builder.setProtocol("用户协议", "http://static.example/protocol.html");
        builder.setSecondProtocol("隐私政策", "http://static.example/policy.html");
        builder.setPrivacyColor(0xff2b4a8e, 0xff8c9bbd);
        builder.setPrivacyContentText(fragmentActivity.getString(DalriTorResourceUtil.getString(getContext(), "cx_phone_content_tips2")));//设置协议内容简述
        builder.setPrivacyBookSymbol(true);  //隐私条款书名符号
        int privacyOffsetY = 45;
        builder.setPrivacyOffsetY_B(privacyOffsetY);  //设置协议文本显示距自动计算的底部偏移
        builder.setNumFieldOffsetY(155);  //设置手机号码标题Y偏移
        builder.setNumberSize(24, true);  //设置手机号码字体大小
        builder.setNumberColor(0xff2b4a8e);  //设置手机号码字体颜色
        builder.setLogBtnOffsetY(isPort ? 230 : 150);  //设置登录按钮Y偏移

        builder.setAutoClosAuthPage(true);


        // The consent box starts unticked, so a login tap without it shows checkTipText as a toast
        // instead of proceeding.
        builder.setProtocolSelected(false);
        builder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_TOAST);
        String checkTipText = "请先阅读并勾选同意服务条款";
        builder.setCheckTipText(checkTipText);
        builder.setAuthPageWindowMode(true)
                .setAuthPageWindowWith(isPort ? 340 : 350)
                .setAuthPageWindowHight(isPort ? 400 : 310)
                .setAuthPageWindowOffsetX(0)
                .setAuthPageWindowOffsetY(0)
                .setAuthPageWindowThemeId(DalriTorResourceUtil.getStyle(getActivity(), "ly_phoneLogin_dialog"))
                .setAuthPageWindowBottom(0);

        builder.setBackButton(true);

        UIConfigBuild build = builder.build();
        // The built UI config goes in with the callback; the window mode uses the
        // ly_phoneLogin_dialog style with zero offsets and no bottom margin.
        RichAuth.getInstance().login(fragmentActivity, new TokenCallback() {
            @Override
            public void onTokenSuccessResult(String stoken, String result) {
                RichLogUtil.e("token:" + stoken);
                RichAuth.getInstance().setSecondPrivacyCallback(true);
                // DalriTorCore is initialised with the activity just before oLogin exchanges the
                // token and raw result for a user. Only an OK result reaches updateUser, so a
                // rejected exchange leaves the screen unchanged.
                DalriTorCore.getInstance().init(fragmentActivity);
                DalriTorCore.getInstance().oLogin(stoken, result, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson json, Bundle others) {
                        DalriTorResult res = json.getResult();
                        if (res.isOK()) {
                            mainActivity.updateUser(res, others);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailureResult(String result) {
                // A token failure is logged and shown as a toast; no fallback screen follows.
                RichLogUtil.e("onTokenFailureResult" + result);
                DalriTorToast.showMessage(fragmentActivity, result);
            }

            @Override
            public void onCheckboxCheckedChange(boolean ischecked) {
                RichLogUtil.e("授权页勾选框实时监听事件");
            }

            @Override
            public void onAuthLoginListener(Context context) {

            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject msg) {
                RichLogUtil.e("onLoginClickComplete");
            }

            @Override
            public void onPressBackListener(Context context) {

            }

            @Override
            public void onLoginClickStart(Context context, JSONObject msg) {

            }

            @Override
            public void onCheckboxChecked(Context context, JSONObject msg) {
                RichLogUtil.e("设置授权页勾选框和登录按钮的监听事件");
            }
        }, build);

    }

    private void gotoLogin() {
        // 2: account login, 4: phone code login, 5: phone password login
        switch (currentLoginType) {
            case 2:
                mainActivity.goToAccountLoginFragment();
                break;
            case 4:
            case 5:
                mainActivity.goToLoginPhoneFragment();
                break;
        }
    }


    private void getLoginConfig() {
        DalriTorCore.getInstance().getLoginConfig(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle others) {
                // The parsed config replaces DalriTorConfig.loginType globally, and the phone login
                // screens read it later.
                DalriTorConfig.loginType = DalriTorLoginType.format(json.getJsonObject());
                // Type 1 overrides all others: every other type is ignored and prohibitLogin hides
                // both buttons.
                if (DalriTorConfig.loginType.getLoginType().contains(1)) {
                    prohibitLogin();
                } else {
                    // Only one fallback is offered, chosen in the priority 2, then 4, then 5. E.g.
                    // types {4, 5, 9} show the one-tap button and label the fallback for
                    // phone-code login, with currentLoginType 4.
                    fastPhone.setVisibility(DalriTorConfig.loginType.getLoginType().contains(9) ? View.VISIBLE : View.GONE);
                    if (DalriTorConfig.loginType.getLoginType().contains(2)) {
                        accountLogin.setText("账号登录");
                        currentLoginType = 2;
                    } else if (DalriTorConfig.loginType.getLoginType().contains(4)) {
                        accountLogin.setText("手机验证码登录");
                        currentLoginType = 4;
                    } else if (DalriTorConfig.loginType.getLoginType().contains(5)) {
                        accountLogin.setText("手机密码登录");
                        currentLoginType = 5;
                    } else {
                        accountLogin.setVisibility(View.GONE);
                    }
                }
                // Both callbacks end by swapping the progress bar for the content, so the screen
                // never stays on the spinner once the request returns.
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Context context, int msgId, String msg) {
                super.onError(context, msgId, msg);
                // On error the fallback targets account login, while the button labels, fastPhone
                // visibility and DalriTorConfig.loginType stay as they were.
                currentLoginType = 2;
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void prohibitLogin() {
        // Only the one-tap and fallback buttons are hidden; the WeChat button and the service link
        // stay usable.
        tips.setText("当前禁止登录，请");
        fastPhone.setVisibility(View.GONE);
        accountLogin.setVisibility(View.GONE);
    }
}
