/*
 * Shows either the user agreement or the privacy policy, chosen by the type given to the
 * constructor, and records acceptance when OK is pressed. initData loads the policy for POLICY and
 * PHONE_POLICY and the user agreement otherwise. Both loaders reset the screen, show the spinner
 * and pass the response to displayContent. displayContent takes the "_original_data_" string from
 * a 200 reply, parses it as HTML on a new thread, and posts the text back to the main thread. OK
 * sets a static agreeAgreement flag on the registration or phone-login fragment and goes back;
 * FIRST_LOGIN instead steps from the agreement to the policy.
 */
package com.dalritor.sdk.view.fragment.user;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @apiNote 用户协议界面
 */

public class DalriTorUserAgreementFragment extends DalriTorBaseFragment {
    //     用户协议
    public final static int PHONE_USER_AGREEMENT = 0x001;
    //     注册账号
    public final static int REGISTER = 0x002;
    //     登录后协议
    public final static int FIRST_LOGIN = 0x003;
    //     注册协议
    public final static int POLICY = 0x004;
    //手机登录隐私政策
    public final static int PHONE_POLICY = 0x005;

    /**
     * Fixed at construction to one of the constants above. It picks both which text loads and what
     * OK does. An unlisted value loads the user agreement, and OK then does nothing because the
     * switch has no default.
     */
    private int TYPE;

    private TextView title, content;
    private ProgressBar progressBar;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_agreement_layout";
    }

    @Override
    protected void initView() {
        title = (TextView) findViewByStringRes("textView12");
        progressBar = (ProgressBar) findViewByStringRes("userAgreementFgProgress");
        content = (TextView) findViewByStringRes("userAgreementFgContent");
    }

    @Override
    protected void setListener() {
        super.setListener();

        findViewByStringRes("userAgreementFgOk").setOnClickListener(v -> {
            switch (TYPE){
                case REGISTER:
                    DalriTorAccountRegFragment.agreeAgreement = true;
                    fragmentActivity.onBackPressed();
                    break;
                case PHONE_USER_AGREEMENT:
                    DalriTorQuickPhoneLoginFragment.agreeAgreement = true;
                    fragmentActivity.onBackPressed();
                    break;
                case FIRST_LOGIN:
                    // FIRST_LOGIN is a two-step flow keyed on the title text. While the agreement
                    // is shown, OK stores firstLogin=false and loads the policy, which rewrites
                    // the title. The next OK then takes the else branch and finishes mainActivity.
                    // The comparison depends on the exact title string set in getUserProtocol.
                    if ("用户协议".equals(title.getText().toString())){
                        DalriTorSharedPUtils.putBoolean(mainActivity.getApplicationContext(), "firstLogin", false);
                        getPolicyProtocol();
                    }else {
                        mainActivity.finish();
                    }
                    break;
                case POLICY:
                    DalriTorAccountRegFragment.agreeAgreement = true;
                    fragmentActivity.onBackPressed();
                    break;
                case PHONE_POLICY:
                    DalriTorQuickPhoneLoginFragment.agreeAgreement = true;
                    fragmentActivity.onBackPressed();
                    break;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // REGISTER, PHONE_USER_AGREEMENT and FIRST_LOGIN all start on the user agreement.
        if (TYPE == POLICY || TYPE == PHONE_POLICY){
            getPolicyProtocol();
        }else {
            getUserProtocol();
        }
    }

    private void getUserProtocol(){
        title.setText("用户协议");
        // Clearing the old text and showing the spinner first keeps the previous document from
        // showing while the next one loads, as happens when FIRST_LOGIN switches to the policy.
        content.setText("");
        progressBar.setVisibility(View.VISIBLE);
        DalriTorCore.getInstance().getUserProtocol(new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                displayContent(responseJson);
            }
        });
    }

    private void getPolicyProtocol(){
        title.setText("隐私政策");
        content.setText("");
        progressBar.setVisibility(View.VISIBLE);
         DalriTorCore.getInstance().getPolicyProtocol(new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                displayContent(responseJson);
            }
        });
    }

    private void displayContent(DalriTorResponseJson responseJson){
        // A non-200 status or a JSONException leaves the content empty and the spinner visible; no
        // error is shown.
        if (responseJson.status == 200) {
            JSONTokener jsonTokener = new JSONTokener(responseJson.bodyString());
            try {
                JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                String data = jsonObject.getString("_original_data_");
                // The listener is called on the parsing thread, so the view updates are posted to
                // the main thread.
                analysis(data, spanned -> DalriTorThreadUtils.INSTANCE.excuteInMainThread(() -> {
                    content.setText(spanned);
                    progressBar.setVisibility(View.GONE);
                }));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    private interface ProtocolListener{
        void analysisFinish(Spanned spanned);
    }

    private void analysis(final String content, ProtocolListener protocolListener){
        // Starts a new thread on every call so that Html.fromHtml, which can be slow on a long
        // document, does not block the UI thread.
        new Thread(() -> {
            Spanned spanned = Html.fromHtml(content);
            protocolListener.analysisFinish(spanned);
        }).start();
    }

    public DalriTorUserAgreementFragment() {
    }

    public DalriTorUserAgreementFragment(int TYPE) {
        this.TYPE = TYPE;
    }

}
