package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Only the button is kept; the text, guidelines and image are accepted and dropped.
 */
public final class ActionButtonBinding {
    public final Button actionButton;

    public ActionButtonBinding(ConstraintLayout rootView, Button actionButton2, TextView textView, Guideline guideline, Guideline guideline2, ImageView imageView) {
        this.actionButton = actionButton2;
    }
}
