package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the list screen views; the extra View argument is not stored.
 */
public final class ListScreenBinding {
    public final ConstraintLayout rootView;

    public final TextView emptyView;

    public final ImageView iconView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    /**
     * The empty view comes second in the arguments and is assigned last.
     */
    public ListScreenBinding(ConstraintLayout rootView2, TextView emptyView2, ImageView iconView2, RecyclerView recyclerView2, View view, TextView titleView2) {
        this.rootView = rootView2;
        this.titleView = titleView2;
        this.iconView = iconView2;
        this.recyclerView = recyclerView2;
        this.emptyView = emptyView2;
    }
}
