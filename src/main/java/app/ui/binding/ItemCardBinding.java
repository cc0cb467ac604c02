/*
 * Holds the views of a card item: a separator, start and end icons, two badges, a content layout,
 * and title, subtitle and caption text. It keeps nine of the eighteen views passed in and drops
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

public final class ItemCardBinding {
    public final View separatorView;

    public final ImageView iconStart;

    public final ImageView iconEnd;

    public final ImageView badgeLeft;

    public final ImageView badgeRight;

    public final LinearLayout contentLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView captionView;

    /**
     * iconStart and iconEnd are the fourth and sixth arguments, with the card view between them.
     * separatorView is the first plain view. The barrier, the card, the last three plain views and
     * three unnamed text views are dropped.
     */
    public ItemCardBinding(FrameLayout rootView, View view, Barrier barrier, ImageView imageView, CardView cardView, ImageView imageView2, TextView titleView2, LinearLayout contentLayout2, TextView subtitleView2, View view2, View view3, View view4, TextView textView, TextView textView2, TextView textView3, TextView captionView2, ImageView badgeLeft2, ImageView badgeRight2) {
        this.separatorView = view;
        this.iconStart = imageView;
        this.iconEnd = imageView2;
        this.contentLayout = contentLayout2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
        this.captionView = captionView2;
        this.badgeLeft = badgeLeft2;
        this.badgeRight = badgeRight2;
    }
}
