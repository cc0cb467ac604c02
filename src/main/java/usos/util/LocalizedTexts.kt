package usos.util

import app.resources.text.LocalizedText
import java.text.CollationKey
import java.text.Collator
import java.util.Locale
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict

/**
 * The text in the device's language: Polish on a Polish device, English on any other; when that
 * text is missing or empty the other one is used, and "" when both are.
 */
internal fun localizedOf(pl: String?, en: String?): String {
    // Any language other than Polish, e.g. "de", prefers English.
    val (first, second) = if (Locale.getDefault().language == "pl") pl to en else en to pl
    // An empty first text falls back to the second one. The second is taken as it is, even when
    // empty.
    return first.takeUnless { it.isNullOrEmpty() } ?: second ?: ""
}

fun LocalizedText?.localize(): String = localizedOf(this?.plText, this?.enText)

fun LangDict?.localize(): String = localizedOf(this?.pl, this?.en)

/**
 * These names all give the same text as localize().
 */
fun LocalizedText?.localizedText(): String = localize()

fun LocalizedText?.resolveText(): String = localize()

fun LocalizedText?.toDisplayText(): String = localize()

fun LangDict?.toDisplayText(): String = localize()

fun LangDict?.pickLocalized(): String = localize()

/**
 * Key that sorts names in the order of the device's language; a missing name sorts first.
 */
fun LangDict?.toSortKey(): CollationKey = Collator.getInstance().getCollationKey(localize())

/**
 * The text, or a dash when there is none.
 */
fun formatOrDash(text: String?): String = if (text.isNullOrBlank()) "-" else text
