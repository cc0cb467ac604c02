/*
 * Inflates the dashboard layout and collects its seven summary cards, the user info view and the
 * timetable into one object. inflate builds the tree unattached, adds it to parent on request,
 * then calls bind. bind looks up each child by id without null checks. The root is passed twice,
 * once as the root and once as a scroll container, and only the first is kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import pl.edu.prz.mobilny.R;

import pl.edu.velvaro.mobilny.dashboard.views.SummaryView;
import pl.edu.velvaro.mobilny.dashboard.views.UserInfoView;
import pl.edu.velvaro.mobilny.timetable.views.TimetableLayout;

public final class DashboardBinding {
    /**
     * Root from inflation. There is no getRoot here, so callers read this field directly.
     */
    public final NestedScrollView rootView;

    public final SummaryView summaryFirst;

    public final SummaryView summarySecond;

    public final SummaryView summaryThird;

    public final UserInfoView userInfoView;

    public final SummaryView summaryFourth;

    public final SummaryView summaryFifth;

    public final TimetableLayout timetableLayout;

    public final SummaryView summarySixth;

    public final SummaryView summarySeventh;

    public DashboardBinding(NestedScrollView rootView2, SummaryView summaryView, SummaryView summaryView3, SummaryView summaryView4, UserInfoView userInfoView2, SummaryView summaryView5, SummaryView summaryView6, NestedScrollView nestedScrollView, TimetableLayout timetableLayout2, SummaryView summaryView7, SummaryView summaryView8) {
        this.rootView = rootView2;
        this.summaryFirst = summaryView;
        // The ids skip summaryView2. summarySecond is bound to R.id.summaryView3, and each later
        // summary field uses the id one number above its ordinal, so summarySeventh is
        // R.id.summaryView8.
        this.summarySecond = summaryView3;
        this.summaryThird = summaryView4;
        this.userInfoView = userInfoView2;
        this.summaryFourth = summaryView5;
        this.summaryFifth = summaryView6;
        this.timetableLayout = timetableLayout2;
        this.summarySixth = summaryView7;
        this.summarySeventh = summaryView8;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The uncast lookups rely on findViewById's generic return type. A view of the wrong class
     * therefore throws ClassCastException when it is passed, and a missing id becomes a null
     * field.
     */
    public static DashboardBinding bind(View root) {
        return new DashboardBinding((NestedScrollView) root, root.findViewById(R.id.summaryView), root.findViewById(R.id.summaryView3),
                root.findViewById(R.id.summaryView4), root.findViewById(R.id.userInfoView), root.findViewById(R.id.summaryView5),
                root.findViewById(R.id.summaryView6), (NestedScrollView) root, root.findViewById(R.id.timetableLayout),
                root.findViewById(R.id.summaryView7), root.findViewById(R.id.summaryView8));
    }
}
