// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only
// the members this app uses. A plain renderer: it draws the bars, the value labels and the axes'
// labels it is given; it has no touch handling, zoom, highlighting, legend or description drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A vertical bar chart: bars at their x places, a left and a right y axis and an x axis. */
public class BarChart extends View {

    private BarData mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mFitBars = false;
    private boolean mPinchZoomEnabled = false;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mHighlightFullBarEnabled = false;
    private boolean mHighlightPerDragEnabled = true;
    private float mExtraLeftOffset = 0f;
    private float mExtraTopOffset = 0f;
    private float mExtraRightOffset = 0f;
    private float mExtraBottomOffset = 0f;
    private final float mMinOffset = 15f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Half a bar of room at both ends, so the first and last bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /** Room in dp added on each side of the drawing. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0)
            return;

        // value ranges
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (mFitBars) {
            xMin -= mData.getBarWidth() / 2f;
            xMax += mData.getBarWidth() / 2f;
        }
        mXAxis.mAxisMinimum = xMin;
        mXAxis.mAxisMaximum = xMax;
        mXAxis.mAxisRange = xMax - xMin;
        calculateYRange(mAxisLeft, yMin, yMax);
        calculateYRange(mAxisRight, yMin, yMax);
        float[] leftEntries = computeYEntries(mAxisLeft);
        float[] rightEntries = computeYEntries(mAxisRight);

        // room for the labels around the content rectangle
        mXAxisRenderer.computeAxis(xMin, xMax, false);
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? mXAxis.mLabelRotatedHeight + mXAxis.getYOffset() : 0f;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(
                Math.max(minOffset, axisWidth(mAxisLeft, leftEntries)) + mExtraLeftOffset,
                Math.max(minOffset, bottom ? 0f : xLabels) + mExtraTopOffset,
                Math.max(minOffset, axisWidth(mAxisRight, rightEntries)) + mExtraRightOffset,
                Math.max(minOffset, bottom ? xLabels : 0f) + mExtraBottomOffset);
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, xMax - xMin, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(xMin, xMax - xMin, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);

        drawYAxis(canvas, mAxisLeft, leftEntries, mLeftAxisTransformer);
        drawYAxis(canvas, mAxisRight, rightEntries, mRightAxisTransformer);
        mXAxisRenderer.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        drawBars(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    /** The axis spans the data with a tenth of its range spare at the top (and at the bottom unless set). */
    private void calculateYRange(YAxis axis, float dataMin, float dataMax) {
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : dataMin;
        // A maximum set on the axis is never read and the spare room is fixed at a tenth, unlike
        // MPAndroidChart, which keeps a custom maximum and takes the spare from the axis's top and
        // bottom space settings, ten percent by default.
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            if (!axis.isAxisMinCustom())
                min -= 1f;
            range = Math.abs(max - min);
        }
        if (!axis.isAxisMinCustom())
            min -= range / 10f;
        max += range / 10f;
        axis.mAxisMinimum = min;
        axis.mAxisMaximum = max;
        axis.mAxisRange = max - min;
    }

    /** Forced: exactly the label count, evenly spread; otherwise round steps of at least the granularity. */
    private float[] computeYEntries(YAxis axis) {
        float min = axis.mAxisMinimum, max = axis.mAxisMaximum;
        int count = axis.getLabelCount();
        float[] entries;
        if (axis.isForceLabelsEnabled()) {
            entries = new float[count];
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++)
                entries[i] = min + i * step;
        } else {
            // The step is rounded up to the next whole leading digit (a range of 63 over 10 labels
            // turns 6.3 into 7), unlike MPAndroidChart, which rounds to the nearest significant
            // digit and raises a leading digit above 5 to the next power of ten (6.3 gives 6).
            double interval = (max - min) / count;
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            interval = Math.ceil(interval / magnitude) * magnitude;
            if (axis.isGranularityEnabled())
                interval = Math.max(interval, axis.getGranularity());
            double first = Math.ceil(min / interval) * interval;
            int n = (int) Math.floor((max - first) / interval) + 1;
            entries = new float[Math.max(n, 0)];
            for (int i = 0; i < entries.length; i++)
                entries[i] = (float) (first + i * interval);
        }
        axis.mEntries = entries;
        axis.mEntryCount = entries.length;
        return entries;
    }

    private float axisWidth(YAxis axis, float[] entries) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled())
            return 0f;
        mTextPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (int i = 0; i < entries.length; i++)
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(i)));
        return width + axis.getXOffset() * 2f;
    }

    private void drawYAxis(Canvas c, YAxis axis, float[] entries, Transformer trans) {
        if (!axis.isEnabled())
            return;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float[] pts = new float[entries.length * 2];
        for (int i = 0; i < entries.length; i++)
            pts[i * 2 + 1] = entries[i];
        trans.pointValuesToPixel(pts);
        mPaint.setColor(axis.getGridColor());
        if (axis.isDrawGridLinesEnabled())
            for (int i = 0; i < entries.length; i++)
                c.drawLine(mViewPortHandler.contentLeft(), pts[i * 2 + 1], mViewPortHandler.contentRight(), pts[i * 2 + 1], mPaint);
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
            float[] zero = new float[]{0f, 0f};
            trans.pointValuesToPixel(zero);
            // Drawn with the grid paint and color, unlike MPAndroidChart, which uses the axis's
            // own zero-line color and width.
            c.drawLine(mViewPortHandler.contentLeft(), zero[1], mViewPortHandler.contentRight(), zero[1], mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mPaint);
        }
        if (!axis.isDrawLabelsEnabled())
            return;
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float x = left ? mViewPortHandler.contentLeft() - axis.getXOffset()
                : mViewPortHandler.contentRight() + axis.getXOffset();
        for (int i = 0; i < entries.length; i++)
            c.drawText(axis.getFormattedLabel(i), x, pts[i * 2 + 1] - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }

    /** Each set's bars from zero to their value, then each bar's value label above (or inside) its top. */
    private void drawBars(Canvas c) {
        float half = mData.getBarWidth() / 2f;
        float valueOffset = Utils.convertDpToPixel(4.5f);
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            BarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float base = Math.max(mAxisLeft.mAxisMinimum, Math.min(0f, mAxisLeft.mAxisMaximum));
                float[] pts = new float[]{e.getX() - half, e.getY(), e.getX() + half, base};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                if (mDrawBarShadow) {
                    // A fixed gray, unlike MPAndroidChart, which takes the shadow color from the
                    // data set (this same gray by default).
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(pts[0], mViewPortHandler.contentTop(), pts[2], mViewPortHandler.contentBottom(), mPaint);
                }
                // Every bar takes the set's one color, unlike MPAndroidChart, which cycles through
                // a set's colors bar by bar when the set has more than one.
                mPaint.setColor(set.getColor());
                c.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), mPaint);

                mTextPaint.setTextSize(set.getValueTextSize());
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                // Labels are drawn for every set with no check of whether its values are enabled,
                // and a negative bar's label is placed like a positive one's from its value end;
                // MPAndroidChart skips sets whose values are off and flips the offset for negative
                // values.
                float y = mDrawValueAboveBar ? pts[1] - valueOffset - fm.descent : pts[1] + valueOffset - fm.ascent;
                c.drawText(text, (pts[0] + pts[2]) / 2f, y, mTextPaint);
            }
        }
    }
}
