/*
 * Tests the administrative documents list and its receive screen inside MainActivity, driven by
 * StandInScreens, whose standIn holds the server-side state that assertions read and change. Each
 * test starts a fresh session, opens the list from the drawer and waits for the view model's first
 * model. Rows are then made by calling the adapter's own create and bind methods rather than read
 * from the RecyclerView. Downloads go through Robolectric's DownloadManager shadow. Completion is
 * simulated by broadcasting ACTION_DOWNLOAD_COMPLETE with the enqueued id.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.Manifest
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.admindoc.item.AdministrativeDocumentView
import app.admindoc.ui.AdministrativeDocumentsAdapter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.employeetests.StandInScreens

/** The administrative documents list and the receive screen against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdministrativeDocumentsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * lateinit because openTheList builds a new session for every test; standIn and activity are
     * getters, so they always read the current session.
     */
    private lateinit var s: StandInScreens
    private val standIn get() = s.standIn
    private val activity get() = s.activity

    @Before
    fun openTheList() {
        s = StandInScreens().start()
        activity.onNavigationItemSelected(RoboMenuItem(R.id.nav_administrative_documents))
        // No row can be built until the list holds its first model.
        waitFor { list().viewModel.model.value != null }
    }

    @After
    fun stop() = s.stop()

    /**
     * Polls for up to ten seconds. Each round idles the main looper so posted work runs, then
     * sleeps 20 ms so work on other threads can progress. The check throws "timed out" once the
     * deadline has passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun list() = screen() as AdministrativeDocumentsFragment

    /** The rows as the list's adapter makes and binds them, by document id. */
    private fun rows(): Map<String, AdministrativeDocumentView> {
        val adapter = list().listBinding.recyclerView.adapter as AdministrativeDocumentsAdapter
        // Parent used only to inflate the holders; it is never attached to the window.
        val parent = FrameLayout(activity)
        // Each position i gives a pair of document id and view; if two rows shared an id,
        // associate would keep the later one.
        return (0 until adapter.itemCount).associate { i ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i))
            adapter.onBindViewHolder(holder, i)
            val view = (holder as AdministrativeDocumentsAdapter.DocumentViewHolder).documentView
            view.documentId to view
        }
    }

    private fun View.shown() = visibility == View.VISIBLE

    private fun openReceive(): ReceiveAdministrativeDocumentFragment {
        // Document 3001 is the row that shows a receive button, as the listing test asserts.
        rows().getValue("3001").binding.receiveButton.performClick()
        // Waits until the receive fragment has replaced the list and its model has loaded.
        waitFor { (screen() as? ReceiveAdministrativeDocumentFragment)?.viewModel?.model?.value != null }
        return screen() as ReceiveAdministrativeDocumentFragment
    }

    private fun ReceiveAdministrativeDocumentFragment.submit(code: String) {
        // Clearing the error first lets the wait below tell a new server message from the last
        // one.
        binding.inputField.error = null
        binding.inputField.setText(code)
        binding.submitButton.performClick()
        // Done once the fragment is detached, as after a right code, or once a fresh error is
        // shown.
        waitFor { !isAdded || binding.inputField.error != null }
    }

    @Test
    fun listShowsEachDocumentWithTheButtonsItsActionsAllow() {
        val rows = rows()
        assertEquals(setOf("3001", "3002", "3003"), rows.keys)
        with(rows.getValue("3001").binding) {
            assertEquals("Scholarship decision", textViewDocumentName.text.toString())
            assertEquals("Awaiting receipt", textViewDocumentStatus.text.toString())
            assertTrue(textViewDocumentPublished.text.isNotEmpty())
            assertFalse(deliveredGroup.shown())
            assertTrue(receiveButton.shown())
            assertFalse(downloadDocumentButton.shown() || downloadUpoButton.shown() || downloadUpdButton.shown())
        }
        with(rows.getValue("3003").binding) {
            assertTrue(textViewDocumentDelivered.text.isNotEmpty())
            assertTrue(deliveredGroup.shown())
            assertFalse(receiveButton.shown())
            // Document 3003 is delivered, so it shows its delivery date and all three download
            // buttons but no receive button.
            assertTrue(downloadDocumentButton.shown() && downloadUpoButton.shown() && downloadUpdButton.shown())
        }
        // Document 3002 has no UPD button, though its UPO button is used in the next test.
        assertFalse(rows.getValue("3002").binding.downloadUpdButton.shown())
    }

    @Test
    fun downloadIsEnqueuedWithASignedRequestForItsPath() {
        val id = download(rows().getValue("3002").binding.downloadUpoButton)
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val request = shadowOf(manager.getRequest(id))
        // The enqueued URI is the base URL plus the service path, with the document id as the
        // query parameter.
        assertEquals(standIn.baseUrl + "services/adm_documents/get_upo?adm_document_id=3002", request.uri.toString())
        // The stand-in accepts the request only when its OAuth signature is right for this path.
        val replay = Request.Builder().url(request.uri.toString())
            .header("Authorization", request.requestHeaders.single { it.first == "Authorization" }.second).build()
        // Replaying the request with its Authorization header alone must get 200; use closes the
        // response.
        OkHttpClient().newCall(replay).execute().use { assertEquals(200, it.code()) }
    }

    /** Taps [button] with storage allowed and returns the download's id once it is enqueued. */
    private fun download(button: View): Long {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        button.performClick()
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The request count reaching 1 marks the enqueue, which happens after the click returns.
        waitFor { manager.requestCount == 1 }
        // The shadow offers no list of ids, so ids 0 to 1000 are probed; single demands exactly
        // one that holds a request.
        return (0L..1000L).single { manager.getRequest(it) != null }
    }

    /**
     * Receivers registered for download completion; an empty result means nothing is listening any
     * more.
     */
    private fun completionReceivers() = shadowOf(app).getReceiversForIntent(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

    @Test
    fun finishedUpdDownloadIsReportedAndStopsListening() {
        val id = download(rows().getValue("3003").binding.downloadUpdButton)
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // The report is looked for in every text under the window's decor view.
        waitFor { "UPD downloaded" in s.texts(activity.window.decorView) }
        // After reporting, the fragment must have unregistered its completion receiver.
        assertTrue(completionReceivers().isEmpty())
    }

    @Test
    fun leavingTheListCancelsAPendingDownloadsWait() {
        val id = download(rows().getValue("3003").binding.downloadUpoButton)
        // Going home removes the list fragment, and its waiting receiver must go with it.
        activity.onNavigationItemSelected(RoboMenuItem(R.id.nav_home))
        waitFor { screen() !is AdministrativeDocumentsFragment }
        assertTrue(completionReceivers().isEmpty())
        // With no receiver left, this broadcast must not produce the UPO report.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("UPO downloaded" in s.texts(activity.window.decorView))
    }

    @Test
    fun wrongCodeShowsTheServersMessageAndIsCounted() {
        val receive = openReceive()
        // The label shows the address from standIn's seed, and a hint must be present.
        assertEquals("anna.nowak@uni.example", receive.binding.labelView.text.toString())
        assertTrue(receive.binding.hintView.text.isNotEmpty())
        receive.submit("wrong")
        // The server's message becomes the field error, and the typed code stays in the field.
        assertEquals("Wrong code.", receive.binding.inputField.error.toString())
        assertEquals("wrong", receive.binding.inputField.text.toString())
        // standIn counts the failed attempt in the document's receive_trials.
        assertEquals(1, standIn.state.documents.getValue("3001")["receive_trials"].asInt())
    }

    @Test
    fun rightCodeReceivesReloadsTheListAndCloses() {
        val receive = openReceive()
        // The right code is read from standIn's state for document 3001.
        receive.submit(standIn.state.documents.getValue("3001")["code"].asText())
        // Success closes the receive screen, and the reloaded list no longer offers receiving
        // 3001.
        waitFor { screen() is AdministrativeDocumentsFragment && rows()["3001"]?.binding?.receiveButton?.shown() == false }
        assertEquals("Received", rows().getValue("3001").binding.textViewDocumentStatus.text.toString())
    }

    @Test
    fun thirdWrongCodeClearsTheField() {
        val receive = openReceive()
        // After three wrong codes the field is emptied and the error asks for a new code.
        repeat(3) { receive.submit("wrong") }
        assertEquals("", receive.binding.inputField.text.toString())
        assertEquals("Too many tries. Generate a new code.", receive.binding.inputField.error.toString())
    }
}
