/*
 * Shows the signed-in user's message list. initData creates the list and adapter, asks DalriTorCore
 * for messages, and the callback moves to the UI thread to parse, sort, append and refresh. The
 * final list size decides whether the list or the empty-state image and text is visible. Tapping a
 * row goes through onMsgClick to the message detail screen. initView must run before initData
 * because the adapter is attached to the RecyclerView found there.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.adapter.DalriTorUserCenterMessageAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorMessage;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorUCMessageFragment extends DalriTorThreeUserCenterBaseFragment {

    private RecyclerView dataList;
    private TextView noDataTxt;
    private ImageView noDataImg;
    /**
     * This is the same list object passed to the adapter; the callback appends to it and then
     * calls notifyDataSetChanged.
     */
    private List<DalriTorMessage> messages;
    private DalriTorUserCenterMessageAdapter adapter;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_message_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        dataList = findViewByStringRes("messageUCFgDataList");
        noDataTxt = findViewByStringRes("messageUCFgNoDataTxt");
        noDataImg = findViewByStringRes("messageUCFgNoDataImg");
    }

    @Override
    protected void initData() {
        super.initData();
        messages = new ArrayList<>();
        adapter = new DalriTorUserCenterMessageAdapter(messages);
        adapter.setListener(this::onMsgClick);
        dataList.setAdapter(adapter);
        DalriTorCore.getInstance().messages(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dalriTorDataJson, Bundle bundle) {
                // The result is handled on the UI thread because it touches the adapter and view
                // visibility, and the callback's own thread is not assumed to be the main one.
                parentActivity.runOnUiThread(() -> {
                    JSONObject jsonObject = dalriTorDataJson.getJsonObject();
                    try {
                        // A missing or non-array "messages" field throws JSONException, which
                        // lands in the catch and shows the empty state instead of the list.
                        List<DalriTorMessage> dalriTorMessages = DalriTorMessage.format(jsonObject.getJSONArray("messages"));
                        // newest first
                        Collections.sort(dalriTorMessages, (o1, o2) -> String.valueOf(o2.getSentTime()).compareTo(String.valueOf(o1.getSentTime())));
                        messages.addAll(dalriTorMessages);
                        adapter.notifyDataSetChanged();
                        // Checked after appending, so an empty "messages" array also ends in the
                        // empty state.
                        if (messages.size() == 0) {
                            noDataState();
                        } else {
                            haveDataState();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        noDataState();
                    }
                });
            }
        });

    }

    private void onMsgClick(DalriTorMessage dalriTorMessage) {
        // Only messages with status 1 trigger a readMsg call, and it is given no callback, so its
        // result is ignored. Navigation to the detail screen happens either way, without waiting
        // for that call.
        if (dalriTorMessage.getStatus() == 1) {
            DalriTorCore.getInstance().readMsg(dalriTorMessage.getId(), null);
        }
        parentActivity.gotoMessageInfoFragment(dalriTorMessage);
    }

    private void noDataState() {
        dataList.setVisibility(View.GONE);
        noDataImg.setVisibility(View.VISIBLE);
        noDataTxt.setVisibility(View.VISIBLE);
    }

    private void haveDataState() {
        dataList.setVisibility(View.VISIBLE);
        noDataImg.setVisibility(View.GONE);
        noDataTxt.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("messageUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
    }
}
