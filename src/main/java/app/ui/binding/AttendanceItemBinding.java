/*
 * Keeps an attendance row's number, name and menu button after one look-up, so an adapter can fill
 * rows without searching again; bind is the only factory and expects an inflated row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import pl.edu.prz.mobilny.R;

/**
 * Binds layout attendance_item: a student's number, name and the button that opens the edit.
 */
public final class AttendanceItemBinding {
    public final View rootView;
    public final TextView position;
    public final TextView person;
    public final ImageButton dotsMore;

    public AttendanceItemBinding(View rootView, TextView position, TextView person, ImageButton dotsMore) {
        this.rootView = rootView;
        this.position = position;
        this.person = person;
        this.dotsMore = dotsMore;
    }

    /**
     * Any root type is accepted, but dotsMore must be an ImageButton in the layout or the cast
     * throws.
     */
    public static AttendanceItemBinding bind(View rootView) {
        return new AttendanceItemBinding(rootView,
                (TextView) rootView.findViewById(R.id.position),
                (TextView) rootView.findViewById(R.id.person),
                (ImageButton) rootView.findViewById(R.id.dotsMore));
    }
}
