/*
 * Holds one meeting row of an attendance list, with its date, weekday, time, recorded mode and
 * arrow, looked up once from an inflated row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.edu.prz.mobilny.R;

/**
 * Binds layout attendance_list_attendance_item.
 */
public final class AttendanceListAttendanceItemBinding {
    public final ConstraintLayout rootView;
    public final TextView date;
    public final TextView weekDay;
    public final TextView time;
    public final TextView attendanceMode;
    public final ImageView imageViewArrow;

    public AttendanceListAttendanceItemBinding(ConstraintLayout rootView, TextView date, TextView weekDay, TextView time, TextView attendanceMode, ImageView imageViewArrow) {
        this.rootView = rootView;
        this.date = date;
        this.weekDay = weekDay;
        this.time = time;
        this.attendanceMode = attendanceMode;
        this.imageViewArrow = imageViewArrow;
    }

    /**
     * The row's root must be a ConstraintLayout or the cast throws. A missing id leaves its field
     * null rather than failing here, so the error shows up only when the field is used.
     */
    public static AttendanceListAttendanceItemBinding bind(View rootView) {
        return new AttendanceListAttendanceItemBinding((ConstraintLayout) rootView,
                (TextView) rootView.findViewById(R.id.date),
                (TextView) rootView.findViewById(R.id.weekDay),
                (TextView) rootView.findViewById(R.id.time),
                (TextView) rootView.findViewById(R.id.attendanceMode),
                (ImageView) rootView.findViewById(R.id.imageViewArrow));
    }
}
