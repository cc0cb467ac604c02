package app.charts.renderers

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X axis renderer that puts one label at each of the given positions (the bars' x values), so
 * every bar gets its label whatever the axis range.
 */
open class XAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer,
    private val positions: FloatArray
) : com.github.mikephil.charting.renderer.XAxisRenderer(viewPortHandler, xAxis, transformer) {

    override fun computeAxisValues(min: Float, max: Float) {
        mXAxis.mEntries = positions
        mXAxis.mEntryCount = positions.size
    }
}
