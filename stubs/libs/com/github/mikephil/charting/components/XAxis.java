// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/** The horizontal axis: where its labels go and at what angle. */
public class XAxis extends AxisBase {

    /** The height the rotated labels take, set by the axis renderer. */
    public int mLabelRotatedHeight = 1;
    protected float mLabelRotationAngle = 0f;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    /**
     * MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    /** Degrees, clockwise. */
    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }
}
