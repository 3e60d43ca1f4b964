package com.dalritor.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.fragment.user.DalriTorUpdateNoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DalriTorUpdateNoticeFragmentTest {

    /** As SGGameProxyCommon.newUpdateVersion shows it on the game's activity when the update check answers status 1. */
    @Test
    public void theNoticeShowsTheUpdateAndItsButtonStartsTheDownload() {
        DalriTorMainActivityTest.configure();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> info = new HashMap<>(2);
        info.put("updateUrl", "https://download.sdkhost.example/dldl-2.0.apk");
        info.put("serviceMsg", "新版本 2.0 已发布");
        info.put("mandatory", false);
        DalriTorUpdateNoticeFragment noticeFragment = DalriTorUpdateNoticeFragment.getInstance();
        noticeFragment.setDownLoadUrl(info);
        noticeFragment.show(game.getFragmentManager(), "DalriTorUpdateNoticeFragment");
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = noticeFragment.getView().findViewById(DalriTorResourceUtil.getId(game, "cx_approve_msg"));
        assertEquals("新版本 2.0 已发布", message.getText().toString());
        noticeFragment.getView().findViewById(DalriTorResourceUtil.getId(game, "cx_update_notice_button_success")).performClick();
        // not on wifi: the download asks first
        assertEquals("检测到当前未处于wifi环境，是否继续下载？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
