package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.edu.velvaro.mobilny.attendance.StatisticsChartView;

/**
 * Holds the statistics card: four charts, their labels, icon and divider.
 */
public final class StatisticsCardBinding {
    public final CardView rootView;

    public final ConstraintLayout contentLayout;

    public final View dividerView;

    public final ImageView iconView;

    public final StatisticsChartView chartFirst;

    public final StatisticsChartView chartFourth;

    public final StatisticsChartView chartSecond;

    public final StatisticsChartView chartThird;

    public final TextView labelFirst;

    public final TextView labelFourth;

    public final TextView labelSecond;

    public final TextView labelThird;

    /**
     * The first text view is dropped; labelFirst and labelSecond come from the two text views
     * after the content layout.
     */
    public StatisticsCardBinding(CardView rootView2, Barrier barrier, ImageView iconView2, StatisticsChartView chartView, StatisticsChartView chartView2, StatisticsChartView chartView3, StatisticsChartView chartView4, View dividerView2, TextView textView3, ConstraintLayout contentLayout2, TextView textView, TextView textView2, TextView labelThird2, TextView labelFourth2, View view) {
        this.rootView = rootView2;
        this.iconView = iconView2;
        // Charts are numbered by argument order, first through fourth.
        this.chartFirst = chartView;
        this.chartSecond = chartView2;
        this.chartThird = chartView3;
        this.chartFourth = chartView4;
        this.dividerView = dividerView2;
        this.contentLayout = contentLayout2;
        this.labelFirst = textView;
        this.labelSecond = textView2;
        this.labelThird = labelThird2;
        // The barrier and the final View are accepted and not stored.
        this.labelFourth = labelFourth2;
    }
}
