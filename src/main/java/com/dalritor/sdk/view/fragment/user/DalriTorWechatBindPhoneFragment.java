/*
 * Binds a phone number to the signed-in account through an SMS code. initView finds the views and
 * setListener wires back, customer service, request-code and bind actions. Both getCode and
 * bindPhone first require a non-empty number that passes isChinaPhone, and bindPhone also requires
 * a code. A sent code starts a 60-second countdown on the get-code view, and a successful bind
 * passes the returned user data to mainActivity.updateUser.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

/**
 * @apiNote 微信登录后的绑定手机页
 */

public class DalriTorWechatBindPhoneFragment extends DalriTorBaseFragment {

    private ImageView back;
    private TextView service;

    private EditText telInput;
    private EditText codeInput;
    private TextView getCode;
    private Button login;

    @Override
    protected String getLayoutRes() {
        return "fragment_lx_bind_phone";
    }

    @Override
    protected void setListener() {
        super.setListener();

        back.setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });

        service.setOnClickListener(v -> {
            DalriTorGameSDK.getInstance().openZcChat(fragmentActivity);
        });

        getCode.setOnClickListener(v -> {
            getCode();
        });

        login.setOnClickListener(v -> {
            bindPhone();
        });
    }

    /**
     * Checks run in order and stop at the first failure, so the code field is only checked after
     * the number is valid.
     */
    private void bindPhone() {
        final String tel = getEditStringNoTrim(telInput);
        if (DalriTorUtils.isNullOrEmpty(tel)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(tel)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }

        final String code = getEditStringNoTrim(codeInput);
        if (DalriTorUtils.isNullOrEmpty(code)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }

        // The number and code are sent as entered. The code is only checked for being non-empty
        // here.
        DalriTorCore.getInstance()
                .bindTel(tel, code, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onError(Context context, int resultCode, String msg) {
                        // Result code 1007 gets its own "number already in use" toast. Every other
                        // error falls back to the default CommonResult handling.
                        if (resultCode == 1007) {
                            DalriTorToast.showMessage(context, "手机号码已被使用");
                        } else {
                            super.onError(context, resultCode, msg);
                        }
                    }

                    @Override
                    public void onComplete(DalriTorDataJson responseJson, Bundle bundle) {
                        DalriTorToast.showMessage(DalriTorWechatBindPhoneFragment.this.getContext(), "绑定成功");
                        // Passes only the result with a null second argument. The fragment takes
                        // no further step after the bind.
                        mainActivity.updateUser(responseJson.getResult(), null);
                    }
                });
    }

    /**
     * Applies the same number checks as bindPhone before requesting a code, so an invalid number
     * never reaches the server.
     */
    private void getCode() {
        String tel = getEditStringNoTrim(telInput);
        if (DalriTorUtils.isNullOrEmpty(tel)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(tel)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }


        // The "bind" argument is sent with the request to tag the code's purpose.
        DalriTorCore.getInstance().smsCode(tel, "bind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson responseJson, Bundle bundle) {
                DalriTorToast.showMessage(DalriTorWechatBindPhoneFragment.this.getContext(), "验证码发送成功");
                // 60 * 1000 ms in total with a 1000 ms tick gives 60 ticks on the getCode view.
                // The timer is built and started on the main thread because it drives a view and
                // the callback may arrive on another thread.
                Runnable runnable = () -> new DalriTorCountDownTimerUtils(60 * 1000L, 1000L,
                        getCode).start();

                DalriTorThreadUtils.INSTANCE.excuteInMainThread(runnable);
            }
        });
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewByStringRes("lx_switchClientFgBack");
        service = (TextView) findViewByStringRes("lx_switchClientFgService");

        telInput = (EditText) findViewByStringRes("lx_switchClientFgTelInput");
        codeInput = (EditText) findViewByStringRes("lx_switchClientFgCodeInput");
        getCode = (TextView) findViewByStringRes("lx_switchClientFgGetCode");
        login = (Button) findViewByStringRes("lx_switchClientFgLogin");
    }


}
