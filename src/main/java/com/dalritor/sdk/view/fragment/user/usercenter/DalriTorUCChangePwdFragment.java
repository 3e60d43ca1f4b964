/*
 * Collects a new password twice and submits it through one of three requests, chosen by the bundle
 * given to setBundle. With changeAcPwd, the account password is reset using a phone code, and
 * phoneType says whether the normal or the secure phone was used. Otherwise setPhonePwd chooses
 * between giving the phone account a password via phoneReg and resetting the phone password with
 * the stored code. Every success logs the user out, finishes the parent activity and reports code
 * 3.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorUCChangePwdFragment extends DalriTorThreeUserCenterBaseFragment {
    private EditText pwdInput, commitInput;
    private Bundle bundle;
    /**
     * changeAcPwd defaults to true when the bundle lacks the key, but stays false if no bundle is
     * set at all; setPhonePwd is read only when changeAcPwd is false.
     */
    private boolean changeAcPwd, setPhonePwd;
    /**
     * Verification code passed in from the previous screen; resetPwdByTel and resetPhonePwd use
     * it, but phoneReg does not.
     */
    private String codeStr;
    private int phoneType;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_uc_change_pwd_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        pwdInput = findViewByStringRes("commitChangePwdUcFgPwdInput");
        commitInput = findViewByStringRes("commitChangePwdUcFgCommitInput");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("commitChangePwdUcFgBack").setOnClickListener(view -> parentActivity.onBackPressed());
        findViewByStringRes("commitChangePwdUcFgOk").setOnClickListener(view -> {
            changePwd();
        });

    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }


    @Override
    protected void initData() {
        super.initData();
        if (bundle != null) {
            changeAcPwd = bundle.getBoolean("changeAcPwd", true);
            codeStr = bundle.getString("code");
            if (changeAcPwd) {
                // phoneType is read only in this mode; 1 means the normal phone was verified.
                phoneType = bundle.getInt("phoneType");
            } else {
                setPhonePwd = bundle.getBoolean("setPhonePwd", false);
                // Both phone-password modes replace the header with the set-password image.
                ImageView ivTitle = findViewByStringRes("iv_header");
                ivTitle.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_header_set_password")));

            }
        }
    }

    private void changePwd() {

        final String pwdStr = getEditStringNoTrim(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwdStr)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }
        // Example: "abc12" has 5 characters and is rejected; "abc123" passes this check.
        if (pwdStr.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }
        // The confirmation must equal the first entry exactly; after that the password is sent
        // only as its MD5 hash.
        if (!pwdStr.equals(getEditStringNoTrim(commitInput))) {
            DalriTorToast.showMessage(getContext(), "两次密码不一致");
            return;
        }

        if (changeAcPwd) {
            // The boolean argument is true for the normal phone (phoneType 1) and false for any
            // other type.
            DalriTorCore.getInstance().resetPwdByTel(phoneType == 1, codeStr, DalriTorUtils.md5(pwdStr), new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson data, Bundle params) {
                    DalriTorToast.showMessage(getContext(), "修改成功");
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(3, null);
                }
            });
        } else {
            if (setPhonePwd) {
                // Uses the current user's stored normal phone number, not a typed one, and sends
                // no verification code.
                DalriTorCore.getInstance().phoneReg(DalriTorConfig.dalriTorUser.getPhone(), DalriTorUtils.md5(pwdStr), new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson data, Bundle params) {
                        DalriTorToast.showMessage(getContext(), "设置成功");
                        DalriTorConfig.dalriTorUser.logout();
                        parentActivity.finish();
                        DalriTorMainActivity.callBack.callBack(3, null);
                    }
                });
            } else {
                DalriTorCore.getInstance().resetPhonePwd(DalriTorUtils.md5(pwdStr), codeStr, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson data, Bundle params) {
                        DalriTorToast.showMessage(getContext(), "修改成功");
                        DalriTorConfig.dalriTorUser.logout();
                        parentActivity.finish();
                        DalriTorMainActivity.callBack.callBack(3, null);
                    }
                });
            }
        }
    }
}
