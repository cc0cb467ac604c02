/*
 * Gives typed access to the views of the group screen's layout, whose root is a ScrollView.
 * inflate builds the layout, bind casts the root, and the constructor looks every view up once by
 * its id, so the fields are filled at construction and never change. Callers then read the public
 * fields instead of calling findViewById themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ScrollView;

import pl.edu.prz.mobilny.R;

/**
 * Binds layout fragment_group: the course row, actions, staff, meetings with their tabs and participants.
 */
public final class FragmentGroupBinding {
    /**
     * The layout's root. bind casts any view passed to it to ScrollView, so the layout's root must
     * be one or the cast throws ClassCastException.
     */
    private final ScrollView rootView;

    public final LinearLayout layoutCourse;
    public final TextView textViewCourseName;
    public final TextView textViewGroup;
    public final ImageButton imageButtonMail;
    public final ImageButton imageButtonAttendance;
    public final ImageButton imageButtonRefresh;
    public final LinearLayout layoutLecturers;
    public final TextView textViewParticipants;
    public final LinearLayout layoutParticipants;
    public final TextView textViewIncomingMeetings;
    public final TextView textViewAllMeetings;
    public final ImageButton imageButtonCalendarAdd;
    public final LinearLayout layoutMeetings;
    public final TextView textViewNoMeetings;

    /**
     * Each lookup searches the whole tree under the root. A field is null if the layout lacks that
     * id, and a view of another type fails its cast here.
     */
    private FragmentGroupBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.layoutCourse = (LinearLayout) rootView.findViewById(R.id.layoutCourse);
        this.textViewCourseName = (TextView) rootView.findViewById(R.id.textViewCourseName);
        this.textViewGroup = (TextView) rootView.findViewById(R.id.textViewGroup);
        this.imageButtonMail = (ImageButton) rootView.findViewById(R.id.imageButtonMail);
        this.imageButtonAttendance = (ImageButton) rootView.findViewById(R.id.imageButtonAttendance);
        this.imageButtonRefresh = (ImageButton) rootView.findViewById(R.id.imageButtonRefresh);
        this.layoutLecturers = (LinearLayout) rootView.findViewById(R.id.layoutLecturers);
        this.textViewParticipants = (TextView) rootView.findViewById(R.id.textViewParticipants);
        this.layoutParticipants = (LinearLayout) rootView.findViewById(R.id.layoutParticipants);
        this.textViewIncomingMeetings = (TextView) rootView.findViewById(R.id.textViewIncomingMeetings);
        this.textViewAllMeetings = (TextView) rootView.findViewById(R.id.textViewAllMeetings);
        this.imageButtonCalendarAdd = (ImageButton) rootView.findViewById(R.id.imageButtonCalendarAdd);
        this.layoutMeetings = (LinearLayout) rootView.findViewById(R.id.layoutMeetings);
        this.textViewNoMeetings = (TextView) rootView.findViewById(R.id.textViewNoMeetings);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and adds the root by hand, so the layout params still come
     * from parent. When attachToParent is true, parent must not be null.
     */
    public static FragmentGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view inflated elsewhere, as long as that view is this layout's root.
     */
    public static FragmentGroupBinding bind(View rootView) {
        return new FragmentGroupBinding((ScrollView) rootView);
    }
}
