package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import pl.edu.prz.mobilny.R;

/**
 * The root view is itself the list, so both fields refer to the same RecyclerView.
 */
public final class CourseTestsBinding {
    public final RecyclerView rootView;

    public final RecyclerView recyclerView;

    public CourseTestsBinding(RecyclerView rootView2, RecyclerView rootView3) {
        this.rootView = rootView2;
        this.recyclerView = rootView3;
    }

    /**
     * Inflates without attaching so the parent's layout params apply, then attaches by hand if
     * asked.
     */
    public static CourseTestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_course_tests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to RecyclerView, so the layout's top element must be one.
        if (root != null) {
            return new CourseTestsBinding((RecyclerView) root, (RecyclerView) root);
        }
        // Only reached when inflation returns no view.
        throw new NullPointerException("rootView");
    }
}
