/*
 * Entry screen for changing a password, with one path for the account-login password and one for
 * the phone-login password. Each path first runs guard methods that read DalriTorConfig.dalriTorUser;
 * a failing guard shows a dialog offering to go to the matching bind screen and returns false,
 * which stops navigation. The account path requires a bound account (isFlag) and at least one of
 * phone or security phone. The phone path requires a phone that passes isChinaPhone, then picks
 * between changing an existing phone password and setting a new one.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorDialog;

/**
 * 用户中心修改密码的fragment
 */
public class DalriTorUserCenterChangePwdFragment extends DalriTorThreeUserCenterBaseFragment {

    /**
     * 校验是否绑定了账号
     */
    private boolean boundAccount() {
        // isFlag true is treated as an account already bound; otherwise a dialog is shown and
        // false is returned right away, before the user chooses anything.
        if (DalriTorConfig.dalriTorUser.isFlag()) {
            return true;
        } else {
            DalriTorDialog.getInstance(getContext())
                    .setTitle("还未绑定账号，前往绑定后才可以修改账号登录密码")
                    .setCancelBtnText("取消")
                    .setCancelClickListener(DalriTorDialog::dismiss)
                    .setSubmitBtnText("前往绑定")
                    .setSubmitClickListener(dialog -> {
                        final String phone = DalriTorConfig.dalriTorUser.getPhone();
                        final String secPhone = DalriTorConfig.dalriTorUser.getSp_phone();
                        // With neither phone nor security phone present, the user is sent to bind
                        // a phone first (phoneType 1); otherwise straight to the second
                        // bind-account step, which asks only for a name and password.
                        if (DalriTorUtils.isNullOrEmpty(phone) && DalriTorUtils.isNullOrEmpty(secPhone)) {
                            //前往绑定手机
                            Bundle bundle = new Bundle();
                            bundle.putInt("phoneType", 1);
                            bundle.putString("title", "绑定手机");
                            parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
                        } else {
                            parentActivity.gotoUCBindAccountTwoFragment();
                        }
                        dialog.dismiss();
                    })
                    .show();
            return false;
        }
    }

    /**
     * 校验是否绑定了手机
     */
    private boolean boundPhone() {
        // This checks format, not just presence, so a stored phone that fails isChinaPhone is
        // treated as not bound.
        if(DalriTorUtils.isChinaPhone(DalriTorConfig.dalriTorUser.getPhone())){
            return true;
        }else{
            DalriTorDialog.getInstance(getContext())
                    .setTitle("还未绑定手机，前往绑定后才可以修改手机登录密码")
                    .setCancelBtnText("取消")
                    .setCancelClickListener(DalriTorDialog::dismiss)
                    .setSubmitBtnText("前往绑定")
                    .setSubmitClickListener(dialog -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("phoneType", 1);
                        bundle.putString("title", "绑定手机");
                        parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
                        dialog.dismiss();
                    })
                    .show();
            return false;
        }
    }

    /**
     * 检验是否绑定了手机或者密保手机，未绑定则提示前往绑定手机
     */
    private boolean checkPhone() {
        final String phone = DalriTorConfig.dalriTorUser.getPhone();
        final String secPhone = DalriTorConfig.dalriTorUser.getSp_phone();
        // Blocks only when both values are empty; either one alone is enough to pass.
        if (DalriTorUtils.isNullOrEmpty(phone) && DalriTorUtils.isNullOrEmpty(secPhone)) {
            DalriTorDialog.getInstance(getContext())
                    .setTitle("还未绑定手机或密保手机，前往绑定后才可以修改账号登录密码")
                    .setCancelBtnText("取消")
                    .setCancelClickListener(DalriTorDialog::dismiss)
                    .setSubmitBtnText("前往绑定")
                    .setSubmitClickListener(dialog -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("phoneType", 1);
                        bundle.putString("title", "绑定手机");
                        parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
                        dialog.dismiss();
                    })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 已设置手机密码则前往修改手机密码，否则前往设置手机密码
     */
    private void phonePwdFlag() {
        // The phone_passwd_flag value decides whether a phone password already exists to be
        // changed.
        if (DalriTorConfig.dalriTorUser.isPhone_passwd_flag()) {
            parentActivity.gotoPhonePwdChangeFragment();
        } else {
            Bundle bundle = new Bundle();
            // Flags for the shared change-password screen: not the account password, and a
            // first-time phone password set rather than a change.
            bundle.putBoolean("changeAcPwd", false);//不是修改账号密码
            bundle.putBoolean("setPhonePwd", true);//是否设置手机密码
            parentActivity.gotoActualChangePwdFragment(bundle);
        }
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_change_pwd_layout";
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("changePwdUCFgBack").setOnClickListener(view -> parentActivity.onBackPressed());
        findViewByStringRes("changePwdUCFgAccountLogin").setOnClickListener(view -> {
            // && short-circuits, so when boundAccount fails and shows its dialog, checkPhone is
            // not called and at most one dialog appears.
            if (boundAccount() && checkPhone()) {
                parentActivity.gotoAcPwdChangeFragment();
            }
        });
        findViewByStringRes("changePwdUCFgPhoneLogin").setOnClickListener(view ->{
            // phonePwdFlag runs only after boundPhone has confirmed a valid login phone.
            if(boundPhone()){
                phonePwdFlag();
            }
        });
    }

}
