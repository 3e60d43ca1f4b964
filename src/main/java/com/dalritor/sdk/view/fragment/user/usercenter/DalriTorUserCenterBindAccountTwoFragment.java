/*
 * Completes account binding: the user enters an account name and a password typed twice, which are
 * checked locally before checkName confirms on the server that the name is available. Visitor
 * users are then bound through visitorBind and other users through phoneBindAccount; both calls
 * receive the MD5 of the password rather than the typed text. Focus listeners on the two password
 * fields make the user fill the fields in order and run an early name check when the password
 * field gains focus. On success the session ends exactly as in the first step: logout, finish the
 * activity, callback code 3.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.regex.Pattern;

/**
 * 用户中心绑定账号第二步的fragment
 */
public class DalriTorUserCenterBindAccountTwoFragment extends DalriTorThreeUserCenterBaseFragment {
    // 以数字开头的账号
    private static final Pattern pattern = Pattern.compile("[0-9].*");
    private EditText accountInput;
    private EditText pwdInput;
    private EditText commitInput;

    /**
     * 完成绑定账号
     */
    private void bindPhone() {
        final String accountStr = getEditStringNoTrim(accountInput);
        if (DalriTorUtils.isNullOrEmpty(accountStr)) {
            DalriTorToast.showMessage(getContext(), "请输入账号");
            return;
        }
        // Lengths count Java chars, so "abcde" (5) is rejected and "abcdef" (6) passes.
        if (accountStr.length() < 6) {
            DalriTorToast.showMessage(getContext(), "账号至少6位");
            return;
        }
        // matches() must cover the whole string and ".*" takes everything after the first
        // character, so this rejects any name starting with a digit: "1abcdef" fails, "a12345"
        // passes.
        if (pattern.matcher(accountStr).matches()) {
            DalriTorToast.showMessage(getContext(), "首字符必须非数字");
            return;
        }
        final String pwdStr = getEditStringNoTrim(pwdInput);
        if (DalriTorUtils.isNullOrEmpty(pwdStr)) {
            DalriTorToast.showMessage(getContext(), "请输入密码");
            return;
        }
        if (pwdStr.length() < 6) {
            DalriTorToast.showMessage(getContext(), "密码至少6位");
            return;
        }
        // The confirmation is compared untrimmed, so a trailing space in only one of the two
        // fields counts as a mismatch.
        if (!pwdStr.equals(getEditStringNoTrim(commitInput))) {
            DalriTorToast.showMessage(getContext(), "两次密码输入不一致");
            return;
        }
        // Visitor status is read before the asynchronous check, so the later branch uses the state
        // at the moment Bind was pressed.
        final boolean isVisitor = DalriTorConfig.dalriTorUser.isVisitor();
        // 先校验账号是否可用，再进行绑定
        DalriTorCore.getInstance().checkName(accountStr, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson now, Bundle toBundle) {
                // Both branches run only after checkName succeeds; if the name is taken, the
                // default error handling runs and no bind call is made.
                if (isVisitor) {
                    DalriTorCore.getInstance().visitorBind(accountStr, DalriTorUtils.md5(pwdStr), new DalriTorDelegateCallBack.CommonResult() {
                        @Override
                        public void onComplete(DalriTorDataJson now, Bundle toBundle) {
                            DalriTorToast.showMessage(getContext(), "绑定成功");
                            DalriTorConfig.dalriTorUser.logout();
                            parentActivity.finish();
                            DalriTorMainActivity.callBack.callBack(3, null);
                        }
                    });
                } else {
                    DalriTorCore.getInstance().phoneBindAccount(accountStr, DalriTorUtils.md5(pwdStr), new DalriTorDelegateCallBack.CommonResult() {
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
        });
    }

    /**
     * 查询账号是否可用
     */
    private void checkAccount() {
        // Only emptiness is checked here; the length and first-character rules are enforced only
        // in bindPhone.
        final String check = getEditStringNoTrim(accountInput);
        if (DalriTorUtils.isNullOrEmpty(check)) {
            DalriTorToast.showMessage(parentActivity, "请输入用户名");
            accountInput.requestFocus();
            return;
        }
        // Success is deliberately silent; only a failure produces feedback.
        DalriTorCore.getInstance().checkName(check, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson now, Bundle toBundle) {

            }

            @Override
            public void onError(Context ctx, int errorCode, String errorMsg) {
                // After the default error handling, focus is moved back to the account field so
                // the user can change the name.
                super.onError(ctx, errorCode, errorMsg);
                accountInput.requestFocus();
            }
        });
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_bind_account_two_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        accountInput = findViewByStringRes("bindAccountTwoUCFgAccountInput");
        pwdInput = findViewByStringRes("bindAccountTwoUCFgPwdInput");
        commitInput = findViewByStringRes("bindAccountTwoUCFgCommitInput");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("bindAccountTwoUCFgBack").setOnClickListener(view -> parentActivity.onBackPressed());
        findViewByStringRes("bindAccountTwoUCFgBind").setOnClickListener(view -> bindPhone());
        // When the password field gains focus with an account under 6 chars, focus returns to the
        // account field; otherwise checkAccount runs, so a name gets checked here and again when
        // Bind is pressed.
        pwdInput.setOnFocusChangeListener((view, b) -> {
            if (b) {
                if (getEditStringNoTrim(accountInput).length() < 6) {
                    DalriTorToast.showMessage(parentActivity, "请先完善账号");
                    accountInput.requestFocus();
                    return;
                }
                checkAccount();
            }
        });
        commitInput.setOnFocusChangeListener((view, b) -> {
            if (b) {
                if (getEditStringNoTrim(accountInput).length() < 6) {
                    DalriTorToast.showMessage(parentActivity, "请先完善账号");
                    accountInput.requestFocus();
                    return;
                }
                // Both earlier fields must reach 6 chars; focus is sent back to the first one that
                // is too short.
                if (getEditStringNoTrim(pwdInput).length() < 6) {
                    DalriTorToast.showMessage(parentActivity, "请先输入密码");
                    pwdInput.requestFocus();
                }
            }
        });
    }
}
