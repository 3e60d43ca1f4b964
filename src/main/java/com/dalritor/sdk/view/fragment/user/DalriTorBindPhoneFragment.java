/*
 * Phone-and-SMS-code login screen that either moves on to an approval screen or binds the user and
 * starts an app download. initView looks up the views by their id-name strings and hides the back
 * button when DalriTorConfig.switchClient.isMandatory() is true. setListener wires the buttons.
 * getCode validates the number, requests an SMS code with the "login" purpose and, in its
 * callback, starts a 60-second countdown on the get-code label. codeLogin validates the number and
 * code and calls phoneLogin, whose "identify" field picks the next step. Any value other than 0
 * leads to userBind, which downloads from switchClient's page URL and then finishes mainActivity.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorBindPhoneFragment extends DalriTorBaseFragment {
    /**
     * Null until initView assigns them, so setListener relies on initView having run first.
     */
    private ImageView back, service;
    private EditText telInput, codeInput;
    private TextView getCode;
    private Button login;

    @Override
    protected String getLayoutRes() {
        return "fragment_chu_xin_bind_phone";
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewByStringRes("switchClientFgBack");
        service = (ImageView) findViewByStringRes("switchClientFgService");
        telInput = (EditText) findViewByStringRes("switchClientFgTelInput");
        codeInput = (EditText) findViewByStringRes("switchClientFgCodeInput");
        getCode = (TextView) findViewByStringRes("switchClientFgGetCode");
        login = (Button) findViewByStringRes("switchClientFgLogin");
        // A mandatory switch leaves the user no back button, so the screen can only be left by
        // completing the flow or through the service button.
        back.setVisibility(DalriTorConfig.switchClient.isMandatory() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setListener() {
        // The base listeners are installed first; the click handlers below are added on top of
        // them.
        super.setListener();
        back.setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });
        service.setOnClickListener(v -> DalriTorGameSDK.getInstance().openZcChat(fragmentActivity));
        getCode.setOnClickListener(v -> {
            getCode();
        });
        login.setOnClickListener(v -> {
            codeLogin();
        });
    }

    private void codeLogin() {
        // The text is read without trimming, so surrounding spaces reach the emptiness and format
        // checks unchanged.
        String phoneStr = getEditStringNoTrim(telInput);
        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }
        String codeStr = getEditStringNoTrim(codeInput);
        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        // Validation stops at the first failing check, each with its own toast, so the request
        // only goes out with a non-empty number that passes isChinaPhone and a non-empty code.
        DalriTorCore.getInstance().phoneLogin(phoneStr, codeStr, false, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                JSONObject jsonObject = dalriTorDataJson.getJsonObject();
                try {
                    // getInt throws if "identify" is missing or not numeric; the catch only prints
                    // the trace, so the user stays on this screen with no feedback.
                    if (jsonObject.getInt("identify") == 0) {
                        mainActivity.gotoSwitchApprovedFragment();
                    } else {
                        // Every non-zero "identify" value, including negatives, takes the
                        // bind-and-download path.
                        userBind();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getCode() {
        String phoneStr = getEditStringNoTrim(telInput);
        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号不能为空");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }
        DalriTorCore.getInstance().smsCode(phoneStr, "login", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorToast.showMessage(DalriTorBindPhoneFragment.this.getContext(), "验证码发送成功");
                Runnable runnable = () -> {
                    // 60 * 1000 = 60,000 ms in total with a 1,000 ms interval, so the timer ticks
                    // 60 times; it is given the getCode label to drive.
                    DalriTorCountDownTimerUtils countTimer = new DalriTorCountDownTimerUtils(60 * 1000, 1000, getCode);
                    countTimer.start();
                };
                // The callback thread is not fixed here, so the timer is created and started
                // through the main-thread helper.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(runnable);
            }
        });
    }

    private void userBind() {
        DalriTorCore.getInstance().userBind(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                // The download is launched with the globally stored DalriTorConfig.s_Activity
                // rather than this fragment's activity.
                DalriTorGameSDK.getInstance().realDowloadApk(DalriTorConfig.s_Activity, DalriTorConfig.switchClient.getPageUrl());  //这里去下载app
                // The hosting activity is finished right after the download call, ending the SDK
                // flow.
                mainActivity.finish();
            }
        });
    }
}
