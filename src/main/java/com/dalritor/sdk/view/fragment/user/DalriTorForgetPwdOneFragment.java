/*
 * First step of a password reset, which asks only for an account name and checks it against the
 * server. The check is inverted: a completed checkName call means the name is not registered, so
 * only a toast is shown. An error with code 1011 means the account exists, and the account is
 * forwarded under the "account" key to step two. Every other error goes to the callback's default
 * error handling. A link to the forgot-account flow is also offered.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorForgetPwdOneFragment extends DalriTorBaseFragment {
    private EditText accountInput;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_forget_pwd_one_layout";
    }

    @Override
    protected void initView() {
        accountInput = (EditText) findViewByStringRes("forgetPwdOneFgAccountInput");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("forgetPwdOneFgBack").setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });
        findViewByStringRes("forgetPwdOneFgNext").setOnClickListener(v -> {
            checkAccount();
        });
        findViewByStringRes("lx_tv_service").setOnClickListener(v -> {
            mainActivity.goToServices();
        });
        findViewByStringRes("forgetPwdOneFgForgetAccount").setOnClickListener(v -> {
            mainActivity.gotoForgetAccountFragment();
        });
    }


    private void checkAccount() {
        // Only emptiness is checked here; any non-empty, untrimmed text is sent as the account
        // name.
        String accountStr = getEditStringNoTrim(accountInput);
        if (DalriTorUtils.isNullOrEmpty(accountStr)) {
            DalriTorToast.showMessage(getContext(), "请输入账号");
            return;
        }
        DalriTorCore.getInstance().checkName(accountStr, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                // Reaching onComplete means the name is free, so for a reset it is reported as
                // "account does not exist" and the flow does not advance.
                DalriTorToast.showMessage(DalriTorForgetPwdOneFragment.this.getContext(), "账号不存在");
            }

            @Override
            public void onError(Context context, int errorCode, String errorMsg) {
                // 1011: the account exists, so continue with the reset
                if (errorCode == 1011) {
                    Bundle bundle = new Bundle();
                    bundle.putString("account", accountStr);
                    mainActivity.gotoForgetPwdTwoFragment(bundle);
                } else {
                    // Errors other than 1011 fall back to the default CommonResult handling
                    // instead of being handled here.
                    super.onError(context, errorCode, errorMsg);
                }
            }
        });
    }
}
