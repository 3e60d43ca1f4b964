/*
 * Lets the current user confirm the account's phone before changing the password. A code is sent
 * to, then verified for, either the bound phone or the security phone. initView binds the views,
 * initData fills them from DalriTorConfig.dalriTorUser and builds the selector popup, and setListener
 * wires the buttons. The text of phoneTypeResult is the state that both getCode and checkCode read
 * to choose a number, so initData and the popup steer them by setting that label. A verified code
 * is passed with its phone type to the host activity's actual password-change screen.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorUCAcPwdChangeFragment extends DalriTorThreeUserCenterBaseFragment {

    private TextView account;
    private TextView phone;
    private EditText codeInput;
    private TextView getCode;

    private ConstraintLayout phoneType;
    private TextView phoneTypeResult;

    private PopupMenu popupMenu;

    /**
     * Unmasked numbers from the user record. The views only show the masked form returned by
     * hidePhoneNumber.
     */
    private String phoneStr;
    private String securePhoneStr;

    @Override
    protected void initData() {
        super.initData();

        account.setText(DalriTorConfig.dalriTorUser.getName());

        phoneStr = DalriTorConfig.dalriTorUser.getPhone();
        this.securePhoneStr = DalriTorConfig.dalriTorUser.getSp_phone();

        // Only a security phone exists: show it, swap the selector background and clear its click
        // listener.
        if (DalriTorUtils.isNullOrEmpty(phoneStr) && !DalriTorUtils.isNullOrEmpty(securePhoneStr)) {

            phoneTypeResult.setText("密保手机");

            phone.setText(DalriTorUtils.hidePhoneNumber(securePhoneStr));

            phoneType.setBackgroundResource(getDrawable("cx_spinner_bg"));
            phoneType.setOnClickListener(null);

        } else if (DalriTorUtils.isNullOrEmpty(phoneStr) || !DalriTorUtils.isNullOrEmpty(securePhoneStr)) {
            phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
        } else {

            phoneTypeResult.setText("绑定手机");
            phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));

            phoneType.setBackgroundResource(getDrawable("cx_spinner_bg"));
            phoneType.setOnClickListener(null);
        }

        // The popup is anchored to the selector and is shown by the selector's click listener set
        // in setListener.
        popupMenu = new PopupMenu(parentActivity, phoneType);

        //将布局文件加载到menu中
        popupMenu.getMenuInflater().inflate(getMenu("cx_spinner_phone_menu"), popupMenu.getMenu());

        //注册一个监听事件
        popupMenu.setOnMenuItemClickListener(item -> {

            // The chosen item rewrites the label, which later selects the number. Any item other
            // than the phone entry means the security phone.
            if (item.getItemId() == getId("spinnerPhoneMenuPhone")) {
                phoneTypeResult.setText("绑定手机");
                phone.setText(DalriTorUtils.hidePhoneNumber(DalriTorUCAcPwdChangeFragment.this.phoneStr));
            } else {
                phoneTypeResult.setText("密保手机");
                phone.setText(DalriTorUtils.hidePhoneNumber(DalriTorUCAcPwdChangeFragment.this.securePhoneStr));
            }

            return false;
        });
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_ac_pwd_change_layout";
    }

    @Override
    protected void initView() {
        super.initView();

        account = findViewByStringRes("acPwdChangeUCFgAccount");
        phone = findViewByStringRes("acPwdChangeUCFgPhone");
        codeInput = findViewByStringRes("acPwdChangeUCFgCodeInput");

        getCode = findViewByStringRes("acPwdChangeUCFgGetCode");

        phoneType = findViewByStringRes("acPwdChangeUCFgTelType");

        phoneTypeResult = findViewByStringRes("acPwdChangeUCFgTelTypeResult");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("acPwdChangeUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());

        findViewByStringRes("acPwdChangeUCFgNext").setOnClickListener(v -> checkCode());

        // The lambda reads popupMenu at click time, so the popup only has to exist by the first
        // click.
        phoneType.setOnClickListener(v -> {
            popupMenu.show();
        });

        getCode.setOnClickListener(v -> getCode());
    }

    //****************getCode*****************************
    private void getCode() {

        String phoneStr;

        // Any label other than 绑定手机 sends the code to the security phone.
        if ("绑定手机".equals(phoneTypeResult.getText().toString())) {
            phoneStr = this.phoneStr;
        } else {
            phoneStr = this.securePhoneStr;
        }

        // A chosen number that fails isChinaPhone stops here, and the user is asked to switch the
        // phone type.
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号码不正确请更改手机类型");
        } else {
            // "passwd" is the same purpose string that checkCode passes to verifyCode.
            DalriTorCore.getInstance().smsCode(phoneStr, "passwd", new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson result, Bundle bundle) {

                    DalriTorToast.showMessage(getContext(), "验证码发送成功");

                    // The countdown is created on the main thread because a CountDownTimer
                    // delivers its ticks on the thread that creates it.
                    DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                        @Override
                        public void run() {

                            // Runs for 60 * 1000 = 60000 ms with 1000 ms ticks, giving 60 ticks,
                            // and drives the getCode view.
                            new DalriTorCountDownTimerUtils(60 * 1000, 1000, getCode).start();

                        }
                    });
                }
            });
        }
    }


    //****************checkCode*****************************
    private void checkCode() {

        String phoneStr;

        int type;

        // Type 1 marks the bound phone and type 2 the security phone, chosen by the same label
        // test that getCode uses.
        if ("绑定手机".equals(phoneTypeResult.getText().toString())) {
            phoneStr = this.phoneStr;
            type = 1;
        } else {
            phoneStr = securePhoneStr;
            type = 2;
        }

        // This local shadows the phoneType view field and carries the type into the callback's
        // bundle.
        int phoneType = type;

        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号码不正确请更改手机类型");
        } else {

            // Only an empty code is rejected here; whether the code is correct is left to
            // verifyCode.
            String codeStr = getEditStringNoTrim(codeInput);

            if (DalriTorUtils.isNullOrEmpty(codeStr)) {
                DalriTorToast.showMessage(getContext(), "请输入验证码");
            } else {
                DalriTorCore.getInstance().verifyCode(phoneStr, codeStr, "passwd", new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson result, Bundle bundle) {

                        // The verified code, the phone type and changeAcPwd=true are handed to
                        // gotoActualChangePwdFragment under these keys.
                        Bundle bundleData = new Bundle();
                        bundleData.putString("code", codeStr);
                        bundleData.putInt("phoneType", phoneType);
                        bundleData.putBoolean("changeAcPwd", true);
                        parentActivity.gotoActualChangePwdFragment(bundleData);
                    }
                });
            }
        }

    }
}
