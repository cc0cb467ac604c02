package app.ui.binding;

import android.widget.Button;

/**
 * The button is the only view stored; no root field.
 */
public final class ButtonOnlyBinding {
    public final Button button;

    public ButtonOnlyBinding(Button button) {
        this.button = button;
    }
}
