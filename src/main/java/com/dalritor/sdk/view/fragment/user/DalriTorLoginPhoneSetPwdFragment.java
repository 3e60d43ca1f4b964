/*
 * Password-setting screen reached after phone login: the user either enters a password, which is
 * md5-hashed and registered against the phone stored on DalriTorConfig.dalriTorUser, or skips straight
 * to the real-name step. Both paths go through checkRealName. It routes to the verification screen
 * when getIdentify() is 0, and otherwise refreshes the user profile through mainActivity.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorLoginPhoneSetPwdFragment extends DalriTorBaseFragment {

    private Button mButton_Success;
    private EditText pwdInput;

    public DalriTorLoginPhoneSetPwdFragment() {
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_login_phone_setpwd_layout";
    }


    @Override
    protected void initView() {
        mButton_Success = (Button) findViewByStringRes("settingPwdFgOk");
        pwdInput = (EditText) findViewByStringRes("settingPwdFgInput");
    }

    @Override
    protected void setListener() {
        super.setListener();
        mButton_Success.setOnClickListener(v -> {
            setPwd();
        });

        // Skips setting a password and goes directly to the real-name check.
        findViewByStringRes("settingPwdFgEnterGame").setOnClickListener(v -> {
            checkRealName();
        });

    }


    private void setPwd() {
        String pwd = getEditStringNoTrim(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwd)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }
        // The minimum is 6 characters, with no upper bound or character rules here; e.g. "12345"
        // is rejected and "123456" accepted. The check runs on untrimmed input, so spaces count.
        if (pwd.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }

        // The phone is read from the current user, so this screen needs a user already holding a
        // phone; only the md5 digest of the password is sent.
        String phone = DalriTorConfig.dalriTorUser.getPhone();
        DalriTorCore.getInstance().phoneReg(phone, DalriTorUtils.md5(pwd), new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle others) {
                // The completion goes on to the real-name check, as the enter-game button does.
                DalriTorToast.showMessage(getContext(), "设置密码成功");
                checkRealName();
            }
        });

    }

    private void checkRealName(){
        //检查实名认证
        if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
            mainActivity.goToApprovedFragment(false);
        } else {
            DalriTorCore.getInstance().userInfo(new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle others) {
                    mainActivity.updateUser(json.getResult(), others);
                }
            });
        }
    }
}
