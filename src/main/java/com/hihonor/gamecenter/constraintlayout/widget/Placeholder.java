package com.hihonor.gamecenter.constraintlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.hihonor.gamecenter.constraintlayout.core.widgets.ConstraintWidget;

public class Placeholder extends View {
    private View content;
    private int contentId = -1;
    /**
     * Visibility used when no content id is set; it changes only through setEmptyVisibility.
     */
    private int emptyVisibility;

    public Placeholder(Context context) {
        super(context);
    }

    public void bindContent(ConstraintLayout layout) {
        // With contentId -1 outside edit mode the placeholder takes emptyVisibility; the lookup
        // below still runs, and a found view overrides this with VISIBLE.
        if (contentId == -1 && !isInEditMode()) {
            setVisibility(emptyVisibility);
        }
        View view = layout.findViewById(this.contentId);
        this.content = view;
        if (view != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // setContentId clears this flag again when the content is replaced.
            layoutParams.placeholderBound = true;
            // 0 is VISIBLE, which undoes the GONE that setContentId gave the content.
            this.content.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        }
    }

    public void applyContentSize(ConstraintLayout container) {
        View view = this.content;
        if (view == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) this.content.getLayoutParams();
        // The content widget is made visible while its size is read, then set GONE (8) at the end.
        contentParams.constraintWidget.setVisibility(View.VISIBLE);
        // Only axes that are not FIXED take the content size; e.g. a fixed width of 100 with 40x60
        // content gives 100x60.
        if (layoutParams.constraintWidget.getHorizontalDimensionBehaviour() != ConstraintWidget.DimensionBehaviour.FIXED) {
            layoutParams.constraintWidget.setWidth(contentParams.constraintWidget.getWidth());
        }
        if (layoutParams.constraintWidget.getVerticalDimensionBehaviour() != ConstraintWidget.DimensionBehaviour.FIXED) {
            layoutParams.constraintWidget.setHeight(contentParams.constraintWidget.getHeight());
        }
        contentParams.constraintWidget.setVisibility(View.GONE);
    }

    public View getContent() {
        return this.content;
    }

    public int getEmptyVisibility() {
        return this.emptyVisibility;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            canvas.drawRGB(223, 223, 223);
            Paint paint = new Paint();
            paint.setARGB(255, 210, 210, 210);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, 0));
            Rect rect = new Rect();
            canvas.getClipBounds(rect);
            // The text size equals the clip height, so the glyph fills the box vertically.
            paint.setTextSize(rect.height());
            int height = rect.height();
            int width = rect.width();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.getTextBounds("?", 0, 1, rect);
            // getTextBounds measures from the baseline, so rect.left and rect.bottom are
            // subtracted to centre the glyph; e.g. width 200, glyph width 40, left 2 gives x = 100
            // - 20 - 2 = 78.
            canvas.drawText("?", (((float) width) / 2.0f) - (((float) rect.width()) / 2.0f) - ((float) rect.left), (((float) height) / 2.0f) + (((float) rect.height()) / 2.0f) - ((float) rect.bottom), paint);
        }
    }

    public void setContentId(int contentId) {
        // Setting the same id again returns early, so the current content is neither released nor
        // hidden again.
        if (this.contentId == contentId) {
            return;
        }
        View previous = this.content;
        if (previous != null) {
            // The old content is shown again and unflagged before the new id is stored.
            previous.setVisibility(View.VISIBLE);
            ((ConstraintLayout.LayoutParams) this.content.getLayoutParams()).placeholderBound = false;
            this.content = null;
        }
        this.contentId = contentId;
        if (contentId != -1) {
            // The parent is cast to View, and the new content is set GONE until bindContent shows
            // it.
            View view = ((View) getParent()).findViewById(contentId);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setEmptyVisibility(int visibility) {
        this.emptyVisibility = visibility;
    }
}
