/*
 * Binds a phone number to the current user in two stages: checkCode checks the phone and SMS code
 * locally, asks the server to verify the code, and only on success calls bindPhone. bindPhone then
 * binds the number either as the login phone (bindTel) or as a security phone (securePhone), based
 * only on the text currently shown in phoneTypeResult. The popup menu built in initData writes
 * that text, and the duplicate-number dialog in bindPhone can also change it. getCode sends the
 * SMS and starts a 60-second countdown on the get-code view. initData and setListener use views
 * assigned in initView, so they depend on it having run first.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.Context;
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
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

/**
 * 用户中心绑定账号第一步的fragment
 */
public class DalriTorUserCenterBindAccountOneFragment extends DalriTorThreeUserCenterBaseFragment {

    private PopupMenu popupMenu;
    private ConstraintLayout phoneType;
    private TextView phoneTypeResult;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCode;

    /**
     * 绑定手机
     */
    private void bindPhone(final String phone, final String code) {
        // The branch is chosen by exact text comparison, so any label other than "绑定手机", including
        // "密保手机" set by the menu or the dialog below, goes to securePhone.
        if ("绑定手机".equals(phoneTypeResult.getText().toString())) {
            DalriTorCore.getInstance().bindTel(phone, code, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson now, Bundle toBundle) {
                    DalriTorToast.showMessage(getContext(), "绑定成功");
                    // After a successful bind the local user is logged out, the hosting activity
                    // is finished, and the main activity's callback receives code 3, so this
                    // screen never returns to the user centre.
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(3, null);
                }

                @Override
                public void onError(Context ctx, int errorCode, String errorMsg) {
                    // The dialog appears only when code 1007 and this exact message arrive
                    // together; every other failure goes to the default CommonResult error
                    // handling.
                    if (errorCode == 1007 && "手机号码已被使用".equals(errorMsg)) {
                        DalriTorDialog.getInstance(fragmentActivity)
                                .setTitle("当前手机号已绑定账号，请更换手机号或选择绑定密保手机（同一手机号可用于多个账号的密保手机）")
                                .setCancelBtnText("更换手机号")
                                .setCancelClickListener(DalriTorDialog::dismiss)
                                .setSubmitBtnText("绑定密保手机")
                                .setSubmitClickListener(dia -> {
                                    dia.dismiss();
                                    // Only the label changes here, so nothing is retried; the user
                                    // must press Next again, and the same number then goes through
                                    // verifyCode and securePhone.
                                    phoneTypeResult.setText("密保手机");
                                }).show();
                    } else {
                        super.onError(ctx, errorCode, errorMsg);
                    }
                }
            });
        } else {
            // Only onComplete is overridden, so failures of securePhone use the default
            // CommonResult error handling.
            DalriTorCore.getInstance().securePhone(phone, code, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson now, Bundle toBundle) {
                    DalriTorToast.showMessage(getContext(), "绑定成功");
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(3, null);
                }
            });
        }
    }

    /**
     * 对验证码进行验证
     */
    private void checkCode() {
        // Checks run in order (phone empty, phone format, code empty); the first failure shows a
        // toast and returns before any network call.
        final String phoneStr = getEditStringNoTrim(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入手机号");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "手机号格式不正确");
            return;
        }
        final String codeStr = getEditStringNoTrim(codeInput);
        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        // Uses the same "bind" scene that getCode passes to smsCode when requesting the code.
        DalriTorCore.getInstance().verifyCode(phoneStr, codeStr, "bind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson now, Bundle toBundle) {
                // Binding starts only after the server accepts the code, and it reuses the exact
                // phone and code strings that were verified.
                bindPhone(phoneStr, codeStr);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Applies the same empty and format checks as checkCode, so no SMS is requested for an
        // invalid number.
        final String phone = getEditStringNoTrim(phoneInput);
        if (DalriTorUtils.isNullOrEmpty(phone)) {
            DalriTorToast.showMessage(getContext(), "请输入手机号");
            return;
        }
        if (!DalriTorUtils.isChinaPhone(phone)) {
            DalriTorToast.showMessage(getContext(), "手机号格式不正确");
            return;
        }
        DalriTorCore.getInstance().smsCode(phone, "bind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson now, Bundle toBundle) {
                DalriTorToast.showMessage(getContext(), "验证码发送成功");
                // The timer start is posted to the main thread because the timer is handed the
                // getCode view, while this callback may not run on that thread.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // 60 * 1000 ms total with 1000 ms ticks gives a 60-second countdown that
                        // updates once per second.
                        new DalriTorCountDownTimerUtils(60 * 1000, 1000, getCode).start();
                    }
                });
            }
        });
    }

    /**
     * 判断是否还未绑定账号
     *
     * @return true为未绑定
     */
    private boolean noBindAccount() {
        // Returns the inverse of isFlag, so true means no account is bound yet.
        return !DalriTorConfig.dalriTorUser.isFlag();
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_bind_account_one_layout";
    }

    @Override
    protected void initData() {
        super.initData();
        // The popup is anchored to phoneType, which initView must already have assigned.
        popupMenu = new PopupMenu(parentActivity, phoneType);
        popupMenu.getMenuInflater().inflate(getMenu("cx_spinner_phone_menu"), popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            // Menu item IDs are resolved by name at runtime; the phone item sets "绑定手机", and every
            // other item sets "密保手机".
            phoneTypeResult.setText(item.getItemId()==getId("spinnerPhoneMenuPhone")?"绑定手机":"密保手机");
            return false;
        });
    }

    @Override
    protected void initView() {
        super.initView();
        phoneType = findViewByStringRes("bindAccountUCFgTelType");
        phoneTypeResult = findViewByStringRes("bindAccountUCFgTelTypeResult");
        phoneInput = findViewByStringRes("bindAccountUCFgPhoneInput");
        codeInput = findViewByStringRes("bindAccountUCFgCodeInput");
        getCode = findViewByStringRes("bindAccountUCFgGetCode");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("bindAccountUCFgBack").setOnClickListener(view -> parentActivity.onBackPressed());
        findViewByStringRes("bindAccountUCFgNext").setOnClickListener(view -> checkCode());
        phoneType.setOnClickListener(view-> popupMenu.show());
        getCode.setOnClickListener(view -> getCode());
    }

}
