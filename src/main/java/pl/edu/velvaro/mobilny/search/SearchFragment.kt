/*
 * Shows search results in a list with filter tabs, taking the query from the toolbar search field
 * or from a "FILTER_TEXT" argument. A submitted query sets the view model's filterText and calls
 * reload(). Results come back as SearchResults, and buildItems turns them into grouped adapter
 * rows. A tab switch only changes viewModel.filter and re-renders the results already held, with
 * no new request. Scrolling to the bottom asks the view model to load more, and updateElements
 * keeps the scroll offset when the rows are replaced.
 */
package pl.edu.velvaro.mobilny.search

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.LoadMoreAction
import app.search.SearchFilter
import app.search.model.CourseItem
import app.search.model.EmployeeItem
import app.search.model.GroupHeaderItem
import pl.edu.velvaro.mobilny.base.adapters.LoadMoreItem
import app.search.model.PersonSelection
import app.search.items.SearchAdapter
import app.search.model.UnitItem
import app.search.results.SearchResults
import app.timetable.picker.popBackStackIfNeeded
import app.ui.binding.FragmentSearchBinding
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import usos.util.attributeColor
import usos.util.formatOrDash

class SearchFragment: UsosListFragment<SearchViewModel, SearchResults>(SearchViewModel::class) {

    companion object {
        /**
         * Returned by getDefaultSortOrder as the default sort position.
         */
        const val DEFAULT_POSITION = 0
    }

    private val titleRes = R.string.fragment_search_title
    private val emptyMessageRes = R.string.message_no_results
    private val navItemId = R.id.nav_none
    /**
     * Assigned in createMainView, and the recyclerView getter reads it. Touching recyclerView
     * before createMainView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var searchBinding: FragmentSearchBinding

    override fun createMainView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View {
        // Passing true attaches the inflated layout to container, and its root is what this method
        // returns.
        searchBinding = FragmentSearchBinding.inflate(inflater, container, true)
        // Tab order is All, Students, Employees, Courses, Units. Each lambda ignores the tab index
        // and TextView and only calls setFilter, so switching tabs re-renders without fetching.
        searchBinding.selectorView.setTabs(listOf(
            R.string.fragment_search_all to { _: Int, _: TextView -> setFilter(SearchFilter.ALL) },
            R.string.fragment_search_students to { _: Int, _: TextView -> setFilter(SearchFilter.STUDENTS) },
            R.string.fragment_search_employees to { _: Int, _: TextView -> setFilter(SearchFilter.EMPLOYEES) },
            R.string.fragment_search_courses to { _: Int, _: TextView -> setFilter(SearchFilter.COURSES) },
            R.string.fragment_search_units to { _: Int, _: TextView -> setFilter(SearchFilter.UNITS) }
        ))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // canScrollVertically(1) is false once the last row is fully shown. Any scroll state
            // change at that point triggers loadMore.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fetch the next page once the list can't scroll further down
                if (!recyclerView.canScrollVertically(1)) {
                    with(viewModel) {
                        // Inside with, this is the view model, so the LoadMoreAction is built from
                        // it.
                        loadMore(LoadMoreAction(this, null))
                    }
                }
            }
        })
        // updateElements saves the scroll position only when this manager is a
        // LinearLayoutManager.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        return searchBinding.root
    }

    override val recyclerView: RecyclerView
        get() = searchBinding.recyclerView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The argument query is applied only while no query is set yet. Once currentQuery is
        // non-blank, the argument is ignored.
        if (currentQuery.isBlank()) {
            arguments?.getString("FILTER_TEXT")?.let {
                setSearchQuery(it)
                with(viewModel) {
                    filterText = it
                    // filterText is set before reload() so that the reload uses the new text.
                    reload()
                }
            }
        }
        return view
    }

    /**
     * Saves the first visible row and how far it is scrolled off the top, then restores both after
     * the rows change. For example, row 5 with top at -40 px is saved as (5, 40). The code then
     * calls scrollToPosition(5) followed by scrollBy(0, 40).
     */
    override fun updateElements(elements: List<AdapterItem>) {
        // Keep the scroll position across list updates
        var scrollPos: Pair<Int, Int>? = null
        recyclerView.layoutManager.let {
            if (it is LinearLayoutManager) {
                val pos = it.findFirstVisibleItemPosition()
                // The offset is negated because a partly hidden row has a negative top. If no view
                // exists for that position, the offset falls back to 0.
                scrollPos = pos to -(it.findViewByPosition(pos)?.top ?: 0)
            }
        }
        // The base class swaps in the new rows here, so the position must be captured before this
        // call and reapplied after it.
        super.updateElements(elements)
        scrollPos?.let {
            recyclerView.scrollToPosition(it.first)
            recyclerView.scrollBy(0, it.second)
        }
    }

