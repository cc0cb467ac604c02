/*
 * Switches the group screen's meeting list to the incoming view. It selects the incoming tab,
 * deselects the all-meetings tab, and hides the calendar-add button while keeping its layout
 * space, then redraws meetings from the current group.
 */
package app.groups.ui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel

class IncomingMeetingsAction(val fragment: GroupFragment,val incomingMeetingView: TextView, val allMeetingsView: TextView,
                    val calendarAddButton: ImageButton) {

    var view: View? = null
    lateinit var scope: CoroutineScope

    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        this.scope = scope
        this.view = view
        incomingMeetingView.isSelected = true
        allMeetingsView.isSelected = false
        calendarAddButton.visibility = View.INVISIBLE
        // This passes false where AllMeetingsAction passes true. It throws if no group is loaded,
        // because the value is forced with !!.
        fragment.showMeetings((fragment.viewModel as GroupViewModel).model.value!!, false)
    }
}
