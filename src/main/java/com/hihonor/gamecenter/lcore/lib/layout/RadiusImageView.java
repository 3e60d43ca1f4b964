/*
 * Image view with rounded corners (the user's avatar in lcore's UnionDialog banner): the view is
 * clipped to a rounded rectangle whose radius is a quarter of its shorter side. Added with lcore
 * (part honor2).
 */
package com.hihonor.gamecenter.lcore.lib.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) / 4f);
            }
        });
        setClipToOutline(true);
    }
}
