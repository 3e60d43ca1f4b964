/*
 * Runs the second step of password recovery: it looks up the phone numbers bound to an account,
 * lets the user pick which one receives the code, sends the SMS code and verifies it. initData
 * takes the account from the bundle given to setBundle and calls getUserPhone, which stores both
 * numbers and sets up the label and selector. getCode and checkCode both choose the number and
 * code type from the label text. After the server accepts the code, they pass the account, code,
 * number and a phone-type flag to the third step.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorCountDownTimerUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorForgetPwdTwoFragment extends DalriTorBaseFragment {

    /**
     * Must be set through setBundle before initData runs, since initData reads "account" from it.
     * A null bundle there throws NullPointerException.
     */
    private Bundle bundle;

    private TextView account;
    private TextView phone;
    private TextView phoneTypeResult;
    private ConstraintLayout phoneType;
    private PopupMenu popupMenu;
    private TextView getCode;
    private EditText codeInput;

    /**
     * Filled only by getUserPhone. Either may stay null if the server response lacks its key, and
     * getCode and checkCode use whichever one the label selects.
     */
    private String phoneStr;
    private String securePhoneStr;
    private String accountStr;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_forget_pwd_two_layout";
    }

    @Override
    protected void initView() {
        account = (TextView) findViewByStringRes("forgetPwdTwoFgAccount");
        phone = (TextView) findViewByStringRes("forgetPwdTwoFgPhone");
        phoneType = (ConstraintLayout) findViewByStringRes("forgetPwdTwoFgTelType");
        phoneTypeResult = (TextView) findViewByStringRes("forgetPwdTwoFgTelTypeResult");
        // The popup is anchored to the phone-type row, so it opens beside it. Its items are
        // handled by the menu listener set in setListener.
        popupMenu = new PopupMenu(mainActivity, phoneType);
        popupMenu.getMenuInflater().inflate(getMenu("cx_spinner_phone_menu"), popupMenu.getMenu());
        getCode = (TextView) findViewByStringRes("forgetPwdTwoFgGetCode");
        codeInput = (EditText) findViewByStringRes("forgetPwdTwoFgCodeInput");
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected void setListener() {
        super.setListener();

        findViewByStringRes("forgetPwdTwoFgBack").setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });

        findViewByStringRes("forgetPwdTwoFgNext").setOnClickListener(v -> {
            // 执行验证码验证 通过后跳转三
            checkCode();
        });

        findViewByStringRes("lx_tv_service").setOnClickListener(v -> {
            mainActivity.goToServices();
        });

        popupMenu.setOnMenuItemClickListener(item -> {
            // Only the menu item with this id selects the bound phone; every other item selects
            // the security phone. The number shown is masked by hidePhoneNumber, while the raw
            // value stays in the field.
            if (item.getItemId() == getId("spinnerPhoneMenuPhone")) {
                phoneTypeResult.setText("绑定手机");
                phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
            } else {
                phoneTypeResult.setText("密保手机");
                phone.setText(DalriTorUtils.hidePhoneNumber(securePhoneStr));
            }
            // Returns false, so this listener does not report the click as handled.
            return false;
        });

        phoneType.setOnClickListener(v -> {
            // 弹出菜单列表
            popupMenu.show();
        });

        getCode.setOnClickListener(v -> {
            //获取验证码
            getCode();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The account name comes from the previous step and is also the key for the phone lookup
        // below.
        accountStr = bundle.getString("account");
        account.setText(accountStr);
        getUserPhone();
    }

    private void getUserPhone() {
        // The numbers arrive in a callback, so the fields are written there and the views are
        // updated later on the UI thread.
        DalriTorCore.getInstance().userPhone(accountStr, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                JSONObject resultJson = dataJson.getJsonObject();
                // getString throws when a key is missing. Because "phone" is read first, a missing
                // "phone" also skips reading "secure_phone", and both fields keep their previous
                // values (null on first load).
                try {
                    phoneStr = resultJson.getString("phone");
                    securePhoneStr = resultJson.getString("secure_phone");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                mainActivity.runOnUiThread(() -> {
                    // With no number at all, recovery cannot continue, so a toast is shown and the
                    // screen is left.
                    if (DalriTorUtils.isNullOrEmpty(phoneStr) && DalriTorUtils.isNullOrEmpty(securePhoneStr)) {
                        DalriTorToast.showMessage(getContext(), "该账号未绑定任何手机");
                        mainActivity.onBackPressed();
                        return;
                    }
                    if (DalriTorUtils.isNullOrEmpty(phoneStr) && !DalriTorUtils.isNullOrEmpty(securePhoneStr)) {
                        // 只有密保手机
                        phoneTypeResult.setText("密保手机");
                        phone.setText(DalriTorUtils.hidePhoneNumber(securePhoneStr));
                        // With only one number there is nothing to choose, so the row's click
                        // listener is removed and the popup can no longer open.
                        phoneType.setOnClickListener(null);
                        return;
                    } else if (!DalriTorUtils.isNullOrEmpty(phoneStr) && DalriTorUtils.isNullOrEmpty(securePhoneStr)) {
                        // 只有绑定手机
                        phoneTypeResult.setText("绑定手机");
                        phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
                        phoneType.setOnClickListener(null);
                        return;
                    }
                    // Both numbers exist. The bound phone is shown, and the row stays clickable so
                    // the user can switch to the security phone.
                    phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
                });
            }
        });
    }

    private void getCode() {
        String phone;
        String CodeType;
        // The choice rests on the exact label text: "绑定手机" picks phoneStr with type "passwd"; any
        // other text, including the layout's initial text, picks securePhoneStr with type "code".
        if ("绑定手机".equals(phoneTypeResult.getText())) {
            // 绑定手机找回
            phone = this.phoneStr;
            CodeType = "passwd";
        } else {
            // 密保手机找回
            phone = this.securePhoneStr;
            CodeType = "code";
        }
        DalriTorCore.getInstance().smsCode(phone, CodeType, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                DalriTorToast.showMessage(getContext(), "验证码发送成功");
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The 60,000 ms countdown with 1,000 ms ticks is bound to the getCode view
                        // and starts only after the server reports the SMS as sent.
                        new DalriTorCountDownTimerUtils(60 * 1000, 1000, getCode).start();
                    }
                });
            }
        });

    }

    private void checkCode() {
        String phone;
        String CodeType;
        if ("绑定手机".equals(phoneTypeResult.getText())) {
            // 绑定手机
            phone = phoneStr;
            CodeType = "passwd";
        } else {
            // 密保手机
            phone = securePhoneStr;
            CodeType = "code";
        }
        // An empty code stops here with a toast, before any request is made. The number and type
        // are picked by the same label rule as in getCode.
        String code = getEditStringNoTrim(codeInput);
        if (DalriTorUtils.isNullOrEmpty(code)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        String tel = phone;
        DalriTorCore.getInstance().verifyCode(phone, code, CodeType, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                Bundle nextBundle = new Bundle();
                nextBundle.putString("account", accountStr);
                nextBundle.putString("code", code);
                nextBundle.putString("tel", tel);
                // phoneType is 1 when the bound phone was used and 2 otherwise, so the next step
                // knows which number the code and tel belong to.
                nextBundle.putInt("phoneType", ("绑定手机".equals(phoneTypeResult.getText().toString()) ? 1 : 2));
                mainActivity.gotoForgetPwdThreeFragment(nextBundle);
            }
        });
    }
}
