package app.search.items

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import android.view.View
import app.search.model.CourseItem
import app.timetable.picker.showFragment
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.course.CourseFragment

/**
 * Click action for a course search result. It opens the course screen only when both identifiers
 * are present, so a partial item does nothing.
 */
class OpenCourseAction(
    private val course: CourseItem,
    private val host: FragmentManager
) : suspend (CoroutineScope, View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        if (course.courseId.isNotBlank() && course.termId.isNotBlank()) {
            CourseFragment().apply {
                // The fragment reads these bundle keys, so renaming either one breaks the lookup
                // on the other side.
                arguments = bundleOf("COURSE_ID" to course.courseId, "TERM_ID" to course.termId)
                showFragment(this, host)
            }
        }
    }
}
