/*
 * Holds the mode selector's intramural, remote and hybrid radio buttons and its confirm button.
 * inflate creates the layout and then delegates to bind, so both entry points find the views the
 * same way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import pl.edu.prz.mobilny.R;

/**
 * Binds layout attendance_list_mode_selector.
 */
public final class AttendanceListModeSelectorBinding {
    public final ConstraintLayout rootView;
    public final RadioButton radioIntramural;
    public final RadioButton radioRemote;
    public final RadioButton radioHybrid;
    public final Button confirm;

    public AttendanceListModeSelectorBinding(ConstraintLayout rootView, RadioButton radioIntramural, RadioButton radioRemote, RadioButton radioHybrid, Button confirm) {
        this.rootView = rootView;
        this.radioIntramural = radioIntramural;
        this.radioRemote = radioRemote;
        this.radioHybrid = radioHybrid;
        this.confirm = confirm;
    }

    /**
     * With attachToParent true, parent must be non-null. The view is added after inflation, so the
     * returned binding still wraps the layout's own root rather than the parent.
     */
    public static AttendanceListModeSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_list_mode_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout; for a view inflated elsewhere, calling bind alone skips
     * the inflation step.
     */
    public static AttendanceListModeSelectorBinding bind(View rootView) {
        return new AttendanceListModeSelectorBinding((ConstraintLayout) rootView,
                (RadioButton) rootView.findViewById(R.id.radioIntramural),
                (RadioButton) rootView.findViewById(R.id.radioRemote),
                (RadioButton) rootView.findViewById(R.id.radioHybrid),
                (Button) rootView.findViewById(R.id.confirm));
    }
}
