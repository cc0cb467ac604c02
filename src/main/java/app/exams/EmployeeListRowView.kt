/*
 * Builds an employee list row: it inflates the item layout into this frame, keeps its name and
 * type text views for callers, then applies a selectable background.
 */
package app.exams

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import app.timetable.picker.applySelectableBackground

import pl.edu.prz.mobilny.R

class EmployeeListRowView(
  context: Context
) : FrameLayout(context, null, 0) {

  val nameView: TextView
  val typeView: TextView

  init {
    LayoutInflater.from(context).inflate(R.layout.fragment_employee_list_item, this)
    // Construction fails at once through !! if either view is missing.
    nameView = findViewById(R.id.textViewName)!!
    typeView = findViewById(R.id.textViewType)!!
    applySelectableBackground(context, true)
  }

}
