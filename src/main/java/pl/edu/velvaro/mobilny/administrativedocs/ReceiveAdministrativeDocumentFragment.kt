/*
 * Shows a screen for receiving one administrative document, identified by the DOCUMENT_ID
 * argument, inside a support action mode. createMainView inflates the layout and checks each
 * required view, then builds the ContactFormBinding. onViewCreated focuses the input field and
 * shows the keyboard. bindModel fills in the email, date and disclaimer and wires the two buttons.
 * It also starts the action mode and locks the navigation drawer. Teardown runs through
 * onDestroyView, which finishes the action mode and so triggers onDestroyActionMode. The shared
 * backPressHandled flag decides whether closing the action mode also navigates back.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import app.admindoc.model.ReceiveAdministrativeDocumentModel
import app.ui.binding.ContactFormBinding
import app.timetable.picker.hideKeyboard
import app.viewmodel.TimestampedValue
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.text.HtmlCompat
import app.admindoc.receive.ButtonClickListener

class ReceiveAdministrativeDocumentFragment :
    UsosFragment<ReceiveAdministrativeDocumentsViewModel, ReceiveAdministrativeDocumentModel>(ReceiveAdministrativeDocumentsViewModel::class), ActionMode.Callback {

    companion object {
        /**
         * Static accessor for the binding, so Java code can reach it without the Kotlin property
         * accessor.
         */
        @JvmStatic
        fun bindingOf(fragment: ReceiveAdministrativeDocumentFragment): ContactFormBinding = fragment.binding
        /**
         * Mode values passed to ButtonClickListener, telling it whether the listener belongs to
         * the cancel button or the submit button.
         */
        const val CANCEL_MODE = 0
        const val SUBMIT_MODE = 1
    }

    private val titleResId: Int = R.string.fragment_administrative_document_receive_title
    private val navigationId: Int = R.id.nav_administrative_documents
    /**
     * Read from the arguments on first access. The !! throws NullPointerException if there are no
     * arguments or no DOCUMENT_ID string.
     */
    internal val documentId = lazy { arguments?.getString("DOCUMENT_ID")!! }
    /**
     * Once true, onDestroyActionMode no longer calls onBackPressed. It is set either by that
     * method itself or by onDestroyView.
     */
    internal var backPressHandled = false
    /**
     * Holds the running action mode, or null when none is active. bindModel uses it to avoid
     * starting a second mode.
     */
    private var actionMode: ActionMode? = null
    /**
     * Assigned in createMainView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ContactFormBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on binding already being assigned by createMainView; otherwise this access
        // throws.
        binding.inputField.requestFocus()
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.inputField, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Runs when the action mode closes; the flag makes back navigation happen at most once, even
     * if onDestroyView already ran or this is called again.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        // Cleared so that a later bindModel call starts a new action mode instead of reusing the
        // finished one.
        actionMode = null
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the action mode closes.
        val ctx = requireContext()
        hideKeyboard(ctx, binding.rootView)
        if (!backPressHandled) {
            backPressHandled = true
            activity?.onBackPressed()
        }
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // initialize the binding
        val root = inflater.inflate(
            R.layout.administrative_document_receive,
            container, false
        )
        container.addView(root)
        val id = R.id.administrative_document_disclaimer
        // Each required view is looked up in turn, and a missing one fails at once with a
        // NullPointerException naming its resource. This way the binding below never receives a
        // null view.
        var administrativeDocumentDisclaimer: TextView? =
            root.findViewById(R.id.administrative_document_disclaimer)
        if (administrativeDocumentDisclaimer == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        }
        val id2 = R.id.authorizationHeaderCode
        var authorizationHeaderCode: TextView? = root.findViewById(R.id.authorizationHeaderCode)
        if (authorizationHeaderCode == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id2)
            )
        }
        val id3 = R.id.barrier
        var barrier: Barrier? = root.findViewById(R.id.barrier)
        if (barrier == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id3)
            )
        }
        val id4 = R.id.btnAdministrativeDocumentResetAccessCode
        var btnAdministrativeDocumentResetAccessCode: Button? =
            root.findViewById(R.id.btnAdministrativeDocumentResetAccessCode)
        if (btnAdministrativeDocumentResetAccessCode == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id4)
            )
        }
        val id5 = R.id.btnAdministrativeDocumentSignAndReceive
        var btnAdministrativeDocumentSignAndReceive: Button? =
            root.findViewById(R.id.btnAdministrativeDocumentSignAndReceive)
        if (btnAdministrativeDocumentSignAndReceive == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id5)
            )
        }
        val id6 = R.id.icon
        var icon: ImageView? = root.findViewById(R.id.icon)
        if (icon == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id6)
            )
        }
        val id7 = R.id.lbl_administrative_document_code
        var lblAdministrativeDocumentCode: TextView? =
            root.findViewById(R.id.lbl_administrative_document_code)
        if (lblAdministrativeDocumentCode == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id7)
            )
        }
        val id8 = R.id.scrollView
        var scrollView: NestedScrollView? = root.findViewById(R.id.scrollView)
        if (scrollView == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id8)
            )
        }
        val id9 = R.id.txt_administrative_document_code
        var txtAdministrativeDocumentCode: EditText? =
            root.findViewById(R.id.txt_administrative_document_code)
        if (txtAdministrativeDocumentCode == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id9)
            )
        }
        val id10 = R.id.txtReceiveAdministrativeDocumentEmail
        var txtReceiveAdministrativeDocumentEmail: TextView? =
            root.findViewById(R.id.txtReceiveAdministrativeDocumentEmail)
        if (txtReceiveAdministrativeDocumentEmail == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id10)
            )
        }
        val id11 = R.id.txtReceiveAdministrativeDocumentEmailDate
        var txtReceiveAdministrativeDocumentEmailDate: TextView? =
            root.findViewById(R.id.txtReceiveAdministrativeDocumentEmailDate)
        if (txtReceiveAdministrativeDocumentEmailDate == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id11)
            )
        }
        val id12 = R.id.txtReceiveDateDescription
        var txtReceiveDateDescription: TextView? =
            root.findViewById(R.id.txtReceiveDateDescription)
        if (txtReceiveDateDescription == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id12)
            )
        }
        val id13 = R.id.txtReceiveEmailDescription
        var txtReceiveEmailDescription: TextView? =
            root.findViewById(R.id.txtReceiveEmailDescription)
        if (txtReceiveEmailDescription == null) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id13)
            )
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout. The
        // arguments are positional, so their order must match the ContactFormBinding constructor.
        binding = ContactFormBinding(
            root as LinearLayout,
            administrativeDocumentDisclaimer,
            authorizationHeaderCode,
            barrier,
            btnAdministrativeDocumentResetAccessCode,
            btnAdministrativeDocumentSignAndReceive,
            icon, lblAdministrativeDocumentCode, scrollView,
            txtAdministrativeDocumentCode,
            txtReceiveAdministrativeDocumentEmail,
            txtReceiveAdministrativeDocumentEmailDate,
            txtReceiveDateDescription,
            txtReceiveEmailDescription
        )
        return binding.rootView
    }

    override fun bindModel(model: ReceiveAdministrativeDocumentModel) {
        // labelView shows the email and hintView shows the email date from the model.
        binding.labelView.setText(model.email)
        binding.hintView.setText(model.emailDate)
        // The disclaimer is built from the string resource with the email inserted, then passed
        // through HtmlCompat.fromHtml with FROM_HTML_MODE_COMPACT before display.
        binding.titleView.setText(
            HtmlCompat.fromHtml(
                getString(
                    R.string.fragment_administrative_document_receive_disclaimer, model.email
                ), HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        )
        // The same fragment is handed to both listeners. Only the mode constant tells the cancel
        // action apart from the submit action.
        binding.cancelButton
            .setOnClickListener(ButtonClickListener(CANCEL_MODE, this))
        binding.submitButton
            .setOnClickListener(ButtonClickListener(SUBMIT_MODE, this))
        // The action mode is started only once; bindModel may run again on refresh and must not
        // stack a second one.
        if (actionMode == null) {
            // The action mode is started through the AppCompat delegate. If the activity is null,
            // the result stays null.
            actionMode = (activity as AppCompatActivity?)?.delegate?.startSupportActionMode(this)
        }
        val title = getString(R.string.fragment_administrative_document_receive)
        // This relies on an action mode existing at this point. If none was started, the !! throws
        // NullPointerException.
        val actionMode: ActionMode = this.actionMode!!
        actionMode.title = title
        val drawerLayout: DrawerLayout? = activity?.findViewById(R.id.drawer_layout)
        // The drawer stays locked closed while this screen is shown; onDestroyView unlocks it.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Setting backPressHandled first stops onDestroyActionMode from triggering onBackPressed when the action mode is
     * finished below during teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before actionMode.finish() below. That call ends in onDestroyActionMode, which then
        // skips onBackPressed because the flag is already set.
        backPressHandled = true
        ((activity as AppCompatActivity?)?.supportActionBar)?.show()
        val drawerLayout: DrawerLayout? = activity?.findViewById(R.id.drawer_layout)
        // Undoes the LOCK_MODE_LOCKED_CLOSED set in bindModel, so other screens can open the
        // drawer.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        val actionMode: ActionMode? = this.actionMode
        // Finishing the mode calls onDestroyActionMode. That hides the keyboard and clears
        // actionMode, but does not navigate back here.
        actionMode?.finish()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Returning true lets the action mode start. No menu is inflated, so it shows only its
        // title and close control.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Returning true on every prepare call, though the menu is never changed.
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // The mode has no menu items, so no click is handled here.
        return false
    }

    override fun getNavigationItemId(): Int {
        // The drawer item for the administrative documents section, so this screen is reported
        // under that section.
        return navigationId
    }

    override fun getTitleResId(): Int {
        return titleResId
    }
}
