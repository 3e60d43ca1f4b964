/*
 * First step of changing the password for the phone-bound account. It shows the masked phone
 * number, requests an SMS code with type "passwd", and verifies the code the user enters. Once
 * verifyCode reports back, control passes to the change-password screen with a Bundle carrying the
 * code and two false flags.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorUCPhonePwdChangeFragment extends DalriTorThreeUserCenterBaseFragment {

    private TextView phone, getCode;
    private EditText codeInput;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_phone_change_pwd_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        phone = findViewByStringRes("phoneChangePwdUCFgTel");
        codeInput = findViewByStringRes("phoneChangePwdUCFgCodeInput");
        getCode = findViewByStringRes("phoneChangePwdUCFgGetCode");
    }

    @Override
    protected void initData() {
        super.initData();
        // The number is only displayed masked through hidePhoneNumber; the full number is what the
        // server calls below send.
        phone.setText(DalriTorUtils.hidePhoneNumber(DalriTorConfig.dalriTorUser.getPhone()));
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("phoneChangePwdUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
        getCode.setOnClickListener(v -> getCode());
        findViewByStringRes("phoneChangePwdUCFgNext").setOnClickListener(v -> checkCode());
    }

    private void getCode() {
        DalriTorCore.getInstance().smsCode(DalriTorConfig.dalriTorUser.getPhone(), "passwd", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "短信发送成功");
                // The countdown is started on the main thread because it updates the getCode text
                // view.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A total of 60000 ms with a 1000 ms interval gives 60 ticks on the
                        // getCode view.
                        new DalriTorCountDownTimerUtils(60000, 1000, getCode).start();
                    }
                });
            }
        });
    }

    private void checkCode() {
        // The input is not trimmed, so a code typed with a trailing space is sent with it; only a
        // null or empty string is rejected locally.
        String codeStr = getEditStringNoTrim(codeInput);
        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        DalriTorCore.getInstance().verifyCode(DalriTorConfig.dalriTorUser.getPhone(), codeStr, "passwd", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                // This runs inside verifyCode's onComplete, so the next screen opens only after
                // that call reports back. The entered code is forwarded under "code", with
                // changeAcPwd and setPhonePwd both false.
                Bundle b = new Bundle();
                b.putBoolean("changeAcPwd", false);
                b.putBoolean("setPhonePwd", false);
                b.putString("code", codeStr);
                parentActivity.gotoActualChangePwdFragment(b);
            }
        });
    }
}
