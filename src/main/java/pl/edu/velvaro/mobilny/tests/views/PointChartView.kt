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
import u.b.a.a.d.h

/**
 * Bar chart of how many items fall into each point range between the minimum and maximum points.
 */
class PointChartView(context: Context, attrs: AttributeSet?) :
        u.b.a.a.c.a(context, attrs, 0) {

    /**
     * Items must be sorted by ascending point value. A lower point arriving later is counted in
     * the current bucket. Counts are summed, not items counted.
     */
    fun buildDistribution(items: List<Pair<String, Int>>, minPoints: BigDecimal, maxPoints: BigDecimal) {
        val min = minPoints.toFloat()
        val max = maxPoints.toFloat()
        val range = max - min

        // Aims for about eight buckets. The bucket width is rounded, so the real count can differ.
        val chartSize = 8
        val chartOrder = 3
        val width = range / chartSize
        // This is the rounding scale. For example, a width of 0.05 gives scale 100, and a width of
        // 0.003 gives 1000. The fold caps it at 1000.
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
        // Never below one rounding step, so each bucket boundary advances. For example, with min 0
        // and max 20, width 2.5 and scale 10 give delta 2.5.
        val delta = Math.max(round(width * chartWidth) / chartWidth, 1 / chartWidth)

        val distribution = mutableListOf<Pair<String, Int>>()
        var currentRangeFrom = min
        // Boundaries are re-rounded to the scale so float drift does not show up in the labels.
        var currentRangeTo = round((currentRangeFrom + delta) * chartWidth) / chartWidth
        var currentRangeItems = 0
        for (item in items) {
            val point = item.first.toFloatOrNull()
            // Non-numeric or out-of-range points are dropped silently.
            if (point == null || point < min || point > max)
                continue

            // Emits the buckets the point has passed, including empty ones, but never crosses max.
            while (point >= currentRangeTo && currentRangeTo < max) {
                distribution.add(Pair("[$currentRangeFrom; $currentRangeTo)", currentRangeItems))
                currentRangeFrom = currentRangeTo
                currentRangeTo = round((currentRangeFrom + delta) * chartWidth) / chartWidth
                currentRangeItems = 0
            }
            currentRangeItems += item.second
        }
        // Emits the remaining empty buckets up to max.
        while (currentRangeTo < max) {
            distribution.add(Pair("[$currentRangeFrom; $currentRangeTo)", currentRangeItems))
            currentRangeFrom = currentRangeTo
            currentRangeTo = round((currentRangeFrom + delta) * chartWidth) / chartWidth
            currentRangeItems = 0
        }
        // The last bucket is closed so that points equal to max are counted.
        distribution.add(Pair("[$currentRangeFrom; $max]", currentRangeItems))

        setChart(distribution)
    }

    fun setChart(distribution: List<Pair<String, Int>>) {
        setDrawBarShadow(false)
        description = u.b.a.a.d.c_2().apply{
            f_3 = ""
        }
        legend.a_4 = false
        setDrawValueAboveBar(true)
        l(4f, 16f, 0f, 16f)
        setPinchZoom(false)
        setScaleEnabled(false)
        isDoubleTapToZoomEnabled = false

        xAxis.apply {
            s = false
            g = context.attributeColor(R.attr.separatorColor)
            F = h.a.BOTTOM
            a_4 = true
            t = false
            E = 45f
            e_3 = context.attributeColor(R.attr.textColor)
            a(10f)
        }
        val leftAxis = axisLeft
        setXAxisRenderer(XAxisRendererSlanted(
                viewPortHandler,
                xAxis,
                a(leftAxis.K),
                distribution.mapIndexed{i, _ -> i.toFloat()}.toFloatArray()
        ))
        xAxis.i(ListLabelFormatter(distribution))

        axisRight.apply {
            t = true
            s = false
            a_4 = false
        }
        isHighlightPerTapEnabled = false
        isHighlightFullBarEnabled = false
        isHighlightPerDragEnabled = false

        leftAxis.apply {
            f(0f)
            E = true
            e_3 = context.attributeColor(R.attr.textColor)
            a(10f)
            g(1f)
            h(6, true)
        }

        val barEntries = mutableListOf<u.b.a.a.e.c_2>()

        // The bar x value is the bucket index, which ListLabelFormatter maps back to the bucket's
        // label.
        for (i in distribution.indices)
            barEntries.add(u.b.a.a.e.c_2(i.toFloat(), distribution[i].second.toFloat()))

        val set1 = u.b.a.a.e.b(barEntries, "Grades")
        set1.h(IntegerLabelFormatter)
        set1.P(context.attributeColor(R.attr.textColor))
        set1.Q(10f)
        set1.O(context.attributeColor(R.attr.barChartColor))

        val data = u.b.a.a.e.a(set1)
        data.j = 0.8f
        setFitBars(true)
        this.data = data

        invalidate()

        val descriptions = distribution.map { dist ->
            context.getString(R.string.accessibility_points_plot_bar, dist.first, dist.second.toString())
        }
        val descriptionString = TextUtils.join(", ", descriptions)
        contentDescription = context.getString(R.string.accessibility_points_plot, descriptionString)

        visibility = if (distribution.isEmpty()) View.GONE else View.VISIBLE
    }
}
