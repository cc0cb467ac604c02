/*
 * Adapts a dialog click callback to a lambda type, forwarding every click to the fragment's
 * handleDialogClick.
 */
package app.barcode

import android.content.DialogInterface

import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment

class BarcodeDialogDismissListener(private val fragment: BarcodeScanFragment) : (DialogInterface, Int) -> Unit {

  override fun invoke(dialog: DialogInterface, which: Int) {
    fragment.handleDialogClick()
  }
}
