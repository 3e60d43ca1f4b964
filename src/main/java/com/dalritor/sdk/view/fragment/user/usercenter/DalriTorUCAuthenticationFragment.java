/*
 * User-center version of real-name verification. The name and ID number are checked locally and
 * then sent through DalriTorCore.identify, and a success shows a toast and goes back. initData
 * relies on initView having already bound the tip view when it colors the two notice titles.
 * setListener wires the back and submit buttons.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.Locale;

public class DalriTorUCAuthenticationFragment extends DalriTorThreeUserCenterBaseFragment {

    private TextView tips;
    private EditText nameInput;
    private EditText idCardInput;

    @Override
    protected void initData() {

        super.initData();

        String tipsStr = tips.getText().toString();

        SpannableString spannableString = new SpannableString(tipsStr);

        // lastIndexOf finds the last occurrence of the title in the tip text.
        int index = tipsStr.lastIndexOf("《关于防止未成年人沉迷网络游戏的通知》");

        // 19 is the length of this title including its 《》 marks, so the span covers exactly the
        // bracketed title.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), index, index + 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        index = tipsStr.lastIndexOf("《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》");

        // Likewise, 28 covers the longer title with both marks.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D81E06")), index, index + 28, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tips.setText(spannableString);

    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_authentication_layout";
    }

    @Override
    protected void initView() {
        super.initView();

        tips = findViewByStringRes("autUCFgNameTips");
        nameInput = findViewByStringRes("autUCFgNameInput");
        idCardInput = findViewByStringRes("autUCFgIdCardInput");
    }

    @Override
    protected void setListener() {
        super.setListener();

        findViewByStringRes("autUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());

        findViewByStringRes("autUCFgSubmit").setOnClickListener(v -> identify());
    }

    //****************点击事件-提交实名认证*****************************
    private void identify() {

        // Same checks as the forced dialog, but the input is read through getEditStringNoTrim
        // instead of String.trim.
        String name = getEditStringNoTrim(nameInput);

        if (!DalriTorUtils.isNmaeVaild(name)) {

            DalriTorToast.showMessage(getContext(), "请输入您的真实姓名");

        } else {

            String idCard = getEditStringNoTrim(idCardInput);

            // Only a lowercase x triggers uppercasing, so isIdCard and identify receive an
            // uppercase X whenever an x was typed.
            if (idCard.contains("x")) {
                idCard = idCard.toUpperCase(Locale.ENGLISH);
            }

            if (!DalriTorUtils.isIdCard(idCard)) {

                DalriTorToast.showMessage(getContext(), "请输入正确的身份证号码");

            } else {

                // On completion it shows a success toast and goes back through parentActivity.
                DalriTorCore.getInstance().identify(name, idCard, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson result, Bundle bundle) {

                        DalriTorToast.showMessage(getContext(), "认证成功");

                        parentActivity.onBackPressed();

                    }
                });
            }
        }
    }

}
