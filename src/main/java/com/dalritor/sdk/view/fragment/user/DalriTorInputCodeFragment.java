/*
 * Runs SMS-code login for a phone number passed in the fragment arguments. On open, initData reads
 * the number and at once asks for a "login" code, then shows where it was sent. The send button
 * can request the code again, and each successful send starts a 60-second countdown on that
 * button. When the code view reports a finished code, codeLogin logs in, then either opens the
 * approval screen or hands the result to updateUser.
 */
package com.dalritor.sdk.view.fragment.user;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorInputCodeFragment extends DalriTorBaseFragment {

    private VerificationCodeView inputView;
    private TextView tvGetCode;
    private TextView tvService;
    private TextView tvPhoneTip;
    private ImageView ivBack;

    private String phoneNumber;

    @Override
    protected String getLayoutRes() {
        return "lx_dialog_authcode_input";
    }

    @Override
    protected void initView() {
        inputView = (VerificationCodeView) findViewByStringRes("lx_vcv_input_code");
        tvGetCode = (TextView) findViewByStringRes("lx_tv_send_code");
        tvPhoneTip = (TextView) findViewByStringRes("lx_tv_phone_tip");
        tvService = (TextView) findViewByStringRes("lx_tv_service");
        ivBack = (ImageView) findViewByStringRes("lx_authcode_back");

        tvService.setOnClickListener(v -> {
            mainActivity.goToServices();
        });

        ivBack.setOnClickListener(v -> {
            mainActivity.onBackPressed();
        });

        // The code view calls codeLogin with the whole code once entry is complete, so there is no
        // separate submit button.
        inputView.setOnCodeCompleteListener(this::codeLogin);

        tvGetCode.setOnClickListener(v -> {
            getCode();
        });

        // The underline flag marks the service text as a tappable link.
        tvService.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without arguments the screen is closed, yet getCode below still runs with phoneNumber
        // left null.
        if (getArguments() != null)
            phoneNumber = getArguments().getString("phoneNumber");
        else mainActivity.onBackPressed();
        // The code is requested as soon as the data loads, so the user receives it without tapping
        // send.
        getCode();

        tvPhoneTip.setText(String.format("发送至: %s", phoneNumber));
    }

    private void getCode() {
        DalriTorCore.getInstance().smsCode(phoneNumber, "login", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "验证码发送成功");
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the main thread because the countdown updates the tvGetCode
                        // view.
                        new DalriTorCountDownTimerUtils(60 * 1000, 1000, tvGetCode).start();
                    }
                });
            }
        });
    }

    private void codeLogin(String code) {
        // Both checks happen before any request, so an empty number or code only shows a toast.
        if (DalriTorUtils.isNullOrEmpty(phoneNumber)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }
        if (DalriTorUtils.isNullOrEmpty(code)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        DalriTorCore.getInstance().phoneLogin(phoneNumber, code, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "手机登录成功");
                // An identify value of 0 opens the approval fragment instead of finishing the
                // login through updateUser with the returned result and bundle.
                if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                    mainActivity.goToApprovedFragment(false);
                } else {
                    mainActivity.updateUser(dataJson.getResult(), bundle);
                }
            }
        });
    }
}
