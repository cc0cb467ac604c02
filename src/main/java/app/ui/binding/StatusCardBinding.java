/*
 * Holds an icon and four text views of a card; the card and its three guidelines are dropped.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

public final class StatusCardBinding {
    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    public final TextView footerView;

    /**
     * The subtitle comes before the title in the arguments. Swapping the first two text arguments
     * swaps what callers see in titleView and subtitleView.
     */
    public StatusCardBinding(CardView cardView, TextView subtitleView2, TextView titleView2, Guideline guideline, Guideline guideline2, Guideline guideline3, ImageView iconView2, TextView valueView2, TextView footerView2) {
        this.iconView = iconView2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
        this.valueView = valueView2;
        this.footerView = footerView2;
    }
}
