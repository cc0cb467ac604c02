package app.resources.units

import app.viewmodel.TimestampedMap

/** Cached units, keyed by unit id. */
class UnitModel : TimestampedMap<String, UnitEntry>()
