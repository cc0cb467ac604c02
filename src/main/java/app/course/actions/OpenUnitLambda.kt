/*
 * Opens a UnitFragment for the unit id that the course data source gives, passing it as "UNIT_ID".
 */
package app.course.actions

import android.view.View
import androidx.core.os.bundleOf
import app.course.actions.data.CourseDataSource
import app.timetable.picker.showFragment
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.units.UnitFragment

class OpenUnitLambda (
    private val courseFragment: CourseFragment,
    private val courseData: CourseDataSource
){
    suspend operator fun invoke(
        courseScope: CoroutineScope, unitView: View?
    ): Unit = courseData.run {
        unitIdForOpen(valueIfNull = "").also { id ->
            if (!id.isBlank())
                UnitFragment().run {
                    arguments = bundleOf("UNIT_ID" to id)
                    showFragment(this, courseFragment.parentFragmentManager)
                }
        }
    }
}
