/*
 * Read-only screen that shows the real name and ID number stored on DalriTorConfig.dalriTorUser, with
 * a back button.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

public class DalriTorUCAutResultFragment extends DalriTorThreeUserCenterBaseFragment {

    private TextView name;
    private TextView idCard;

    @Override
    protected void initData() {
        super.initData();

        // Both values are shown exactly as the user record holds them; this class applies no
        // masking.
        name.setText(DalriTorConfig.dalriTorUser.getCard_name());

        idCard.setText(DalriTorConfig.dalriTorUser.getCard_num());
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_aut_result_layout";
    }

    @Override
    protected void initView() {
        super.initView();

        name = findViewByStringRes("autResultUCFgName");

        idCard = findViewByStringRes("autResultUCFgIdCard");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The back button returns through the host activity, and the screen has no other action.
        findViewByStringRes("autResultUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
    }
}
