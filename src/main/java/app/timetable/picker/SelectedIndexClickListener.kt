/*
 * On each dialog click, stores the clicked index in the shared selection so a later reader sees
 * it.
 */
package app.timetable.picker

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class SelectedIndexClickListener(private val selection: Ref.IntRef): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        selection.element = which
    }
}
