/*
 * Asks a yes/no question and resumes a waiting coroutine with true for yes, and false for no or
 * cancel. The continuation and message come in through the constructor. The no-argument form from
 * @JvmOverloads leaves continuation null and message empty, and then the safe call skips every
 * resume.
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

class AsyncPermissionPickerFragment @JvmOverloads constructor(
    private val continuation: Continuation<Boolean>? = null,
    private val message: String = ""
) : DialogFragment() {

    override fun onCancel(dialog: DialogInterface) {
        // A back press or a touch outside the dialog counts as a refusal.
        runCatchingOrNull { continuation?.resume(false) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                runCatchingOrNull { continuation?.resume(true) }
            }
            .setNegativeButton(getString(R.string.no)) { _, _ ->
                runCatchingOrNull { continuation?.resume(false) }
            }
            .create()
    }

}
