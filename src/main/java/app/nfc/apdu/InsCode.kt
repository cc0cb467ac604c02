/*
 * Names the instruction codes that CommandApdu can match; any other code has no entry.
 */
package app.nfc.apdu

enum class InsCode(val code: Int) {
    SELECT(0xA4),
    EXTERNAL_AUTHENTICATE(0x82),
    GET_RESPONSE(0xC0),
    INTERNAL_AUTHENTICATE(0x88);

    companion object
}
