/*
 * Shows the phone the account already has bound, masked by hidePhoneNumber, and offers to change
 * it. The type given to setType picks the normal (0) or secure (1) phone. That type is forwarded
 * as phoneType to the change-bind screen, which maps 0 to 1 and anything else to 2.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

/**
 * 账户安全 --> 绑定判断
 *
 */
public class DalriTorUCBoundFragment extends DalriTorThreeUserCenterBaseFragment {
    private ImageView mTextView_Title;
    private TextView mTextView_Messages , mTextView_BindPhone;
    /**
     * Read in initView, so setType has to be called before the view is built; any non-zero value
     * selects the secure-phone display.
     */
    private volatile int mType = 0;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_bound_layout";
    }

    //初始化控件
    @Override
    protected void initView() {
        super.initView();
        mTextView_Title = findViewByStringRes("boundUCFgTitle");
        mTextView_Messages = findViewByStringRes("boundUCFgMessages");
        mTextView_BindPhone = findViewByStringRes("boundUCFgTel");

        if (mType == 0){
            mTextView_BindPhone.setText(DalriTorUtils.hidePhoneNumber(DalriTorConfig.dalriTorUser.getPhone()));
        }else{
            mTextView_Title.setImageDrawable(fragmentActivity.getDrawable(getDrawable("lx_header_bind_phone_2")));
            mTextView_Messages.setText("当前账号已绑定密保手机：");
            mTextView_BindPhone.setText(DalriTorUtils.hidePhoneNumber(DalriTorConfig.dalriTorUser.getSp_phone()));
        }

    }

    //设置监听
    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("boundUCFgBack").setOnClickListener(view -> fragmentActivity.onBackPressed());
        findViewByStringRes("boundUCFgChangeBind").setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // Passes the raw 0/1 type; the change-bind screen converts it to the bind screen's 1/2
            // numbering.
            bundle.putInt("phoneType",mType);
            parentActivity.gotoChangeBindPhoneFragment(bundle);
        });

    }
    /**
     *
     * @param mType : 0 普通手机
     *          1 密保手机
     */
    public void setType(int mType){
        this.mType = mType;
    }
}
