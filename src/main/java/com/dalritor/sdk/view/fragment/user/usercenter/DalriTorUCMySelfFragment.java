/*
 * Shows the current user's profile from DalriTorConfig.dalriTorUser: name, uid, the device id from
 * DalriTorDeviceUtils.getOpenUDID, and a visitor indicator. From here the user can copy those
 * identifiers to the clipboard, log out after confirming, or open the user agreement and privacy
 * policy screens. The clipboard manager is fetched in initData, so the copy action set in
 * setListener relies on initData having run.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorUCMySelfFragment extends DalriTorThreeUserCenterBaseFragment {

    private TextView userName, accountId, deviceId, identify;
    /**
     * Obtained from the parent activity in initData.
     */
    private ClipboardManager manager;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_myself_layout";
    }


    @Override
    protected void initView() {
        super.initView();
        userName = findViewByStringRes("myselfUCFgAccount");
        accountId = findViewByStringRes("myselfUCFgAccountID");
        deviceId = findViewByStringRes("myselfUCFgDeviceID");
        identify = findViewByStringRes("myselfUCFgIdentity");
    }

    @Override
    protected void initData() {
        super.initData();
        manager = (ClipboardManager) parentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // DalriTorConfig.dalriTorUser must already be set, because every field on this screen is read
        // from it at display time.
        String name = "用户名:" + DalriTorConfig.dalriTorUser.getName();
        userName.setText(name);
        accountId.setText(DalriTorConfig.dalriTorUser.getUid());
        deviceId.setText(DalriTorDeviceUtils.getOpenUDID(getContext()));
        boolean visitor = DalriTorConfig.dalriTorUser.isVisitor();
        // The identify view is shown only for visitor accounts and is hidden otherwise.
        identify.setVisibility(visitor ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("myselfUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
        findViewByStringRes("myselfUCFgCopyID").setOnClickListener(v -> {
            // The account id is read back from the text view filled in initData, while the name
            // and device id are fetched again from the same sources, so the copied text matches
            // what the screen shows.
            ClipData clip = ClipData.newPlainText("Label", "用户名:" + DalriTorConfig.dalriTorUser.getName() + " 账号ID:" + accountId.getText().toString() + " 设备ID:" + DalriTorDeviceUtils.getOpenUDID(getContext()));
            manager.setPrimaryClip(clip);
            DalriTorToast.showMessage(getContext(), "复制成功");
        });
        findViewByStringRes("myselfUCFgSwitchAccount").setOnClickListener(v -> DalriTorDialog.getInstance(parentActivity)
                .setTitle("确定退出当前账号？")
                .setCancelBtnText("取消")
                .setCanTouchOutside(true)
                .setCancelClickListener(DalriTorDialog::dismiss)
                .setSubmitBtnText("确定").setSubmitClickListener(dialog -> {
                    // The dialog is dismissed before logout starts. Logout receives both the
                    // stored DalriTorConfig.s_Activity and this screen's parent activity.
                    dialog.dismiss();
                    DalriTorGameSDK.getInstance().logout(DalriTorConfig.s_Activity, parentActivity);
                })
                .show());
        findViewByStringRes("myselfUCFgUserAgreement").setOnClickListener(v -> parentActivity.gotoUserAgreementFragment());
        findViewByStringRes("myselfUCFgPolicy").setOnClickListener(v -> parentActivity.gotoPolicyProtocolFragment());
    }
}
