/*
 * Wraps a plain lambda as the scanner library's BarcodeCallback, passing each scan result straight
 * to it.
 */
package app.barcode

import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

class BarcodeResultListenerAdapter(private val callback: (BarcodeResult) -> Unit) : BarcodeCallback {

  override fun barcodeResult(result: BarcodeResult) = callback(result)
}
