/*
 * Inflates a layout whose root is itself the list, so one RecyclerView fills both rootView and
 * testsList.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import pl.edu.prz.mobilny.R;

public final class FragmentCourseTestsBinding {
    public final RecyclerView rootView;

    public final RecyclerView testsList;

    public FragmentCourseTestsBinding(RecyclerView rootView2, RecyclerView rootView3) {
        this.rootView = rootView2;
        this.testsList = rootView3;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached and adds the root to parent only when attachToParent is true, so the
     * binding always wraps the inflated view itself.
     */
    public static FragmentCourseTestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_course_tests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A null root throws NullPointerException with the message rootView instead of building a
        // binding. A root of another class throws ClassCastException at the cast.
        if (root != null) {
            return new FragmentCourseTestsBinding((RecyclerView) root, (RecyclerView) root);
        }
        throw new NullPointerException("rootView");
    }
}
