/*
 * Keeps a title and a value text view. The root, the card and the two guidelines passed to the
 * constructor are not stored.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class SummaryTextBinding {
    public final TextView titleView;

    public final TextView valueView;

    public SummaryTextBinding(ConstraintLayout rootView, CardView cardView, Guideline guideline, Guideline guideline2, TextView titleView2, TextView valueView2) {
        this.titleView = titleView2;
        this.valueView = valueView2;
    }
}
