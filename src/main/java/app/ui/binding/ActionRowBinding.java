/*
 * Keeps the row's root, two buttons, an icon, and title and subtitle text views, so callers can
 * reach them without repeated lookups.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ActionRowBinding {
    public final RelativeLayout rootView;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * The linear layout and the first text view only fill argument positions and are dropped.
     * titleView and subtitleView come from the last two text arguments.
     */
    public ActionRowBinding(RelativeLayout rootView, Button primaryButton, Button secondaryButton, ImageView iconView, LinearLayout linearLayout, TextView textView, TextView titleView2, TextView subtitleView2) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
    }
}
