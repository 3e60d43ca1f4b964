package com.dalritor.sdk.view.fragment.user.usercenter;

import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

/**
 * 用户中心首页
 */
public class DalriTorUserCenterHomeFragment extends DalriTorThreeUserCenterBaseFragment {

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_home_layout";
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewByStringRes("homeUCFgAccount")).setText("用户名:" + DalriTorConfig.dalriTorUser.getName());
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("homeUCFgMySelf").setOnClickListener(v -> parentActivity.goToDalriTorUCMySelfFragment());
        findViewByStringRes("homeUCFgSecurity").setOnClickListener(v -> parentActivity.goToDalriTorUCAcSecurityFragment());
        findViewByStringRes("homeUCFgAuth").setOnClickListener(v -> {
            if (DalriTorConfig.dalriTorUser.getIdentify() == 0) parentActivity.gotoAuthenticationFragment();
            else parentActivity.gotoAutResultFragment();
        });
        findViewByStringRes("homeUCFgMessage").setOnClickListener(v -> parentActivity.gotoMessageFragment());
        findViewByStringRes("homeUCFgService").setOnClickListener(v -> parentActivity.gotoServer());
    }
}
