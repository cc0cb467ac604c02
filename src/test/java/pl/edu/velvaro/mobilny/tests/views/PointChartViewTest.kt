/*
 * Tests PointChartView's histogram by drawing it into a recording canvas instead of onto a screen.
 * draw builds the distribution, lays the view out at 1080 by 800 and renders it once.
 * RecordingCanvas keeps each drawText with its alignment and each drawRect. The two extension
 * helpers split the texts into axis labels (left-aligned) and bar values (centred). The tests then
 * check bucket bounds, counts and relative bar heights.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.ContextThemeWrapper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.edu.prz.mobilny.R
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class PointChartViewTest {

    /** Keeps what the chart draws: texts by their alignment (values are centred on their bar) and bars. */
    private class RecordingCanvas : Canvas() {
        /**
         * Text and alignment in draw order; the alignment is what tells labels and values apart.
         */
        val texts = mutableListOf<Pair<String, Paint.Align>>()
        /**
         * Every rectangle the chart draws, in draw order; the tests treat them as bars.
         */
        val bars = mutableListOf<RectF>()

        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts += text to paint.textAlign
        }

        override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
            bars += RectF(left, top, right, bottom)
        }
    }

    private fun draw(items: List<Pair<String, Int>>, min: String, max: String): RecordingCanvas {
        // Wraps the application in AppTheme, so the view is built with the app's theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val chart = PointChartView(context, null)
        chart.buildDistribution(items, BigDecimal(min), BigDecimal(max))
        // Exact measure specs force the chosen size, so the layout is identical on every run.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 1080, 800)
        // Drawing is synchronous; the returned canvas already holds everything recorded.
        return RecordingCanvas().also { chart.draw(it) }
    }

    /** Labels under the x axis, in the order drawn. */
    private fun RecordingCanvas.axisLabels() = texts.filter { it.second == Paint.Align.LEFT }.map { it.first }

    /** Value labels at the bars, in the order drawn. */
    private fun RecordingCanvas.values() = texts.filter { it.second == Paint.Align.CENTER }.map { it.first }

    @Test
    fun pointsFallIntoEightBucketsWithEmptyOnesKeptOutOfRangeDroppedAndTheLastClosed() {
        // With min 0 and max 20, the eight buckets are 2.5 wide. -1 and 21 are out of range and
        // dropped, and "abc" is not a number and is dropped. 1 falls in [0;2.5) with 2, 2.5 in
        // [2.5;5) with 3, and 11 in [10;12.5) with 1. 20 equals max and lands in the closed last
        // bucket with 5.
        val canvas = draw(listOf("-1" to 4, "1" to 2, "2.5" to 3, "abc" to 9, "11" to 1, "20" to 5, "21" to 7), "0", "20")

        assertEquals(listOf("[0.0; 2.5)", "[2.5; 5.0)", "[5.0; 7.5)", "[7.5; 10.0)", "[10.0; 12.5)",
                "[12.5; 15.0)", "[15.0; 17.5)", "[17.5; 20.0]"), canvas.axisLabels())
        assertEquals(listOf("2", "3", "0", "0", "1", "0", "0", "5"), canvas.values())
        // bar heights follow the counts
        val tallest = canvas.bars.maxOf { it.height() }
        // Heights are scaled so the tallest bar maps to 5 and then rounded, so each bar should
        // equal its bucket's count.
        assertEquals(listOf(2, 3, 0, 0, 1, 0, 0, 5), canvas.bars.map { Math.round(it.height() / tallest * 5) })
    }

    @Test
    fun narrowBucketsAreRoundedToTheScaleTheirWidthNeeds() {
        // Width is 0.4 / 8 = 0.05, so labels keep the two decimals that width needs. 0.07 falls in
        // [0.05; 0.1), and 0.4 equals max and lands in the closed last bucket.
        val canvas = draw(listOf("0.07" to 1, "0.4" to 2), "0", "0.4")

        assertEquals(listOf("[0.0; 0.05)", "[0.05; 0.1)", "[0.1; 0.15)", "[0.15; 0.2)", "[0.2; 0.25)",
                "[0.25; 0.3)", "[0.3; 0.35)", "[0.35; 0.4]"), canvas.axisLabels())
        assertEquals(listOf("0", "1", "0", "0", "0", "0", "0", "2"), canvas.values())
    }
}
