/*
 * Inflates the survey list item layout into this frame and exposes its two text views and
 * container; construction throws if any id is missing.
 */
package app.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.timetable.picker.applySelectableBackground
import pl.edu.prz.mobilny.R

/**
 * Custom view representing a survey list item
 */
class SurveyListItemView(context: Context) : FrameLayout(context, null, 0) {
    val topText: TextView
    val bottomText: TextView
    val layout: RelativeLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_surveys_list_item, this)
        topText = findViewById(R.id.textViewTop)!!
        bottomText = findViewById(R.id.textViewBottom)!!
        layout = findViewById(R.id.layoutSurveyItem)!!
        // Gives the container the theme's selectable-item background but leaves it unclickable
        // until a click listener is set.
        layout.applySelectableBackground(context, false)
    }
}
