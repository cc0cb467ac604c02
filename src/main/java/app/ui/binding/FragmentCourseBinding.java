/*
 * Unlike the other bindings, every view look-up happens in a private constructor that takes only
 * the root. bind just casts and constructs, and inflate adds the inflation step in front of bind.
 * The ScrollView root is exposed twice, as the scrollView field and through getRoot, and both are
 * the same object. The fields cover the header texts, the description views, the coordinator,
 * lecturer and attribute containers, and the week chooser with its three options.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import pl.edu.prz.mobilny.R;

/**
 * Binds layout fragment_course: the course header, description, staff, attributes and week timetable.
 */
public final class FragmentCourseBinding {
    private final ScrollView rootView;

    public final ScrollView scrollView;
    public final TextView textViewCourseName;
    public final TextView textViewCourseId;
    public final LinearLayout facultyNameContainer;
    public final TextView textViewFacultyName;
    public final LinearLayout layoutHomepageContainer;
    public final TextView textViewHomepage;
    public final FrameLayout layoutDescriptionContainer;
    public final TextView textViewCourseDescriptionShort;
    public final TextView textViewCourseDescription;
    public final TextView btnMoreDescription;
    public final View viewSeparator4;
    public final TextView textViewCoordinator;
    public final LinearLayout layoutCoordinatorsContainer;
    public final View viewSeparator6;
    public final TextView textViewLecturers;
    public final LinearLayout layoutLecturersContainer;
    public final LinearLayout layoutAttributesContainer;
    public final TextView textViewTimetableText;
    public final LinearLayout timetableChooser;
    public final TextView timetableChooserWeek;
    public final TextView timetableChooserNextWeek;
    public final TextView timetableChooserAnotherWeek;
    public final TextView textViewWeekRange;
    public final TextView textViewNoActivities;
    public final LinearLayout layoutTimetableContainer;

    /**
     * Private, so inflate and bind are the only ways in. Because the parameter is typed
     * ScrollView, a wrong layout root fails at bind's cast before any look-up runs.
     */
    private FragmentCourseBinding(ScrollView rootView) {
        this.rootView = rootView;
        // Same object as rootView, so scrolling through this field and through getRoot acts on one
        // view.
        this.scrollView = rootView;
        // A missing id leaves its field null. A view of another type under an id throws
        // ClassCastException here, which makes the whole bind fail.
        this.textViewCourseName = (TextView) rootView.findViewById(R.id.textViewCourseName);
        this.textViewCourseId = (TextView) rootView.findViewById(R.id.textViewCourseId);
        this.facultyNameContainer = (LinearLayout) rootView.findViewById(R.id.facultyNameContainer);
        this.textViewFacultyName = (TextView) rootView.findViewById(R.id.textViewFacultyName);
        this.layoutHomepageContainer = (LinearLayout) rootView.findViewById(R.id.layoutHomepageContainer);
        this.textViewHomepage = (TextView) rootView.findViewById(R.id.textViewHomepage);
        // This container is a FrameLayout while the other containers are LinearLayouts; changing a
        // container's type in the layout needs the matching cast change here.
        this.layoutDescriptionContainer = (FrameLayout) rootView.findViewById(R.id.layoutDescriptionContainer);
        this.textViewCourseDescriptionShort = (TextView) rootView.findViewById(R.id.textViewCourseDescriptionShort);
        this.textViewCourseDescription = (TextView) rootView.findViewById(R.id.textViewCourseDescription);
        this.btnMoreDescription = (TextView) rootView.findViewById(R.id.btnMoreDescription);
        // The (View) casts on the separators accept any view type under these ids.
        this.viewSeparator4 = (View) rootView.findViewById(R.id.viewSeparator4);
        this.textViewCoordinator = (TextView) rootView.findViewById(R.id.textViewCoordinator);
        this.layoutCoordinatorsContainer = (LinearLayout) rootView.findViewById(R.id.layoutCoordinatorsContainer);
        this.viewSeparator6 = (View) rootView.findViewById(R.id.viewSeparator6);
        this.textViewLecturers = (TextView) rootView.findViewById(R.id.textViewLecturers);
        this.layoutLecturersContainer = (LinearLayout) rootView.findViewById(R.id.layoutLecturersContainer);
        this.layoutAttributesContainer = (LinearLayout) rootView.findViewById(R.id.layoutAttributesContainer);
        this.textViewTimetableText = (TextView) rootView.findViewById(R.id.textViewTimetableText);
        this.timetableChooser = (LinearLayout) rootView.findViewById(R.id.timetableChooser);
        this.timetableChooserWeek = (TextView) rootView.findViewById(R.id.timetableChooserWeek);
        this.timetableChooserNextWeek = (TextView) rootView.findViewById(R.id.timetableChooserNextWeek);
        this.timetableChooserAnotherWeek = (TextView) rootView.findViewById(R.id.timetableChooserAnotherWeek);
        this.textViewWeekRange = (TextView) rootView.findViewById(R.id.textViewWeekRange);
        this.textViewNoActivities = (TextView) rootView.findViewById(R.id.textViewNoActivities);
        this.layoutTimetableContainer = (LinearLayout) rootView.findViewById(R.id.layoutTimetableContainer);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Parent supplies layout parameters during inflation; with attachToParent true it must be
     * non-null so addView can add the root.
     */
    public static FragmentCourseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a ScrollView; all other look-ups happen in the
     * constructor.
     */
    public static FragmentCourseBinding bind(View rootView) {
        return new FragmentCourseBinding((ScrollView) rootView);
    }
}
