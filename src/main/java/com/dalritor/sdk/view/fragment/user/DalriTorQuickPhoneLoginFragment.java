/*
 * Runs an older one-tap phone login page built as a regular fragment instead of a RichAuth window.
 * initView fills the carrier line and the agreement text from the bundle set through
 * setBundle_ShowData, which has to be given before the view is created. The login button works
 * only while the agreement box is checked, then calls openFastPhoneLogin, which opens the RichAuth
 * authorization page. A token from it is exchanged through DalriTorCore.oLogin and passed to
 * mainActivity.updateUser. The static agreeAgreement flag holds the box state across instances and
 * is restored on every resume.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;

import org.json.JSONObject;

/**
 * 三大运营商一键登录
 */
@Deprecated
public class DalriTorQuickPhoneLoginFragment extends DalriTorBaseFragment {

    private ImageView mImageView_Back;
    private ImageView mImageView_Services;

    private Button mButton_Login;

    private TextView mTextView_sms;
    /**
     * Static, so it is shared by every instance of this fragment. onResume copies it into the
     * checkbox, and the back button clears it.
     */
    static boolean agreeAgreement;
    private TextView mTextView_messages;
    private CheckBox mCheckBox_Agree;
    private Bundle mBundle_ShowData;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_fast_phone_layout";
    }

    @Override
    protected void initView() {
        mImageView_Back = (ImageView) findViewByStringRes("cx_fragment_img_back");
        mImageView_Services = (ImageView) findViewByStringRes("cx_fragment_img_services");

        mButton_Login = (Button) findViewByStringRes("cx_fragment_fast_phone_bt_login");

        mTextView_sms = (TextView) findViewByStringRes("cx_fragment_fast_phone_tv_sms");
        mCheckBox_Agree = (CheckBox) findViewByStringRes("cx_fragment_fast_phone_cb_state");
        mTextView_messages = (TextView) findViewByStringRes("cx_fragment_fast_phone_tv_messages");

        // Without show data the carrier line and agreement text stay as their raw layout
        // templates, with no clickable links.
        if (getBundle_ShowData() != null) {
            switch (RichAuth.getInstance().getOperatorType(getContext())) {
                case "1":
                    // The sms text is a format template; operator "1", "2" or "3" fills its
                    // placeholder with a carrier name, and any other code leaves it unchanged.
                    mTextView_sms.setText(String.format(mTextView_sms.getText().toString(), "中国移动"));
                    break;
                case "2":
                    mTextView_sms.setText(String.format(mTextView_sms.getText().toString(), "中国联通"));
                    break;
                case "3":
                    mTextView_sms.setText(String.format(mTextView_sms.getText().toString(), "中国电信"));
                    break;
                default:
                    break;
            }
            // The messages text is also a template, filled with the bundle's "protocolName" before
            // the clickable spans are added.
            clickOtherWebView(String.format(mTextView_messages.getText().toString(), getBundle_ShowData().getString("protocolName")));
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Setting it in onResume rather than initView restores the state after returning from the
        // agreement pages opened by the spans.
        mCheckBox_Agree.setChecked(agreeAgreement);

    }

    @Override
    protected void setListener() {
        super.setListener();
        mImageView_Back.setOnClickListener(view -> {
            //恢复登录页勾选状态
            if (agreeAgreement) {
                agreeAgreement = false;
            }
            fragmentActivity.onBackPressed();
        });
        mImageView_Services.setOnClickListener(view -> mainActivity.goToServices());
        mCheckBox_Agree.setOnCheckedChangeListener((buttonView, isChecked) -> agreeAgreement = isChecked);
        mButton_Login.setOnClickListener(view -> {
            // The box gates login: unchecked shows a toast and returns without calling RichAuth.
            if (!mCheckBox_Agree.isChecked()) {
                DalriTorToast.showMessage(fragmentActivity, getString(DalriTorResourceUtil.getString(fragmentActivity, "cx_v3_uncheck_agreement")));
                return;
            }
            //打开一键登录界面
            openFastPhoneLogin();
        });
    }

    /**
     * 点击其它跳转
     */
    private void clickOtherWebView(String mTvMessages) {
        SpannableString spannableString = new SpannableString(mTvMessages);
        // Both spans use the theme color and turn off the default link underline in
        // updateDrawState.
        ClickableSpan clickUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mainActivity.gotoUserAgreementFragment(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(fragmentActivity.getResources().getColor(DalriTorResourceUtil.getColor(fragmentActivity, "cx_color_theme_main_fe7f4c")));
                ds.setUnderlineText(false);
            }
        };
        // The title with its book-title marks is 6 characters long, so end is index + 6. Example:
        // a title at index 10 spans 10 to 16. The text must contain both titles.
        int index1 = mTvMessages.indexOf("《用户协议》");
        int end1 = index1 + 6;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from being added to the span.
        spannableString.setSpan(clickUserAgreement, index1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickPrivatePolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mainActivity.gotoPolicyProtocolFragment();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(fragmentActivity.getResources().getColor(DalriTorResourceUtil.getColor(fragmentActivity, "cx_color_theme_main_fe7f4c")));
                ds.setUnderlineText(false);
            }
        };
        int index2 = mTvMessages.indexOf("《隐私政策》");
        int end2 = index2 + 6;
        spannableString.setSpan(clickPrivatePolicy, index2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView_messages.setText(spannableString);
        //必须设置，ClickableSpan的onClick才会回调
        mTextView_messages.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 一键登录
     */
    private void openFastPhoneLogin() {

        // Sizes are fixed, with no rotation check, and no custom content view is added to the
        // authorization page.
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        // 设置授权界面 "登录" 按钮
        builder.setLoginBtnBg(DalriTorResourceUtil.getDrawable(getContext(), "cx_button_blue_style_radius"))
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextSize(17)
                .setLoginBtnTextBold(false)

                .setLoginBtnWidth(300)// 设置登录按钮 宽度
                .setLoginBtnHight(50)
                .setLoginBtnTextColor(Color.WHITE)

                .setLogBtnOffsetY(380)// 设置登录按钮 Y轴偏移
                .setLogBtnMarginLeft(50)
                .setAutoClosAuthPage(true); // 登录成功后自动关闭授权页

        UIConfigBuild config = builder.build();

        // The same token flow as the newer login page: log, enable the second privacy callback,
        // init DalriTorCore, then exchange the token via oLogin.
        RichAuth.getInstance().login(fragmentActivity, new TokenCallback() {

            @Override
            public void onTokenSuccessResult(String token, String requestId) {
                RichLogUtil.e("token:" + token);
                RichAuth.getInstance().setSecondPrivacyCallback(true);
                DalriTorCore.getInstance().init(fragmentActivity);
                DalriTorCore.getInstance().oLogin(token, requestId, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson json, Bundle extras) {
                        DalriTorResult result = json.getResult();
                        // Only an OK result updates the user. A failed result is dropped, a token
                        // failure is shown as a toast, and the page stays open.
                        if (result.isOK()) {//登录成功
                            mainActivity.updateUser(result, extras);
                        }
                    }
                });
            }

            @Override
            public void onTokenFailureResult(String reason) {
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

    public Bundle getBundle_ShowData() {
        return mBundle_ShowData;
    }

    /**
     * Must be called before initView runs, or the page shows without carrier and agreement text.
     */
    public void setBundle_ShowData(Bundle mBundle_ShowData) {
        this.mBundle_ShowData = mBundle_ShowData;
    }
}
