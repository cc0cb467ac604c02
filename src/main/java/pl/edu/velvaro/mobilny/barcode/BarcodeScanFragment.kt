/*
 * Runs repeated single barcode scans: onResume starts the camera view and asks for one decode, the
 * result is shown in a dialog, and handleDialogClick starts the next decode.
 */
package pl.edu.velvaro.mobilny.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.barcode.BarcodeDialogDismissListener
import app.barcode.BarcodeResultListenerAdapter
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * Scans one barcode with the camera and shows its text in a dialog; closing the dialog scans again.
 */
class BarcodeScanFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so onResume and onPause must come after the view exists.
     */
    private lateinit var barcodeView: DecoratedBarcodeView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DecoratedBarcodeView(inflater.context).also { barcodeView = it }

    override fun onResume() {
        super.onResume()
        barcodeView.resume()
        // decodeSingle delivers one result only, so a scan is started again on each resume.
        scan()
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera while the fragment is paused.
        barcodeView.pause()
    }

    private fun scan() = barcodeView.decodeSingle(BarcodeResultListenerAdapter { showResult(it) })

    private fun showResult(result: BarcodeResult) {
        // The dialog cannot be cancelled, so it closes only through its OK button, whose listener
        // holds this fragment.
        AlertDialog.Builder(requireContext())
            .setMessage(result.text)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, BarcodeDialogDismissListener(this))
            .show()
    }

    /**
     * Starts the next single decode once the result dialog has been answered.
     */
    fun handleDialogClick() = scan()
}
