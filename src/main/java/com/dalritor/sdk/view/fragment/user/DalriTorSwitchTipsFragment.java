/*
 * Switch tip for a newer version: the account is bound to the new client, and the page leads to its
 * download. DalriTorMainActivity shows it.
 */
package com.dalritor.sdk.view.fragment.user;

import android.view.View;
import android.widget.ImageView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.DalriTorBaseFragment;

public class DalriTorSwitchTipsFragment extends DalriTorBaseFragment {
    /**
     * Both icons are kept as fields because setListener attaches handlers to them after initView
     * has found them.
     */
    private ImageView back, service;

    @Override
    protected String getLayoutRes() {
        return "fragment_chu_xin_switch_tips";
    }

    @Override
    protected void initView() {
        back = findViewByStringRes("switchTipsFgBack");
        service = findViewByStringRes("switchTipsFgService");
        // A mandatory switch hides the back icon, so the page offers only the download and the
        // service chat.
        back.setVisibility(DalriTorConfig.switchClient.isMandatory() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(v -> fragmentActivity.onBackPressed());
        service.setOnClickListener(v -> DalriTorGameSDK.getInstance().openZcChat(fragmentActivity));
        findViewByStringRes("switchTipsFgDownload").setOnClickListener(v -> {
            // Starts the download with the game's activity held in DalriTorConfig and the switch's
            // page URL, then finishes mainActivity.
            DalriTorGameSDK.getInstance().realDowloadApk(DalriTorConfig.s_Activity, DalriTorConfig.switchClient.getPageUrl());  //这里去下载app
            mainActivity.finish();
        });
    }
}
