package app.resources.text

import java.io.Serializable

/**
 * A text of the app in Polish and English; shown in the device's language (see usos.util.localize).
 */
data class LocalizedText(
    val plText: String?,
    val enText: String?
) : Serializable
