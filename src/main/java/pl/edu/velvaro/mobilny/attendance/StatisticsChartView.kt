package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.charts.renderers.XAxisRenderer
import pl.edu.prz.mobilny.R
import u.b.a.a.c.a
import u.b.a.a.d.h
import u.b.a.a.e.b
import u.b.a.a.f.c_2
import usos.util.attributeColor

class StatisticsChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    a(context, attrs, 0) {

    init {
        visibility = View.GONE
    }

    fun setData(values: List<Int>) = with(this) {
        setDrawBarShadow(false)
        setDescription(u.b.a.a.d.c_2().apply { f_3 = "" })
        legend.a_4 = false
        setDrawValueAboveBar(true)

        l(4f, 16f, 0f, 16f)

        setPinchZoom(false)
        setScaleEnabled(false)
        setDoubleTapToZoomEnabled(false)

        with(this) {
            xAxis.run {
                s = false
                g = attributeColor(context, R.attr.separatorColor)
                F = h.a.BOTTOM
                a_4 = true
                t = false
                a(10f)

                setXAxisRenderer(
                    XAxisRenderer(
                        viewPortHandler,
                        xAxis,
                        a(
                            axisLeft.K
                        ),
                        values.indices.map {
                            it.toFloat()
                        }.toFloatArray()
                    )
                )
                f_3 = c_2 { value, _ -> value.toInt().toString() }
                e_3 = attributeColor(context, R.attr.textColor)
            }
            axisRight.t = true
            axisRight.s = false
            axisRight.a_4 = false
        }
        // Tap and drag highlighting is turned off, so bars stay still on touch, matching the
        // disabled zoom.
        setHighlightPerTapEnabled(false)
        setHighlightFullBarEnabled(false)
        setHighlightPerDragEnabled(false)

        with(axisLeft) {
            // The left axis starts at zero, and its step is 1, so counts show as whole numbers.
            f(0f)
            a(10f)
            g(1f)
            o = 6
            r = false
            s = false
            e_3 = attributeColor(context, R.attr.textColor)
            f_3 = c_2 { value, _ -> value.toInt().toString() }
        }

        // Bar x is the list index and bar height is the value; for [3, 5], bars sit at 0 and 1
        // with heights 3 and 5.
        val barsData = values.mapIndexed { i, value -> u.b.a.a.e.c_2(i.toFloat(), value.toFloat()) }
        b(barsData, "Grades").apply {
            h { value, _, _, _ -> value.toInt().toString() }
            P(attributeColor(context, R.attr.textColor))
            Q(10f)
            O(attributeColor(context, R.attr.barChartColor))
        }.let { dataSet ->
            u.b.a.a.e.a(dataSet).apply { j = 0.8f }
        }.let { barData -> setFitBars(true); setData(barData) }
        invalidate()
        // The format argument is an empty string, so the description does not include the values.
        contentDescription = context.getString(R.string.accessibility_grades_plot, "")
        // An empty list keeps the chart hidden, as the initial state in init does.
        visibility = if (values.isEmpty()) View.GONE else View.VISIBLE
    }
}
