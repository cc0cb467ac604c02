package app.search

import pl.edu.velvaro.mobilny.search.SearchViewModel

/** Loads the next page of the group the search screen's filter shows; [onDone] runs after it. */
class LoadMoreAction(private val viewModel: SearchViewModel, private val onDone: (() -> Unit)?) : suspend () -> Unit {
    /**
     * onDone runs only if appendNextPage returns; an exception skips it.
     */
    override suspend fun invoke() {
        viewModel.appendNextPage()
        onDone?.invoke()
    }
}
