/*
 * Holds the views of a form with a title, a label, a hint, a text input, and cancel and submit
 * buttons. It keeps seven of the fourteen views passed in.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;

public final class ContactFormBinding {
    public final LinearLayout rootView;

    public final Button cancelButton;

    public final Button submitButton;

    public final EditText inputField;

    public final TextView labelView;

    public final TextView hintView;

    public final TextView titleView;

    /**
     * The three unnamed text views, the barrier, the image, the fourth of the unnamed text views
     * and the scroll view only fill argument positions and are dropped.
     */
    public ContactFormBinding(LinearLayout rootView2, TextView titleView2, TextView textView, Barrier barrier, Button cancelButton2, Button submitButton2, ImageView imageView, TextView textView1, NestedScrollView nestedScrollView, EditText inputField2, TextView labelView2, TextView hintView2, TextView textView2, TextView textView3) {
        this.rootView = rootView2;
        this.titleView = titleView2;
        this.cancelButton = cancelButton2;
        this.submitButton = submitButton2;
        this.inputField = inputField2;
        this.labelView = labelView2;
        this.hintView = hintView2;
    }

    public LinearLayout getRoot() { return rootView; }

    /**
     * Returns the same EditText as inputField under a second name; both refer to one view.
     */
    public EditText getTxtAdministrativeDocumentCode() { return inputField; }
}
