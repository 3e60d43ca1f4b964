/*
 * ClickableSpan that forwards clicks to a supplied View.OnClickListener and draws its text in the
 * colorControlHighlight resource color without an underline, replacing ClickableSpan's default
 * link styling.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;

public final class LinkSpan extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener listener;

    public LinkSpan(View.OnClickListener mListener) {
        this.listener = mListener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(AppTraces.INSTANCE.getResources().getColor(R.color.colorControlHighlight));
        ds.setUnderlineText(false);
    }
}
