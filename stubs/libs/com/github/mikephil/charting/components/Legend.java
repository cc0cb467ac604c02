// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.components;

/** The chart's legend (the stand-in chart does not draw it). */
public class Legend extends ComponentBase {
}
