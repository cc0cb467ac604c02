/*
 * Renders each chart value label as the whole-number part of the value, so bar counts never show
 * decimals.
 */
package pl.edu.velvaro.mobilny.tests.views

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

object IntegerLabelFormatter: IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, index: Int, viewPortHandler: ViewPortHandler?): String {
        return value.toInt().toString()
    }
}
