/*
 * Inflates the prompt for adding timetable meetings to an attendance list and gives callers its
 * action button, the only view reachable through this binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import pl.edu.prz.mobilny.R;

public final class AttendanceListAddTimetableMeetingsBinding {
    public final Button actionButton;

    public AttendanceListAddTimetableMeetingsBinding(ConstraintLayout rootView, Button actionButton2, TextView textView, Guideline guideline, Guideline guideline2, ImageView imageView) {
        this.actionButton = actionButton2;
    }

    /**
     * Parent supplies layout parameters during inflation even when not attached; with
     * attachToParent true it must be non-null for addView.
     */
    public static AttendanceListAddTimetableMeetingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_list_add_timetable_meetings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a ConstraintLayout. Look-ups follow the constructor's parameter order:
        // button, description, start and end guidelines, then image.
        return new AttendanceListAddTimetableMeetingsBinding((ConstraintLayout) root,
                (Button) root.findViewById(R.id.actionButton),
                (TextView) root.findViewById(R.id.textViewDescription),
                (Guideline) root.findViewById(R.id.guidelineStart),
                (Guideline) root.findViewById(R.id.guidelineEnd),
                (ImageView) root.findViewById(R.id.imageView));
    }
}
