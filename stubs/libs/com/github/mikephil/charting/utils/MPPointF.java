// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.utils;

/** A point; as a label anchor, the fraction of the label's width and height that sits at its place. */
public class MPPointF {

    public float x;
    public float y;

    private MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Always makes a new point in this stub. MPAndroidChart takes points from a pool, and they go
     * back with recycleInstance.
     */
    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
