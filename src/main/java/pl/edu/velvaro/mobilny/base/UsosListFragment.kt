package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListScreenBinding
import app.viewmodel.TimestampedValue
import kotlin.reflect.KClass
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.PlaceholderItem

/**
 * A screen showing its model as a list: [buildItems] turns the model into rows and [createAdapter]
 * shows them. The list can start with a header row ([showHeader]), shows [emptyTextRes] and
 * [emptyImageRes] when it has no rows, and can be filtered locally through the toolbar's search
 * action ([searchEnabled], [filterElements]).
 */
abstract class UsosListFragment<VM : UsosViewModel<M>, M : TimestampedValue>(vmClass: KClass<VM>) : UsosFragment<VM, M>(vmClass) {
    lateinit var listBinding: ListScreenBinding

    /** When true the first row is a header: it is kept by filtering and does not count as content. */
    open val showHeader: Boolean = false

    /** Text and image shown when the list has no rows; zero shows none. */
    open val emptyTextRes: Int = 0
    open val emptyImageRes: Int = 0

    /** When true the toolbar's search action filters this list. */
    open val searchEnabled: Boolean = true

    /** The single row a screen may show in place of an empty list. */
    val placeholderItem: Lazy<AdapterItem> = lazy { PlaceholderItem(emptyTextRes, emptyImageRes) }

    open val recyclerView: RecyclerView
        get() = listBinding.recyclerView

    var currentQuery: String = ""
        private set

    /**
     * The rows from the last buildItems; null until the first model, so a search before that shows
     * nothing.
     */
    private var builtElements: List<AdapterItem>? = null

    abstract fun createAdapter(elements: List<AdapterItem>): RecyclerView.Adapter<*>?

    abstract fun buildItems(model: TimestampedValue): List<AdapterItem>?

    /**
     * Rows left by a local search for [query]; by default those whose text contains it.
     */
    open fun filterElements(query: String, elements: List<AdapterItem>): List<AdapterItem> =
            elements.filter { it.toString().contains(query, ignoreCase = true) }

    open fun getDefaultSortOrder(): Int = 0

    /** Whether the user may choose another sort order. */
    open fun isSelectionEnabled(): Boolean = true

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        listBinding = ListScreenBinding.inflate(inflater, container, false)
        listBinding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return listBinding.root
    }

    override fun bindModel(model: M) {
        // A null from buildItems becomes an empty list, so the empty text and image are still
        // shown.
        builtElements = buildItems(model) ?: emptyList()
        showElements()
    }

    fun setSearchQuery(query: String) {
        currentQuery = query
        showElements()
    }

    private fun showElements() {
        val elements = builtElements ?: return
        // The header is set aside before filtering so a search never drops it; a header and 5 rows
        // with 2 matches give 3 rows.
        val header = if (showHeader) elements.take(1) else emptyList()
        var rows = elements.drop(header.size)
        if (currentQuery.isNotBlank()) rows = filterElements(currentQuery, rows)
        updateElements(header + rows)
    }

    /**
     * Shows [elements] in the list, or the empty text and image when there is no row besides the
     * header.
     */
    open fun updateElements(elements: List<AdapterItem>) {
        // The adapter is set before the binding check because a subclass may point recyclerView at
        // a view outside listBinding.
        recyclerView.adapter = createAdapter(elements)
        if (!::listBinding.isInitialized) return
        // With a header, one row still counts as empty (1 <= 1).
        val empty = elements.size <= (if (showHeader) 1 else 0)
        with(listBinding) {
            emptyView.visibility = if (empty && emptyTextRes != 0) View.VISIBLE else View.GONE
            if (emptyTextRes != 0) emptyView.setText(emptyTextRes)
            iconView.visibility = if (empty && emptyImageRes != 0) View.VISIBLE else View.GONE
            if (emptyImageRes != 0) iconView.setImageResource(emptyImageRes)
        }
    }

    override fun isSearchVisible(): Boolean = searchEnabled

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Passes on to the one-argument overload, which subclasses override instead of this final
        // one.
        onCreateOptionsMenu(menu)
    }

    /**
     * Connects the toolbar's search action to the local filter when [searchEnabled].
     */
    open fun onCreateOptionsMenu(menu: Menu) {
        if (!searchEnabled) return
        menu.findItem(R.id.action_search)?.searchView()?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                setSearchQuery(query)
                return true
            }

            // Filters on every keystroke; a blank query shows all rows again.
            override fun onQueryTextChange(query: String): Boolean {
                setSearchQuery(query)
                return true
            }
        })
    }

    /**
     * The search item's actionView must be a SearchView, or the cast fails.
     */
    protected fun MenuItem.searchView(): SearchView = actionView as SearchView
}
