package app.lib.helpers

import android.content.Context
import pl.edu.prz.mobilny.R

/**
 * One of the avatar colours, always the same for the same key.
 */
fun colorForKey(key: String?, context: Context): Int {
    val colors = context.resources.obtainTypedArray(R.array.person_avatar_colors)
    try {
        return colors.getColor(Math.floorMod(key.hashCode(), colors.length()), 0)
    } finally {
        colors.recycle()
    }
}
