// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** The bar sets a chart shows, and how wide a bar is in x units. */
public class BarData {

    private final List<BarDataSet> mDataSets;
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return mDataSets;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public int getEntryCount() {
        int count = 0;
        for (BarDataSet set : mDataSets)
            count += set.getEntryCount();
        return count;
    }
}
