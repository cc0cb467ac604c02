/*
 * Pairs each named status outcome with an integer code.
 */
package app.nfc.apdu

@Suppress("SpellCheckingInspection")
enum class StatusWord(val code: Int) {
    SUCCESS(0x90),
    ERROR(0x6F),
    INSTRUCTION_NOT_SUPPORTED(0x6D),
    CLASS_NOT_SUPPORTED(0x6E)
}
