/*
 * Inflates the list screen layout and holds its title, its list, and the text and image shown for
 * an empty state. inflate creates the tree unattached, optionally adds it to parent, and delegates
 * to bind, which looks up each child by id without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.edu.prz.mobilny.R;

public final class ListScreenBinding {
    public final ConstraintLayout rootView;

    public final TextView emptyView;

    public final ImageView iconView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    /**
     * The divider view is passed but not stored, so callers cannot reach it through the binding.
     */
    public ListScreenBinding(ConstraintLayout rootView2, TextView emptyView2, ImageView iconView2, RecyclerView recyclerView2, View view, TextView titleView2) {
        this.rootView = rootView2;
        this.titleView = titleView2;
        this.iconView = iconView2;
        this.recyclerView = recyclerView2;
        this.emptyView = emptyView2;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates layout fragment_list, the list screen of UsosListFragment.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Argument order is empty text, empty image, list, divider, title. A cast throws
     * ClassCastException if an id names a view of another class, and a missing id yields a null
     * field.
     */
    public static ListScreenBinding bind(View rootView) {
        return new ListScreenBinding((ConstraintLayout) rootView,
                (TextView) rootView.findViewById(R.id.empty_text),
                (ImageView) rootView.findViewById(R.id.empty_image),
                (RecyclerView) rootView.findViewById(R.id.recycler_view),
                rootView.findViewById(R.id.list_divider),
                (TextView) rootView.findViewById(R.id.list_title));
    }
}
