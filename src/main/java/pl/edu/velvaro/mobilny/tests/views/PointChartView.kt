/*
 * Draws a bar chart of how many results fall into equal-width point ranges between a minimum and a
 * maximum. buildDistribution parses each item's first value as a point, sums item counts into
 * consecutive bins in one forward pass, then hands the labelled bins to setChart. setChart uses
 * bin indices as x positions, sets bar heights from the counts and builds a spoken description. A
 * bin is never reopened, so items are expected in ascending point order.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.resources.ui.charts.XAxisRendererSlanted
import pl.edu.prz.mobilny.R
import usos.util.attributeColor
import java.math.BigDecimal
import kotlin.math.round
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

class PointChartView(context: Context, attrs: AttributeSet?) :
        BarChart(context, attrs, 0) {

    fun buildDistribution(items: List<Pair<String, Int>>, minPoints: BigDecimal, maxPoints: BigDecimal) {
        val min = minPoints.toFloat()
        val max = maxPoints.toFloat()
        val range = max - min

        val chartSize = 8
        val chartOrder = 3
        // The range is split into about eight bins, e.g. min 0 and max 20 give width 2.5.
        val width = range / chartSize
        // Picks the rounding step for bin edges: tenths for widths of 0.1 or more, else enough
        // places to keep the width nonzero, e.g. width 0.05 goes 1, 10, 100 and stops since 0.05 ×
        // 100 ≥ 1.
        val roundedWidth =
                if (width >= 0.1f) {
                    10 // rounds to one decimal place
                } else {
                    (1..chartOrder).fold(1) { n, _ ->
                        if (width * n >= 1f)
                            n
                        else
                            n * 10
                    }
                }
        val chartWidth = roundedWidth.toFloat()
        // Never below one step, so each edge moves forward and the loops end; width 2.5 in tenths
        // stays 2.5.
        val delta = Math.max(round(width * chartWidth) / chartWidth, 1 / chartWidth)

        val distribution = mutableListOf<Pair<String, Int>>()
        var currentRangeFrom = min
        // Each upper edge is re-snapped to the step grid, so float error does not build up across
        // bins.
        var currentRangeTo = round((currentRangeFrom + delta) * chartWidth) / chartWidth
        var currentRangeItems = 0
        for (item in items) {
            val point = item.first.toFloatOrNull()
            // Non-numeric points and points outside [min, max] are dropped.
            if (point == null || point < min || point > max)
                continue

            // Closes bins, empty ones included, until the point fits; the < max guard keeps the
            // last bin open, so a point equal to max lands in it.
            while (point >= currentRangeTo && currentRangeTo < max) {
                distribution.add(Pair("[$currentRangeFrom; $currentRangeTo)", currentRangeItems))
                currentRangeFrom = currentRangeTo
                currentRangeTo = round((currentRangeFrom + delta) * chartWidth) / chartWidth
                currentRangeItems = 0
            }
            currentRangeItems += item.second
        }
        // Adds the empty bins left after the last item so the axis covers the whole range.
        while (currentRangeTo < max) {
            distribution.add(Pair("[$currentRangeFrom; $currentRangeTo)", currentRangeItems))
            currentRangeFrom = currentRangeTo
            currentRangeTo = round((currentRangeFrom + delta) * chartWidth) / chartWidth
            currentRangeItems = 0
        }
        // Always added and closed at max, e.g. "[17.5; 20.0]", so there is at least one bin even
        // when no item counts.
        distribution.add(Pair("[$currentRangeFrom; $max]", currentRangeItems))

        setChart(distribution)
    }

    fun setChart(distribution: List<Pair<String, Int>>) {
        setDrawBarShadow(false)
        description = Description().apply{
            text = ""
        }
        legend.isEnabled = false
        setDrawValueAboveBar(true)
        setExtraOffsets(4f, 16f, 0f, 16f)
        setPinchZoom(false)
        setScaleEnabled(false)
        isDoubleTapToZoomEnabled = false

        xAxis.apply {
            setDrawGridLines(false)
            gridColor = context.attributeColor(R.attr.separatorColor)
            position = XAxis.XAxisPosition.BOTTOM
            isEnabled = true
            setDrawAxisLine(false)
            labelRotationAngle = 45f
            textColor = context.attributeColor(R.attr.textColor)
            textSize = 10f
        }
        val leftAxis = axisLeft
        // One x position per bar, 0 to n−1, matching the BarEntry x values and the indices
        // ListLabelFormatter reads.
        setXAxisRenderer(XAxisRendererSlanted(
                viewPortHandler,
                xAxis,
                getTransformer(leftAxis.axisDependency),
                distribution.mapIndexed{i, _ -> i.toFloat()}.toFloatArray()
        ))
        xAxis.valueFormatter = ListLabelFormatter(distribution)

        axisRight.apply {
            setDrawAxisLine(true)
            setDrawGridLines(false)
            isEnabled = false
        }
        isHighlightPerTapEnabled = false
        isHighlightFullBarEnabled = false
        isHighlightPerDragEnabled = false

        // Counts are whole numbers, so the axis starts at zero with step 1.
        leftAxis.apply {
            axisMinimum = 0f
            setDrawZeroLine(true)
            textColor = context.attributeColor(R.attr.textColor)
            textSize = 10f
            granularity = 1f
            setLabelCount(6, true)
        }

        val barEntries = mutableListOf<BarEntry>()

        for (i in distribution.indices)
            barEntries.add(BarEntry(i.toFloat(), distribution[i].second.toFloat()))

        val set1 = BarDataSet(barEntries, "Grades")
        set1.valueFormatter = IntegerLabelFormatter
        set1.valueTextColor = context.attributeColor(R.attr.textColor)
        set1.valueTextSize = 10f
        set1.color = context.attributeColor(R.attr.barChartColor)

        val data = BarData(set1)
        data.barWidth = 0.8f
        setFitBars(true)
        this.data = data

        invalidate()

        // Each bar becomes a phrase of its range and count, joined into the content description.
        val descriptions = distribution.map { dist ->
            context.getString(R.string.accessibility_points_plot_bar, dist.first, dist.second.toString())
        }
        val descriptionString = TextUtils.join(", ", descriptions)
        contentDescription = context.getString(R.string.accessibility_points_plot, descriptionString)

        // buildDistribution always gives at least one bin, so only a direct call with an empty
        // list hides the chart.
        visibility = if (distribution.isEmpty()) View.GONE else View.VISIBLE
    }
}
