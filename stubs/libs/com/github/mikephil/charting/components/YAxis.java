// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.components;

/** A vertical axis on the chart's left or right side. */
public class YAxis extends AxisBase {

    protected boolean mDrawZeroLine = false;
    private final AxisDependency mAxisDependency;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Draws the line at value zero whether or not grid lines are drawn. */
    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
