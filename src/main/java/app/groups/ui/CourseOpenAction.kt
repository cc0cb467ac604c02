/*
 * Opens the course screen for the course and term stored as view tags on a layout, then reapplies
 * the selectable background to that layout. The init block copies the constructor's layout
 * parameter into the lateinit property, so the property is set before invoke can run.
 */
package app.groups.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.timetable.picker.applySelectableBackground
import app.timetable.picker.showFragment
import kotlinx.coroutines.CoroutineScope
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.course.CourseFragment

class CourseOpenAction(val fragment: GroupFragment, layout: LinearLayout) {

    lateinit var layout: LinearLayout
    var view: View? = null
    lateinit var scope: CoroutineScope

    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        this.scope = scope
        this.view = view
        // Both tags must be non-null and non-empty, or no screen opens. The background is
        // reapplied either way.
        val courseId: String? = layout.getTag(R.id.course_id) as String?
        val termId: String? = layout.getTag(R.id.term_id) as String?
        if (courseId != null && courseId.isNotEmpty() && courseId != "" && termId != null && termId.isNotEmpty() && termId != "") {
            val courseFragment = CourseFragment()
            val bundle = Bundle()
            bundle.putString("COURSE_ID", courseId)
            bundle.putString("TERM_ID", termId)
            courseFragment.arguments = bundle
            showFragment(courseFragment, fragment.parentFragmentManager)
        }
        layout.applySelectableBackground(fragment.context, true)
    }

    init {
        this.layout = layout
    }
}
