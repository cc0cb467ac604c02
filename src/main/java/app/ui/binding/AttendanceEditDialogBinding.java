/*
 * The dialog's views are inflated and looked up once, then handed to callers as final fields.
 * These are the confirm button, one radio button per attendance mode and the person's text view.
 * inflate is the only way to build it, and it passes the views to the constructor in a fixed order
 * that the constructor's positional parameters rely on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.edu.prz.mobilny.R;

/**
 * Binds layout attendance_edit_dialog: a confirm button, five mode radio buttons and the person.
 */
public final class AttendanceEditDialogBinding {
    public final Button confirm;

    public final RadioButton radioButtonPresent;

    public final RadioButton radioButtonIntramural;

    public final RadioButton radioButtonRemote;

    public final RadioButton radioButtonJustified;

    public final RadioButton radioButtonAbsent;

    public final TextView textViewPerson;

    /**
     * The radio group and the first text view are not stored. Radio fields take the buttons in
     * argument order: present, intramural, remote, justified, absent.
     */
    public AttendanceEditDialogBinding(ConstraintLayout rootView, Button confirmButton2, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioGroup radioGroup, TextView textView, TextView descriptionView2) {
        this.confirm = confirmButton2;
        this.radioButtonPresent = radioButton;
        this.radioButtonIntramural = radioButton2;
        this.radioButtonRemote = radioButton3;
        this.radioButtonJustified = radioButton4;
        this.radioButtonAbsent = radioButton5;
        this.textViewPerson = descriptionView2;
    }

    /**
     * Inflating with attachToParent false lets parent supply layout parameters while still
     * returning the layout's own root. The root is added by hand only when asked, so parent must
     * be non-null in that case.
     */
    public static AttendanceEditDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_edit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a ConstraintLayout or the cast throws. The title look-up comes just
        // before the person look-up; swapping them would put the title view into textViewPerson
        // without any error, since both are TextViews.
        return new AttendanceEditDialogBinding((ConstraintLayout) root,
                (Button) root.findViewById(R.id.confirm),
                (RadioButton) root.findViewById(R.id.radioButtonPresent),
                (RadioButton) root.findViewById(R.id.radioButtonIntramural),
                (RadioButton) root.findViewById(R.id.radioButtonRemote),
                (RadioButton) root.findViewById(R.id.radioButtonJustified),
                (RadioButton) root.findViewById(R.id.radioButtonAbsent),
                (RadioGroup) root.findViewById(R.id.radioGroup),
                (TextView) root.findViewById(R.id.textViewTitle),
                (TextView) root.findViewById(R.id.textViewPerson));
    }
}
