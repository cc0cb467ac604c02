/*
 * Inflates the attendance layout and collects its five mode buttons, labels and mode groups, the
 * current person view and two list parts into one object. inflate builds the view tree, attaches
 * it if asked, then hands the root to bind. bind looks up each view by id and passes them to the
 * constructor, which stores them by name and drops the trailing spacer view. No lookup is
 * null-checked, so a missing id leaves its field null and fails only later, when that field is
 * used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import pl.edu.prz.mobilny.R;

import pl.edu.velvaro.mobilny.attendance.AttendanceCurrentPersonView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView;
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup;

public final class AttendanceBinding {
    /**
     * Root of the tree, also returned by getRoot. bind casts the inflated root to
     * NestedScrollView, so the layout's top element must be one or bind throws ClassCastException.
     */
    public final NestedScrollView scrollView;

    /**
     * Item view looked up by R.id.header. It is separate from listHeader, which comes from
     * R.id.listHeader.
     */
    public final AttendanceListAttendanceItemView header;

    public final ImageButton buttonAbsent;

    public final ImageButton buttonJustified;

    public final ImageButton buttonIntramural;

    public final ImageButton buttonPresent;

    public final ImageButton buttonRemote;

    public final AttendanceCurrentPersonView currentPerson;

    public final TextView labelAbsent;

    public final TextView labelPresent;

    public final TextView labelJustified;

    public final TextView labelIntramural;

    public final TextView labelRemote;

    public final AttendanceModeGroup groupAbsent;

    public final AttendanceModeGroup groupPresent;

    public final AttendanceModeGroup groupJustified;

    public final AttendanceModeGroup groupIntramural;

    public final AttendanceModeGroup groupRemote;

    public final AttendanceListHeaderView listHeader;

    /**
     * List looked up by R.id.remainingPeople. Nothing here sets its adapter or layout manager.
     */
    public final RecyclerView remainingPeople;

    /**
     * The buttons are passed present, absent, intramural, justified, remote; field declaration
     * order differs, so assignment is by name.
     */
    public AttendanceBinding(NestedScrollView scrollView2, ImageButton buttonPresent2, ImageButton buttonAbsent2, ImageButton buttonLate2, ImageButton buttonExcused2, ImageButton buttonReset2, AttendanceCurrentPersonView currentPersonView2, AttendanceModeGroup modeGroupFirst2, AttendanceModeGroup modeGroupSecond2, AttendanceModeGroup attendanceModeGroup, AttendanceModeGroup attendanceModeGroup2, AttendanceModeGroup attendanceModeGroup3, AttendanceListAttendanceItemView attendanceItemView2, TextView textView, TextView textView2, TextView textView3, TextView labelFourth2, TextView labelFifth2, AttendanceListHeaderView headerView2, RecyclerView recyclerView2, View spacerView) {
        this.scrollView = scrollView2;
        this.buttonPresent = buttonPresent2;
        this.buttonAbsent = buttonAbsent2;
        this.buttonIntramural = buttonLate2;
        this.buttonJustified = buttonExcused2;
        this.buttonRemote = buttonReset2;
        this.currentPerson = currentPersonView2;
        // The mode groups come present, intramural, remote, justified, absent.
        this.groupPresent = modeGroupFirst2;
        this.groupIntramural = modeGroupSecond2;
        this.groupRemote = attendanceModeGroup;
        this.groupJustified = attendanceModeGroup2;
        this.groupAbsent = attendanceModeGroup3;
        // header is the thirteenth argument, passed after the five mode groups and before the five
        // labels.
        this.header = attendanceItemView2;
        // The labels come in the mode groups' order.
        this.labelPresent = textView;
        this.labelIntramural = textView2;
        this.labelRemote = textView3;
        this.labelJustified = labelFourth2;
        this.labelAbsent = labelFifth2;
        // listHeader and remainingPeople are the last stored arguments; the spacer view after them
        // is dropped.
        this.listHeader = headerView2;
        this.remainingPeople = recyclerView2;
    }

    /**
     * Returns the inflated root, the same view stored as scrollView.
     */
    public NestedScrollView getRoot() {
        return scrollView;
    }

    public static AttendanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards. inflate with attach true would
        // return the parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.attendance, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * root must itself be a NestedScrollView, and all ids are searched beneath it. A wrong view
     * class at any id throws ClassCastException at its cast. A missing id yields a null field
     * instead of an error.
     */
    public static AttendanceBinding bind(View root) {
        return new AttendanceBinding((NestedScrollView) root,
                (ImageButton) root.findViewById(R.id.buttonPresent),
                (ImageButton) root.findViewById(R.id.buttonAbsent),
                (ImageButton) root.findViewById(R.id.buttonIntramural),
                (ImageButton) root.findViewById(R.id.buttonJustified),
                (ImageButton) root.findViewById(R.id.buttonRemote),
                (AttendanceCurrentPersonView) root.findViewById(R.id.currentPerson),
                (AttendanceModeGroup) root.findViewById(R.id.groupPresent),
                (AttendanceModeGroup) root.findViewById(R.id.groupIntramural),
                (AttendanceModeGroup) root.findViewById(R.id.groupRemote),
                (AttendanceModeGroup) root.findViewById(R.id.groupJustified),
                (AttendanceModeGroup) root.findViewById(R.id.groupAbsent),
                (AttendanceListAttendanceItemView) root.findViewById(R.id.header),
                (TextView) root.findViewById(R.id.labelPresent),
                (TextView) root.findViewById(R.id.labelIntramural),
                (TextView) root.findViewById(R.id.labelRemote),
                (TextView) root.findViewById(R.id.labelJustified),
                (TextView) root.findViewById(R.id.labelAbsent),
                (AttendanceListHeaderView) root.findViewById(R.id.listHeader),
                (RecyclerView) root.findViewById(R.id.remainingPeople),
                root.findViewById(R.id.spacer));
    }
}
