package app.resources.ui.charts

import android.graphics.Canvas
import app.charts.renderers.XAxisRenderer
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Labels at the given positions, turned by the axis' rotation angle and hung from their bar by
 * their start, so long labels slope away from the chart instead of running into each other.
 */
class XAxisRendererSlanted(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer,
    positions: FloatArray
) : XAxisRenderer(viewPortHandler, xAxis, transformer, positions) {

    /**
     * The given anchor is swapped for (0, 0), so every label turns about its start point at (x,
     * y).
     */
    override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float) {
        super.drawLabel(c, formattedLabel, x, y, MPPointF.getInstance(0f, 0f), angleDegrees)
    }
}
