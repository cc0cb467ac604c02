package app.resources.units

import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.fac.Unit
import pl.edu.velvaro.mobilny.UsosApiModels.geo.Building

/** A unit with the buildings found for it (its own, or those of the nearest unit on its path). */
class UnitEntry(
    val unit: Unit,
    val buildings: List<Building>,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : TimestampedValue {
    companion object {
        /**
         * Takes the current time as the update timestamp through the constructor default.
         */
        fun withBuildings(unit: Unit, buildings: List<Building>) = UnitEntry(unit, buildings)
    }
}
