/*
 * Header view for a course group's attendance lists: it shows the course name and a description
 * line, and holds add-meeting and edit buttons whose visibility and click handling are controlled
 * by callers.
 */
package pl.edu.velvaro.mobilny.attendance

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.extensions.formatCourseName
import app.common.extensions.viewVisibility
import app.ui.binding.AttendanceListHeaderBinding
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseUnit

class AttendanceListHeaderView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: AttendanceListHeaderBinding

    init {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val nestedRoot = layoutInflater.inflate(R.layout.attendance_list_header, this, false)
        addView(nestedRoot)
        binding = AttendanceListHeaderBinding.bind(nestedRoot)
    }

    // Each property reads and writes its button's visibility through the viewVisibility delegate.
    var isAddButtonVisible by viewVisibility { binding.addMeetingButton }
    var isEditButtonVisible by viewVisibility { binding.editButton }

    // Overridden so the one listener is set on both buttons instead of the outer view; the
    // listener must tell them apart by the view it receives.
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.addMeetingButton.setOnClickListener(l)
        binding.editButton.setOnClickListener(l)
    }

    @SuppressLint("SetTextI18n")
    fun bindCourse(course: CourseUnit, groupNumber: String) {
        binding.textViewCourseName.text = course.courseName.formatCourseName()
        // Joined with the default ", " separator; a null course or term id becomes an empty string
        // but keeps its place, so the group label is always the third part.
        binding.textViewCourseDescription.text = listOf(
                course.courseId ?: "",
                course.termId ?: "",
                context.getString(R.string.fragment_groups_list_group_text, groupNumber)
        ).joinToString()
        // the course unit is required to have an id
        course.id!!
    }


}
