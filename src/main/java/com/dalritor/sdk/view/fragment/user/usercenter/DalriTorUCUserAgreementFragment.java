/*
 * Shows either the user agreement or the privacy policy, chosen by the constructor flag. initData
 * sets the matching title, clears the text, shows a progress bar and asks DalriTorCore for the
 * document. displayContent reads HTML from the response's "_original_data_" field, and analysis
 * converts it with Html.fromHtml on a new thread. The result is posted back to the main thread,
 * where the text is set and the progress bar is hidden.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DalriTorUCUserAgreementFragment extends DalriTorThreeUserCenterBaseFragment{

    /**
     * True loads the user agreement and false the privacy policy; the value is fixed at
     * construction.
     */
    private final boolean isAgreement;

    public DalriTorUCUserAgreementFragment() {
        this(false);
    }

    public DalriTorUCUserAgreementFragment(boolean isAgreement) {
        this.isAgreement = isAgreement;
    }

    private ProgressBar progressBar;
    private TextView content;
    private TextView title;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_user_agreement_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        progressBar = findViewByStringRes("userAgreementUCFgProgress");
        content = findViewByStringRes("userAgreementUCFgContent");
        title = findViewByStringRes("userAgreementUCFgTitle");
    }

    @Override
    protected void initData() {
        super.initData();
        if (isAgreement) {
            getUserProtocol();
        } else {
            getPolicyProtocol();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("userAgreementUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
    }

    private void getUserProtocol() {
        title.setText("用户协议");
        // The text is cleared first so nothing from an earlier load shows while the request runs.
        content.setText("");
        progressBar.setVisibility(View.VISIBLE);
        DalriTorCore.getInstance().getUserProtocol(new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson dalriTorResponseJson) {
                displayContent(dalriTorResponseJson);
            }
        });
    }

    private void getPolicyProtocol() {
        title.setText("隐私政策");
        content.setText("");
        progressBar.setVisibility(View.VISIBLE);
        DalriTorCore.getInstance().getPolicyProtocol(new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson dalriTorResponseJson) {
                displayContent(dalriTorResponseJson);
            }
        });
    }

    private void displayContent(DalriTorResponseJson dalriTorResponseJson) {
        // Only a 200 status is parsed. Any other status, or a JSONException below, leaves the
        // content empty and the progress bar visible.
        if (dalriTorResponseJson.status == 200) {
            JSONTokener tokener = new JSONTokener(dalriTorResponseJson.bodyString());
            try {
                // nextValue returns the top-level JSON value of the body, which is cast to an
                // object here.
                JSONObject object = (JSONObject) tokener.nextValue();
                String content = object.getString("_original_data_");
                // The listener runs on the parsing thread, so the view updates are posted to the
                // main thread through DalriTorThreadUtils.
                analysis(content, spanned -> DalriTorThreadUtils.INSTANCE.excuteInMainThread(()->{
                    this.content.setText(spanned);
                    progressBar.setVisibility(View.GONE);
                }));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // parses the HTML off the main thread
    private void analysis(String content, ProtocolListener listener) {
        new Thread(() -> {
            Spanned spanned = Html.fromHtml(content);
            listener.analysisFinish(spanned);
        }).start();
    }

    /**
     * This is the callback from analysis back to displayContent, invoked on the background thread
     * with the parsed text.
     */
    private interface ProtocolListener {
        void analysisFinish(Spanned spanned);
    }
}
