/*
 * Shows an edit dialog for one person and applies the mode they pick. Each option's label is
 * looked up by mode and then by the person's attendanceKey, and getValue throws if either key is
 * missing. Hybrid lists show separate intramural and remote buttons in place of one present
 * button. Only a non-null result that differs from the current mode reaches changeUserMode, which
 * gets both the new and the old mode.
 */
package app.attendance.ui

import android.view.View
import app.attendance.model.AttendanceUser
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import usos.util.showResultDialog

suspend fun personModeCoroutine(fragment: AttendanceFragment, person: AttendanceUser, mode: AttendanceMode) {
    val dialog = AttendanceEditDialog(fragment.requireContext())
    val listMode = fragment.attendanceList.mode

    dialog.binding.textViewPerson.text = person.displayName()
    dialog.modePairs.forEach { (mode, view) ->
        view.text = dialog.context.getString(AttendanceStringIds.stringIds.getValue(mode).getValue(person.attendanceKey))
    }
    dialog.listMode = listMode

    // Hiding modes according to the current list mode
    val isHybrid = listMode == AttendanceListMode.HYBRID
    dialog.binding.radioButtonPresent.visibility = if(isHybrid) View.GONE else View.VISIBLE
    dialog.binding.radioButtonIntramural.visibility = if(isHybrid) View.VISIBLE else View.GONE
    dialog.binding.radioButtonRemote.visibility = if(isHybrid) View.VISIBLE else View.GONE

    // Pre-checking the right mode
    dialog.modePairs.find { (sourceMode, _) -> sourceMode == mode }
        ?.second?.isChecked = true
    // Non-hybrid lists hide the intramural and remote buttons, so a person who is currently
    // INTRAMURAL or REMOTE gets the present button checked instead.
    if(!isHybrid && (mode == AttendanceMode.INTRAMURAL || mode == AttendanceMode.REMOTE))
        dialog.binding.radioButtonPresent.isChecked = true


    showResultDialog<AttendanceMode?>(dialog, fragment.requireContext())?.let { newMode ->
        if(newMode != mode) fragment.changeUserMode(newMode, person, mode)
    }
}
