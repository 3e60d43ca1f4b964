/*
 * Consent screen of the splash flow: shows the policy text, turns three bracketed document titles
 * inside it into tappable gold links, and offers cancel and agree buttons. onCreateView inflates
 * the layout into view, which every lookup needs, then finds views, attaches listeners and
 * restyles the text. Each tap casts the host to DalriTorSplashActivity and, if attached, calls
 * enterWebView with the matching DalriTorWebFragment constant for a link, enterReminderPage for
 * cancel, or enterGamePage for agree once firstLogin is stored as false.
 */
package com.dalritor.sdk.view.fragment.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;

public class DalriTorPolicyAffirmsFragment extends Fragment {
    private ImageView cancel;
    private ImageView agree;
    private TextView content;
    private View view;

    private void initView(){
        cancel = findViewByStringRes("policyAffirmsFgCancel");
        agree = findViewByStringRes("policyAffirmsFgAgree");
        content = findViewByStringRes("policyAffirmsFgContent");
    }

    /**
     * Works on the text the layout already holds, so it must run after initView. lastIndexOf takes
     * the last occurrence of each title, and the text is expected to contain all three; span ends
     * come from the title lengths, "《用户协议》" and "《隐私政策》" being 6 chars and the third title 17.
     */
    private void printingColor(){
        String tvText = content.getText().toString();
        SpannableString spannableString = new SpannableString(tvText);

        //设置超链接
        int index1 = tvText.lastIndexOf("《用户协议》");
        int index2 = tvText.lastIndexOf("《隐私政策》");
        int index3 = tvText.lastIndexOf("《第三方共享信息清单及SDK目录》");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // getActivity returns null once the fragment is detached, hence the check; the
                // cast assumes the host is DalriTorSplashActivity, as in every handler here.
                DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
                if (splashActivity != null){
                    splashActivity.enterWebView(DalriTorWebFragment.USER_AGREEMENT);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces ClickableSpan's default link colour and underline with gold and no
                // underline.
                ds.setColor(Color.parseColor("#ebbf3a"));
                ds.setUnderlineText(false); // 不显示下划线
            }
        },index1,index1+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
                if (splashActivity != null){
                    splashActivity.enterWebView(DalriTorWebFragment.PRIVACY_POLICY);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ebbf3a"));
                ds.setUnderlineText(false); // 不显示下划线
            }
        },index2,index2+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        // Same as the two links above, but the span covers 17 chars, index3 to index3+17, the
        // length of the third title.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
                if (splashActivity != null){
                    splashActivity.enterWebView(DalriTorWebFragment.THIRD_PARTY);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ebbf3a"));
                ds.setUnderlineText(false); // 不显示下划线
            }
        },index3,index3+17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 将spannableString设置到TextView中
        content.setText(spannableString);

        // 让TextView处理点击
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setListener(){
//        取消
        cancel.setOnClickListener(v -> {
            DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
            if (splashActivity != null){
                splashActivity.enterReminderPage();
            }
        });

//        我同意
        agree.setOnClickListener(v -> {
            DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
            // firstLogin is written only when the host is attached, and before enterGamePage is
            // called.
            if (splashActivity != null){
                // 同意协议后，将firstLogin置为false。
                DalriTorSharedPUtils.putBoolean(splashActivity, "firstLogin", false);
                splashActivity.enterGamePage();
            }
        });
    }

    /**
     * T is inferred from the assignment target, so a view of another type fails there with
     * ClassCastException; view must already be inflated, and the name is trimmed before the
     * lookup.
     */
    protected final <T extends View> T findViewByStringRes(@NonNull String resId){
        return view.findViewById(DalriTorResourceUtil.getId(getActivity(), resId.trim()));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view;
        // setListener and printingColor both use the views initView found, so initView must come
        // first.
        view = inflater.inflate(DalriTorResourceUtil.getLayout(getActivity(), "fragment_chu_xin_policy_affirms_new"), container, false);
        initView();
        setListener();
        printingColor();
        return view;
    }
}
