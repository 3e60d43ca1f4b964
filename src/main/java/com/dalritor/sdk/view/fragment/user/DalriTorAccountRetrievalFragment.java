/*
 * Shows the accounts tied to a verified security phone and lets the user reset one of their
 * passwords. setBundle must be called before initData, which reads the phone and code from that
 * bundle, builds the highlighted labels and the phone-login link, and then asks the server for
 * matching accounts. The account list is shared with the adapter: the callback appends parsed
 * accounts, then on the UI thread picks the found or not-found layout and refreshes the rows.
 * Picking an account forwards its name, the code and the phone to the reset-password screen.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.adapter.DalriTorAccountRecordListAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorAccount;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * <p>Description  : DalriTorAccountRetrievalFragment.</p>
 * <p>Description  : 账号找回3</p>
 */
public class DalriTorAccountRetrievalFragment extends DalriTorBaseFragment {
    /**
     * Visible until the lookup answers; both state methods hide it.
     */
    private ProgressBar progressBar;                      //加载进度
    private TextView phone;
    private RecyclerView accountList;
    private List<DalriTorAccount> accounts;
    private ImageView noAccountImg;
    private TextView noAccountTel, phoneLogin;


    /**
     * Copied from the bundle in initData and reused by onResetClick, so the reset screen gets the
     * same phone and code used for the lookup.
     */
    private String phoneStr, codeStr;                       //手机相关信息
    private Bundle bundle;

    /**
     * 没有找到账号情况
     */
    private void noAccountState() {
        // Not-found layout, used both for an empty result and for a failed lookup.
        progressBar.setVisibility(View.GONE);
        phone.setVisibility(View.GONE);
        accountList.setVisibility(View.GONE);
        noAccountImg.setVisibility(View.VISIBLE);
        noAccountTel.setVisibility(View.VISIBLE);
        phoneLogin.setVisibility(View.VISIBLE);
    }

    /**
     * 找到了账号的情况
     */
    private void haveAccountState() {
        // Found layout: the exact inverse of noAccountState for the same six views.
        progressBar.setVisibility(View.GONE);
        phone.setVisibility(View.VISIBLE);
        accountList.setVisibility(View.VISIBLE);
        noAccountImg.setVisibility(View.GONE);
        noAccountTel.setVisibility(View.GONE);
        phoneLogin.setVisibility(View.GONE);
    }

    /**
     * @param account The account entity class under the mobile phone
     *                跳转至找回密码_手机找回密码界面
     */
    private void onResetClick(DalriTorAccount account) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account.getName());
        bundle.putString("code", codeStr);
        bundle.putString("tel", phoneStr);
        // phoneType 2 is passed to the reset screen together with the code and phone from this
        // screen's bundle.
        bundle.putInt("phoneType", 2);
        mainActivity.gotoForgetPwdThreeFragment(bundle);
    }


    @Override
    protected String getLayoutRes() {
        return "cx_fragment_account_retrieval_layout";
    }


    @Override
    protected void initView() {
        this.progressBar = findViewByStringRes("accountRetrievalFgProgress");
        this.phone = findViewByStringRes("accountRetrievalFgPhone");
        this.accountList = findViewByStringRes("accountRetrievalFgAccountList");
        this.noAccountImg = findViewByStringRes("accountRetrievalFgNoImg");
        this.noAccountTel = findViewByStringRes("accountRetrievalFgNoAccountTel");
        this.phoneLogin = findViewByStringRes("accountRetrievalFgPhoneLogin");
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a bundle the labels keep their layout text and the lookup below runs with null
        // phone and code.
        if (bundle != null) {
            this.codeStr = bundle.getString("code");
            this.phoneStr = bundle.getString("phone");
            //密保手机号展示内容
            SpannableStringBuilder phoneBld = new SpannableStringBuilder(String.format("密保手机%s下的账号有:", DalriTorUtils.hidePhoneNumber(phoneStr)));
            // The colour starts after the four-character prefix and spans as many characters as
            // the unmasked phone string has; for an 11-character number that is indices 4 to 15.
            phoneBld.setSpan(new ForegroundColorSpan(Color.parseColor("#2b4a8e")), 4, 4 + phoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.phone.setText(phoneBld);

            //未找到账号的手机文字展示
            SpannableStringBuilder phoneBld1 = new SpannableStringBuilder(String.format("密保手机%s下未找到账号", DalriTorUtils.hidePhoneNumber(phoneStr)));
            phoneBld1.setSpan(new ForegroundColorSpan(Color.parseColor("#2b4a8e")), 4, 4 + phoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.noAccountTel.setText(phoneBld1);

            //点击跳转手机登录
            String linkMsg = this.phoneLogin.getText().toString();
            SpannableStringBuilder linkBld = new SpannableStringBuilder(linkMsg);
            // Only the last seven characters of the layout text become the link; for a
            // 20-character text the span covers 13 to 20.
            linkBld.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mainActivity.returnPhoneLoginFragment();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#2b4a8e"));
                    ds.setUnderlineText(true);      //设置下划线
                }
            }, linkMsg.length() - 7, linkMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.phoneLogin.setText(linkBld);
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            this.phoneLogin.setMovementMethod(LinkMovementMethod.getInstance());

        }

        // The adapter holds this same list object, so the addAll in the callback followed by
        // notifyDataSetChanged is how rows appear.
        this.accounts = new ArrayList<>();
        DalriTorAccountRecordListAdapter adapter = new DalriTorAccountRecordListAdapter(accounts);
        adapter.setOnChangePwdClick(this::onResetClick);
        accountList.setAdapter(adapter);
        DalriTorCore.getInstance().findAccount(phoneStr, codeStr, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                JSONArray json = dataJson.getJsonArray();
                accounts.addAll(DalriTorAccount.format(json));
                // The state switch and refresh are posted with runOnUiThread; an empty parsed
                // result counts as not found.
                mainActivity.runOnUiThread(() -> {
                    if (accounts.size() == 0)
                        noAccountState();
                    else
                        haveAccountState();
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onError(Context context, int code, String msg) {
                super.onError(context, code, msg);
                // A failed lookup shows the not-found layout after the inherited onError has run.
                mainActivity.runOnUiThread(() -> {
                    noAccountState();
                });
            }
        });
    }

    /**
     * Must be called before the fragment initializes, or initData sees no phone or code.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected void setListener() {
        super.setListener();

        //返回
        this.<View>findViewByStringRes("accountRetrievalFgBack").setOnClickListener((view) -> {
            fragmentActivity.onBackPressed();
        });

        //服务回调
        this.<View>findViewByStringRes("lx_tv_service").setOnClickListener(view -> {
            mainActivity.goToServices();
        });
    }
}
