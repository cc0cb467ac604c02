/*
 * Shows the user's administrative documents as a list and handles three per-row actions: fetching
 * the Upo, fetching the Upd, and opening a received document. buildItems turns each document into
 * a titled row that carries the document in a bundle, and this fragment is passed to the adapter
 * as all three click listeners. Each click starts a coroutine in the view lifecycle scope that
 * first suspends on checkStoragePermission and only continues if it returns true.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.admindoc.item.AdministrativeDocumentView
import app.admindoc.model.AdministrativeDocumentsModel
import app.admindoc.ui.AdministrativeDocumentsAdapter
import app.timetable.picker.askUserConfirmation
import app.timetable.picker.showSnackbarResource
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.titledListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.usosapi.getAdministrativeDocument
import pl.edu.velvaro.mobilny.usosapi.getUpd
import pl.edu.velvaro.mobilny.usosapi.getUpo
import permissions.result.PermissionResult
import androidx.core.os.bundleOf
import usos.util.hasPermission
import usos.util.openAppSettingsAndAwait
import usos.util.requestPermission
import usos.util.toDisplayText

class AdministrativeDocumentsFragment : UsosListFragment<AdministrativeDocumentsViewModel, AdministrativeDocumentsModel>(AdministrativeDocumentsViewModel::class), AdministrativeDocumentView.ReceiveClickListener, AdministrativeDocumentView.UpoClickListener, AdministrativeDocumentView.UpdClickListener {
    override fun getNavigationItemId() = R.id.nav_administrative_documents
    override fun getTitleResId() = R.string.fragment_administrative_documents_title
    override val emptyTextRes = R.string.fragment_administrative_documents_empty_list

    companion object {
        const val defaultCode = 0
    }

    /**
     * The same fragment instance is handed over three times, once for each listener interface it
     * implements.
     */
    override fun createAdapter(elements: List<AdapterItem>): RecyclerView.Adapter<*> = AdministrativeDocumentsAdapter(elements.toTypedArray(), this, this, this)

    override fun buildItems(model: TimestampedValue): List<AdapterItem> {
        // The cast expects the view model to publish only AdministrativeDocumentsModel; any other
        // TimestampedValue throws ClassCastException here.
        val administrativeDocumentsModel: AdministrativeDocumentsModel = model as AdministrativeDocumentsModel
        // One row per document, in the model's order; an empty documents list yields no rows.
        return administrativeDocumentsModel.documents.map { documentData ->
            titledListItem(
                documentName = documentData.documentName.toDisplayText(),
                signInfo = documentData.status.toDisplayText(),
                extraData = bundleOf("DOCUMENT" to documentData)
            )
        }
    }

    /**
     * The list has no header row.
     */
    override val showHeader: Boolean = false

    override fun onUpoRequested(documentId: String) {
        // Runs on the main thread because the permission flow shows dialogs and the snackbar
        // touches views; it is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (checkStoragePermission()) {
                getUpo(context, documentId)
                // The snackbar follows getUpo in the same coroutine, so it appears only after that
                // call returns without throwing.
                showSnackbarResource(listBinding.root, R.string.administrative_documents_downloaded_upo)
            }
        }
    }

    /**
     * Same flow as onUpoRequested, but it calls getUpd and shows the Upd message.
     */
    override fun onUpdRequested(documentId: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (checkStoragePermission()) {
                getUpd(context, documentId)
                showSnackbarResource(listBinding.root, R.string.administrative_documents_downloaded_upd)
            }
        }
    }

    override fun onReceive(documentBlobboxId: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (checkStoragePermission()) {

                val file = getAdministrativeDocument(context, documentBlobboxId)
                // When getAdministrativeDocument returns null, nothing is opened and no message is
                // shown.
                file?.let {

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = it
                    // Assigning flags replaces any others, leaving only the grant that lets the
                    // viewing app read the returned URI.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    context!!.startActivity(intent)
                }

            }
        }
    }

    /**
     * Asks for the external storage permission, showing an explanation first when needed,
     * and returns whether the permission is granted afterwards.
     */
    suspend fun checkStoragePermission(): Boolean {
        val externalStoragePermissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE

        // Throws if the fragment is detached (context null) or hosted by something other than a
        // FragmentActivity.
        val activity = context as FragmentActivity
        val fragmentManager = activity.supportFragmentManager
        val lifecycle = activity.lifecycle

        // Below Android 6.0 there is no runtime request, so the current grant state is returned at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return hasPermission(externalStoragePermissionName)
        }

        val requestHandled = false
        var counter = 0

        // The loop exits only on a grant, when the user declines the explanation dialog, or after
        // a permanent denial.
        while (true) {
            if (hasPermission(externalStoragePermissionName)) {
                return hasPermission(externalStoragePermissionName)
            }

            // counter makes every request after the first in this call show the explanation
            // dialog, even when the system would not ask for a rationale.
            val shouldShowRationale = counter > 0 || requestHandled ||
                    activity.shouldShowRequestPermissionRationale(externalStoragePermissionName)

            if (shouldShowRationale) {
                val ctx = context as FragmentActivity
                val text = ctx.getString(R.string.fragment_administrative_document_external_storage_permission)

                // Declining the dialog returns the current state, which is normally false.
                if (!ctx.supportFragmentManager.askUserConfirmation(text)) {
                    return hasPermission(externalStoragePermissionName)
                }
            }

            val result = requestPermission(fragmentManager, lifecycle, externalStoragePermissionName)
            counter += 1

            // Example: first pass, no rationale, request denied with CanAskAgain; counter becomes
            // 1, so the next pass shows the dialog and asks again only if the user confirms.
            when (result) {
                PermissionResult.Granted -> return hasPermission(externalStoragePermissionName)
                is PermissionResult.Denied.CanAskAgain -> {}
                is PermissionResult.Denied.Permanently -> {
                    // With this flag false, a permanent denial returns the current state instead
                    // of opening app settings and looping.
                    val openSettingsWhenDenied = false
                    if (openSettingsWhenDenied) {
                        openAppSettingsAndAwait(activity, lifecycle)
                    } else {
                        return hasPermission(externalStoragePermissionName)
                    }
                }
            }
        }
    }
}
