/*
 * Turns an x-axis position into the text of the list item at that index, so positions must stay
 * within the list.
 */
package pl.edu.velvaro.mobilny.tests.views

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class ListLabelFormatter(
        private val items: List<Pair<String, Int>>
) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String =
            items[value.toInt()].first
}
