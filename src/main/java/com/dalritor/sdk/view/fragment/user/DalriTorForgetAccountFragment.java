/*
 * First step of recovering a forgotten account through a phone number. getCode validates the
 * number and asks for an SMS code with the "code" purpose, then starts a 60-second countdown on
 * the get-code label. checkPhone validates the number and the entered code and verifies them with
 * the same "code" purpose. On completion it hands both values to the account-retrieval screen in a
 * Bundle. The back, next and service views are looked up inside setListener and never stored,
 * while the inputs and label are kept as fields from initView.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorForgetAccountFragment extends DalriTorBaseFragment {
    private EditText phoneInput, codeInput;
    private TextView getCode;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_forget_account_layout";
    }

    @Override
    protected void initView() {
        phoneInput = (EditText) findViewByStringRes("forgetAccountFgPhoneInput");
        codeInput = (EditText) findViewByStringRes("forgetAccountFgCodeInput");
        getCode = (TextView) findViewByStringRes("forgetAccountFgGetCode");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Looked up by id-name on the spot; these views need no field because only their click
        // handler is used.
        findViewByStringRes("forgetAccountFgBack").setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });
        findViewByStringRes("forgetAccountFgNext").setOnClickListener(v -> {
            checkPhone();
        });
        findViewByStringRes("lx_tv_service").setOnClickListener(v -> {
            mainActivity.goToServices();
        });
        getCode.setOnClickListener(v -> {
            getCode();
        });
    }

    /**
     * Checks run in order (number present, number format, code present), and each failure shows a
     * toast and returns without a request.
     */
    private void checkPhone() {
        String phoneStr = getEditStringNoTrim(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入手机号");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号格式不正确");
            return;
        }
        String codeStr = getEditStringNoTrim(codeInput);
        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        // The "code" purpose matches the one used when requesting the SMS, so verification checks
        // the code that getCode asked for.
        DalriTorCore.getInstance().verifyCode(phoneStr, codeStr, "code", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                // A separate name keeps it apart from the callback's own bundle parameter. The
                // "phone" and "code" keys carry the untrimmed values that were just verified.
                Bundle bundle1 = new Bundle();
                bundle1.putString("phone", phoneStr);
                bundle1.putString("code", codeStr);
                mainActivity.gotoAccountRetrievalFragment(bundle1);
            }
        });
    }

    private void getCode() {
        // The same untrimmed read and the same two checks as checkPhone, so a number accepted here
        // is also accepted there.
        String phoneStr = getEditStringNoTrim(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入手机号");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号格式不正确");
            return;
        }
        DalriTorCore.getInstance().smsCode(phoneStr, "code", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorToast.showMessage(DalriTorForgetAccountFragment.this.getContext(), "验证码发送成功");
                // The countdown is posted to the main thread because the timer drives a view and
                // the callback thread is not fixed here.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // 60 * 1000 ms total with 1,000 ms ticks gives a 60-second countdown on
                        // the getCode label.
                        DalriTorCountDownTimerUtils countTimer = new DalriTorCountDownTimerUtils(60 * 1000, 1000, getCode);
                        countTimer.start();
                    }
                });
            }
        });
    }
}
