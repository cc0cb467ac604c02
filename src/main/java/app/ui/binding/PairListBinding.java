/*
 * Stores two ListView references, the root and the list, exactly as the constructor receives them.
 */
package app.ui.binding;

import android.widget.ListView;

public final class PairListBinding {
    public final ListView rootView;

    public final ListView listView;

    public PairListBinding(ListView rootView2, ListView rootView3) {
        this.rootView = rootView2;
        this.listView = rootView3;
    }
}
