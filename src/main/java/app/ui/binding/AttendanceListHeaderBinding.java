/*
 * Holds the attendance list header's course name and description texts and its add-meeting and
 * edit buttons, found once from an inflated header.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.edu.prz.mobilny.R;

/**
 * Binds layout attendance_list_header.
 */
public final class AttendanceListHeaderBinding {
    public final ConstraintLayout rootView;
    public final TextView textViewCourseName;
    public final TextView textViewCourseDescription;
    public final ImageButton addMeetingButton;
    public final ImageButton editButton;

    public AttendanceListHeaderBinding(ConstraintLayout rootView, TextView textViewCourseName, TextView textViewCourseDescription, ImageButton addMeetingButton, ImageButton editButton) {
        this.rootView = rootView;
        this.textViewCourseName = textViewCourseName;
        this.textViewCourseDescription = textViewCourseDescription;
        this.addMeetingButton = addMeetingButton;
        this.editButton = editButton;
    }

    /**
     * Casts the root to ConstraintLayout and each button to ImageButton. A type mismatch in the
     * layout throws ClassCastException at bind time, not later when the button is used.
     */
    public static AttendanceListHeaderBinding bind(View rootView) {
        return new AttendanceListHeaderBinding((ConstraintLayout) rootView,
                (TextView) rootView.findViewById(R.id.textViewCourseName),
                (TextView) rootView.findViewById(R.id.textViewCourseDescription),
                (ImageButton) rootView.findViewById(R.id.addMeetingButton),
                (ImageButton) rootView.findViewById(R.id.editButton));
    }
}
