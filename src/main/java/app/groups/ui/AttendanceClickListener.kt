/*
 * Click listener that opens the attendance list for one group. It passes the item's course unit id
 * and group number as fragment arguments and shows the new fragment through the group fragment's
 * parent fragment manager.
 */
package app.groups.ui

import android.view.View
import androidx.core.os.bundleOf
import app.groups.ui.model.GroupDetails
import app.timetable.picker.showFragment
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment

class AttendanceClickListener(val fragment: GroupFragment, val item: GroupDetails) : View.OnClickListener {

    override fun onClick(view: View?) {
        val attendanceFragment = AttendanceListFragment()
        attendanceFragment.arguments = bundleOf("course_unit_id" to item.courseUnitId, "group_number" to item.groupNumber)
        showFragment(attendanceFragment, fragment.parentFragmentManager)
    }
}
