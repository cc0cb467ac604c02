/*
 * A single-choice list that shows a title and option labels, then resumes a waiting coroutine with
 * the matching entry of optionsIds, or with null on cancel. The no-argument constructor from
 * @JvmOverloads gives an empty list and a null continuation, so nothing is resumed.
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

class SelectionDialog @JvmOverloads constructor(
    private val continuation: Continuation<String?>? = null,
    private val title: String = "",
    private val options: Array<String> = arrayOf(),
    private val optionsIds: Array<String> = arrayOf()
) : DialogFragment() {

    override fun onCancel(dialog: DialogInterface) {
        runCatchingOrNull { continuation?.resume(null) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(options) { _, which -> runCatchingOrNull { continuation?.resume(optionsIds[which]) } }
            .create()
    }
}
