// Stand-in for the vendor's renamed copy of ConstraintHelper: hands on to androidx ConstraintHelper,
// giving the copy's hooks (readAttributes, onBeforeLayout) and its count/ids fields.
package com.hihonor.gamecenter.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ConstraintHelper extends androidx.constraintlayout.widget.ConstraintHelper {
    protected int count;
    protected int[] ids;

    public ConstraintHelper(Context context) {
        super(context);
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        readAttributes(attrs);
    }

    protected void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void updatePreLayout(androidx.constraintlayout.widget.ConstraintLayout container) {
        super.updatePreLayout(container);
        count = mCount;
        ids = mIds;
        if (container instanceof ConstraintLayout) {
            onBeforeLayout((ConstraintLayout) container);
        }
    }

    protected void onBeforeLayout(ConstraintLayout container) {
    }

    /** Gives the referenced views this helper's visibility. */
    protected void applyLayoutFeatures(ConstraintLayout container) {
        for (int i = 0; i < count; i++) {
            View view = container.getViewById(ids[i]);
            if (view != null) {
                view.setVisibility(getVisibility());
            }
        }
    }

    protected void updateLayoutFeatures() {
        requestLayout();
    }
}
