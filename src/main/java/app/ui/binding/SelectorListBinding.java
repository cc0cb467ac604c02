package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import pl.edu.velvaro.mobilny.search.views.SelectorView;

/**
 * Holds a selector above a list, inside a linear root.
 */
public final class SelectorListBinding {
    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final SelectorView selectorView;

    public SelectorListBinding(LinearLayout rootView2, RecyclerView recyclerView2, SelectorView selectorView2) {
        this.rootView = rootView2;
        this.recyclerView = recyclerView2;
        this.selectorView = selectorView2;
    }
}
