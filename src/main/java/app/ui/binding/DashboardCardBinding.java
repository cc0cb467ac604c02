package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

/**
 * Holds the dashboard card views that callers use; the rest of the passed views are not kept.
 */
public final class DashboardCardBinding {
    public final ConstraintLayout rootView;

    public final CardView cardView;

    public final ConstraintLayout innerLayout;

    public final Button buttonFirst;

    public final Button buttonSecond;

    public final Button buttonThird;

    public final Button buttonMore;

    public final Group contentGroup;

    public final Group secondaryGroup;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    public final TextView footerView;

    /**
     * Argument order does not match field order: the top buttons come in as secondary then
     * primary, and the bottom button comes first.
     */
    public DashboardCardBinding(FrameLayout frameLayout, GridLayout gridLayout, ConstraintLayout rootView2, ImageView iconView2, Guideline guideline, Group group, RelativeLayout relativeLayout, Button bottomButton, Button secondaryTopButton, Button primaryTopButton, ConstraintLayout actionButtonLayout, CardView cardView2, Group secondaryGroup2, Button buttonMore2, View view, TextView textView, TextView titleView2, TextView textView2, TextView textView3, TextView valueView2, TextView textView5, TextView footerView2) {
        this.rootView = rootView2;
        this.cardView = cardView2;
        // The action button layout is exposed as innerLayout.
        this.innerLayout = actionButtonLayout;
        this.buttonFirst = primaryTopButton;
        this.buttonSecond = secondaryTopButton;
        this.buttonThird = bottomButton;
        this.buttonMore = buttonMore2;
        this.contentGroup = group;
        this.secondaryGroup = secondaryGroup2;
        this.iconView = iconView2;
        this.titleView = titleView2;
        // The third text view in the list is the subtitle; the neighbouring text views are
        // dropped.
        this.subtitleView = textView3;
        this.valueView = valueView2;
        this.footerView = footerView2;
    }
}
