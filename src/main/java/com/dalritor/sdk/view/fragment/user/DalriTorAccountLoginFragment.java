/*
 * Shows a username and password login screen that pre-fills the stored account with the greatest
 * saved value and lets the user pick or delete saved accounts from a drop-down list. initView
 * binds the widgets, initData loads the saved accounts from DalriTorSPUserUtils into list and sets
 * visibility from DalriTorConfig.loginType, and setListener wires the clicks. The volatile state
 * flag and popupWindowView are shared between the open and close paths: changeImageTop opens the
 * popup and clears state, while changeImageDown, reached from an item pick, the last deletion or
 * the popup's dismiss callback, closes it and sets state again. A successful login writes the
 * account back to storage with a timestamp, and that value decides the order next time.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.text.SpannableString;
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

public class DalriTorAccountLoginFragment extends DalriTorBaseFragment {

    private ImageView mImageView_Back, mImageView_List;
    private TextView fastReg;
    private TextView mTextView_Phone;
    private TextView mTextView_ForhetPwd;
    private EditText mEditText_Uname, mEditTextPwd;
    private CheckBox agreeCheck;
    private LinearLayout fastRegLayout;

    /**
     * Saved account names in display order; the popup's adapter is built over this same list, so
     * every removal must be followed by notifyDataSetChanged.
     */
    private List<String> list = new ArrayList<>();
    private DalriTorPopupWindowView popupWindowView;

    /**
     * True while the account popup is closed; the list icon only opens the popup when this is
     * true, so a second tap cannot open another popup over one already showing.
     */
    private volatile boolean state = true;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_login_account_layout";
    }

    @Override
    protected void initData() {
        super.initData();

        Map<String, ?> mAccount = DalriTorSPUserUtils.getAll(fragmentActivity);
        // Keys are account names and values are what the login callback stored; the TreeMap first
        // puts keys in ascending order, and the stable sort then orders by value descending, so
        // accounts with equal values stay alphabetical. Example: {b="200", a="150", c="200"}
        // becomes b, c, a.
        if (mAccount.size() != 0) {
            //对map按照value值排序
            Map<String, String> sortMap = new TreeMap<String, String>();
            for (String key : mAccount.keySet()) {
                // The cast assumes every stored preference value is a String.
                String value = (String) mAccount.get(key);
                sortMap.put(key, value);
            }
            List<Map.Entry<String, String>> sortAccount = new ArrayList<Map.Entry<String, String>>(sortMap.entrySet());
            //集合排序
            Collections.sort(sortAccount, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

            list.clear();
            for (Map.Entry<String, String> mapping : sortAccount) {
                list.add(mapping.getKey());
            }
            // The first entry, the one with the greatest stored value, pre-fills the account
            // field; with no saved accounts the list icon is hidden instead.
            mEditText_Uname.setText(list.get(0));
        } else {
            mImageView_List.setVisibility(View.INVISIBLE);
        }
        // Register type 1 takes priority over 2: with both present the fast-register row is
        // hidden, and with neither its visibility is left as the layout set it.
        if (DalriTorConfig.loginType.getRegisterType().contains(1))
            fastRegLayout.setVisibility(View.GONE);
        else if (DalriTorConfig.loginType.getRegisterType().contains(2))
            fastRegLayout.setVisibility(View.VISIBLE);
        if (DalriTorConfig.loginType.getLoginType().contains(4) || DalriTorConfig.loginType.getLoginType().contains(5))
            mTextView_Phone.setVisibility(View.VISIBLE);
        else mTextView_Phone.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mImageView_Back = (ImageView) findViewByStringRes("cx_fragment_img_back");
        mImageView_List = (ImageView) findViewByStringRes("cx_fragment_account_img_list");
        fastReg = (TextView) findViewByStringRes("loginAccountFgFastReg");
        mTextView_Phone = (TextView) findViewByStringRes("cx_fragment_account_tv_phone");
        mEditText_Uname = (EditText) findViewByStringRes("cx_fragment_account_et_name");
        mEditTextPwd = (EditText) findViewByStringRes("cx_fragment_account_et_pwd");
        mTextView_ForhetPwd = (TextView) findViewByStringRes("cx_fragment_account_tv_forgetpwd");
        fastRegLayout = (LinearLayout) findViewByStringRes("linearLayout");
        agreeCheck = (CheckBox) findViewByStringRes("accountLoginFgAgreeCheck");
    }

    @Override
    public void onDestroy() {
        // Null until the list has been opened once; dismissing here keeps the popup from staying
        // on screen once the fragment is destroyed.
        if (popupWindowView != null) {
            popupWindowView.dissmiss();
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mImageView_Back.setOnClickListener(v -> {
            if (popupWindowView != null) {
                popupWindowView.dissmiss();
            }
            mainActivity.onBackPressed();
        });

        mImageView_List.setOnClickListener(v -> {
            if (state) changeImageTop();
        });


        mTextView_ForhetPwd.setOnClickListener(v -> mainActivity.gotoForgetPwdOneFragment());
        fastReg.setOnClickListener(view -> mainActivity.gotoAccountRegFragment());
        mTextView_Phone.setOnClickListener(v -> mainActivity.goToLoginPhoneFragment());
        findViewByStringRes("accountLoginFgAgreement").setOnClickListener(view ->
                mainActivity.gotoUserAgreementFragment(2)
        );
        findViewByStringRes("accountLoginFgPolicy").setOnClickListener(view ->
                mainActivity.gotoPolicyProtocolFragment()
        );
        // Checks run in the order agreement, account, password, each stopping with a toast; both
        // fields are read untrimmed, and the password is sent as DalriTorUtils.md5(pwd) rather than
        // as typed.
        findViewByStringRes("cx_fragment_account_bt_login").setOnClickListener(v -> {
            if (!agreeCheck.isChecked()) {
                DalriTorToast.showMessage(getContext(), "请先勾选下方协议再登录");
                return;
            }

            String accountStr = getEditStringNoTrim(mEditText_Uname);
            if (DalriTorUtils.isNullOrEmpty(accountStr)) {
                DalriTorToast.showMessage(getContext(), "账号不能为空");
                return;
            }
            String pwd = getEditStringNoTrim(mEditTextPwd);
            if (DalriTorUtils.isNullOrEmpty(pwd)) {
                DalriTorToast.showMessage(getContext(), "密码不能为空");
                return;
            }
            DalriTorCore.getInstance().accountLogin(accountStr, DalriTorUtils.md5(pwd), new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson result, Bundle bundle) {
                    // Saving the account with the current timestamp makes it the pre-filled first
                    // entry on the next initData; identify 0 then routes to the approval screen,
                    // any other value hands the result to updateUser.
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
        findViewByStringRes("cx_fragment_img_services").setOnClickListener(v -> mainActivity.goToServices());
    }

    private void changeImageDown() {
        // Closes the popup, restores the down arrow and sets state so the list icon can open the
        // popup again.
        popupWindowView.dissmiss();
        mImageView_List.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_ic_down")));
        state = true;
    }

    private void changeImageTop() {
        mImageView_List.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_ic_top")));
        // A new popup and adapter are built on every open over the shared list, so deletions made
        // during an earlier open are already reflected.
        popupWindowView = new DalriTorPopupWindowView(fragmentActivity);
        popupWindowView.setPopupWindowDismiss(this::onDismiss);
        // getDimension turns the "dp_185" resource into pixels; the int cast drops the fraction,
        // and the popup takes the account field's current width.
        float height = fragmentActivity.getResources().getDimension(DalriTorResourceUtil.getDimen(fragmentActivity, "dp_185"));
        DalriTorAccountListAdapter adapter = new DalriTorAccountListAdapter(fragmentActivity, list);
        popupWindowView.initView(mEditText_Uname, mEditText_Uname.getWidth(), (int) height, adapter,
                new DalriTorAccountListAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onRecyclerImageItemClick(int position) {
                        String title = String.format("确定删除%s的账号记录？", list.get(position));
                        SpannableString spannableString = new SpannableString(title);
                        ForegroundColorSpan color = new ForegroundColorSpan(DalriTorAccountLoginFragment.this.getResources().getColor(DalriTorResourceUtil.getColor(fragmentActivity, "cx_color_theme_main_fe7f4c")));
                        // Index 4 is the length of the fixed prefix before %s, and the span ends
                        // where 的 follows the name, so only the account name is colored; for "abc"
                        // the title is 确定删除abc的账号记录？ and characters 4 to 7 are colored.
                        spannableString.setSpan(color, 4, title.indexOf("的"), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        DalriTorDialog.getInstance(fragmentActivity)
                                .setTitleCharSequence(spannableString)
                                .setCanTouchOutside(false)
                                .setCancelBtnText("取消")
                                .setCancelClickListener(dialog -> dialog.dismiss())
                                .setSubmitClickListener(dialog -> {
                                    // The preference is removed by name before list.remove,
                                    // because after removal the same position points at the next
                                    // account.
                                    DalriTorSPUserUtils.remove(fragmentActivity, list.get(position));
                                    list.remove(position);
                                    adapter.notifyDataSetChanged();
                                    dialog.dismiss();

                                    // 没有账号可选择了
                                    if (list.size() == 0) {
                                        // After the last deletion the popup closes, the field is
                                        // cleared and the list icon hidden, the same state
                                        // initData gives when nothing is saved.
                                        changeImageDown();
                                        mEditText_Uname.setText("");
                                        mImageView_List.setVisibility(View.INVISIBLE);
                                    }
                                }).show();

                    }

                    @Override
                    public void onRecyclerItemClick(int position) {

                        mEditText_Uname.setText("");
                        mEditText_Uname.setText(list.get(position));
                        // After a pick, focus moves to the password field and the popup closes.
                        mEditTextPwd.requestFocus();
                        changeImageDown();
                    }
                });
        state = false;
    }

    /**
     * Registered as the popup's dismiss callback, so a popup closed by any other route still
     * restores the icon and state.
     */
    private void onDismiss() {
        changeImageDown();
    }
}
