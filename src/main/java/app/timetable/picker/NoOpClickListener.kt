package app.timetable.picker

import android.content.DialogInterface

/** Click listener that does nothing */
object NoOpClickListener : DialogInterface.OnClickListener {
    /**
     * Clicking still dismisses the dialog in the usual way.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) { }
}
