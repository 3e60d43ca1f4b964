/*
 * Real-name verification form with two modes, chosen by whether setBundle supplied a bundle. With
 * a bundle it finishes a pending registration: it checks the account name again, then registers
 * the stored account and hashed password together with the name and ID number. Without one it
 * verifies the signed-in user. It then reloads user info or, after setSwitchClient(true), binds
 * the user and starts the switched game's download. setListener shows or hides the skip button
 * from a static flag that the boolean constructor sets.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorSPUserUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.Locale;

/**
 * <p>Description  : Real-name registration.</p>
 * <p>Description  : 实名认证</p>
 */
public class DalriTorApprovedFragment extends DalriTorBaseFragment {

    private static final String TIPS_1 = "《关于防止未成年人沉迷网络游戏的通知》";
    private static final String TIPS_2 = "《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》";

    /**
     * Static: an instance made with the no-arg constructor keeps the value from the last boolean
     * constructor call, and ismBoolean_State exposes it to other classes.
     */
    private static boolean mBoolean_State;  //控制忽略按钮显隐

    private ImageView mImageView_Back;  //忽略该接口
    private EditText userNameInput, idCardInput;
    private TextView tips;
    private Bundle bundle;

    /**
     * Set through setSwitchClient before submit; it is sent with identify and decides what follows
     * a successful check.
     */
    private boolean switchClient = false;//切游戏
    private boolean isIdentifyReg;


    /**
     * DalriTorApprovedFragment.java : Constructor
     *
     * DalriTorApprovedFragment.java : 构造函数
     */
    public DalriTorApprovedFragment() {
    }

    public DalriTorApprovedFragment(boolean bl) {
        mBoolean_State = bl;
    }

    @Override
    protected String getLayoutRes() {
        return "lx_fragment_approved";
    }


    @Override
    protected void initView() {
        this.mImageView_Back = findViewByStringRes("lx_fragment_img_back");
        this.userNameInput = findViewByStringRes("lx_et_approved_name");
        this.idCardInput = findViewByStringRes("lx_et_approved_id");
        this.tips = findViewByStringRes("tv_tip_approve");
    }

    @Override
    protected void initData() {
        super.initData();
        // Any non-null bundle selects identifyReg on submit, and it must then hold account and
        // pwd.
        isIdentifyReg = bundle != null;
        /* 防沉迷处理 */
        String content = this.tips.getText().toString();
        SpannableString spanRed = new SpannableString(content);

        // lastIndexOf finds the last occurrence of each title in the layout text, and each colour
        // span covers exactly that title's length.
        int start_1 = content.lastIndexOf(TIPS_1);
        spanRed.setSpan(new ForegroundColorSpan(Color.parseColor("#ebba20")), start_1, start_1 + TIPS_1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int start_2 = content.lastIndexOf(TIPS_2);
        spanRed.setSpan(new ForegroundColorSpan(Color.parseColor("#ebba20")), start_2, start_2 + TIPS_2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        this.tips.setText(spanRed);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    protected void setListener() {
        super.setListener();

        // 隐藏忽略按钮
        if (mBoolean_State) {
            this.mImageView_Back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentActivity.onBackPressed();
                }
            });
        } else {
            this.mImageView_Back.setVisibility(View.INVISIBLE);
        }
        // 提交
        this.<View>findViewByStringRes("lx_btn_approved_submit").setOnClickListener((view) -> {
            // Name checks come first (empty, then isNmaeVaild); the ID number is checked only
            // after the name passes.
            String userName = getEditStringNoTrim(userNameInput);
            if (DalriTorUtils.isNullOrEmpty(userName)) {
                DalriTorToast.showMessage(getContext(), "姓名不能为空");
                return;
            } else if (!DalriTorUtils.isNmaeVaild(userName)) {
                DalriTorToast.showMessage(getContext(), "名字不合法");
                return;
            }
            String idCard = getEditStringNoTrim(idCardInput);
            // Only a lowercase x triggers upper-casing, so a trailing x becomes X before isIdCard
            // validates the number.
            if (idCard.contains("x")) idCard = idCard.toUpperCase(Locale.ENGLISH);

            if (DalriTorUtils.isIdCard(idCard)) {
                if (isIdentifyReg) identifyReg(userName, idCard);
                else identity(userName, idCard);
            } else DalriTorToast.showMessage(getContext(), "身份证号码不正确");
        });
    }

    /**
     * @param userName Real name
     * @param idCard   ID number
     * <p>Description  : 认证</p>
     */
    private void identifyReg(String userName, String idCard) {
        // The registration screen puts an MD5 hash, not the raw password, under pwd in the bundle
        // it passes to goToApprovedFragment.
        String account = bundle.getString("account");
        String pwd = bundle.getString("pwd");
        // The name is checked again before registering; if the check errors, the inherited onError
        // runs and the user is sent back one screen.
        DalriTorCore.getInstance().checkName(account, "", new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                DalriTorCore.getInstance().identifyReg(account, pwd, userName, idCard, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                        // On success the current timestamp is stored under the account name, then
                        // the user is updated with the result and the callback's own bundle, which
                        // shadows the field.
                        DalriTorSPUserUtils.putString(fragmentActivity, account, DalriTorUtils.timestamp());
                        DalriTorToast.showMessage(DalriTorApprovedFragment.this.getContext(), "注册成功");
                        mainActivity.updateUser(dataJson.getResult(), bundle);
                    }
                });
            }

            @Override
            public void onError(Context context, int code, String msg) {
                super.onError(context, code, msg);
                mainActivity.onBackPressed();
            }
        });
    }

    /**
     * @param userName Real name
     * @param idCard   ID number
     *                 <p>Description  : 认证</p>
     */
    private void identity(String userName, String idCard) {
        // switchClient goes out with the request and, on success, chooses between binding the user
        // for a game switch and reloading the user info.
        DalriTorCore.getInstance().identify(userName, idCard, switchClient, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                DalriTorToast.showMessage(DalriTorApprovedFragment.this.getContext(), "实名成功");
                if (switchClient) {
                    userBind();
                } else {
                    DalriTorCore.getInstance().userInfo(new DalriTorDelegateCallBack.CommonResult() {
                        @Override
                        public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                            mainActivity.updateUser(dataJson.getResult(), bundle);
                        }
                    });
                }
            }
        });
    }

    public void setSwitchClient(boolean switchClient) {
        this.switchClient = switchClient;
    }

    public static boolean ismBoolean_State() {
        return mBoolean_State;
    }

    /**
     * 切游戏使用：绑定正式的用户
     */
    private void userBind() {
        DalriTorCore.getInstance().userBind(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                // The switch ends here: later requests go out for the signed-in user again.
                DalriTorConfig.isSwitchClientRequest = false;
                // Starts the download from the page URL of the switch target held in
                // DalriTorConfig, using the activity stored there, then finishes mainActivity.
                DalriTorGameSDK.getInstance().realDowloadApk(DalriTorConfig.s_Activity, DalriTorConfig.switchClient.getPageUrl());
                mainActivity.finish();
            }
        });
    }

}
