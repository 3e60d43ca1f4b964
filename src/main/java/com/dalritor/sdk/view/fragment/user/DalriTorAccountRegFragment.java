/*
 * Registration screen that checks a new account name and password locally and with the server,
 * then passes the account and an MD5 hash of the password on to the real-name step. initView fills
 * the view fields and setListener wires them, so setListener depends on initView having run first.
 * Moving focus into the password box starts a server check of the account name. Next runs the
 * local rules again, then a second name check before moving on.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.regex.Pattern;

/**
 * <p>Description  : DalriTorAccountRegFragment.</p>
 * <p>Description  : 账号注册 弹窗</p>
 */
public class DalriTorAccountRegFragment extends DalriTorBaseFragment {

    /**
     * Static, so the value outlives this fragment instance; the checkbox listener writes it and
     * the back button clears it, while ruleChecking reads the checkbox directly.
     */
    static boolean agreeAgreement = false;  //记录用户是否勾选同意协议

    private Button next;
    private TextView policy, agreement;
    private EditText accountInput, pwdInput;
    private CheckBox mCheckBox_agree;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_account_reg_layout";
    }

    @Override
    protected void initView() {
        this.agreement = findViewByStringRes("accountRegFgAgreement");
        this.policy = findViewByStringRes("accountRegFgPolicy");
        this.mCheckBox_agree = findViewByStringRes("accountRegFgAgreeCheck");
        this.accountInput = findViewByStringRes("accountRegFgAccountInput");
        this.pwdInput = findViewByStringRes("accountRegFgPwdInput");
        this.next = findViewByStringRes("accountRegFgNext");
    }

    @Override
    protected void setListener() {
        super.setListener();

        // 用户与服务协议
        this.agreement.setOnClickListener((view) -> {
            mainActivity.gotoUserAgreementFragment(2);
        });

        // 隐私政策
        this.policy.setOnClickListener((view) -> {
            mainActivity.gotoPolicyProtocolFragment();
        });


        // 返回
        this.<View>findViewByStringRes("accountRegFgBack").setOnClickListener((view) -> {
            // Clearing the static flag on back keeps the agreed state from carrying over to the
            // next time this screen opens.
            if (agreeAgreement) agreeAgreement = false;
            fragmentActivity.onBackPressed();
        });


        // 下一步
        this.next.setOnClickListener((view) -> {
            ruleChecking();
        });


        // 获得焦点
        this.pwdInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // Accounts under 6 characters, the same minimum ruleChecking enforces, send focus
                // back to the account box instead of calling the server.
                if (getEditStringNoTrim(accountInput).length() < 6) {
                    DalriTorToast.showMessage(fragmentActivity, "请先完善账号");
                    DalriTorUtils.simulationClick(accountInput);
                } else {
                    checkAccount();
                }
            }

        });


        // 协议多选框的监听
        this.mCheckBox_agree.setOnCheckedChangeListener((compoundButton, b) -> {
            agreeAgreement = b;
        });

    }


    /**
     * @description Check the account has been registered
     * <p>
     * 检测 账号是否已经被注册
     */
    private void checkAccount() {
        String account = getEditStringNoTrim(accountInput);
        if (DalriTorUtils.isNullOrEmpty(account)) {
            DalriTorToast.showMessage(mainActivity, "请输入用户名");
            DalriTorUtils.simulationClick(accountInput);
            return;
        }
        // The second argument is sent as an empty string; on error the inherited onError runs
        // first and focus returns to the account box.
        DalriTorCore.getInstance().checkName(account, "", new DalriTorDelegateCallBack.CommonResult(){
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                // Only an OK result moves focus on, after a 500 ms delay; any other completed
                // result leaves focus where it is.
                if (dataJson.getResult().isOK()) {
                    new Handler().postDelayed(() -> {
                        DalriTorUtils.simulationClick(pwdInput);
                    }, 500);
                }
            }

            @Override
            public void onError(Context context, int code, String msg) {
                super.onError(context, code, msg);
                DalriTorUtils.simulationClick(accountInput);
            }
        });
    }

    /**
     * @description Judging by checking techniques
     * <p>
     * 通过检查情况 判定走向
     */
    private void next(String account, String pwd) {
        // The name is checked with the server again right before leaving; when onComplete fires,
        // only the MD5 hash of the password goes into the bundle sent to the approval screen.
        DalriTorCore.getInstance().checkName(account, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("account", account);
                bundle1.putString("pwd", DalriTorUtils.md5(pwd));
                mainActivity.goToApprovedFragment(true, bundle1);
            }

            @Override
            public void onError(Context context, int code, String msg) {
                super.onError(context, code, msg);
            }
        });
    }

    /**
     * @description Checking framework
     * <p>
     * 检查规则
     */
    private void ruleChecking() {
        // Rules run in order and the first failure shows one toast and stops: account non-empty,
        // at least 6 characters, first character not a digit, then password non-empty and at least
        // 6 characters, and finally the agreement checkbox.
        String account = getEditStringNoTrim(accountInput);
        //检测账号合规性
        if (DalriTorUtils.isNullOrEmpty(account)) {
            DalriTorToast.showMessage(getContext(), "账号不能为空");
            return;
        }
        if (account.length() < 6) {
            DalriTorToast.showMessage(getContext(), "账号至少6位");
            return;
        }
        // The pattern accepts only digits, so testing the one-character prefix is true when the
        // account starts with 0-9: "1abcde" is rejected and "a12345" passes.
        if (pattern.matcher(account.substring(0, 1)).matches()) {
            DalriTorToast.showMessage(getContext(), "首字符必须非数字");
            return;
        }

        //检测密码合规性
        String pwd = getEditStringNoTrim(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwd)) {
            DalriTorToast.showMessage(getContext(), "密码不能为空");
            return;
        }
        if (pwd.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }

        if (mCheckBox_agree.isChecked())
            next(account, pwd);
        else
            DalriTorToast.showMessage(getContext(), "未同意用户协议");
    }


    //regex Expressions
    private static final Pattern pattern = Pattern.compile("[0-9]*");
}
