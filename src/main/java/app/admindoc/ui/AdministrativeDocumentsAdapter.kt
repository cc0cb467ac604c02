/*
 * Shows administrative documents in a RecyclerView on top of BaseItemAdapter. Items of type
 * GenericListItemContent get view type 2 and an AdministrativeDocumentView wired to the three
 * click listeners, while every other item is created and bound by the base adapter. Binding reads
 * the document model from the item's arguments under "DOCUMENT" and decides whether the row
 * announces a group title.
 */
package app.admindoc.ui

import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.admindoc.item.AdministrativeDocumentView
import app.admindoc.model.AdministrativeDocumentModel
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.BaseItemAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericListItemContent
import pl.edu.velvaro.mobilny.base.adapters.GenericTitleItem
import androidx.transition.ChangeBounds

/**
 * The listeners are handed to each document view at creation, so all rows share the same three
 * handlers.
 */
open class AdministrativeDocumentsAdapter(
    values: Array<AdapterItem>,
    private val receiveDocumentClickListener:
    AdministrativeDocumentView.ReceiveClickListener,
    private val upoClickListener:
    AdministrativeDocumentView.UpoClickListener,
    private val updClickListener:
    AdministrativeDocumentView.UpdClickListener,
) : BaseItemAdapter(values, null) {
    class DocumentViewHolder(
        val documentView: AdministrativeDocumentView
    ) : RecyclerView.ViewHolder(documentView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Each row fills the list width and sizes to its content.
         */
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return when (viewType) {
            2 -> parent.context.run {
                val view = AdministrativeDocumentView(this)
                view.receiveDocumentClickListener = receiveDocumentClickListener
                view.upoClickListener = upoClickListener
                view.updClickListener = updClickListener
                view.layoutParams = layoutParams

                // Animates the next bounds change inside the new row over 500 ms.
                val transition = TransitionSet()
                    .addTransition(ChangeBounds())
                    .setDuration(500)
                    .setInterpolator(FastOutLinearInInterpolator())
                TransitionManager.beginDelayedTransition(view, transition)
                DocumentViewHolder(view)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DocumentViewHolder -> {
                // This cast holds only because getItemViewType maps GenericListItemContent to type
                // 2, and only type 2 produces a DocumentViewHolder.
                val item = items[position] as GenericListItemContent
                holder.documentView.apply {
                    // the title is only announced for the first item of a group
                    val showTitle =
                        position == 0 || item.content != items[position - 1].key()
                    // For rows at positions 0 and 1, row 0 always shows its title, and row 1 shows
                    // it only when its content differs from the key of row 0. The title stays null
                    // whenever the content is not a GenericTitleItem.
                    setAccessibilityTitle(
                        if (showTitle) (item.content as? GenericTitleItem)?.title else null)
                    // Throws if the "DOCUMENT" argument is missing or is of another type.
                    setInfoAboutDocument(
                        item.args.getSerializable("DOCUMENT") as AdministrativeDocumentModel)
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is GenericListItemContent -> 2
            else -> super.getItemViewType(position)
        }
    }
}
