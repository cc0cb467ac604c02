/*
 * Loads everything the home screen shows in one fetch and lays it out in cards.
 * DashboardViewModel.fetchFromApi gathers the user, this week's timetable and calendar entries,
 * the surveys to fill and the payments into a DashboardModel. bindModel then uses weekDays to
 * place calendar entries on day indexes, builds a tappable row for each survey, and sums the
 * unpaid amounts per currency. The view model turns off its cache, and the fragment asks to be
 * refreshed on resume.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.attendance.model.AttendanceUser
import app.timetable.picker.TimetableUtils
import app.ui.binding.DashboardBinding
import app.ui.dashboard.PaymentDashboardView
import app.ui.dashboard.SurveyListItemView
import app.ui.dashboard.openSurvey
import app.viewmodel.TimestampedValue
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.UsosApiModels.payments.Payment
import pl.edu.velvaro.mobilny.UsosApiModels.surveys.Survey
import pl.edu.velvaro.mobilny.UsosApiModels.tt.Timetable
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.getCalendarEntries
import pl.edu.velvaro.mobilny.usosapi.getSurveysToFill
import pl.edu.velvaro.mobilny.usosapi.getUserPayments
import pl.edu.velvaro.mobilny.usosapi.getUserTimetable
import usos.util.formatDate
import usos.util.toDisplayText
import java.math.BigDecimal
import java.util.Calendar

class DashboardModel(
    val user: AttendanceUser,
    val timetable: List<Timetable>,
    val calendar: List<CalendarEntry>,
    val surveys: List<Survey>,
    val payments: List<Payment>
) : TimestampedValue {
    override var lastUpdateTimestampMs: Long = 0
}

class DashboardViewModel(arguments: Bundle) : UsosViewModel<DashboardModel>(arguments) {
    override suspend fun fetchFromApi(): DashboardModel {
        // The user is fetched from the API only when AttendanceUser.currentUser is null. The
        // result is stored there, so later loads reuse it.
        val user = AttendanceUser.currentUser
                ?: AttendanceUser.fromUser(UsosApi.call { getUser(mapOf("fields" to "id|first_name|last_name|sex|titles|email|photo_urls")) })
                        .also { AttendanceUser.currentUser = it }
        // The week starts on Monday. The timetable call is given Monday and 7, and the calendar
        // call is given Monday through the last day returned by weekDays.
        val monday = weekDays().first()
        return DashboardModel(user, getUserTimetable(monday, 7), getCalendarEntries(monday, weekDays().last()),
                getSurveysToFill(), getUserPayments())
    }

    override fun isCacheEnabled() = false
}

/** This week's days, Monday first, as "yyyy-MM-dd". */
fun weekDays(): List<String> {
    val cal = TimetableUtils.todayCalendar()
    // Steps back one day at a time until the calendar reaches Monday. On a Wednesday it steps back
    // two days; on a Monday it does not move.
    while (cal[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) cal.add(Calendar.DAY_OF_MONTH, -1)
    // Formats the current day and then advances one day, seven times, so the list runs from Monday
    // to Sunday.
    return (0..6).map { cal.time.formatDate().also { cal.add(Calendar.DAY_OF_MONTH, 1) } }
}

/**
 * Home: the signed-in user, this week's timetable with the university calendar, the surveys to
 * fill and the amount to pay.
 */
class DashboardFragment : UsosFragment<DashboardViewModel, DashboardModel>(DashboardViewModel::class) {
    lateinit var binding: DashboardBinding

    override fun getTitleResId() = R.string.menu_home

    override fun getNavigationItemId() = R.id.nav_home

    override fun shouldRefreshOnResume() = true

    /** Home is where the toolbar's search action opens the search screen. */
    override fun isSearchVisible() = true

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        binding = DashboardBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun bindModel(model: DashboardModel) {
        binding.userInfoView.setUser(model.user)
        val days = weekDays()
        // Pairs each calendar entry with the index (0 = Monday) of every day it covers. It
        // compares the first ten characters of the start and end dates as strings, which orders
        // correctly for "yyyy-MM-dd". An entry from Tuesday to Thursday yields (1, e), (2, e) and
        // (3, e). A missing end date becomes "", which sorts before every date, so that entry
        // matches no day.
        val calendar = days.flatMapIndexed { day, date ->
            model.calendar.filter { (it.startDate?.take(10) ?: "") <= date && date <= (it.endDate?.take(10) ?: "") }.map { day to it }
        }
        binding.timetableLayout.setWeek(TimetableUtils.currentWeekTimetable(model.timetable), calendar, parentFragmentManager)

        binding.summaryFirst.show(getString(R.string.dashboard_surveys), model.surveys.map { survey ->
            SurveyListItemView(requireContext()).apply {
                topText.text = survey.name.toDisplayText()
                bottomText.text = survey.endDate ?: ""
                layout.setOnClickListener { openSurvey(survey, parentFragmentManager) }
            }
        })
        // Keeps only payments with a positive amount to pay; a missing amount counts as zero.
        val unpaid = model.payments.filter { (it.amountToPay?.toBigDecimal() ?: BigDecimal.ZERO).signum() > 0 }
        // With no unpaid payments the card gets no rows, and SummaryView.show keeps it hidden.
        binding.summarySecond.show(getString(R.string.dashboard_payments), if (unpaid.isEmpty()) emptyList() else listOf(
            PaymentDashboardView(requireContext()).apply {
                // Groups the payments by currency (a missing currency becomes ""), sums each group
                // and joins the totals with commas. amountToPay is non-null here because the
                // filter above dropped missing amounts. Example: 100.00 and 50.50 EUR plus 20 with
                // no currency give "150.50 EUR, 20"; trim removes the space left by the empty
                // currency.
                amountText.text = unpaid.groupBy { it.currency ?: "" }.map { (currency, payments) ->
                    "${payments.sumOf { it.amountToPay!!.toBigDecimal() }} $currency".trim() }.joinToString(", ")
            }
        ))
    }
}
