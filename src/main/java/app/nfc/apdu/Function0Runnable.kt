/*
 * Adapts a Kotlin lambda to Runnable and discards whatever the lambda returns.
 */
package app.nfc.apdu

class Function0Runnable(private val action: () -> Any) : Runnable {
    override fun run() {
        action()
    }
}
