package usos.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * The colour that the context's theme gives the attribute.
 */
fun attributeColor(context: Context, @AttrRes attr: Int): Int {
    val value = TypedValue()
    // With true, references are followed, so value.data holds the final colour and not a reference
    // to it.
    context.theme.resolveAttribute(attr, value, true)
    return value.data
}

/**
 * Both functions compile to attributeColor(Context, int). This JVM name keeps them apart.
 */
@JvmName("contextAttributeColor")
fun Context.attributeColor(@AttrRes attr: Int): Int = attributeColor(this, attr)
