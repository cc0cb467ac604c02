/*
 * Lists calendar titles and resumes a waiting coroutine with the id at the tapped index, or with
 * null when the list is cancelled. titles and ids are parallel arrays, so they must line up entry
 * for entry.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.timetable.picker.runCatchingOrNull
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import pl.edu.prz.mobilny.R

class CalendarSelectionDialog @JvmOverloads constructor(
    private val continuation: Continuation<String?>? = null,
    private val titles: Array<String> = arrayOf(),
    private val ids: Array<String> = arrayOf()
) : DialogFragment() {

    override fun onCancel(dialog: DialogInterface) {
        runCatchingOrNull { continuation?.resume(null) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(getString(R.string.fragment_group_meetings_select_calendar))
            .setItems(titles) { _, which -> runCatchingOrNull { continuation?.resume(ids[which]) } }
            .create()
    }
}
