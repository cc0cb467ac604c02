// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of bars with their colour and the look of their value labels. */
public class BarDataSet {

    private final List<BarEntry> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = Utils.convertDpToPixel(17f);
    private IValueFormatter mValueFormatter;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mValues = yVals == null ? new ArrayList<>() : yVals;
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** The size in dp; kept in pixels. */
    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    /** Without a formatter of its own the set shows whole values plainly and others to one decimal. */
    public IValueFormatter getValueFormatter() {
        // MPAndroidChart's default formatter instead gives every value the same number of
        // decimals, chosen when the chart gets its data.
        if (mValueFormatter == null)
            return (value, entry, dataSetIndex, viewPortHandler) -> Utils.formatNumber(value);
        return mValueFormatter;
    }
}
