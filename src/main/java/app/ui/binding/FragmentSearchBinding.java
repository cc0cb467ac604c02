/*
 * Holds the search screen's root LinearLayout, its RecyclerView and its SelectorView. inflate
 * builds the layout and adds it to parent only when asked. bind then casts the root, looks up both
 * children by id and passes all three views to the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import pl.edu.velvaro.mobilny.search.views.SelectorView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import pl.edu.prz.mobilny.R;

public final class FragmentSearchBinding {
    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final SelectorView selectorView;

    public FragmentSearchBinding(LinearLayout rootView2, RecyclerView recyclerView2, SelectorView selectorView2) {
        this.rootView = rootView2;
        this.recyclerView = recyclerView2;
        this.selectorView = selectorView2;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both children are found from the root by id, and the root must be a LinearLayout or the cast
     * throws.
     */
    public static FragmentSearchBinding bind(View root) {
        return new FragmentSearchBinding((LinearLayout) root, (RecyclerView) root.findViewById(R.id.recyclerView),
                (SelectorView) root.findViewById(R.id.selectorView));
    }
}
