/*
 * Displays one message's title, content and formatted sent time, and lets the user delete it. The
 * message must be handed in through setDalriTorMessage before initData runs. Deleting asks for
 * confirmation in a DalriTorDialog and calls DalriTorCore.deleteMsg. When that completes, it shows a
 * toast, closes the dialog and goes back.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorMessage;
import com.dalritor.sdk.utils.DalriTorDateUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorUCMessageInfoFragment extends DalriTorThreeUserCenterBaseFragment {

    private DalriTorMessage dalriTorMessage;

    private TextView title, time, content;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_message_info_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        title = findViewByStringRes("messageInfoUCTitle");
        time = findViewByStringRes("messageInfoUCTime");
        content = findViewByStringRes("messageInfoUCContent");
    }

    @Override
    protected void initData() {
        super.initData();
        // The field is null when setDalriTorMessage was not called, and the text views then keep
        // whatever the layout defines.
        if (dalriTorMessage != null) {
            title.setText(dalriTorMessage.getTitle());
            content.setText(dalriTorMessage.getContent());
            // The raw getSentTime value is turned into display text by DalriTorDateUtils.getTime.
            time.setText(DalriTorDateUtils.getTime(dalriTorMessage.getSentTime()));
        }
    }

    public void setDalriTorMessage(DalriTorMessage dalriTorMessage) {
        this.dalriTorMessage = dalriTorMessage;
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("messageInfoUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
        // The confirm button hands the dialog to deleteMsg so it is dismissed only once the server
        // call reports back; cancel just dismisses it.
        findViewByStringRes("messageInfoUCDelete").setOnClickListener(v -> {
            DalriTorDialog.getInstance(parentActivity)
                    .setTitle("确定删除当前消息")
                    .setCancelBtnText("取消").setCancelClickListener(DalriTorDialog::dismiss)
                    .setSubmitBtnText("确定").setSubmitClickListener(this::deleteMsg).show();
        });
    }

    private void deleteMsg(DalriTorDialog dialog) {
        // The id comes from the message given to setDalriTorMessage. All follow-up steps sit inside
        // onComplete, so the dialog stays open until the call finishes.
        DalriTorCore.getInstance().deleteMsg(dalriTorMessage.getId(), new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                DalriTorToast.showMessage(parentActivity, "删除成功");
                dialog.dismiss();
                parentActivity.onBackPressed();
            }
        });
    }
}
