/*
 * Phone-number login screen: it binds its views by resource name, then shows or hides the
 * code-login form, the password link and the WeChat and Douyin links according to the enabled
 * types in DalriTorConfig.loginType. Each control is wired to a navigation call on mainActivity or
 * to a third-party login helper. The phone form leads on to the code screen only after the
 * agreement box is ticked and the number passes DalriTorUtils.isChinaPhone. initView must run before
 * initData and setListener, since both dereference the bound fields. DalriTorConfig.loginType must
 * already be populated, for example by the config request in DalriTorLoginsFragments.
 */
package com.dalritor.sdk.view.fragment.user;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DouYinLoginUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.WeChatLoginUtil;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorLoginPhoneFragmentNew extends DalriTorBaseFragment {

    private EditText phoneInput;
    private CheckBox agreeCheck;
    private Button btnLogin;

    private TextView tvWechatLogin;

    private TextView tvDouYinLogin;

    private TextView tvPasswordLogin;

    private TextView tvService;

    public DalriTorLoginPhoneFragmentNew() {
    }

    @Override
    protected void initView() {
        btnLogin = (Button) findViewByStringRes("lx_btn_phone_login_next");
        phoneInput = (EditText) findViewByStringRes("lx_et_account");
        agreeCheck = (CheckBox) findViewByStringRes("loginPhoneFgAgreeCheck");
        tvWechatLogin = (TextView) findViewByStringRes("lx_wechat_login");
        tvPasswordLogin = (TextView) findViewByStringRes("lx_password_login");
        tvService = (TextView) findViewByStringRes("lx_tv_service");
        tvDouYinLogin = (TextView) findViewByStringRes("lx_douyin_login");
    }

    @Override
    protected String getLayoutRes() {
        return "lx_fragment_phone_login";
    }

    @Override
    protected void initData() {
        super.initData();
        // Login type 4: phone verification code
        if (!DalriTorConfig.loginType.getLoginType().contains(4)) {
            // Hides the whole code-login form, consent box included, so no path to the code screen
            // remains; the other links are handled separately.
            phoneInput.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            agreeCheck.setVisibility(View.GONE);
        }
        // The password link serves both type 5 and type 2, because setListener sends both to
        // goToAccountLoginFragment; e.g. types {2} show it, while {4, 10} hide it.
        tvPasswordLogin.setVisibility(DalriTorConfig.loginType.getLoginType().contains(5) || DalriTorConfig.loginType.getLoginType().contains(2) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        btnLogin.setOnClickListener(v -> {
            // Consent is checked before any phone validation, so an unticked box blocks even a
            // well-formed number.
            if (!agreeCheck.isChecked()) {
                DalriTorToast.showMessage(getContext(), "请先勾选下方协议再登录");
                return;
            }
            goToGetCodeFragment();
        });

        tvService.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The WeChat link is only ever made visible here, never hidden, so without type 10 it
        // keeps the visibility the layout gives it; a new helper is created and initialised on
        // every tap.
        if(DalriTorConfig.loginType.getLoginType().contains(10)) {
            tvWechatLogin.setVisibility(View.VISIBLE);
            tvWechatLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvWechatLogin.setOnClickListener(v -> {
                WeChatLoginUtil wxUtil = new WeChatLoginUtil();
                wxUtil.init(getContext());
                wxUtil.login();
            });
        }
        if(DalriTorConfig.loginType.getLoginType().contains(11)) {
            tvDouYinLogin.setVisibility(View.VISIBLE);
            tvDouYinLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Unlike the WeChat helper, the Douyin login call also needs the hosting activity.
            tvDouYinLogin.setOnClickListener(v -> {
                DouYinLoginUtil douYinUtil = new DouYinLoginUtil();
                douYinUtil.init(getContext());
                douYinUtil.login(getActivity());
            });
        }


        // Uses the same condition as the visibility in initData, so the click handler exists
        // exactly when the link is shown.
        if(DalriTorConfig.loginType.getLoginType().contains(5) || DalriTorConfig.loginType.getLoginType().contains(2)) {
            tvPasswordLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvPasswordLogin.setOnClickListener(v -> {
                mainActivity.goToAccountLoginFragment();
            });
        }

        tvService.setOnClickListener(v -> {
            mainActivity.goToServices();
        });

        findViewByStringRes("loginPhoneFgAgreement").setOnClickListener(v -> {
            mainActivity.gotoUserAgreementFragment(2);
        });

        findViewByStringRes("loginPhoneFgPolicy").setOnClickListener(v -> {
            mainActivity.gotoPolicyProtocolFragment();
        });
    }

    private void goToGetCodeFragment() {
        // The text is taken untrimmed, so leading or trailing spaces reach the format check as
        // typed. The empty check runs first, so isChinaPhone never sees an empty value.
        String phone = getEditStringNoTrim(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phone)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phone)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }

        // Only a number that passed both checks is handed on to the code screen.
        mainActivity.goToGetCodeFragment(phone);
    }


}
