/*
 * Checks the helpers that choose between Polish and English text by the default locale. Polish
 * picks Polish and any other language picks English, a null or empty side falls back to the other,
 * and having no text at all gives an empty string.
 */
package usos.util

import app.common.text.textOf
import app.resources.text.LocalizedText
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict

class LocalizedTextsTest {
    /**
     * Locale.setDefault is JVM-wide, so the locale at construction is restored after each test to
     * keep it from leaking into later tests.
     */
    private val saved = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(saved)

    @Test
    fun polishDeviceGetsPolishText() {
        Locale.setDefault(Locale("pl", "PL"))
        assertEquals("Fizyka", LangDict("Fizyka", "Physics").pickLocalized())
        assertEquals("Listy", LocalizedText(plText = "Listy", enText = "Lists").localize())
    }

    @Test
    fun otherDeviceLanguagesGetEnglishText() {
        // German is neither Polish nor English, so the English text is chosen.
        Locale.setDefault(Locale.GERMANY)
        assertEquals("Physics", textOf(LangDict("Fizyka", "Physics")))
        assertEquals("Lists", LocalizedText("Listy", "Lists").toDisplayText())
    }

    @Test
    fun missingOrEmptyTextFallsBackToTheOtherLanguage() {
        Locale.setDefault(Locale.ENGLISH)
        assertEquals("Fizyka", LangDict("Fizyka", null).localize())
        assertEquals("Fizyka", LangDict("Fizyka", "").localize())
        Locale.setDefault(Locale("pl"))
        assertEquals("Physics", LocalizedText(null, "Physics").resolveText())
    }

    @Test
    fun noTextGivesEmptyString() {
        assertEquals("", (null as LangDict?).localize())
        assertEquals("", LocalizedText(null, null).localizedText())
    }
}
