package pl.edu.velvaro.mobilny.attendance

import pl.edu.velvaro.mobilny.usosapi.signInThroughStandIn
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.attendance.ui.AttendanceSummaryAdapter
import app.attendance.ui.GroupId
import app.attendance.ui.StatsItem
import app.attendance.ui.SummaryItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.usosapi.ApiSettings
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import stubs.usosapi.UsosApiStandIn

/** The attendance screens driven in MainActivity against the API stand-in (group 502/1 of its seed). */
@RunWith(RobolectricTestRunner::class)
class AttendanceScreensTest {
    private lateinit var standIn: UsosApiStandIn
    private lateinit var activity: MainActivity

    @Before
    fun signIn() = runBlocking {
        standIn = UsosApiStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
        context.getSharedPreferences("changelog", 0).edit().putBoolean("nfc", true).putBoolean("admdocs", true)
            .putBoolean("attendance", true).commit()
        UsosApi.init(context)
        signInThroughStandIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() = standIn.stop()

    private fun <F : Fragment> open(fragment: F): F {
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        return fragment
    }

    /** Idles the main looper until [done], while replies come in on other threads. */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun summaryCountsAndHistogramsMatchTheStandIn() {
        val fragment = open(AttendanceSummaryFragment().apply { arguments = bundleOf("group_id" to GroupId("502", "1")) })
        waitFor { fragment.listBinding.recyclerView.adapter != null }
        val adapter = fragment.listBinding.recyclerView.adapter as AttendanceSummaryAdapter
        val counts = adapter.items.filterIsInstance<SummaryItem>().associate { it.user.userId to it.attendanceSummary }
        assertEquals(mapOf(AttendanceMode.INTRAMURAL to 1, AttendanceMode.REMOTE to 1), counts["2001"])
        assertEquals(mapOf(AttendanceMode.ABSENCE to 1, AttendanceMode.INTRAMURAL to 1), counts["2002"])
        assertEquals(mapOf(null to 1, AttendanceMode.JUSTIFIED_ABSENCE to 1), counts["2003"])

        // The stats row: per mode, how many students reached each count.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 5) as AttendanceSummaryAdapter.StatsViewHolder
        adapter.onBindViewHolder(holder, adapter.items.indexOfFirst { it is StatsItem })
        fun bars(chart: StatisticsChartView) = chart.data.dataSets.single().let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y.toInt() } }
        with(holder.statsView.binding) {
            assertEquals(listOf(1, 2), bars(chartIntramural))
            assertEquals(listOf(2, 1), bars(chartRemote))
            assertEquals(listOf(2, 1), bars(chartAbsent))
            assertEquals(View.VISIBLE, chartJustified.visibility)
        }
    }
}
