/*
 * Stores a root RecyclerView and a list RecyclerView as given. There is no inflate here, so
 * callers supply both views.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;

public final class PairRecyclerBinding {
    public final RecyclerView rootView;

    public final RecyclerView recyclerView;

    public PairRecyclerBinding(RecyclerView rootView2, RecyclerView rootView3) {
        this.rootView = rootView2;
        this.recyclerView = rootView3;
    }
}
