/*
 * Screen shown after the user cancels consent: colours the closing refusal sentence red and offers
 * two buttons. One ends the process through System.exit(0); the other calls enterAgreementPage on
 * the host DalriTorSplashActivity. onCreateView inflates, finds views, wires listeners and
 * restyles the text, in that order.
 */
package com.dalritor.sdk.view.fragment.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;

public class DalriTorReminderFragment extends Fragment {

    private Button cancel;
    private Button reflection;
    private TextView content;
    private View view;



    public DalriTorReminderFragment() {
    }



    private void initView(){
        cancel = findViewByStringRes("reminderFgCancel");
        reflection = findViewByStringRes("reminderFgReflection");
        content = findViewByStringRes("reminderFgTips");
    }

    private void printingColor(){
        String tvText = content.getText().toString();
        SpannableString spannableString = new SpannableString(tvText);

        //设置对应内容颜色
        int index1 = tvText.lastIndexOf("拒绝授权并退出游戏");

        // The span runs from the last occurrence of the phrase to the end of the text, so anything
        // after it is red too: in a 60-char text with the phrase at 40, chars 40 through 59 are
        // coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D9001B")),index1,tvText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
    }

    /**
     * System.exit(0) ends the whole process at once, without the usual lifecycle callbacks such as
     * onDestroy.
     */
    private void setListener(){
//        拒绝关闭游戏
        cancel.setOnClickListener(v -> System.exit(0));

//        退回上一页面
        reflection.setOnClickListener(v -> {
            DalriTorSplashActivity splashActivity = (DalriTorSplashActivity) getActivity();
            if (splashActivity != null){
                splashActivity.enterAgreementPage();
            }
        });
    }



    protected final <T extends View> T findViewByStringRes(@NonNull String resId){
        return view.findViewById(DalriTorResourceUtil.getId(getActivity(), resId.trim()));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view must be assigned before initView, since findViewByStringRes searches inside it.
        view = inflater.inflate(DalriTorResourceUtil.getLayout(getActivity(), "fragment_chu_xin_reminder"), container, false);
        initView();
        setListener();
        printingColor();
        return view;
    }
}
