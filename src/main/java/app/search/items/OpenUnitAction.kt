package app.search.items

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.search.model.UnitItem
import app.timetable.picker.showFragment
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.units.UnitFragment

/**
 * Opens the unit screen for a unit search result. A blank unitId leaves the screen unchanged.
 */
class OpenUnitAction(
    private val unit: UnitItem,
    private val host: FragmentManager
) : suspend (CoroutineScope, View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        if (unit.unitId.isNotBlank()) {
            UnitFragment().apply {
                arguments = bundleOf("UNIT_ID" to unit.unitId)
                showFragment(this, host)
            }
        }
    }
}
