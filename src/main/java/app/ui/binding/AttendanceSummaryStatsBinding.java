/*
 * Looks up the summary statistics card's views once so callers can fill a chart and label per
 * attendance mode and toggle the details. bind passes fifteen views to the constructor by
 * position, and the constructor stores twelve of them in fields. The look-up order in bind and the
 * parameter order in the constructor must therefore change together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.edu.prz.mobilny.R;
import pl.edu.velvaro.mobilny.attendance.StatisticsChartView;

/**
 * Holds the attendance summary stats row (layout attendance_summary_stats): a histogram and label per
 * mode, the expand button and the overlay that toggles the details.
 */
public final class AttendanceSummaryStatsBinding {
    public final CardView rootView;

    public final ConstraintLayout groupDetails;

    public final View clickableOverlay;

    public final ImageView btnExpand;

    /**
     * Each chart must be a StatisticsChartView in the layout or the cast in bind throws
     * ClassCastException.
     */
    public final StatisticsChartView chartAbsent;

    public final StatisticsChartView chartRemote;

    public final StatisticsChartView chartIntramural;

    public final StatisticsChartView chartJustified;

    /**
     * Each label pairs with the chart of the same mode.
     */
    public final TextView labelAbsent;

    public final TextView labelRemote;

    public final TextView labelIntramural;

    public final TextView labelJustified;

    /**
     * The first text view is dropped; labelAbsent and labelIntramural come from the two text views
     * after the content layout.
     */
    public AttendanceSummaryStatsBinding(CardView rootView2, Barrier barrier, ImageView btnExpand2, StatisticsChartView chartView, StatisticsChartView chartView2, StatisticsChartView chartView3, StatisticsChartView chartView4, View clickableOverlay2, TextView textView3, ConstraintLayout groupDetails2, TextView textView, TextView textView2, TextView labelJustified2, TextView labelRemote2, View view) {
        this.rootView = rootView2;
        this.btnExpand = btnExpand2;
        // Charts come in their ids' alphabetical order: absent, intramural, justified, remote.
        this.chartAbsent = chartView;
        this.chartIntramural = chartView2;
        this.chartJustified = chartView3;
        this.chartRemote = chartView4;
        this.clickableOverlay = clickableOverlay2;
        this.groupDetails = groupDetails2;
        this.labelAbsent = textView;
        this.labelIntramural = textView2;
        this.labelJustified = labelJustified2;
        this.labelRemote = labelRemote2;
    }

    /**
     * Returns the same CardView as the public rootView field.
     */
    public CardView getRoot() {
        return rootView;
    }

    /**
     * The four charts share one type, as do the four labels. Swapping, say, the chartIntramural
     * and chartRemote look-ups would bind the remote view to chartIntramural with no compile or
     * runtime error.
     */
    public static AttendanceSummaryStatsBinding bind(View rootView) {
        return new AttendanceSummaryStatsBinding((CardView) rootView,
                (Barrier) rootView.findViewById(R.id.barrier),
                (ImageView) rootView.findViewById(R.id.btnExpand),
                (StatisticsChartView) rootView.findViewById(R.id.chartAbsent),
                (StatisticsChartView) rootView.findViewById(R.id.chartIntramural),
                (StatisticsChartView) rootView.findViewById(R.id.chartJustified),
                (StatisticsChartView) rootView.findViewById(R.id.chartRemote),
                rootView.findViewById(R.id.clickableOverlay),
                (TextView) rootView.findViewById(R.id.title),
                (ConstraintLayout) rootView.findViewById(R.id.groupDetails),
                (TextView) rootView.findViewById(R.id.labelAbsent),
                (TextView) rootView.findViewById(R.id.labelIntramural),
                (TextView) rootView.findViewById(R.id.labelJustified),
                (TextView) rootView.findViewById(R.id.labelRemote),
                rootView.findViewById(R.id.divider));
    }
}
