package pl.edu.velvaro.mobilny.base.adapters

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A row of a [BaseItemAdapter]. Rows sharing a non-null [header] are grouped under one title row.
 */
interface AdapterItem {
    /**
     * Null by default, so rows are not grouped unless they override it.
     */
    val header: Any?
        get() = null

    /**
     * What identifies the row's group; rows with equal keys belong together.
     */
    fun key(): Any? = this
}

/**
 * A title row, also used as the header of the rows that follow it.
 */
data class GenericTitleItem(val title: String?, val subtitle: String? = null) : AdapterItem

/**
 * A plain row showing [content] (a [GenericTitleItem] gives it a title and a subtitle); [args]
 * carries the row's data.
 */
data class GenericListItemContent(
    val content: Any?,
    val args: Bundle = Bundle(),
    override val header: Any? = null,
) : AdapterItem {
    /**
     * Keyed by content alone, so two rows with equal content but different args or header have
     * equal keys.
     */
    override fun key(): Any? = content
}

/**
 * The single row shown when a list has nothing else to show.
 */
data class PlaceholderItem(@StringRes val textRes: Int = 0, @DrawableRes val imageRes: Int = 0) : AdapterItem

/**
 * The row shown at the end of a list while more rows are loading.
 */
class LoadMoreItem : AdapterItem

/**
 * A plain row with a title ([documentName]), a subtitle ([signInfo]) and the row's data
 * ([extraData]).
 */
fun titledListItem(documentName: String?, signInfo: String?, extraData: Bundle): GenericListItemContent =
    GenericListItemContent(GenericTitleItem(documentName, signInfo), extraData)
