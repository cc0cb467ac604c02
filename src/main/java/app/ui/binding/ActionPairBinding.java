/*
 * Holds the two buttons and the title and message text views passed to the constructor. The root
 * layout and the card view are accepted but not stored, so callers must keep their own reference
 * to the root.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionPairBinding {
    public final Button primaryButton;

    public final Button secondaryButton;

    public final TextView titleView;

    public final TextView messageView;

    public ActionPairBinding(ConstraintLayout rootView, Button primaryButton2, CardView cardView, Button secondaryButton2, TextView titleView2, TextView messageView2) {
        this.primaryButton = primaryButton2;
        this.secondaryButton = secondaryButton2;
        this.titleView = titleView2;
        this.messageView = messageView2;
    }
}
