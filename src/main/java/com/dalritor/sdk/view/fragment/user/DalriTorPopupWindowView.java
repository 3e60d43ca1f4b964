/*
 * Shows a RecyclerView account list in a PopupWindow dropped down below an anchor view. initView
 * inflates the list, attaches the caller's adapter and item-click listener, and shows the window
 * at once. dissmiss closes it. The PopupWindowDismiss callback is read when the window closes, so
 * it can be set before or after initView.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.adapter.DalriTorAccountListAdapter;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

/**
 * PopupWindow工具类
 */
public final class DalriTorPopupWindowView {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private PopupWindowDismiss popupWindowDismiss;

    /**
     * PopupWindow构造函数
     *
     * @param mContext 上下文
     */
    public DalriTorPopupWindowView(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 取消窗口
     */
    public void dissmiss() {
        // Requires initView to have run first, since mPopupWindow is only created there.
        if (mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }


    /**
     * 创建PopupWindow
     *
     * @param anchorView 依赖显示View
     * @param width      宽
     * @param height     高
     * @return mPopupWindow
     */
    public PopupWindow initView(View anchorView, int width, int height, DalriTorAccountListAdapter adapter, DalriTorAccountListAdapter.OnRecyclerItemClickListener listener) {
        // The layout is inflated with a null root, so the window's size comes only from the width
        // and height given to the PopupWindow.
        View mView = LayoutInflater.from(mContext).inflate(DalriTorResourceUtil.getLayout(mContext, "cx_popupwindow_accountlist_layout"), null);
        RecyclerView pw_accountlist = mView.findViewById(DalriTorResourceUtil.getId(mContext, "cx_pw_accountlist_review"));
        pw_accountlist.setLayoutManager(new LinearLayoutManager(mContext));

        pw_accountlist.setAdapter(adapter);

        // The click listener is set on the adapter itself, so it replaces any listener the adapter
        // already had.
        adapter.setOnRecyclerItemClickListener(listener);

        mPopupWindow = new PopupWindow(mView, width, height);
        // With focus, the popup takes key input and a touch outside it closes the window, which
        // then fires the dismiss listener.
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(anchorView);

        mPopupWindow.setOnDismissListener(() -> {
            // The callback is read when the window closes, so one set after initView still gets
            // the call.
            if (popupWindowDismiss != null) {
                popupWindowDismiss.onDismiss();
            }
        });

        return mPopupWindow;
    }

    public void setPopupWindowDismiss(DalriTorPopupWindowView.PopupWindowDismiss popupWindowDismiss) {
        this.popupWindowDismiss = popupWindowDismiss;

    }

    public interface PopupWindowDismiss {
        void onDismiss();
    }
}
