/*
 * Holds the search results for filterText and grows them one page at a time. fetchFromApi builds a
 * fresh SearchResults with the first PAGE_SIZE users, courses and units. appendNextPage asks for
 * the next page of the group the filter selects, starting from the number of that group's rows
 * already fetched. loadMore runs such an action as a task and uses a flag so only one page load
 * runs at a time.
 */
package pl.edu.velvaro.mobilny.search

import android.os.Bundle
import androidx.lifecycle.LiveData
import app.search.LoadMoreAction
import app.search.SearchFilter
import app.search.results.SearchResults
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.searchCourses
import pl.edu.velvaro.mobilny.usosapi.searchUnits
import pl.edu.velvaro.mobilny.usosapi.searchUsers

/** Runs [filterText] against users, courses and units, a page at a time; a blank query finds nothing. */
class SearchViewModel(arguments: Bundle) : UsosViewModel<SearchResults>(arguments) {
    companion object {
        /**
         * The number of rows asked for in each call, for the first page and for every later page.
         */
        const val PAGE_SIZE = 10
    }

    var filterText = ""
    var filter = SearchFilter.ALL
    private var loadingMore = false

    override fun isCacheEnabled() = false

    fun resultsLiveData(): LiveData<SearchResults> = model

    override suspend fun fetchFromApi(): SearchResults {
        val results = SearchResults(filterText)
        // A blank query skips all three calls and returns empty results that keep the query.
        if (filterText.isNotBlank()) {
            // Hits without a user are dropped. nextPage is passed on so the results know whether
            // more users exist.
            searchUsers(filterText, 0, PAGE_SIZE).let { page -> results.addUsers(page.items.mapNotNull { it.user }, page.nextPage) }
            searchCourses(filterText, 0, PAGE_SIZE).let { results.addCourses(it.items, it.nextPage) }
            searchUnits(filterText, 0, PAGE_SIZE).let { results.addUnits(it.items, it.nextPage) }
        }
        return results
    }

    /** Starts [action] unless a page is being loaded already. */
    fun loadMore(action: LoadMoreAction) {
        // The flag is set before the task starts and cleared in finally, so a failed action does
        // not block later loads. Of two quick calls, the second returns at once while the first
        // page is still loading.
        if (loadingMore) return
        loadingMore = true
        runTask {
            try {
                action()
            } finally {
                loadingMore = false
            }
        }
    }

    /** Appends the next page of the group the filter shows; does nothing when it has no more. */
    suspend fun appendNextPage() {
        val results = model.value ?: return
        val query = results.query
        when (filter) {
            SearchFilter.STUDENTS, SearchFilter.EMPLOYEES -> if (results.hasMoreUsers) {
                // The offset is the number of rows already fetched; after a first page of 10, the
                // next call starts at 10. It uses results.query, so the new page matches the
                // results it joins even if filterText has changed since.
                val page = searchUsers(query, results.usersFetched, PAGE_SIZE)
                updateModel { addUsers(page.items.mapNotNull { it.user }, page.nextPage) }
            }
            SearchFilter.COURSES -> if (results.hasMoreCourses) {
                val page = searchCourses(query, results.coursesFetched, PAGE_SIZE)
                updateModel { addCourses(page.items, page.nextPage) }
            }
            SearchFilter.UNITS -> if (results.hasMoreUnits) {
                val page = searchUnits(query, results.unitsFetched, PAGE_SIZE)
                updateModel { addUnits(page.items, page.nextPage) }
            }
            // The ALL filter never loads more pages.
            SearchFilter.ALL -> Unit
        }
    }
}
