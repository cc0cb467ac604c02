/*
 * Builds one administrative document card. The constructor inflates the item layout and binds its
 * views. setInfoAboutDocument then fills the texts, shows only the buttons that the document's
 * allowed actions permit, and tints the status badge. ActionClickListener handles the action
 * button clicks by calling whichever of the three listener fields the host has set.
 * DetailsClickListener either toggles the details section or opens the receive screen.
 * setInfoAboutDocument must run before any click, because it sets documentId and attaches the
 * click listeners.
 */
package app.admindoc.item

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.admindoc.model.AdministrativeDocumentModel
import app.ui.binding.DashboardCardBinding
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.AdministrativeDocumentAction
import usos.util.attributeColor
import usos.util.resolveText

/**
 * Widok pojedynczego dokumentu administracyjnego.
 */
class AdministrativeDocumentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE_ATTR
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built by hand in init from the inflated layout; the click listeners reach the card's views
     * through it.
     */
    val binding: DashboardCardBinding
    /**
     * Set only by setInfoAboutDocument; DetailsClickListener reads it to open the receive screen,
     * and reading it before it is set throws.
     */
    lateinit var documentId: String
    /**
     * Stays null until the host sets it; a click on the matching button then does nothing, and the
     * same holds for the two fields below.
     */
    var receiveDocumentClickListener: ReceiveClickListener? = null
    var updClickListener: UpdClickListener? = null
    var upoClickListener: UpoClickListener? = null

    init {
        // Inflated without attaching and then added, so the layout root becomes this card's only
        // child.
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.administrative_document_item, this, false)
        addView(inflatedView)

        // Fails with the resource name of the first view missing from the layout
        fun <T : View> requireView(id: Int): T =
            inflatedView.findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: " + inflatedView.resources.getResourceName(id)
            )

        // The layout root must be a FrameLayout. The arguments are matched to the binding's
        // constructor by position, so their order must follow its parameter list.
        binding = DashboardCardBinding(
            inflatedView as FrameLayout,
            requireView(R.id.admDocBtnGrid),
            requireView(R.id.administrativeNameContainer),
            requireView(R.id.btnShowMoreInfo),
            requireView(R.id.centerGuide),
            requireView(R.id.deliveredGroup),
            requireView(R.id.documentContainer),
            requireView(R.id.downloadDocumentButton),
            requireView(R.id.downloadUpdButton),
            requireView(R.id.downloadUpoButton),
            requireView(R.id.layoutDocumentDetails),
            requireView(R.id.letterCardContainer),
            requireView(R.id.publishedGroup),
            requireView(R.id.receiveButton),
            requireView(R.id.separatorDocumentHeader),
            requireView(R.id.textViewDetails),
            requireView(R.id.textViewDocumentDelivered),
            requireView(R.id.textViewDocumentDeliveredLabel),
            requireView(R.id.textViewDocumentName),
            requireView(R.id.textViewDocumentPublished),
            requireView(R.id.textViewDocumentPublishedLabel),
            requireView(R.id.textViewDocumentStatus)
        )
    }

    /**
     * A null title clears the description.
     */
    fun setAccessibilityTitle(title: String?) {
        this.contentDescription = title
    }

    /**
     * Each call overwrites the texts, visibility, listeners and badge colour from the given
     * document.
     */
    fun setInfoAboutDocument(document: AdministrativeDocumentModel) {
        documentId = document.documentId
        binding.textViewDocumentName.text = document.documentName.resolveText()
        binding.textViewDocumentStatus.text = document.status.resolveText()
        binding.textViewDocumentPublished.text = document.publishedDate
        binding.textViewDocumentDelivered.text = document.deliveryDate

        // Tapping the name row expands or collapses the details section.
        binding.administrativeNameContainer.setOnClickListener(DetailsClickListener(0, this))

        // A date row is hidden when its value is null or empty.
        binding.deliveredGroup.isVisible = !document.deliveryDate.isNullOrEmpty()
        binding.publishedGroup.isVisible = !document.publishedDate.isNullOrEmpty()

        if (document.allowedActions.contains(AdministrativeDocumentAction.RECEIVE_DOCUMENT)) {
            binding.receiveButton.isVisible = true
            binding.receiveButton.setOnClickListener(DetailsClickListener(1, this))
        } else {
            binding.receiveButton.isVisible = false
        }

        // The blank check keeps the non-null assertion in ActionClickListener's type 0 branch from
        // failing: a document with GET_DOCUMENT but an empty blobboxId gets no download button.
        if (!document.blobboxId.isNullOrBlank() && document.allowedActions.contains(AdministrativeDocumentAction.GET_DOCUMENT)) {
            binding.downloadDocumentButton.isVisible = true
            binding.downloadDocumentButton.setOnClickListener(ActionClickListener(0, this, document))
        } else {
            binding.downloadDocumentButton.isVisible = false
        }

        // The UPO and UPD buttons send the document ID, so a blank ID hides them even when the
        // action is allowed.
        if (document.documentId.isNotBlank() && document.allowedActions.contains(AdministrativeDocumentAction.GET_UPO)) {
            binding.downloadUpoButton.isVisible = true
            binding.downloadUpoButton.setOnClickListener(ActionClickListener(1, this, document))
        } else {
            binding.downloadUpoButton.isVisible = false
        }

        if (document.documentId.isNotBlank() && document.allowedActions.contains(AdministrativeDocumentAction.GET_UPD)) {
            binding.downloadUpdButton.isVisible = true
            binding.downloadUpdButton.setOnClickListener(ActionClickListener(2, this, document))
        } else {
            binding.downloadUpdButton.isVisible = false
        }

        val bgDrawable = context.getDrawable(R.drawable.rounded_background_nocolor)
        if (bgDrawable != null) {
            // The branches are checked in order, so a document allowing both RECEIVE_DOCUMENT and
            // GET_DOCUMENT gets the to-receive colour, and one with neither falls back to grey.
            val color = when {
                document.allowedActions.contains(AdministrativeDocumentAction.RECEIVE_DOCUMENT) -> context.attributeColor(R.attr.admdoc_toReceiveBackground)
                document.allowedActions.contains(AdministrativeDocumentAction.GET_DOCUMENT) -> context.attributeColor(R.attr.admdoc_receivedBackground)
                else -> ContextCompat.getColor(context, R.color.baseColorsGrey)
            }
            // MULTIPLY tints the drawable's pixels by the chosen colour.
            bgDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
        // When the drawable can't be loaded, this clears the status background.
        binding.textViewDocumentStatus.background = bgDrawable
    }

    /**
     * Receives the blobbox ID, while the UPO and UPD listeners receive the document ID.
     */
    interface ReceiveClickListener {
        fun onReceive(blobboxId: String)
    }

    interface UpoClickListener {
        fun onUpoRequested(documentId: String)
    }

    interface UpdClickListener {
        fun onUpdRequested(documentId: String)
    }

    companion object {
        /**
         * Zero means no default style attribute is applied.
         */
        const val DEFAULT_STYLE_ATTR = 0
    }
}
