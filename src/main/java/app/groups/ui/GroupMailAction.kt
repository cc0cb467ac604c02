/*
 * Opens the message composer addressed to the group currently in the view model. If no group is
 * loaded, it shows a long toast instead.
 */
package app.groups.ui

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import app.timetable.picker.showFragment
import kotlinx.coroutines.CoroutineScope
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment

class GroupMailAction(val fragment: GroupFragment) {

    var view: View? = null
    lateinit var scope: CoroutineScope

    operator suspend fun invoke(scope: CoroutineScope, view: View?) {
        this.scope = scope
        this.view = view

        // Unlike the meetings actions, a missing group is handled here rather than forced with !!.
        // The cast still throws if the view model is not a GroupViewModel.
        val group = (fragment.viewModel as GroupViewModel).model.value
        if (group != null) {
            val mailFragment = UsosMailSendMessageFragment()
            // The whole group object goes into the bundle under UMAIL_GROUP, so bundleOf throws
            // unless its type is one a Bundle can store.
            mailFragment.arguments = bundleOf("UMAIL_GROUP" to group)
            showFragment(mailFragment, fragment.parentFragmentManager)
        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.popup_group_send_umial), Toast.LENGTH_LONG)
                    .show()
        }
    }
}
