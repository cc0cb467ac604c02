/*
 * Opens an AttendanceFragment for the tapped attendance list, passing along the owning list
 * fragment's course unit and arguments model.
 */
package app.attendance.ui

import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import app.timetable.picker.showFragment

class AttendanceListItemClick (val attendanceListFragment: AttendanceListFragment):
    (AttendanceList) -> Unit {
        override fun invoke(list: AttendanceList) {
            // The arguments are attached before the fragment is shown, so they travel with it. The
            // owning fragment's parentFragmentManager hosts the new fragment.
            AttendanceFragment().apply {
                arguments = bundleOf(
                    "list" to list,
                    "course_unit" to attendanceListFragment.courseUnit,
                    "group_id" to attendanceListFragment.argumentsModel
                )
            }.let { showFragment(it, attendanceListFragment.parentFragmentManager) }
        }
    }
