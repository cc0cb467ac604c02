/*
 * Holds the current-person views after one look-up by id, so callers reach them through fields;
 * bind takes an already inflated view and does no inflating.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import pl.edu.prz.mobilny.R;

/**
 * Binds layout attendance_current_person: the number and name of the student being marked.
 */
public final class AttendanceCurrentPersonBinding {
    public final View rootView;
    public final TextView position;
    public final TextView person;

    public AttendanceCurrentPersonBinding(View rootView, TextView position, TextView person) {
        this.rootView = rootView;
        this.position = position;
        this.person = person;
    }

    /**
     * A missing id leaves its field null; a view of another type under an id throws
     * ClassCastException here.
     */
    public static AttendanceCurrentPersonBinding bind(View rootView) {
        return new AttendanceCurrentPersonBinding(rootView,
                (TextView) rootView.findViewById(R.id.position),
                (TextView) rootView.findViewById(R.id.person));
    }
}
