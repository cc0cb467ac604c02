package app.barcode

import u.e.a.h
import u.e.a.i

/**
 * Forwards each scan result to the Kotlin callback unchanged.
 */
class BarcodeResultListenerAdapter(private val callback: (i) -> Unit) : h {

  override fun a(result: i) = callback(result)
}
