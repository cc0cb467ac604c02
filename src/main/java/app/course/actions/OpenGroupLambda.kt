/*
 * Opens a GroupFragment for a course unit and a group number, shown through the course fragment's
 * parent fragment manager.
 */
package app.course.actions

import android.os.Bundle
import android.view.View
import app.course.actions.data.GroupData
import app.timetable.picker.showFragment
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.course.CourseFragment

class OpenGroupLambda (
    private val courseFragment: CourseFragment,
    private val groupData: GroupData
) {
    suspend operator fun invoke(scope:CoroutineScope,groupView:View?): Unit =
        groupData.run {
            // The unit id and the group number must both be non-null. If either one is null,
            // nothing is opened.
            var canOpen = true
            if (courseUnitId == null) {
                canOpen = false
            }
            if (groupNumber == null) {
                canOpen = false
            }
            if (canOpen){
                GroupFragment().run {
                    val bundle = Bundle()
                    bundle.putSerializable("COURSE_UNIT_ID", courseUnitId)
                    bundle.putSerializable("GROUP_NUMBER", groupNumber)
                    arguments = bundle
                    // The fragment is shown through the course fragment's parent fragment manager,
                    // not through its child manager.
                    showFragment(this, courseFragment.parentFragmentManager)
                }
            }
        }

    }
