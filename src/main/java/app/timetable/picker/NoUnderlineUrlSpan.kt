/*
 * Link span drawn with URLSpan's usual styling except the underline, which is cleared after the
 * superclass has set it.
 */
package app.timetable.picker

import android.annotation.SuppressLint
import android.text.TextPaint
import android.text.style.URLSpan

@SuppressLint("ParcelCreator")
class NoUnderlineUrlSpan(url: String) : URLSpan(url) {

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = false
    }

}
