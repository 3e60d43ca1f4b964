/*
 * Shows a login screen that accepts either an account name or an all-digit value with a password,
 * pre-fills the stored account with the greatest saved value and offers a drop-down of saved
 * accounts that can be picked or deleted. initView binds the widgets, initData fills accountList
 * from DalriTorSPUserUtils and sets the register row's visibility, and setListener wires the clicks,
 * including a password visibility toggle. The volatile state flag and popupWindowView are shared
 * by changeImageTop, which opens the popup and rotates the list icon, and changeImageDown, which
 * closes it, rotates the icon back and re-enables it. On a successful login the account is stored
 * with a timestamp, which orders the list on the next visit.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritor.sdk.adapter.DalriTorAccountListAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSPUserUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DalriTorAccountLoginFragmentNew extends DalriTorBaseFragment {

    private ImageView mImageView_Back, mImageView_List;
    private TextView mTvForgetPwd;
    private EditText mEtAccount, mEditTextPwd;
    private ImageView ivShowPwd;
    private CheckBox agreeCheck;
    private LinearLayout llRegAccount;
    /**
     * Final list reused for the fragment's lifetime and handed to each new adapter, so it is
     * cleared and refilled rather than replaced.
     */
    private final List<String> accountList = new ArrayList<>();
    private DalriTorPopupWindowView popupWindowView;
    private TextView tvRegAccount;
    /**
     * Starts false, matching a masked password field; each tap of the eye icon flips it.
     */
    private boolean isPasswordVisible = false;

    /**
     * True while no popup is open; the list icon's click only acts when this is true.
     */
    private volatile boolean state = true;

    @Override
    protected String getLayoutRes() {
        return "lx_fragment_password_login";
    }

    @Override
    protected void initData() {
        super.initData();

        Map<String, ?> mAccount = DalriTorSPUserUtils.getAll(fragmentActivity);
        // Keys are account names and values are the timestamps written on login; the TreeMap
        // orders keys ascending and the stable descending sort by value keeps that order among
        // equal values. Example: {x="300", y="100", w="300"} gives w, x, y.
        if (!mAccount.isEmpty()) {
            //对map按照value值排序
            Map<String, String> sortMap = new TreeMap<String, String>();
            for (String key : mAccount.keySet()) {
                // The cast assumes each stored value is a String.
                String value = (String) mAccount.get(key);
                sortMap.put(key, value);
            }
            List<Map.Entry<String, String>> sortAccount = new ArrayList<Map.Entry<String, String>>(sortMap.entrySet());
            //集合排序
            Collections.sort(sortAccount, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

            accountList.clear();
            for (Map.Entry<String, String> mapping : sortAccount) {
                accountList.add(mapping.getKey());
            }
            // The head of the sorted list, the greatest stored value, becomes the default account;
            // when nothing is saved the list icon is hidden.
            mEtAccount.setText(accountList.get(0));
        } else {
            mImageView_List.setVisibility(View.INVISIBLE);
        }
        // Type 1 hides the register row even when 2 is also present; with neither, the layout's
        // own visibility stays.
        if (DalriTorConfig.loginType.getRegisterType().contains(1))
            llRegAccount.setVisibility(View.GONE);
        else if (DalriTorConfig.loginType.getRegisterType().contains(2))
            llRegAccount.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        mImageView_Back = (ImageView) findViewByStringRes("lx_account_login_back");
        mImageView_List = (ImageView) findViewByStringRes("lx_account_img_list");

        mEtAccount = (EditText) findViewByStringRes("lx_et_account");
        mEditTextPwd = (EditText) findViewByStringRes("lx_et_password");
        mTvForgetPwd = (TextView) findViewByStringRes("lx_forget_pwd");
        agreeCheck = (CheckBox) findViewByStringRes("lx_cb_account_login_agree");
        ivShowPwd = (ImageView) findViewByStringRes("lx_iv_showPwd");
        llRegAccount = (LinearLayout) findViewByStringRes("lx_ll_reg_account");
        tvRegAccount = (TextView) findViewByStringRes("lx_tv_reg_account");
    }

    @Override
    public void onDestroy() {
        // Null if the list was never opened; dismissing before super.onDestroy keeps the popup
        // from outliving the fragment.
        if (popupWindowView != null) {
            popupWindowView.dissmiss();
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mImageView_Back.setOnClickListener(v -> {
            // The popup is closed before leaving so it does not stay over the next screen.
            if (popupWindowView != null) {
                popupWindowView.dissmiss();
            }
            mainActivity.onBackPressed();
        });

        mImageView_List.setOnClickListener(v -> {
            // The popup is built first and the icon then turned to 180 degrees; rotation values
            // are absolute, so repeated opens and closes alternate between 0 and 180 rather than
            // accumulating.
            if (state) {
                changeImageTop();
                mImageView_List.animate().rotation(180);
            }
        });


        mTvForgetPwd.setOnClickListener(v -> mainActivity.gotoForgetPwdOneFragment());
        findViewByStringRes("accountLoginFgAgreement").setOnClickListener(view ->
                mainActivity.gotoUserAgreementFragment(2)
        );
        findViewByStringRes("accountLoginFgPolicy").setOnClickListener(view ->
                mainActivity.gotoPolicyProtocolFragment()
        );

        // 点击登录
        findViewByStringRes("lx_btn_phone_login").setOnClickListener(v -> {
            // Checks run agreement, account, password, each returning after a toast. The route
            // then depends on the account text: "abc12" with login type 2 enabled goes to
            // accountLogin, while "12345", or "abc12" when type 2 is not enabled, goes to
            // phonePwdLogin; either way the password is sent as DalriTorUtils.md5(pwd).
            if (!agreeCheck.isChecked()) {
                DalriTorToast.showMessage(getContext(), "请先勾选下方协议再登录");
                return;
            }

            String accountStr = getEditStringNoTrim(mEtAccount);
            if (DalriTorUtils.isNullOrEmpty(accountStr)) {
                DalriTorToast.showMessage(getContext(), "账号不能为空");
                return;
            }
            String pwd = getEditStringNoTrim(mEditTextPwd);
            if (DalriTorUtils.isNullOrEmpty(pwd)) {
                DalriTorToast.showMessage(getContext(), "密码不能为空");
                return;
            }
            // 非纯数字账号且允许账号登录时走账号登录，否则走手机号密码登录
            if (!accountStr.matches("\\d+") && DalriTorConfig.loginType.getLoginType().contains(2))
                DalriTorCore.getInstance().accountLogin(accountStr, DalriTorUtils.md5(pwd), new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson result, Bundle bundle) {
                        // Storing the account with the current timestamp puts it first on the next
                        // initData; identify 0 leads to the approval screen, otherwise the result
                        // goes to updateUser.
                        DalriTorSPUserUtils.putString(fragmentActivity, accountStr, DalriTorUtils.timestamp());
                        DalriTorToast.showMessage(getContext(), "登录成功");
                        if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                            mainActivity.goToApprovedFragment(false);
                        } else {
                            mainActivity.updateUser(result.getResult(), bundle);
                        }
                    }
                });
            else
                DalriTorCore.getInstance().phonePwdLogin(accountStr, DalriTorUtils.md5(pwd), new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson result, Bundle bundle) {
                        // Same success handling as the account branch, so a value used for phone
                        // and password login is also saved to the drop-down.
                        DalriTorSPUserUtils.putString(fragmentActivity, accountStr, DalriTorUtils.timestamp());
                        DalriTorToast.showMessage(getContext(), "登录成功");
                        if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                            mainActivity.goToApprovedFragment(false);
                        } else {
                            mainActivity.updateUser(result.getResult(), bundle);
                        }
                    }
                });
        });
        // 客服
        findViewByStringRes("lx_tv_service").setOnClickListener(v -> mainActivity.goToServices());
        // 切换密码显示
        ivShowPwd.setOnClickListener(view -> {
            isPasswordVisible = !isPasswordVisible;
            if (isPasswordVisible) {
                // HideReturnsTransformationMethod shows the password as typed; the eye icon is
                // switched to match the new state.
                mEditTextPwd.setTransformationMethod(new HideReturnsTransformationMethod());
                ivShowPwd.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_ic_eye_open")));
            } else {
                // PasswordTransformationMethod masks the characters again.
                mEditTextPwd.setTransformationMethod(new PasswordTransformationMethod());
                ivShowPwd.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_ic_eye_closed")));
            }
        });

        // 账号注册
        tvRegAccount.setOnClickListener(view -> mainActivity.gotoAccountRegFragment());
    }

    private void changeImageDown() {
        // Shared closing step for an item pick, the last deletion and the dismiss callback: close,
        // rotate back to 0, and allow the list icon to open the popup again.
        popupWindowView.dissmiss();
        mImageView_List.animate().rotation(0);
        state = true;
    }

    private void changeImageTop() {
        // A fresh popup and adapter are created each time the list opens, always over the current
        // accountList.
        popupWindowView = new DalriTorPopupWindowView(fragmentActivity);
        popupWindowView.setPopupWindowDismiss(this::onDismiss);
        // The "dp_185" dimension is converted to pixels and truncated to int for the popup height;
        // its width follows the account field.
        float height = fragmentActivity.getResources().getDimension(DalriTorResourceUtil.getDimen(fragmentActivity, "dp_185"));
        DalriTorAccountListAdapter adapter = new DalriTorAccountListAdapter(fragmentActivity, accountList);
        popupWindowView.initView(mEtAccount, mEtAccount.getWidth(), (int) height, adapter,
                new DalriTorAccountListAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onRecyclerImageItemClick(int position) {
                        String title = String.format("确定删除%s的账号记录？", accountList.get(position));
                        SpannableString spannableString = new SpannableString(title);
                        ForegroundColorSpan color = new ForegroundColorSpan(DalriTorAccountLoginFragmentNew.this.getResources().getColor(DalriTorResourceUtil.getColor(fragmentActivity, "cx_color_text_2b4a8e")));
                        // Offset 4 skips the fixed four-character prefix, and the span stops where
                        // 的 follows the name, coloring just the account; for "ab" the title is
                        // 确定删除ab的账号记录？ and characters 4 to 6 are colored.
                        spannableString.setSpan(color, 4, title.indexOf("的"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        DalriTorDialog.getInstance(fragmentActivity)
                                .setTitleCharSequence(spannableString)
                                .setCanTouchOutside(false)
                                .setCancelBtnText("取消")
                                .setCancelClickListener(dialog -> dialog.dismiss())
                                .setSubmitClickListener(dialog -> {
                                    // The stored record is removed by name before the list entry,
                                    // because after accountList.remove the position refers to a
                                    // different account.
                                    DalriTorSPUserUtils.remove(fragmentActivity, accountList.get(position));
                                    accountList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    dialog.dismiss();

                                    // 没有账号可选择了
                                    if (accountList.isEmpty()) {
                                        // With no accounts left the popup closes, the field is
                                        // emptied and the list icon hidden, the same as a first
                                        // launch with nothing saved.
                                        changeImageDown();
                                        mEtAccount.setText("");
                                        mImageView_List.setVisibility(View.INVISIBLE);
                                    }
                                }).show();

                    }

                    @Override
                    public void onRecyclerItemClick(int position) {
                        mEtAccount.setText("");
                        mEtAccount.setText(accountList.get(position));
                        // After a pick, focus moves to the password field and the popup closes.
                        mEditTextPwd.requestFocus();
                        changeImageDown();
                    }
                });
        state = false;
    }

    /**
     * Passed to the popup as its dismiss callback, so a popup closed by any other route still
     * rotates the icon back and resets state.
     */
    private void onDismiss() {
        changeImageDown();
    }
}
