/*
 * Fragment that turns an attendance-lists model for one course group into adapter rows and routes
 * API errors into dialogs or snackbars. buildItems takes the course unit from the model and makes
 * a header row. It then adds either a summary row followed by one row per list, or a single
 * add-from-timetable row when there are no lists. Each list row carries a month title item shared
 * by consecutive lists of the same month, and the group identifiers from the fragment arguments
 * are passed into every non-list row.
 */
package pl.edu.velvaro.mobilny.attendance

import app.attendance.ui.AddFromTimetableClickRef
import app.attendance.ui.AddItemClickRef
import app.attendance.ui.AttendanceListAdapter
import app.attendance.ui.AttendanceListItemClick
import app.attendance.ui.AttendanceListsModel
import app.attendance.ui.GroupId
import app.attendance.ui.ListSummaryItem
import app.attendance.ui.ListsAddFromTimetableItem
import app.attendance.ui.ListsHeaderItem
import app.attendance.ui.ListsItem
import app.attendance.ui.SummaryClickRef
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.GenericTitleItem
import app.timetable.picker.showOkDialog
import app.timetable.picker.showSnackbarResource
import app.viewmodel.TimestampedValue
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseUnit
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin

class AttendanceListFragment :
    UsosListFragment<AttendanceListViewModel, AttendanceListsModel>
        (AttendanceListViewModel::class) {

    override fun getTitleResId(): Int =
        R.string.attendance_list_title

    override fun createAdapter(elements: List<AdapterItem>): AttendanceListAdapter {
        return AttendanceListAdapter(
            elements.toTypedArray(),
            AddItemClickRef(this),
            AddFromTimetableClickRef(this),
            SummaryClickRef(this),
            AttendanceListItemClick(this)
        )
    }

    /**
     * Set only in buildItems when the model carries a course unit; reading it before then throws.
     */
    lateinit var courseUnit: CourseUnit

    override fun buildItems(model: TimestampedValue): List<AdapterItem> {
        model as AttendanceListsModel

        model.courseUnit?.let { courseUnit = it }


        val headerItem = ListsHeaderItem(
            model.courseUnit,
            argumentsModel
        )
        val summaryItem = ListSummaryItem(
            argumentsModel
        )
        val addFromTimeTableItem = ListsAddFromTimetableItem(
            argumentsModel
        )

        // Starts at -1, which matches no month, so the first entry always creates a header and
        // itemHeader is assigned before its first use.
        var month = -1
        lateinit var itemHeader: GenericTitleItem
        val listsItems =
            ArrayList<ListsItem>()
        // Keys are sorted as strings and characters 5 and 6 are read as the month, so keys must
        // follow a year-month-day layout; for a key with "03" there, month becomes 3 and the title
        // is monthNames[2].
        for (date in model.entries.keys.sorted()) {

            if (month != date.substring( 5, 7).toInt()) {
                month = date.substring( 5, 7).toInt()
                itemHeader = GenericTitleItem(monthNames[month - 1])
            }
            val attendanceListItem =
                ListsItem(model.entries.getValue(date), itemHeader)
            listsItems.add(attendanceListItem)
        }

        // With lists the result is header, summary, then list rows; with none it is header and the
        // add-from-timetable row, so the summary never appears for an empty model.
        return listOf(headerItem) +
                (if (!listsItems.isNullOrEmpty()) listOf(summaryItem) else emptyList()) +
                        (if (listsItems.isNullOrEmpty()) listOf(addFromTimeTableItem) else listsItems)

    }

    /**
     * Built on first use from the course_unit_id and group_number arguments; a missing argument
     * throws at that point.
     */
    val argumentsModel: GroupId by lazy {
        GroupId(
                arguments?.getString("course_unit_id")!!,
                arguments?.getString("group_number")!!
        )
    }

    /**
     * Indexed by month minus one, so the array needs twelve entries in calendar order.
     */
    private val monthNames: List<String> by lazy {
        requireContext().resources.getStringArray(R.array.calendar_months_array).toList()
    }

    companion object {
        /**
         * Authentication errors open the login flow; API failures whose reason is no_students or
         * meeting_not_found show an OK dialog, and any other ApiException shows a generic
         * snackbar; every other throwable is rethrown.
         */
        fun handleError(fragment: AttendanceListFragment, reason: Throwable): Unit = when (reason) {
            is ApiAuthenticationException -> fragmentNeedLogin(fragment.requireContext())

            is ApiException -> {
                when (reason) {
                    is ApiFailureException -> {
                        when (reason.error?.reason) {
                            "no_students" -> {
                                showOkDialog(
                                    fragment.requireContext(),
                                    fragment.requireContext().getString(R.string.attendance_list_error_no_student)
                                )
                            }
                            "meeting_not_found" -> {
                                showOkDialog(
                                    fragment.requireContext(),
                                    fragment.requireContext().getString(R.string.attendance_list_error_no_meetings)
                                )
                            }
                            else -> {
                                showSnackbarResource(
                                    fragment.listBinding.root, R.string.message_response_error
                                )
                            }
                        }
                    }
                    else -> {
                        showSnackbarResource(
                            fragment.listBinding.root, R.string.message_response_error
                        )
                    }
                }
                // Runs for every ApiException branch after its dialog or snackbar, so the view
                // state is updated with false whichever message was shown.
                fragment.updateViewState(false)
            }
            else -> throw reason
        }

        const val DEFAULT_VALUE = 0
    }

    override fun getNavigationItemId(): Int = R.id.nav_none

    override val emptyTextRes: Int = 0

    override val emptyImageRes: Int = 0

    override fun isSwipeRefreshEnabled(): Boolean = false
}
