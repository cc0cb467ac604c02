/*
 * Downloads API documents through the system DownloadManager into the public Downloads folder and
 * suspends until the download finishes. Each request joins the API base URL with the path and
 * carries an OAuth Authorization header signed over that path and its params. getFile registers a
 * completion receiver before enqueueing, then resumes with the downloaded file's Uri once the
 * broadcast for its own id arrives.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.edu.prz.mobilny.R

const val MIME_TYPE_PDF = "application/pdf"
const val MIME_TYPE_XML = "application/xml"

private fun enqueueRequest(context: Context, request: DownloadManager.Request): Long {
    val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    return dm.enqueue(request)
}

suspend fun getAdministrativeDocument(context: Context, blob_id: String): Uri? {
    val url = "services/blobbox/get?blob_id=$blob_id"
    // The id appears both in the query string and in the params handed to the signing call.
    val params = mapOf("blob_id" to blob_id)
    val title = context.getString(R.string.administrative_document_download_name)
    val filename = "USOS_document_$blob_id.pdf"

    return getFile(context, url, params, title, filename, MIME_TYPE_PDF)
}

private fun getDownloadManagerRequest(url: String, params: Map<String, String>?): DownloadManager.Request {
    return DownloadManager.Request(Uri.parse(UsosApi.baseUrl + url)).apply {
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // The header is computed for a GET over the same relative url and params the request uses.
        val authHeader = UsosApi.getOauthHeader(RequestType.GET, url, params)
        addRequestHeader("Authorization", authHeader)
        addRequestHeader("User-Agent", "MobileUSOS 1.9.0")
    }
}

suspend fun getFile(context: Context, path: String,
                    params: Map<String, String>,
                    downloadTitle: String,
                    filename: String,
                    mimeType: String): Uri? {
    // Suspends until the completion broadcast for this download arrives or the caller is
    // cancelled; either way the receiver is unregistered.
    return suspendCancellableCoroutine {
        val request = getDownloadManagerRequest(path, params)

        // Stays -1 until enqueue returns an id, so no completion broadcast can match before then.
        var downloadId: Long = -1

        request.apply {
            setTitle(downloadTitle)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            setMimeType(mimeType)
        }

        val onDownloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null || intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
                // Completions of other downloads also reach this receiver and are skipped here.
                if (downloadId != intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)) return

                val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                // This can be null, for example when the download did not succeed, and the caller
                // then gets null.
                val uri = downloadManager?.getUriForDownloadedFile(downloadId)
                context?.unregisterReceiver(this)
                it.resume(uri)
            }
        }

        (context as FragmentActivity).registerReceiver(onDownloadCompleteReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // If the caller is cancelled first, the receiver is removed here instead of in onReceive.
        it.invokeOnCancellation { context.unregisterReceiver(onDownloadCompleteReceiver) }

        // Enqueueing happens after registration, so a fast completion cannot arrive before the
        // receiver exists.
        downloadId = enqueueRequest(context, request)
    }
}

suspend fun getUpd(context: Context, docId:String): Uri? {
    val url = "services/adm_documents/get_upd?adm_document_id=$docId"
    // Same flow as the blob download, but saved as XML under a name built from the document id.
    return getFile(context, url, mapOf("adm_document_id" to docId), "UPD", "UPD_${docId}.xml", MIME_TYPE_XML)
}

suspend fun getUpo(context: Context, docId:String): Uri? {
    val url = "services/adm_documents/get_upo?adm_document_id=$docId"
    return getFile(context, url, mapOf("adm_document_id" to docId), "UPO", "UPO_${docId}.xml", MIME_TYPE_XML)
}
