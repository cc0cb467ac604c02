/*
 * Loads a unit's details from the API for a view model cached under the unit id, then attaches a
 * list of buildings. One faculty call fetches the unit with its path. Building-index calls then
 * run one at a time until one returns something.
 */
package pl.edu.velvaro.mobilny.units

import android.os.Bundle
import app.resources.units.UnitEntry
import app.resources.units.UnitModel
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getBuildingsIndex
import pl.edu.velvaro.mobilny.usosapi.getFaculty

class UnitViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, UnitEntry, UnitModel>(arguments, UnitModel::class) {
    /**
     * The argument must be present under "UNIT_ID", or the `!!` throws while the view model is
     * being built.
     */
    val unitId = arguments.getString("UNIT_ID")!!
    override fun getCacheKey() = unitId

    override suspend fun fetchFromApi(): UnitEntry {
        val unit = getFaculty(
            unitId,
            listOf("phone_numbers", "postal_address", "path[id]", "logo_urls[50x50]") + FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Faculty.AllPhoneNumbers)
        )

        // Ask for the buildings of the unit itself first, then of the units on its path in reverse order,
        // until one of them yields some results.
        val path = unit.path
        val pathIds = if (path != null) path.filterNotNull().mapNotNull { it.id } else emptyList()
        // Example: with path ids [A, B] and unitId C, tryIds is [C, B, A].
        val tryIds = (pathIds + unitId).reversed()
        for (id in tryIds) {
            val buildings = getBuildingsIndex(
                listOf(id),
                listOf("postal_address") + FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.ErpId)
            )
            if (buildings.isNotEmpty()) return UnitEntry.withBuildings(unit, buildings)
        }

        // No id in the chain returned buildings, so the entry is built with an empty list.
        return UnitEntry.withBuildings(unit, emptyList())
    }
}
