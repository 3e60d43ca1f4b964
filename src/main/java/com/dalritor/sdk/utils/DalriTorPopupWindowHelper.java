/*
 * The welcome banner shown at the top of the game after a login; it closes itself after 3 seconds.
 * DALRITORWrapper shows it.
 */
package com.dalritor.sdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorUser;

/**
 * Builds the banner view once in the constructor; initView sets its text and showFromTop shows it,
 * so initView must be called first or the banner shows with no text.
 */
public class DalriTorPopupWindowHelper {
    private final Activity activity;
    private final TextView contentView;
    private final PopupWindow popupWindow;

    public DalriTorPopupWindowHelper(Activity activity) {
        this.activity = activity;
        contentView = new TextView(activity);
        contentView.setPadding(40, 20, 40, 20);
        contentView.setTextColor(Color.WHITE);
        // ARGB colour with alpha 0xCC, so the background is partly see-through over the game.
        contentView.setBackgroundColor(0xCC2B4A8E);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void initView(DalriTorUser user) {
        // An empty name falls back to the masked phone, e.g. phone 13812345678 with no name gives
        // "欢迎回来，138****5678".
        String name = DalriTorUtils.isNullOrEmpty(user.getName()) ? DalriTorUtils.hidePhoneNumber(user.getPhone()) : user.getName();
        contentView.setText("欢迎回来，" + name);
    }

    public void showFromTop() {
        if (activity.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The dismiss is posted on the banner's own view, so it runs on the main thread 3000 ms
        // after the banner is shown.
        contentView.postDelayed(popupWindow::dismiss, 3000);
    }
}
