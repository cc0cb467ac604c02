/*
 * Builds a list row for an employee by inflating its layout into this frame and keeping the name
 * and type text views for callers to fill.
 */
package app.exams

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import app.timetable.picker.applySelectableBackground

import pl.edu.prz.mobilny.R

class EmployeeListItemView(
  context: Context
) : FrameLayout(context, null, 0) {

  val nameView: TextView
  val typeView: TextView

  init {
    LayoutInflater.from(context).inflate(R.layout.fragment_employee_list_item, this)
    // The !! makes construction fail at once if the layout lacks either view.
    nameView = findViewById(R.id.textViewName)!!
    typeView = findViewById(R.id.textViewType)!!
    applySelectableBackground(context, true)
  }
}
