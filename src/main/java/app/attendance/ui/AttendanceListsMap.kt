/*
 * Map of attendance list models keyed by group; containsKey checks the backing map directly.
 */
package app.attendance.ui

import app.viewmodel.TimestampedMap

class AttendanceListsMap : TimestampedMap<GroupId, AttendanceListsModel>() {
    override fun containsKey(key: GroupId): Boolean {
        return backingMap.containsKey(key)
    }
}
