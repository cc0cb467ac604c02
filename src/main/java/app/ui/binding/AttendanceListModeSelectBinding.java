/*
 * Inflates the attendance mode selection layout and checks that each required view exists before
 * building the binding. The views are looked up one at a time in a fixed order, and the first one
 * missing stops the chain. The id of that view then names it in the thrown exception. Only the two
 * buttons and the three radio buttons are kept; the root, radio group and description text are
 * checked but not stored.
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

public final class AttendanceListModeSelectBinding {
    public final Button confirm;

    public final Button delete;

    public final RadioButton radioHybrid;

    public final RadioButton radioIntramural;

    public final RadioButton radioRemote;

    /**
     * The radio group and description view are taken only so that inflate can require them;
     * neither is stored.
     */
    public AttendanceListModeSelectBinding(ConstraintLayout rootView, Button confirmButton2, Button deleteButton2, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioGroup radioGroup, TextView descriptionView) {
        this.confirm = confirmButton2;
        this.delete = deleteButton2;
        // The radio buttons arrive hybrid, intramural, remote, the same order inflate looks them
        // up.
        this.radioHybrid = radioButton;
        this.radioIntramural = radioButton2;
        this.radioRemote = radioButton3;
    }

    /**
     * There is no separate bind here; inflation and lookup happen in one method. The root is added
     * to parent before the checks, so if a check fails the view is already attached.
     */
    public static AttendanceListModeSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendance_list_mode_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id tracks the view currently looked up, for the error message below
        int id = R.id.confirm;
        Button confirm = (Button) root.findViewById(R.id.confirm);
        // Each nested step sets id before its lookup. For example, if delete is null, id already
        // holds R.id.delete, so the message names that view.
        if (confirm != null) {
            id = R.id.delete;
            Button delete = (Button) root.findViewById(R.id.delete);
            if (delete != null) {
                id = R.id.radioButtonHybrid;
                RadioButton radioHybrid = (RadioButton) root.findViewById(R.id.radioButtonHybrid);
                if (radioHybrid != null) {
                    id = R.id.radioButtonIntramural;
                    RadioButton radioButtonIntramural = (RadioButton) root.findViewById(R.id.radioButtonIntramural);
                    if (radioButtonIntramural != null) {
                        id = R.id.radioButtonRemote;
                        RadioButton radioRemote = (RadioButton) root.findViewById(R.id.radioButtonRemote);
                        if (radioRemote != null) {
                            id = R.id.radioGroup;
                            RadioGroup radioGroup = (RadioGroup) root.findViewById(R.id.radioGroup);
                            if (radioGroup != null) {
                                id = R.id.textViewDescription;
                                TextView textViewDescription = (TextView) root.findViewById(R.id.textViewDescription);
                                if (textViewDescription != null) {
                                    // Reached only when all seven lookups returned non-null views.
                                    return new AttendanceListModeSelectBinding((ConstraintLayout) root, confirm, delete, radioHybrid, radioButtonIntramural, radioRemote, radioGroup, textViewDescription);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. getResourceName turns the last stored id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
