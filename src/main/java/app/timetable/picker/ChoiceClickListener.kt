/*
 * On a dialog click, acts on the index held in selection at that moment: 0 calls onFirstChoice, 1
 * passes message and context to sendEmail, and any other value does nothing.
 */
package app.timetable.picker

import android.content.Context
import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import usos.util.sendEmail

class ChoiceClickListener(
        private val selection: Ref.IntRef,
        private val onFirstChoice: () -> Unit,
        private val message: String,
        private val context: Context
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (selection.element) {
            0 -> onFirstChoice.invoke()

            1 -> sendEmail(message, context)
        }
    }
}
