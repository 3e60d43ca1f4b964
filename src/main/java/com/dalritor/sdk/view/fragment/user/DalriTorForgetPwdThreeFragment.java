/*
 * Final step of a password reset, where the user enters and confirms a new password. setBundle
 * stores the values from the earlier steps, and initData copies "account", "code", "tel" and
 * "phoneType" into fields and shows the account. initData writes to the account view, so it relies
 * on initView having run before it. submit validates the two inputs, hashes the password with md5
 * and calls resetPwd. On completion it shows a toast and returns to the phone-login screen.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorForgetPwdThreeFragment extends DalriTorBaseFragment {
    private TextView account;
    private EditText pwdInput, commitInput;
    /**
     * Must be set through setBundle before initData runs; if it is still null, every value stays
     * null and phoneType stays 0.
     */
    private Bundle bundle;
    private String phoneStr, accountStr, codeStr;
    private int phoneType;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_forget_pwd_three_layout";
    }

    @Override
    protected void initData() {
        super.initData();
        if (bundle != null) {
            // A missing key yields null from getString, and a missing "phoneType" yields 0 from
            // getInt.
            account.setText(accountStr = bundle.getString("account"));
            codeStr = bundle.getString("code");
            phoneStr = bundle.getString("tel");
            phoneType = bundle.getInt("phoneType");
        }
    }

    @Override
    protected void initView() {
        account = (TextView) findViewByStringRes("forgetPwdThreeFgAccount");
        pwdInput = (EditText) findViewByStringRes("forgetPwdThreeFgPwdInput");
        commitInput = (EditText) findViewByStringRes("forgetPwdThreeFgCommitInput");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("forgetPwdThreeFgBack").setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });
        findViewByStringRes("forgetPwdThreeFgOk").setOnClickListener(v -> {
            submit();
        });
        findViewByStringRes("lx_tv_service").setOnClickListener(v -> {
            mainActivity.goToServices();
        });
    }


    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    private void submit() {
        String pwdStr = getEditStringNoTrim(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwdStr)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }
        // Length counts the untrimmed characters, so "abc12" (5) is rejected and "abc123" (6)
        // passes, with spaces counting too.
        if (pwdStr.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }
        String cmmitStr = getEditStringNoTrim(commitInput);
        if (DalriTorUtils.isNullOrEmpty(cmmitStr)) {
            DalriTorToast.showMessage(getContext(), "请确定密码");
            return;
        }
        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" do not match.
        if (!pwdStr.equals(cmmitStr)) {
            DalriTorToast.showMessage(getContext(), "两次密码输入不一致");
            return;
        }
        // Only the md5 of the password is sent. phoneType is reduced to a flag that is true only
        // when it equals 1, so a missing value (0) sends false.
        DalriTorCore.getInstance().resetPwd(phoneStr, DalriTorUtils.md5(pwdStr), codeStr, phoneType == 1, accountStr, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorToast.showMessage(DalriTorForgetPwdThreeFragment.this.getContext(), "修改密码成功");
                // After a successful reset the user goes straight back to the phone-login screen
                // rather than the earlier reset steps.
                mainActivity.returnPhoneLoginFragment();
            }
        });
    }
}
