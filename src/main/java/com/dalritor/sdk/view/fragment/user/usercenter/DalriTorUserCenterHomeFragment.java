/*
 * The user center's home page (DalriTorUserCenterActivity opens it first): the user's name, which
 * opens the user's own page, and the menu (DalriTorUserCenterMenuAdapter) of the fixed pages
 * followed by the game's activities from DalriTorCore.getActivities, each opening its web page.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import static com.dalritor.sdk.model.DalriTorActivities.ID_ACCOUNT;
import static com.dalritor.sdk.model.DalriTorActivities.ID_AUTH;
import static com.dalritor.sdk.model.DalriTorActivities.ID_MESSAGE;
import static com.dalritor.sdk.model.DalriTorActivities.ID_SERVER;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.adapter.DalriTorUserCenterMenuAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorActivities;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心首页
 */
public class DalriTorUserCenterHomeFragment extends DalriTorThreeUserCenterBaseFragment {
    /**
     * Fixed entries come first, then the game's activities fetched in initData; the adapter shows
     * this same list, so any change to it needs notifyDataSetChanged.
     */
    private final List<DalriTorActivities> menu = new ArrayList<>();
    private DalriTorUserCenterMenuAdapter adapter;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_home_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        // Cleared before the fixed entries are added, so a view built again does not list them
        // twice.
        menu.clear();
        menu.add(new DalriTorActivities(ID_ACCOUNT, "cx_uc_menu_account", "账号管理", false));
        menu.add(new DalriTorActivities(ID_AUTH, "cx_uc_menu_auth", "实名认证", false));
        menu.add(new DalriTorActivities(ID_MESSAGE, "cx_uc_menu_message", "系统消息", false));
        // The fourth argument is true only when postZCUnReadMessage returns more than 0; the three
        // other fixed entries pass false.
        menu.add(new DalriTorActivities(ID_SERVER, "lx_img_service", "联系客服",
                DalriTorGameSDK.getInstance().postZCUnReadMessage(fragmentActivity) > 0));
        // The adapter is made here because the fetch callback in initData and the click listener
        // in setListener both use it.
        adapter = new DalriTorUserCenterMenuAdapter(menu);
        ((RecyclerView) findViewByStringRes("homeUCFgMenu")).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewByStringRes("homeUCFgAccount")).setText("用户名:" + DalriTorConfig.dalriTorUser.getName());
        DalriTorCore.getInstance().getActivities(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                // The fetched activities are appended after the four fixed entries, and the whole
                // list is then redrawn.
                menu.addAll(DalriTorActivities.format(dataJson.getJsonArray()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("homeUCFgAccount")
                .setOnClickListener(v -> parentActivity.goToDalriTorUCMySelfFragment());
        adapter.setOnItemMenuClickListener(entry -> {
            // Entries whose isDef is false open a web page with their own title and URL; for the
            // others the id picks the page.
            if (!entry.isDef()) {
                parentActivity.gotoWebViewFragment(entry.getTitle(), entry.getOpenUrl());
            } else if (entry.getId() == ID_ACCOUNT) {
                parentActivity.goToDalriTorUCAcSecurityFragment();
            } else if (entry.getId() == ID_AUTH && DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                parentActivity.gotoAuthenticationFragment();
            } else if (entry.getId() == ID_AUTH) {
                parentActivity.gotoAutResultFragment();
            } else if (entry.getId() == ID_MESSAGE) {
                parentActivity.gotoMessageFragment();
            } else {
                // Any default entry not matched above, here only ID_SERVER, goes to gotoServer.
                parentActivity.gotoServer();
            }
        });
    }
}
