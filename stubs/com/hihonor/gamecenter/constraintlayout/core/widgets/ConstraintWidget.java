// Stand-in for the vendor's renamed copy of the solver's ConstraintWidget: size, visibility and
// dimension behaviours of one view (the called members).
package com.hihonor.gamecenter.constraintlayout.core.widgets;

public class ConstraintWidget {
    public enum DimensionBehaviour {
        FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT
    }

    private int width;
    private int height;
    private int visibility;
    /**
     * No setters here, so both stay FIXED; in the solver's ConstraintWidget the layout sets them,
     * e.g. to WRAP_CONTENT.
     */
    private DimensionBehaviour horizontalDimensionBehaviour = DimensionBehaviour.FIXED;
    private DimensionBehaviour verticalDimensionBehaviour = DimensionBehaviour.FIXED;

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getWidth() {
        return visibility == 8 ? 0 : width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return visibility == 8 ? 0 : height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public DimensionBehaviour getHorizontalDimensionBehaviour() {
        return horizontalDimensionBehaviour;
    }

    public DimensionBehaviour getVerticalDimensionBehaviour() {
        return verticalDimensionBehaviour;
    }
}
