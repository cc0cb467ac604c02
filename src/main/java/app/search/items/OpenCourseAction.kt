package app.search.items

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import android.view.View
import app.search.model.CourseItem
import app.timetable.picker.showFragment
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.course.CourseFragment

/**
 * Click action for a course search result. It opens the course screen when the course id is
 * present; a search result names no term, so the screen then shows the course without an edition.
 */
class OpenCourseAction(
    private val course: CourseItem,
    private val host: FragmentManager
) : suspend (CoroutineScope, View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        if (course.courseId.isNotBlank()) {
            CourseFragment().apply {
                // The fragment reads these bundle keys, so renaming either one breaks the lookup
                // on the other side.
                arguments = bundleOf("COURSE_ID" to course.courseId, "TERM_ID" to course.termId.ifBlank { null })
                showFragment(this, this@OpenCourseAction.host)
            }
        }
    }
}
