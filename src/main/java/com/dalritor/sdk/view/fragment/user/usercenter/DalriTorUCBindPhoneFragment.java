/*
 * Lets the user enter a phone number and an SMS code, either to bind a new phone or, when opened
 * from the change-bind screen, to replace the existing one. The bundle passed through setBundle is
 * read in initData and sets phoneType (1 normal, 2 secure) and whether this is a reset. getCode
 * requests a "bind" SMS and checkCode verifies it in the same scene, then hands off to bindPhone
 * or resetPhone. Each success path logs the user out, finishes the parent activity and reports
 * code 3 through DalriTorMainActivity.callBack.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class DalriTorUCBindPhoneFragment extends DalriTorThreeUserCenterBaseFragment {
    private EditText phoneInput, codeInput;
    /**
     * True when the screen replaces an existing phone; set from the bundle's isResetPhone key,
     * which defaults to false.
     */
    private boolean isResetPhone;
    private TextView getCode;
    private ImageView ivTitle;
    /**
     * Verification code from the unbind step on the change-bind screen; only resetPhone sends it,
     * together with the new code.
     */
    private String unbindCodeStr;
    /**
     * Supplied by setBundle and read only in initData; if it is null there, phoneType stays 0 and
     * isResetPhone stays false.
     */
    private Bundle bundle;
    /**
     * 绑定的手机是  1：普通手机  2：密保手机
     */
    private int phoneType;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_bind_phone_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        phoneInput = findViewByStringRes("bindPhoneUCFgPhoneInput");
        codeInput = findViewByStringRes("bindPhoneUCFgCodeInput");
        getCode = findViewByStringRes("bindPhoneUCFgGetCode");
        ivTitle = findViewByStringRes("bindPhoneUCFgTitle");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("bindPhoneUCFgBack").setOnClickListener(view -> fragmentActivity.onBackPressed());
        findViewByStringRes("bindPhoneUCFgOk").setOnClickListener(view -> checkCode());
        getCode.setOnClickListener(view -> getCode());
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected void initData() {
        super.initData();
        if (bundle != null) {
            // getInt returns 0 when the key is absent. A 0 matches neither branch of bindPhone or
            // resetPhone, so no bind request would be sent.
            phoneType = bundle.getInt("phoneType");
            if (phoneType == 2) {
                ivTitle.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_header_bind_phone_2")));
            }
            isResetPhone = bundle.getBoolean("isResetPhone", false);
            // Reset mode picks the header for both phone types and keeps the unbind code carried
            // over from the change-bind screen.
            if (isResetPhone) {
                unbindCodeStr = bundle.getString("unbindCode");
                if (phoneType == 1){
                    ivTitle.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_header_bind_phone")));
                }else {
                    ivTitle.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_header_bind_phone_2")));
                }
            }
        }
    }
    private boolean unbindAccount(){
        return !DalriTorConfig.dalriTorUser.isFlag();

    }
    private void checkCode() {
        // Both inputs are checked locally before any request; an invalid phone or an empty code
        // stops with a toast.
        final String phoneStr = getEditStringNoTrim(phoneInput);
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }
        String codeStr = getEditStringNoTrim(codeInput);

        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        final String codeStrFinal = codeStr;
        // The "bind" scene matches the one getCode used. The real bind or change request goes out
        // only after the server accepts the code, and it reuses the same phone and code.
        DalriTorCore.getInstance().verifyCode(phoneStr, codeStr, "bind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson data, Bundle params) {
                if (isResetPhone) {
                    resetPhone(phoneStr, codeStrFinal);
                } else {
                    bindPhone(phoneStr, codeStrFinal);
                }
            }
        });


    }

    private void bindPhone(String phoneStr, String codeStr) {
        // Type 1 binds the normal phone with bindTel and type 2 binds the secure phone with
        // securePhone; any other value sends nothing.
        if (phoneType == 1) {
            DalriTorCore.getInstance().bindTel(phoneStr, codeStr, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson data, Bundle params) {
                    DalriTorToast.showMessage(getContext(), "绑定成功");
                    // Success logs the user out, closes the parent activity and reports code 3 to
                    // the registered callback; the same sequence ends every success path in this
                    // file.
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(3, null);
                }

                @Override
                public void onError(Context con, int statusCode, String desc) {
                    // Only status 1007 with exactly this message opens the choice dialog; any
                    // other error goes to the default CommonResult handling.
                    if (statusCode == 1007 && "手机号码已被使用".equals(desc)){
                        showDialog();
                    }else{
                        super.onError(con, statusCode, desc);
                    }
                }
            });
        } else if (phoneType == 2) {
            DalriTorCore.getInstance().securePhone(phoneStr, codeStr, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson data, Bundle params) {
                    DalriTorToast.showMessage(getContext(), "绑定成功");
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(3, null);
                }
            });
        }
    }

    private void resetPhone(String phoneStr, String codeStr) {
        if (phoneType == 1) {
            // changeTel takes the unbind code before the new code, while changeSecurePhone below
            // takes them in the opposite order.
            DalriTorCore.getInstance().changeTel(phoneStr,unbindCodeStr, codeStr, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson data, Bundle params) {
                    DalriTorToast.showMessage(getContext(), "换绑成功");
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(3, null);
                }
            });
        } else if (phoneType == 2) {
            DalriTorCore.getInstance().changeSecurePhone( phoneStr,codeStr,unbindCodeStr, new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson data, Bundle params) {
                    DalriTorToast.showMessage(getContext(), "换绑成功");
                    DalriTorConfig.dalriTorUser.logout();
                    parentActivity.finish();
                    DalriTorMainActivity.callBack.callBack(3, null);
                }
            });
        }
    }
    //当前电话号码已绑定其它账号，提示：
    private void showDialog(){
        // The cancel button only dismisses the dialog, so the user can type another number; the
        // submit button moves to the secure-phone flow.
        DalriTorDialog.getInstance(parentActivity)
                .setTitle("当前手机号已绑定账号，请更换手机号或选择绑定密保手机（同一手机号可用于多个账号的密保手机）")
                .setCancelBtnText("更换手机号")
                .setCancelClickListener(DalriTorDialog::dismiss)
                .setSubmitBtnText("绑定密保手机")
                .setSubmitClickListener(dialog -> {
                    //跳转到绑定密保手机页面
                    if (DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getSp_phone())){
                        // No secure phone is stored yet, so a new instance of this screen opens in
                        // secure-phone mode (phoneType 2) for a fresh bind.
                        Bundle bundle = new Bundle();
                        bundle.putInt("phoneType", 2);
                        bundle.putString("title", "绑定密保手机");
                        parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
                    }else {
                        // A secure phone already exists, so the bound screen opens with type 1,
                        // which shows that phone masked.
                        parentActivity.goToDalriTorUCBoundFragment(1);
                    }
                    dialog.dismiss();
                }).show();
    }

    private void getCode() {
        final String phoneStr = getEditStringNoTrim(phoneInput);
        if (!DalriTorUtils.isChinaPhone(phoneStr)) {
            DalriTorToast.showMessage(getContext(), "请输入正确的手机号");
            return;
        }
        // Refuses to send a code to the number already bound for this type. Type 1 compares with
        // the normal phone, and every other type compares with the secure phone.
        if (phoneType == 1) {
            if (DalriTorConfig.dalriTorUser.getPhone().equals( phoneStr)){
                DalriTorToast.showMessage(getContext(), "请输入其他手机号");
                return;
            }
        } else {
            if (DalriTorConfig.dalriTorUser.getSp_phone().equals(phoneStr)){
                DalriTorToast.showMessage(getContext(), "请输入其他手机号");
                return;
            }
        }

        // On success, a countdown of 60 000 ms with 1000 ms ticks (60 ticks) is attached to the
        // getCode view. It is built inside excuteInMainThread so the timer is created on the main
        // thread.
        DalriTorCore.getInstance().smsCode(phoneStr, "bind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson data, Bundle params) {
                DalriTorToast.showMessage(getContext(), "短信发送成功");
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        (new DalriTorCountDownTimerUtils(60 * 1000, 1000, getCode)).start();
                    }
                });
            }
        });
    }
}