    override fun createAdapter(elements: List<AdapterItem>): RecyclerView.Adapter<*> {
        return SearchAdapter(elements, mainView)
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        super.onCreateOptionsMenu(menu)
        menu.findItem(R.id.action_search)?.apply {
            setOnActionExpandListener(object: MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    // An expanded search field tints the toolbar with colorPrimaryDark, and
                    // collapsing it makes the toolbar transparent again.
                    setToolbarColor(attributeColor(requireContext(), R.attr.colorPrimaryDark))
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    val context = requireContext()
                    // Context.getColor only exists from API 23 (M), so older devices use the
                    // deprecated Resources.getColor.
                    setToolbarColor(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                context.getColor(android.R.color.transparent)
                            else
                                @Suppress("DEPRECATION")
                                context.resources.getColor(android.R.color.transparent)
                    )
                    popBackStackIfNeeded(this@SearchFragment)
                    return true
                }

            })
            searchView().apply {
                setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        // Submitting records the query, reloads the view model with it and shows
                        // progress. Returning true tells SearchView the submit is handled, so it
                        // skips its default action.
                        setSearchQuery(query)
                        viewModel.apply {
                            filterText = query
                            reload()
                        }
                        showProgress()
                        return true
                    }

                    override fun onQueryTextChange(query: String): Boolean {
                        // Returning false means typing alone starts no search; only a submit does.
                        return false
                    }
                })
                // Opens the search field expanded instead of as an icon.
                isIconified = false
                setOnCloseListener {
                    // Closing the search field acts like the back button.
                    activity?.onBackPressed()
                    true
                }
            }
        }
    }

    /**
     * Under ALL, each non-empty group gets a header whose click switches to that group's filter,
     * followed by at most 2 of its entries. Under a single filter, only that group is listed in
     * full. For example, ALL with 5 students, no employees, 3 courses and 1 unit yields header+2,
     * header+2 and header+1, which is 8 rows.
     */
    override fun buildItems(model: TimestampedValue): List<AdapterItem>? {
        // Any model other than SearchResults makes this cast throw ClassCastException.
        val results = model as SearchResults
        val filter = viewModel.filter
        return buildList {
            results.run {
                if (filter == SearchFilter.ALL && students.isNotEmpty()) {
                    add(GroupHeaderItem(requireContext().getString(R.string.fragment_search_students)) {
                        setFilter(SearchFilter.STUDENTS)
                    })
                }
                addAll(students.run {
                    when (filter) {
                        SearchFilter.ALL -> take(2)
                        SearchFilter.STUDENTS -> this
                        else -> emptyList()
                    }
                }.map {
                    PersonSelection(it)
                })

                if (filter == SearchFilter.ALL && employees.isNotEmpty()) {
                    add(GroupHeaderItem(requireContext().getString(R.string.fragment_search_employees)) {
                        setFilter(SearchFilter.EMPLOYEES)
                    })
                }
                addAll(employees.run {
                    when (filter) {
                        SearchFilter.ALL -> take(2)
                        SearchFilter.EMPLOYEES -> this
                        else -> emptyList()
                    }
                }.map {
                    // Only the first contact fills the row. The options menu is shown only when
                    // the employee has more than one contact, and with no contacts the dash and
                    // empty defaults are used.
                    val cs = it.contacts.firstOrNull()
                    val personName = it.personName?.displayName().orEmpty()
                    EmployeeItem(
                        it,
                        key = formatOrDash(cs?.value),
                        value = cs?.label.orEmpty(),
                        extraValue = formatOrDash(cs?.extra),
                        hasAddress = cs != null,
                        showOptionsMenu = it.contacts.size > 1,
                        isNameVisible = personName.isNotBlank()
                    )
                })

                if (filter == SearchFilter.ALL && courses.isNotEmpty()) {
                    add(GroupHeaderItem(requireContext().getString(R.string.fragment_search_courses)) {
                        setFilter(SearchFilter.COURSES)
                    })
                }
                addAll(courses.run {
                    when (filter) {
                        SearchFilter.ALL -> take(2)
                        SearchFilter.COURSES -> this
                        else -> emptyList()
                    }
                }.map {
                    CourseItem(
                            courseName = it.title.orEmpty(),
                            courseType = formatOrDash(it.startDate),
                            code = it.emails.firstOrNull()?.address.orEmpty(),
                            courseId = it.id.orEmpty()
                    )
                })

                // Units are mapped before their header is added, unlike the other groups. Under
                // ALL, unitItems is empty exactly when units is empty, so the header rule still
                // matches the others.
                val unitItems = units.run {
                    when (filter) {
                        SearchFilter.ALL -> take(2)
                        SearchFilter.UNITS -> this
                        else -> emptyList()
                    }
                }.map {
                    UnitItem(
                            name = it.name.orEmpty(),
                            description = formatOrDash(it.description),
                            code = it.code.orEmpty(),
                            summary = it.summary().orEmpty()
                    )
                }
                if (filter == SearchFilter.ALL && unitItems.isNotEmpty()) {
                    add(GroupHeaderItem(requireContext().getString(R.string.fragment_search_units)) {
                        setFilter(SearchFilter.UNITS)
                    })
                }
                addAll(unitItems)
                // The load-more row is added only under a single filter whose group reports more
                // pages, after that group's items.
                if (
                    filter != SearchFilter.ALL &&
                    when (filter) {
                        // Only the flag of the selected group decides the LoadMoreItem; the other
                        // flags are not read.
                        SearchFilter.STUDENTS -> hasMoreStudents
                        SearchFilter.EMPLOYEES -> hasMoreEmployees
                        SearchFilter.COURSES -> hasMoreCourses
                        SearchFilter.UNITS -> hasMoreUnits
                        else -> false
                    }
                ) {
                    add(LoadMoreItem())
                }
            }
        }.ifEmpty { null } ?: listOf(placeholderItem.value)
    }

    override val emptyTextRes: Int
        get() = emptyMessageRes

    /**
     * Rows in this list cannot be selected.
     */
    override fun isSelectionEnabled(): Boolean {
        return false
    }

    override fun getNavigationItemId(): Int {
        return navItemId
    }

    /**
     * Rows come back unchanged: no local text filtering is applied, and the submitted query is
     * passed to the view model instead.
     */
    override fun filterElements(query: String, elements: List<AdapterItem>): List<AdapterItem> {
        return elements
    }

    override fun getDefaultSortOrder(): Int {
        return DEFAULT_POSITION
    }

    override fun getTitleResId(): Int {
        return titleRes
    }

    /**
     * Re-renders from the results the live data already holds, which may be null before the first
     * load, instead of issuing a new request.
     */
    private fun setFilter(filter: SearchFilter) {
        with (viewModel) {
            this.filter = filter
        }
        showModel(viewModel.resultsLiveData().value)
    }
}
