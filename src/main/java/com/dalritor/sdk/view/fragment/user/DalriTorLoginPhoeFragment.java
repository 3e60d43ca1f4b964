/*
 * Runs the phone login screen with two modes sharing one phone field: password login and SMS-code
 * login, each shown in its own panel. initData reads the configured login types to decide whether
 * the mode switch is offered and which panel starts. changeView swaps which panel is visible. The
 * login button dispatches on that visibility after checking the agreement box. Both logins and the
 * code request first validate the phone number. After a successful login, the screen goes to
 * approval, to updateUser, or to setting a password.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorLoginPhoeFragment extends DalriTorBaseFragment {

    private ImageView mImageView_Back;
    private TextView mTextView_Change;
    private TextView mTextView_ForgetPwd;
    private Button mButton_Login;
    private TextView getCode;
    private EditText codeInput;
    private EditText phoneInput;
    private EditText pwdInput;
    private CheckBox agreeCheck;

    private ConstraintLayout mConstraintLayout_PwdView;
    private ConstraintLayout mConstraintLayout_VerCodeView;

    /**
     * Set to false after a code is sent; nothing in this class reads it.
     */
    private boolean canGetCode = true;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_login_phone_layout";
    }

    @Override
    protected void initView() {
        mImageView_Back = (ImageView) findViewByStringRes("cx_fragment_img_back");
        mConstraintLayout_VerCodeView = (ConstraintLayout) findViewByStringRes("cx_fragment_login_phone_view_vercode");
        mConstraintLayout_PwdView = (ConstraintLayout) findViewByStringRes("cx_fragment_login_phone_view_pwd");
        mTextView_Change = (TextView) findViewByStringRes("cx_fragment_login_phone_tv_change");
        mTextView_ForgetPwd = (TextView) findViewByStringRes("cx_fragment_login_phone_tv_forgetpwd");
        mButton_Login = (Button) findViewByStringRes("cx_fragment_account_bt_login");
        getCode = (TextView) findViewByStringRes("loginPhoneFgGetCode");
        codeInput = (EditText) findViewByStringRes("cx_fragment_account_et_pwd");
        phoneInput = (EditText) findViewByStringRes("cx_fragment_account_et_name");
        pwdInput = (EditText) findViewByStringRes("loginPhoneFgPwdInput");
        agreeCheck = (CheckBox) findViewByStringRes("loginPhoneFgAgreeCheck");
    }

    @Override
    protected void setListener() {
        super.setListener();

        mImageView_Back.setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });

        mTextView_Change.setOnClickListener(v -> {
            changeView();
        });

        mTextView_ForgetPwd.setOnClickListener(v -> {
            // changeView toggles the panels, so this lands on the code panel when the password
            // panel is showing.
            DalriTorToast.showMessage(fragmentActivity, "请使用手机号+验证码直接登录后修改密码");
            changeView();
        });

        mButton_Login.setOnClickListener(v -> {
            // No login request is made until the agreement box is checked.
            if (!agreeCheck.isChecked()) {
                DalriTorToast.showMessage(getContext(), "请先勾选下方协议再登录");
                return;
            }
            // Password login runs only when the password panel is visible and the code panel is
            // INVISIBLE; every other combination falls through to code login.
            if (mConstraintLayout_PwdView.getVisibility() == View.VISIBLE && mConstraintLayout_VerCodeView.getVisibility() == View.INVISIBLE) {
                pwdLogin();
            } else codeLogin();
        });

        getCode.setOnClickListener(v -> {
            getCode();
        });

        findViewByStringRes("cx_fragment_img_services").setOnClickListener(v -> {
            mainActivity.goToServices();
        });

        findViewByStringRes("loginPhoneFgAgreement").setOnClickListener(v -> {
            mainActivity.gotoUserAgreementFragment(2);
        });

        findViewByStringRes("loginPhoneFgPolicy").setOnClickListener(v -> {
            mainActivity.gotoPolicyProtocolFragment();
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // The mode switch is shown only when the list contains both 4 and 5. With 4 alone it is
        // hidden. With 5 alone it is hidden and the panels are toggled once. With neither, the
        // layout's initial state stays.
        if (DalriTorConfig.loginType.getLoginType().contains(4) && DalriTorConfig.loginType.getLoginType().contains(5)) {
            mTextView_Change.setVisibility(View.VISIBLE);
        } else if (DalriTorConfig.loginType.getLoginType().contains(4) && !DalriTorConfig.loginType.getLoginType().contains(5)) {
            mTextView_Change.setVisibility(View.GONE);
        } else if (!DalriTorConfig.loginType.getLoginType().contains(4) && DalriTorConfig.loginType.getLoginType().contains(5)) {
            mTextView_Change.setVisibility(View.GONE);
            changeView();
        }
    }

    private void changeView() {
        // A two-state toggle: it shows the password panel only when that panel is INVISIBLE and
        // the code panel is VISIBLE, and otherwise always shows the code panel. The switch text
        // names the mode the next tap will select.
        if (View.INVISIBLE == mConstraintLayout_PwdView.getVisibility() && mConstraintLayout_VerCodeView.getVisibility() == View.VISIBLE) {
            mConstraintLayout_PwdView.setVisibility(View.VISIBLE);
            mConstraintLayout_VerCodeView.setVisibility(View.INVISIBLE);
            mTextView_Change.setText("验证码登录");
        } else {
            mConstraintLayout_PwdView.setVisibility(View.INVISIBLE);
            mConstraintLayout_VerCodeView.setVisibility(View.VISIBLE);
            mTextView_Change.setText("手机号密码登录");
        }
    }

    private void pwdLogin() {
        // Checks run in order: empty number, then isChinaPhone, then empty password. The first
        // failure shows a toast and sends nothing.
        String phone = getEditStringNoTrim(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phone)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phone)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }
        String pwd = getEditStringNoTrim(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwd)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }
        // The password is sent as its MD5 hash, not as the typed text.
        DalriTorCore.getInstance().phonePwdLogin(phone, DalriTorUtils.md5(pwd), new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                // An identify value of 0 routes to the approval fragment; any other value passes
                // the result and bundle to updateUser.
                if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                    mainActivity.goToApprovedFragment(false);
                } else {
                    mainActivity.updateUser(dataJson.getResult(), bundle);
                }
            }
        });
    }

    private void codeLogin() {
        String phone = getEditStringNoTrim(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phone)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phone)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }

        // The code field is checked only after the number passes, so an empty code with a bad
        // number reports the number first.
        String code = getEditStringNoTrim(codeInput);
        if (DalriTorUtils.isNullOrEmpty(code)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        DalriTorCore.getInstance().phoneLogin(phone, code, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "手机登录成功");
                // A user whose phone_passwd_flag is false is sent to set a password first. Only
                // otherwise does the same identify check as pwdLogin decide the next screen.
                if (DalriTorConfig.dalriTorUser.isPhone_passwd_flag()) {
                    if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                        mainActivity.goToApprovedFragment(false);
                    } else {
                        mainActivity.updateUser(dataJson.getResult(), bundle);
                    }
                } else mainActivity.goToLoginPhoneSetPwdFragment();
            }
        });
    }

    private void getCode() {
        // The number is validated here as well, so a code is never requested for an empty or
        // rejected number.
        String phone = getEditStringNoTrim(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phone)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phone)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }
        DalriTorCore.getInstance().smsCode(phone, "login", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                canGetCode = false;
                DalriTorToast.showMessage(getContext(), "验证码发送成功");
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the main thread because the 60,000 ms countdown with 1,000 ms
                        // ticks updates the getCode view.
                        new DalriTorCountDownTimerUtils(60 * 1000, 1000, getCode).start();
                    }
                });
            }
        });
    }
}
