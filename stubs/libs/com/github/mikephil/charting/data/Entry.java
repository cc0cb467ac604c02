// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.data;

/** One value (y) at a place on the x axis. */
public class Entry {

    /**
     * In this stub an entry is fixed once made. MPAndroidChart's Entry can be changed with setX
     * and setY.
     */
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
