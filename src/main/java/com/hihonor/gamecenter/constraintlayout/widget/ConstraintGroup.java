/*
 * Abstract helper that passes its own visibility and elevation on to the views it references.
 * readAttributes notes whether android:visibility or android:elevation was written in XML, and
 * only those flagged properties are copied when the helper is attached to a ConstraintLayout.
 * Changing visibility or elevation later calls updateLayoutFeatures, and applyLayoutFeatures runs
 * before each layout pass through onBeforeLayout.
 */
package com.hihonor.gamecenter.constraintlayout.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.hihonor.gamecenter.constraintlayout.core.widgets.GroupWidget;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;

public abstract class ConstraintGroup extends ConstraintHelper {
    /**
     * Both flags are set only from XML and, once true, stay true.
     */
    private boolean applyElevation;
    private boolean applyVisibility;

    @Override // com.hihonor.gamecenter.constraintlayout.widget.ConstraintHelper
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            int indexCount = array.getIndexCount();
            // getIndexCount and getIndex cover only attributes present in XML, so a flag means the
            // attribute was written, whatever its value.
            for (int i = 0; i < indexCount; i++) {
                int index = array.getIndex(i);
                if (index == R.styleable.ConstraintLayout_Layout_android_visibility) {
                    this.applyVisibility = true;
                } else if (index == R.styleable.ConstraintLayout_Layout_android_elevation) {
                    this.applyElevation = true;
                }
            }
            // Recycled after the loop, since the TypedArray must not be used after recycle.
            array.recycle();
        }
    }

    public void applyConstraintSet(GroupWidget widget, int width, int height) {
    }

    @Override // com.hihonor.gamecenter.constraintlayout.widget.ConstraintHelper
    protected void onBeforeLayout(ConstraintLayout container) {
        applyLayoutFeatures(container);
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With neither attribute given, referenced views keep their own visibility and elevation.
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // Pass this helper's visibility and elevation on to every referenced view
                for (int i = 0; i < this.count; i++) {
                    // count and ids come from ConstraintHelper; ids with no matching view are
                    // skipped.
                    View view = constraintLayout.getViewById(this.ids[i]);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        if (this.applyElevation && elevation > 0.0f) {
                            // Elevation is added to the view's existing translationZ; e.g.
                            // elevation 4 on a view at 2 gives 6.
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override // android.view.View
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // Runs after super, so the update sees the new value.
        updateLayoutFeatures();
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateLayoutFeatures();
    }

    protected ConstraintGroup() {
        // Passes a null context to the superclass constructor.
        super(null);
    }
}
