/*
 * Verifies that the user still controls the currently bound phone before it is replaced. initData
 * picks the normal or secure phone from the bundle set through setBundle and shows it masked, next
 * to the account name. getCode sends an "unbind" SMS to that number and checkCode verifies it. On
 * success the verified code goes to the bind-phone screen in reset mode, where it is sent along
 * with the new number's code.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.Button;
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
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorUCChangeBindPhoneFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView mTextView_Account,mTextView_Phone,mTextView_SmsCode;
    private EditText mEditText_Code;
    private Button mButton_Next;
    /**
     * The number being unbound, taken from the user record rather than typed; it stays null when
     * no bundle was set.
     */
    private String phoneStr;
    /**
     * Uses the bind-phone numbering (1 normal, 2 secure), derived from the bound screen's 0/1
     * type.
     */
    private int phoneType;
    private Bundle bundle;
    private ImageView title;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_uc_change_bind_phone_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        mTextView_Account = findViewByStringRes("changeBindPhoneUCFgAccount");
        mTextView_Phone = findViewByStringRes("changeBindPhoneUCFgTel");
        mTextView_SmsCode = findViewByStringRes("changeBindPhoneUCFgGetCode");
        mEditText_Code = findViewByStringRes("changeBindPhoneUCFgCodeInput");
        mButton_Next = findViewByStringRes("changeBindPhoneUCFgNext");
        title = findViewByStringRes("changeBindPhoneUCFgTitle");

    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("changeBindPhoneUCFgBack").setOnClickListener(view -> fragmentActivity.onBackPressed());
        mTextView_SmsCode.setOnClickListener(view -> getCode());
        mButton_Next.setOnClickListener(view -> {
            checkCode();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mTextView_Account.setText(DalriTorConfig.dalriTorUser.getName());
        if (bundle != null) {
            // Example: the bound screen sends 0, which gives phoneType 1 and the normal phone; it
            // sends 1, which gives phoneType 2 and the secure phone.
            if (bundle.getInt("phoneType") == 0){
                phoneType = 1;
                title.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_header_bind_phone")));
                phoneStr = DalriTorConfig.dalriTorUser.getPhone();
            }else{
                phoneType = 2;
                title.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_header_bind_phone_2")));
                phoneStr = DalriTorConfig.dalriTorUser.getSp_phone();
            }
        }
        // Runs even when the bundle is missing, in which case phoneStr is still null.
        mTextView_Phone.setText(DalriTorUtils.hidePhoneNumber(phoneStr));
    }
    private void checkCode(){

        // Only emptiness is checked here; the server decides whether the code is right.
        final String codeStr = getEditStringNoTrim(mEditText_Code);

        if (DalriTorUtils.isNullOrEmpty(codeStr)) {
            DalriTorToast.showMessage(getContext(), "请输入验证码");
            return;
        }
        // The "unbind" scene matches getCode. The same code is stored as unbindCode so the next
        // screen sends it with the change request, along with isResetPhone true and the mapped
        // phoneType.
        DalriTorCore.getInstance().verifyCode(phoneStr, codeStr, "unbind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(final DalriTorDataJson data, Bundle params) {
                //跳转绑定新手机
                Bundle bundle = new Bundle();
                bundle.putBoolean("isResetPhone",true);
                bundle.putString("unbindCode", codeStr);
                bundle.putInt("phoneType",phoneType);
                parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
            }
        });

    }

    private void getCode(){
        // The number is not validated because it comes from the user record. Success starts the
        // same 60-second countdown with 1-second ticks on the code button, created through the
        // main thread.
        DalriTorCore.getInstance().smsCode(phoneStr, "unbind", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson data, Bundle params) {
                DalriTorToast.showMessage(fragmentActivity, "验证码发送成功");
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        (new DalriTorCountDownTimerUtils(60 * 1000, 1000, mTextView_SmsCode)).start();
                    }
                });
            }
        });
    }
}
