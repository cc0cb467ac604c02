/*
 * Works the same way as the tests list: a shared title-and-container layout is inflated into this
 * view. Here the title is set to the student protocols string.
 */
package pl.edu.velvaro.mobilny.userdisplay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.prz.mobilny.R

class ProtocolList(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0) {
    val titleView : TextView
    val container : LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_item_container, this)
        titleView = findViewById(R.id.textViewTitle)!!
        // The container is public so outside code can add the protocol rows under the title.
        container = findViewById(R.id.layoutContainer)!!

        titleView.text = resources.getString(R.string.fragment_user_student_protocols)
    }
}
