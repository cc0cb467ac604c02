package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import pl.edu.velvaro.mobilny.attendance.AttendanceCurrentPersonView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView;
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup;

/**
 * Holds the attendance screen: status buttons, mode groups, labels, header and list.
 */
public final class AttendanceBinding {
    public final NestedScrollView scrollView;

    public final AttendanceListAttendanceItemView attendanceItemView;

    public final ImageButton buttonAbsent;

    public final ImageButton buttonExcused;

    public final ImageButton buttonLate;

    public final ImageButton buttonPresent;

    public final ImageButton buttonReset;

    public final AttendanceCurrentPersonView currentPersonView;

    public final TextView labelFifth;

    public final TextView labelFirst;

    public final TextView labelFourth;

    public final TextView labelSecond;

    public final TextView labelThird;

    public final AttendanceModeGroup modeGroupFifth;

    public final AttendanceModeGroup modeGroupFirst;

    public final AttendanceModeGroup modeGroupFourth;

    public final AttendanceModeGroup modeGroupSecond;

    public final AttendanceModeGroup modeGroupThird;

    public final AttendanceListHeaderView headerView;

    public final RecyclerView recyclerView;

    /**
     * The buttons are passed present, absent, late, excused, reset; field declaration order
     * differs, so assignment is by name.
     */
    public AttendanceBinding(NestedScrollView scrollView2, ImageButton buttonPresent2, ImageButton buttonAbsent2, ImageButton buttonLate2, ImageButton buttonExcused2, ImageButton buttonReset2, AttendanceCurrentPersonView currentPersonView2, AttendanceModeGroup modeGroupFirst2, AttendanceModeGroup modeGroupSecond2, AttendanceModeGroup attendanceModeGroup, AttendanceModeGroup attendanceModeGroup2, AttendanceModeGroup attendanceModeGroup3, AttendanceListAttendanceItemView attendanceItemView2, TextView textView, TextView textView2, TextView textView3, TextView labelFourth2, TextView labelFifth2, AttendanceListHeaderView headerView2, RecyclerView recyclerView2, View spacerView) {
        this.scrollView = scrollView2;
        this.buttonPresent = buttonPresent2;
        this.buttonAbsent = buttonAbsent2;
        this.buttonLate = buttonLate2;
        this.buttonExcused = buttonExcused2;
        this.buttonReset = buttonReset2;
        this.currentPersonView = currentPersonView2;
        // The mode groups are numbered by argument order, first through fifth.
        this.modeGroupFirst = modeGroupFirst2;
        this.modeGroupSecond = modeGroupSecond2;
        this.modeGroupThird = attendanceModeGroup;
        this.modeGroupFourth = attendanceModeGroup2;
        this.modeGroupFifth = attendanceModeGroup3;
        this.attendanceItemView = attendanceItemView2;
        // The labels are numbered by argument order: the first three text views are labelFirst to
        // labelThird.
        this.labelFirst = textView;
        this.labelSecond = textView2;
        this.labelThird = textView3;
        this.labelFourth = labelFourth2;
        this.labelFifth = labelFifth2;
        this.headerView = headerView2;
        // The trailing spacer view is accepted and not stored.
        this.recyclerView = recyclerView2;
    }
}
