/*
 * A callback that opens a new AttendanceSummaryFragment through the given fragment's
 * parentFragmentManager. It passes that fragment's argumentsModel under the "group_id" argument
 * key, and builds a fresh summary fragment on each call.
 */
package app.attendance.ui

import androidx.core.os.bundleOf
import app.timetable.picker.showFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceSummaryFragment

class SummaryClickRef(private val fragment: AttendanceListFragment):(() -> Unit){
    override fun invoke() {
        val summaryFragment = AttendanceSummaryFragment().apply {
            arguments = bundleOf("group_id" to fragment.argumentsModel)
        }
        showFragment(summaryFragment, fragment.parentFragmentManager)
    }
}
