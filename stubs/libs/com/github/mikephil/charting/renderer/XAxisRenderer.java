// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Works out where the x axis labels go and draws them, with the axis line and grid lines. */
public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLinePaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    /** Works out the label values for the range shown, then the room the labels take. */
    public void computeAxis(float min, float max, boolean inverted) {
        // This stub ignores inverted and zoom. MPAndroidChart first takes the range shown from the
        // view port when zoomed in.
        computeAxisValues(min, max);
        computeSize();
    }

    /** One label at each whole multiple of the granularity within the range. */
    protected void computeAxisValues(float min, float max) {
        // Puts a label at every multiple, however many there are. MPAndroidChart spaces its labels
        // from the axis' label count instead.
        float step = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
        int first = (int) Math.ceil(min / step);
        int last = (int) Math.floor(max / step);
        int count = Math.max(0, last - first + 1);
        mXAxis.mEntries = new float[count];
        for (int i = 0; i < count; i++)
            mXAxis.mEntries[i] = (first + i) * step;
        mXAxis.mEntryCount = count;
    }

    /** The height of the tallest label as drawn at the axis' angle. */
    protected void computeSize() {
        preparePaint();
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float height = 0f;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            String label = mXAxis.getFormattedLabel(i);
            float w = mAxisLabelPaint.measureText(label);
            float h = textHeight();
            height = Math.max(height, (float) (Math.abs(w * Math.sin(angle)) + Math.abs(h * Math.cos(angle))));
        }
        mXAxis.mLabelRotatedHeight = (int) Math.ceil(height);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled())
            return;
        preparePaint();
        // In this stub any position other than BOTTOM draws as TOP. MPAndroidChart also draws the
        // inside and both-sided positions.
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM)
            drawLabels(c, mViewPortHandler.contentBottom() + mXAxis.getYOffset(), MPPointF.getInstance(0.5f, 0f));
        else
            drawLabels(c, mViewPortHandler.contentTop() - mXAxis.getYOffset(), MPPointF.getInstance(0.5f, 1f));
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled())
            return;
        mLinePaint.setColor(mXAxis.getAxisLineColor());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled())
            return;
        mLinePaint.setColor(mXAxis.getGridColor());
        for (float x : positions())
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
    }

    /** Draws each entry's label at its x place, pos being the y of the labels' edge by the axis. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] xs = positions();
        for (int i = 0; i < xs.length; i++)
            drawLabel(c, mXAxis.getFormattedLabel(i), xs[i], pos, anchor, mXAxis.getLabelRotationAngle());
    }

    /**
     * Draws one label so that the point anchor (fractions of the label's box, as turned by the angle)
     * sits at (x, y).
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        float w = mAxisLabelPaint.measureText(formattedLabel);
        float h = textHeight();
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        if (angleDegrees == 0f) {
            c.drawText(formattedLabel, x - w * anchor.x, y - h * anchor.y - fm.ascent, mAxisLabelPaint);
            return;
        }
        double angle = Math.toRadians(angleDegrees);
        float boxW = (float) (Math.abs(w * Math.cos(angle)) + Math.abs(h * Math.sin(angle)));
        float boxH = (float) (Math.abs(w * Math.sin(angle)) + Math.abs(h * Math.cos(angle)));
        c.save();
        c.translate(x + boxW * (0.5f - anchor.x), y + boxH * (0.5f - anchor.y));
        c.rotate(angleDegrees);
        c.drawText(formattedLabel, -w / 2f, -(fm.ascent + fm.descent) / 2f, mAxisLabelPaint);
        c.restore();
    }

    private float[] positions() {
        float[] pts = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++)
            pts[i * 2] = mXAxis.mEntries[i];
        mTrans.pointValuesToPixel(pts);
        float[] xs = new float[mXAxis.mEntryCount];
        for (int i = 0; i < xs.length; i++)
            xs[i] = pts[i * 2];
        return xs;
    }

    private void preparePaint() {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
    }

    private float textHeight() {
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
