/*
 * Holds the fixed set of changelog entries, each pairing Polish and English description text with
 * the feature it relates to, keyed by a short string id; ChangelogItemFormatter turns each entry
 * into display text.
 */
package app.changelog

import app.resources.text.LocalizedText
import pl.edu.velvaro.mobilny.usosapi.Feature

/**
 * mapOf keeps insertion order when iterated, so entries come out as nfc, admdocs, attendance; a
 * repeated key would keep only its last entry.
 */
object ChangelogItems {
    // Changelog entries keyed by their id.
    val items: Map<String, ChangelogItem> = mapOf(
        "nfc" to ChangelogItem(
            description = LocalizedText(
                plText = "Obsługa karty bibliotecznej. Możesz z niej skorzystać, jeśli Twój telefon obsługuje NFC. Szczegóły w bibliotece.",
                enText = "Support for library card. You can use it if your phone has NFC support. More about this feature in the university library."
            ),
            module = Feature.ModuleElement.EId.NfcCard
        ),
        "admdocs" to ChangelogItem(
            description = LocalizedText(
                plText = "Podgląd i możliwość odebrania decyzji administracyjnej.",
                enText = "Preview and ability to receive of letters."
            ),
            module = Feature.Module.AdministrativeDocuments
        ),
        "attendance" to ChangelogItem(
            description = LocalizedText(
                plText = "Listy obecności. W module można dodać i edytować obecności na zajęciach oraz sprawdzać końcowe statystyki obecności studentów.",
                enText = "Attendance lists. This module provides ability to add attendance list and edit attendance of students. You can also check student attendance summary and group presence statistics."
            ),
            module = Feature.Module.Attendance
        )
    )
}
