// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.components;

/** The chart's description text (the stand-in chart does not draw it). */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
