/*
 * Holds the views of a screen with a progress bar, a scroll container with title, body and footer
 * text, and an error text.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class LoadingScreenBinding {
    public final NestedScrollView rootView;

    public final NestedScrollView contentScroll;

    public final TextView errorView;

    public final TextView titleView;

    public final TextView bodyView;

    public final TextView footerView;

    public final ProgressBar progressBar;

    /**
     * The image, the frame layout and one unnamed text view are dropped. errorView is the last
     * argument and comes right after that unnamed text view.
     */
    public LoadingScreenBinding(NestedScrollView rootView2, ImageView imageView, FrameLayout frameLayout, ProgressBar progressBar2, NestedScrollView contentScroll2, TextView titleView2, TextView bodyView2, TextView footerView2, TextView textView, TextView errorView2) {
        this.rootView = rootView2;
        this.progressBar = progressBar2;
        this.contentScroll = contentScroll2;
        this.titleView = titleView2;
        this.bodyView = bodyView2;
        this.footerView = footerView2;
        this.errorView = errorView2;
    }
}
