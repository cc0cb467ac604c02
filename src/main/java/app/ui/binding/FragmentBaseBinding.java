/*
 * The shared base layout is found once by id. inflate creates it and delegates to bind, and the
 * resulting fields stay fixed once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pl.edu.prz.mobilny.R;

/**
 * Binds layout fragment_base: the progress bar, the full-screen "no internet" view and the
 * swipe-refresh layout that holds each screen's content.
 */
public final class FragmentBaseBinding {
    /**
     * Private; callers reach it through getRoot.
     */
    private final FrameLayout rootView;

    public final ProgressBar progressBar;

    /**
     * Typed as a SwipeRefreshLayout like the content container, so the view under no_internet_info
     * in the layout must be that class for the cast in bind to succeed.
     */
    public final SwipeRefreshLayout noInternetInfo;

    public final SwipeRefreshLayout layoutSwipeRefresh;

    public FragmentBaseBinding(FrameLayout rootView, ProgressBar progressBar, SwipeRefreshLayout noInternetInfo, SwipeRefreshLayout layoutSwipeRefresh) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.noInternetInfo = noInternetInfo;
        this.layoutSwipeRefresh = layoutSwipeRefresh;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null; otherwise parent only supplies layout
     * parameters.
     */
    public static FragmentBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout or the cast throws before any child look-up.
     */
    public static FragmentBaseBinding bind(View rootView) {
        return new FragmentBaseBinding((FrameLayout) rootView,
                (ProgressBar) rootView.findViewById(R.id.progress_bar),
                (SwipeRefreshLayout) rootView.findViewById(R.id.no_internet_info),
                (SwipeRefreshLayout) rootView.findViewById(R.id.layout_swipe_refresh));
    }
}
