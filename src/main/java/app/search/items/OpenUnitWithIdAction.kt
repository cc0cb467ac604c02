/*
 * Opens UnitFragment for the unit id held on an EmployeeItem result.
 */
package app.search.items

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.search.model.EmployeeItem
import app.timetable.picker.showFragment
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.units.UnitFragment

class OpenUnitWithIdAction(
    private val unit: EmployeeItem,
    private val host: FragmentManager
) : suspend (CoroutineScope, View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // A blank id, for example "  ", makes the click do nothing.
        if (unit.unitId.isNotBlank()) {
            UnitFragment().apply {
                arguments = bundleOf("UNIT_ID" to unit.unitId)
                // The label picks this action's host; plain this would mean the fragment.
                showFragment(this, this@OpenUnitWithIdAction.host)
            }
        }
    }
}
