/*
 * Switches the group screen's meeting list to show every meeting. It selects the all-meetings tab,
 * deselects the incoming tab, shows the calendar-add button, and asks the fragment to redraw
 * meetings from the view model's current group.
 */
package app.groups.ui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel

class AllMeetingsAction(val fragment: GroupFragment, val incomingMeetingView: TextView, val allMeetingsView: TextView,
                        val calendarAddButton: ImageButton) {

    var view: View? = null
    lateinit var scope: CoroutineScope

    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        this.scope = scope
        this.view = view
        incomingMeetingView.isSelected = false
        allMeetingsView.isSelected = true
        calendarAddButton.visibility = View.VISIBLE
        // This passes true where IncomingMeetingsAction passes false. It throws if no group is
        // loaded, because the value is forced with !!, and it also throws if the view model is not
        // a GroupViewModel.
        fragment.showMeetings((fragment.viewModel as GroupViewModel).model.value!!, true)
    }
}
