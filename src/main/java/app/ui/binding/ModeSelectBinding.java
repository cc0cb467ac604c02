package app.ui.binding;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds a confirm button, five radio buttons and a description.
 */
public final class ModeSelectBinding {
    public final Button confirmButton;

    public final RadioButton radioOne;

    public final RadioButton radioTwo;

    public final RadioButton radioThree;

    public final RadioButton radioFour;

    public final RadioButton radioFive;

    public final TextView descriptionView;

    /**
     * The radio group and the first text view are not stored. Radio fields take the buttons in
     * argument order, so radioOne is the first button.
     */
    public ModeSelectBinding(ConstraintLayout rootView, Button confirmButton2, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioGroup radioGroup, TextView textView, TextView descriptionView2) {
        this.confirmButton = confirmButton2;
        this.radioOne = radioButton;
        this.radioTwo = radioButton2;
        this.radioThree = radioButton3;
        this.radioFour = radioButton4;
        this.radioFive = radioButton5;
        this.descriptionView = descriptionView2;
    }
}
