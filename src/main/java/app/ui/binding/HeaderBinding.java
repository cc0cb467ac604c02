/*
 * Keeps an icon, a title and a subtitle view; the root layout and the two guidelines are accepted
 * but dropped.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class HeaderBinding {
    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    public HeaderBinding(ConstraintLayout rootView, ImageView iconView2, Guideline guideline, Guideline guideline2, TextView titleView2, TextView subtitleView2) {
        this.iconView = iconView2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
    }
}
