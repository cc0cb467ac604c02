/*
 * Records the scope and view it was given, then asks the group fragment to refresh its group with
 * the flag set to true.
 */
package app.groups.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment

class GroupRefreshAction(val fragment: GroupFragment) {

    var view: View? = null
    lateinit var scope: CoroutineScope

    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        this.scope = scope
        this.view = view
        fragment.refreshGroup(true)
    }
}
