/*
 * Inflates a layout whose root is itself the button and wraps that button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import pl.edu.prz.mobilny.R;

public final class AttendanceSummaryButtonBinding {
    public final Button button;

    public AttendanceSummaryButtonBinding(Button button) {
        this.button = button;
    }

    public static AttendanceSummaryButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The whole inflated layout is cast to Button, so its root element must be a Button or
        // this throws ClassCastException.
        Button root = (Button) inflater.inflate(R.layout.attendance_summary_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AttendanceSummaryButtonBinding(root);
    }
}
