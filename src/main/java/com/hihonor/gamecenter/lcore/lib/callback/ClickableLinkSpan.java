/*
 * Text span that forwards clicks to the listener given at construction. It draws its text in the
 * colorControlHighlight colour from the app resources, without an underline.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;

public final class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {

    private final View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener mListener) {
        super();
        this.listener = mListener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is looked up through AppTraces' resources each time the draw state is
        // updated.
        ds.setColor(AppTraces.INSTANCE.getResources().getColor(R.color.colorControlHighlight));
        ds.setUnderlineText(false);
    }
}
