/*
 * A course row for search results that inflates its layout into itself, then exposes the course
 * name and id text views.
 */
package app.search.items

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.prz.mobilny.R

class CourseItemView(context: Context) : LinearLayout(context, null, 0) {
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_course, this)
    }
    /**
     * Declared after init so the inflated children exist when they are looked up.
     */
    val textViewCourseName: TextView = findViewById(R.id.textViewCourseName)!!
    val textViewCourseId: TextView = findViewById(R.id.textViewCourseId)!!
}
