/*
 * A bar chart of integer counts that stays hidden until setData receives values. Each value
 * becomes one bar whose x position is its index. Every call to setData restyles the chart from
 * scratch: no zoom, no highlighting, no legend or description, and the right axis is off. It then
 * installs a custom x-axis renderer with the bar positions and builds the data set. Finally it
 * redraws and shows the view only if the list is non-empty. All colors come from theme attributes
 * resolved against the view's context.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.charts.renderers.XAxisRenderer
import pl.edu.prz.mobilny.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import usos.util.attributeColor

class StatisticsChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarChart(context, attrs, 0) {

    /**
     * Starting hidden keeps an empty chart off screen until data arrives.
     */
    init {
        visibility = View.GONE
    }

    /**
     * Inside this method, the later setData(barData) resolves to BarChart's setData(BarData)
     * because its argument type differs. It does not recurse into this method.
     */
    fun setData(values: List<Int>) = with(this) {
        setDrawBarShadow(false)
        setDescription(Description().apply { text = "" })
        legend.isEnabled = false
        setDrawValueAboveBar(true)

        setExtraOffsets(4f, 16f, 0f, 16f)

        setPinchZoom(false)
        setScaleEnabled(false)
        setDoubleTapToZoomEnabled(false)

        with(this) {
            xAxis.run {
                setDrawGridLines(false)
                gridColor = attributeColor(context, R.attr.separatorColor)
                position = XAxis.XAxisPosition.BOTTOM
                isEnabled = true
                setDrawAxisLine(false)
                textSize = 10f

                // The renderer receives the bar positions 0, 1, …, n−1, so three values pass [0f,
                // 1f, 2f]. It uses the left axis transformer, the same one the bars are drawn
                // with.
                setXAxisRenderer(
                    XAxisRenderer(
                        viewPortHandler,
                        xAxis,
                        getTransformer(
                            axisLeft.axisDependency
                        ),
                        values.indices.map {
                            it.toFloat()
                        }.toFloatArray()
                    )
                )
                // X labels show the bar index as an integer, so the first bar is labelled "0", not
                // "1".
                valueFormatter = IAxisValueFormatter { value, _ -> value.toInt().toString() }
                textColor = attributeColor(context, R.attr.textColor)
            }
            axisRight.setDrawAxisLine(true)
            axisRight.setDrawGridLines(false)
            axisRight.isEnabled = false
        }
        setHighlightPerTapEnabled(false)
        setHighlightFullBarEnabled(false)
        setHighlightPerDragEnabled(false)

        // The left axis starts at zero and uses a granularity of 1, so counts never get fractional
        // ticks. At most six labels are drawn.
        with(axisLeft) {
            axisMinimum = 0f
            textSize = 10f
            granularity = 1f
            labelCount = 6
            setDrawGridLines(false)
            textColor = attributeColor(context, R.attr.textColor)
            valueFormatter = IAxisValueFormatter { value, _ -> value.toInt().toString() }
        }

        // For example, [3, 0, 5] yields the entries (0, 3), (1, 0) and (2, 5).
        val barsData = values.mapIndexed { i, value -> BarEntry(i.toFloat(), value.toFloat()) }
        // The "Grades" label never appears, because the legend is disabled above. A bar width of
        // 0.8 leaves a 0.2 gap between bars spaced one unit apart.
        BarDataSet(barsData, "Grades").apply {
            setValueFormatter { value, _, _, _ -> value.toInt().toString() }
            valueTextColor = attributeColor(context, R.attr.textColor)
            valueTextSize = 10f
            color = attributeColor(context, R.attr.barChartColor)
        }.let { dataSet ->
            BarData(dataSet).apply { barWidth = 0.8f }
        }.let { barData -> setFitBars(true); setData(barData) }
        invalidate()
        contentDescription = context.getString(R.string.accessibility_grades_plot, "")
        // An empty list hides the view again, even if an earlier call had shown it.
        visibility = if (values.isEmpty()) View.GONE else View.VISIBLE
    }
}
