/*
 * Flattens the given rows into the list the RecyclerView shows, putting a title row before each
 * run of rows whose non-null header differs from the previous row's header. Each row's class is
 * mapped to one of four view types, a view is built in code for that type, and the view is then
 * filled from the row at the same position in items. The optional listener is attached only to
 * content rows, and it receives the tapped row.
 */
package pl.edu.velvaro.mobilny.base.adapters

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [AdapterItem] rows; a title row is put before every run of rows with a new header.
 * Subclasses handle their own rows under their own view types and fall back to this adapter for
 * the base rows (title, content, placeholder, load more).
 */
open class BaseItemAdapter(
    values: Array<out AdapterItem>,
    private val listener: ((AdapterItem) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type numbers shared by getItemViewType, onCreateViewHolder and onBindViewHolder. A
     * subclass that adds its own types needs numbers other than 0 to 3, so these when blocks do
     * not take its rows.
     */
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_PLACEHOLDER = 1
        const val TYPE_CONTENT = 2
        const val TYPE_LOAD_MORE = 3
    }

    /**
     * Built once, in the constructor. Example: rows with headers A, A, null, A give title A, row,
     * row, row, title A, row. The null header resets lastHeader, so the last A gets a title again.
     * Headers are compared with equals.
     */
    val items: List<AdapterItem> = mutableListOf<AdapterItem>().apply {
        var lastHeader: Any? = null
        for (item in values) {
            val header = item.header
            if (header != null && header != lastHeader) {
                // A header that is already an AdapterItem is shown as it is. Any other value
                // becomes a title row showing its toString.
                add(header as? AdapterItem ?: GenericTitleItem(header.toString()))
            }
            lastHeader = header
            add(item)
        }
    }

    class TitleViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    class ContentViewHolder(itemView: View, val titleView: TextView, val subtitleView: TextView) :
        RecyclerView.ViewHolder(itemView)

    class PlaceholderViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Makes the view a full-width row sized to its content.
     */
    fun <T : View> initItemView(view: T): T {
        /**
         * Views built in code have no layout params, so each row is given RecyclerView params that
         * fill the width and wrap the height.
         */
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return view
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only these four classes have a view type. Any other row, including a header object of
     * another AdapterItem class, throws unless a subclass overrides this.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is GenericTitleItem -> TYPE_TITLE
        is PlaceholderItem -> TYPE_PLACEHOLDER
        is GenericListItemContent -> TYPE_CONTENT
        is LoadMoreItem -> TYPE_LOAD_MORE
        else -> throw IllegalArgumentException("No row for ${items[position]::class.java.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Converts 16 dp to pixels; at density 2.0 this is 32 px. Titles use half of it (16 px) as
        // their bottom padding.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return when (viewType) {
            TYPE_TITLE -> TitleViewHolder(initItemView(TextView(context).apply {
                setPadding(padding, padding, padding, padding / 2)
                setTypeface(typeface, Typeface.BOLD)
            }))
            TYPE_CONTENT -> {
                val title = TextView(context)
                val subtitle = TextView(context)
                val row = initItemView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(padding, padding / 2, padding, padding / 2)
                    addView(title)
                    addView(subtitle)
                })
                ContentViewHolder(row, title, subtitle)
            }
            TYPE_PLACEHOLDER -> PlaceholderViewHolder(initItemView(TextView(context).apply {
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
            }))
            TYPE_LOAD_MORE -> LoadMoreViewHolder(initItemView(ProgressBar(context)))
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Holders not listed here, such as LoadMoreViewHolder, are not bound, since the progress
        // bar needs no data.
        when (holder) {
            is TitleViewHolder -> holder.titleView.text = (item as GenericTitleItem).title
            is ContentViewHolder -> {
                val content = (item as GenericListItemContent).content
                val title = content as? GenericTitleItem
                // Content that is a GenericTitleItem supplies both the title and the subtitle. Any
                // other content shows its toString, and the subtitle is hidden.
                holder.titleView.text = title?.title ?: content?.toString()
                holder.subtitleView.text = title?.subtitle
                holder.subtitleView.visibility = if (title?.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Set on every bind, and set to null when there is no listener. This way a
                // recycled view never keeps the click action of the row it showed before.
                holder.itemView.setOnClickListener(listener?.let { View.OnClickListener { _ -> it(item) } })
            }
            is PlaceholderViewHolder -> with(item as PlaceholderItem) {
                // A zero textRes shows no text. The image is drawn above the text, and an imageRes
                // of 0 shows no image.
                holder.textView.text = if (textRes != 0) holder.textView.context.getText(textRes) else null
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0)
            }
        }
    }
}
