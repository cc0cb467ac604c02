/*
 * Wraps a subclass's content view in a shared layout that holds a progress bar, a full-screen
 * error view and a swipe-to-refresh container, and switches between them as the ViewModel's live
 * data changes. onCreateView builds the wrapper and hides the content, and onViewCreated
 * subscribes to the model, API error, progress and task error streams. A non-null model goes to
 * bindModel and then updateViewState(false) shows the content, while an API error shows a snackbar
 * and calls updateViewState(true). Pulling either refresh view calls reload, which clears the
 * cache and reloads. mainView, wrapperBinding and _context are lateinit and set only in
 * onCreateView, so every method that reads them needs onCreateView to have run first.
 */
package pl.edu.velvaro.mobilny.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.timetable.picker.showSnackbar
import app.timetable.picker.showSnackbarResource
import app.ui.binding.FragmentBaseBinding
import app.viewmodel.DefaultFactoryProducer
import app.viewmodel.FragmentViewModelStoreProducer
import app.viewmodel.ObserverAdapter
import app.viewmodel.TimestampedValue
import app.viewmodel.UsosViewModelLazy
import com.google.android.material.navigation.NavigationView
import kotlin.reflect.KClass
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin

abstract class UsosFragment<VM : UsosViewModel<M>, M : TimestampedValue>(vmClass: KClass<VM>) : Fragment() {
    /**
     * The ViewModel is built from the fragment's arguments, or from Bundle.EMPTY when the fragment
     * has none.
     */
    val viewModel: VM by UsosViewModelLazy(vmClass, FragmentViewModelStoreProducer(this), { arguments ?: Bundle.EMPTY }, DefaultFactoryProducer)
    /**
     * Filled in onCreateView and returned by the final getContext override, so reading context
     * before onCreateView throws instead of returning null.
     */
    private lateinit var _context: Context
    private val isSwipeRefreshEnabled = true
    protected lateinit var mainView: View
    private lateinit var wrapperBinding: FragmentBaseBinding
    /**
     * Passed to setHasOptionsMenu in onCreateView, so a subclass that turns it off also gets no
     * onPrepareOptionsMenu call.
     */
    protected open val isDrawerEnabled = true

    /**
     * Title value to be set in Activity's toolbar;
     * Zero indicates no title change;
     */
    abstract fun getTitleResId(): Int

    /**
     * Item ID from the navigation drawer which should be marked as checked;
     * Zero indicates no checked item change;
     */
    abstract fun getNavigationItemId(): Int

    /**
     * The container given here is layoutSwipeRefresh; if the returned view is already attached to
     * a parent, onCreateView does not add it a second time.
     */
    abstract fun createMainView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?
    ): View

    /**
     * <p>
     * Override if you want to enable data refresh on resume.
     * </p><p>
     * When true, on resume the ViewModel data is cleared and reloaded.</p>
     */
    open fun shouldRefreshOnResume(): Boolean {
        return false
    }

    /**
     * Wraps the fragment's main view in the base layout;
     * toolbar background defaults to [android.R.color.transparent].
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // super.getContext() is needed here because this class's getContext returns _context,
        // which is not yet set; the !! throws if the fragment has no host.
        _context = super.getContext()!!
        getTitleResId().let {
            if (it != 0) {
                // Besides setting the toolbar title, the resolved string is announced so
                // accessibility services read the new screen title.
                activity?.findViewById<Toolbar>(R.id.toolbar)?.run {
                    setTitle(it)
                    activity?.resources?.getString(it)?.let {
                        announceForAccessibility(it)
                    }
                }
            }
        }
        getNavigationItemId().let {
            if (it != 0) activity?.findViewById<NavigationView>(R.id.nav_view)?.setCheckedItem(it)
        }

        // Activate options menu
        this.setHasOptionsMenu(isDrawerEnabled)

        // Inflate the base layout which wraps specific fragment layout
        val baseView = inflater.inflate(R.layout.fragment_base, container, false)
        wrapperBinding = FragmentBaseBinding.bind(baseView)
        // Show loading at beginning instead of a blank screen
        wrapperBinding.progressBar.visibility = View.VISIBLE
        // The error view is itself a swipe-refresh layout and is always enabled, so pulling down
        // on the full-screen error retries the load.
        wrapperBinding.noInternetInfo.apply {
            isEnabled = true
            isRefreshing = false
            setOnRefreshListener(RefreshListener(RefreshListener.BACK_NOTIFY, this@UsosFragment))
        }
        wrapperBinding.layoutSwipeRefresh.apply {
            // Stays disabled until resetRefreshState enables it according to
            // isSwipeRefreshEnabled(), so the content cannot be pulled while the first load is
            // running.
            isEnabled = false
            isRefreshing = false
            setOnRefreshListener(RefreshListener(RefreshListener.REFRESH_MODEL, this@UsosFragment))
        }
        mainView = createMainView(inflater, wrapperBinding.layoutSwipeRefresh, savedInstanceState)
        // Keeps mainView hidden until model is loaded and binded
        mainView.visibility = View.GONE
        // Add content layout into layoutSwipeRefresh unless it's already attached
        if (mainView.parent == null) wrapperBinding.layoutSwipeRefresh.addView(mainView)
        // Each fragment starts with a transparent toolbar; a subclass may call setToolbarColor
        // afterwards to change it.
        val toolbarDefaultColor: Int = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        setToolbarColor(toolbarDefaultColor)
        return wrapperBinding.root
    }

    protected open fun isSwipeRefreshEnabled(): Boolean {
        return isSwipeRefreshEnabled
    }

    /**
     * Shows the swipe spinner before reloading; resetRefreshState clears it again when a model or
     * an error arrives.
     */
    fun reload() {
        setRefreshing(true)
        viewModel.clearCacheAndReload()
    }

    /**
     * The cast throws if the fragment is hosted by an activity other than MainActivity.
     */
    fun setToolbarColor(color: Int) {
        (activity as MainActivity).supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
    }

    fun setRefreshing(refreshing: Boolean) {
        wrapperBinding.layoutSwipeRefresh.isRefreshing = refreshing
    }

    fun setTitle(title: String) {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.run {
            setTitle(title)
            announceForAccessibility(title)
        }
    }

    fun showProgress() {
        // The same guard as in updateViewState keeps a fragment that is leaving or detached from
        // changing its views.
        if (!isRemoving && !isDetached && isAdded) {
            resetRefreshState()
            mainView.visibility = View.GONE
            wrapperBinding.noInternetInfo.visibility = View.GONE
            wrapperBinding.progressBar.visibility = View.VISIBLE
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search)?.isVisible = isSearchVisible()
    }

    protected open fun isSearchVisible(): Boolean {
        return false
    }

    final override fun getContext(): Context {
        return _context
    }

    override fun onResume() {
        super.onResume()
        // When fragment is resumed and viewModel has no data we will set the UI to loading state
        if (viewModel.model.value == null || shouldRefreshOnResume()) {
            mainView.visibility = View.GONE
            wrapperBinding.noInternetInfo.visibility = View.GONE
            wrapperBinding.progressBar.visibility = View.VISIBLE
        }
        if (shouldRefreshOnResume()) {
            // Setting null first drops the old model so it is not shown again; the model observer
            // ignores null, so this triggers no binding.
            viewModel.model.value = null
            viewModel.clearCacheAndReload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds every non-null model pushed by the ViewModel
        viewModel.model.observe(viewLifecycleOwner, object : Observer<M> {
            override fun onChanged(newModel: M?) {
                if (newModel == null) {
                    return
                }
                showModel(newModel)
                updateViewState(false)
            }
        })
        viewModel.apiError.observe(viewLifecycleOwner, ErrorObserver(ErrorObserver.API_ERROR, this))
        // Progress values are passed on to onBackgroundResults, which does nothing unless a
        // subclass overrides it.
        viewModel.progress.observe(viewLifecycleOwner, ObserverAdapter(this::onBackgroundResults))
        viewModel.taskError.observe(viewLifecycleOwner, ErrorObserver(ErrorObserver.BACKGROUND_TASK_ERROR, this))
    }

    /**
     * Used to perform actions in UI if background task
     * triggered progress publication.
     */
    protected open fun onBackgroundResults(data: Any) {
    }

    protected fun updateViewState(isBackgroundError: Boolean) {
        if (isRemoving || isDetached || !isAdded) return
        resetRefreshState()
        wrapperBinding.progressBar.visibility = View.GONE
        // For example, if a background error arrives while a model is already held, the content
        // stays visible and only the snackbar reports the error; if no model is held, the content
        // is hidden and the full-screen error is shown.
        mainView.visibility = if (isBackgroundError && viewModel.model.value == null) View.GONE else View.VISIBLE
        // Show error in full-screen mode only when there's no data in viewModel
        wrapperBinding.noInternetInfo.visibility = if (isBackgroundError && viewModel.model.value == null) View.VISIBLE else View.GONE
    }

    protected fun resetRefreshState() {
        with(wrapperBinding) {
            layoutSwipeRefresh.isRefreshing = false
            // Swipe-to-refresh on the content is enabled only here, after loading ends, and only
            // when the subclass allows it.
            layoutSwipeRefresh.isEnabled = isSwipeRefreshEnabled()
            noInternetInfo.isRefreshing = false
            noInternetInfo.isEnabled = true
        }
    }

    /**
     * This method should bind UI elements to `model` returned by viewModel
     * Be aware that bindModel won't be called if fragment is in remove/detached state
     * or is not added to activity.
     */
    protected abstract fun bindModel(model: M)

    /**
     * Returning false makes ErrorObserver rethrow a background task error; a subclass returns true
     * for the errors it has handled itself.
     */
    protected open fun handleError(ex: Exception): Boolean {
        return false
    }

    fun getWrapperBinding(): FragmentBaseBinding = wrapperBinding

    protected fun showModel(newModel: M?) {
        if (newModel == null || isRemoving || isDetached || !isAdded) return
        try {
            bindModel(newModel)
        } catch (e: OutOfMemoryError) {
            showSnackbarResource(mainView, R.string.message_out_of_memory)
        }
    }

    internal class ErrorObserver(private val kind: Int, private val fragment: UsosFragment<*, *>) : Observer<Exception?> {
        override fun onChanged(ex: Exception?) {
            val ex = ex ?: return
            when (kind) {
                // An authentication error only starts the login flow and leaves the view state as
                // it is; any other ApiException shows a snackbar and then updates the view as an
                // error; exceptions that are not ApiException are rethrown.
                API_ERROR -> when (ex) {
                    is ApiAuthenticationException -> {
                        fragmentNeedLogin(fragment.context)
                    }
                    is ApiException -> {
                        when (ex) {
                            is ApiFailureException -> {
                                showSnackbarResource(fragment.getWrapperBinding().root, R.string.message_response_error)
                            }
                            is ApiTechnicalBreakException -> {
                                showSnackbarResource(fragment.getWrapperBinding().root, R.string.technical_break)
                            }
                            else -> {
                                // Generic API errors show their own message when it is present,
                                // and the standard response error text otherwise.
                                val messageString = ex.message
                                        ?: fragment.getString(R.string.message_response_error)
                                fragment.getWrapperBinding().root.showSnackbar(messageString)
                            }
                        }
                        fragment.updateViewState(true)
                    }
                    else -> throw ex
                }
                // A task error that handleError does not claim is rethrown from the observer
                // callback on the main thread.
                BACKGROUND_TASK_ERROR -> if (!fragment.handleError(ex)) throw ex
                else -> error("")
            }
        }

        companion object {
            const val API_ERROR = 0
            const val BACKGROUND_TASK_ERROR = 1
        }

    }

    /**
     * Both kinds do the same thing, so pulling the content view and pulling the error view each
     * call reload.
     */
    private class RefreshListener(private val kind: Int, private val fragment: UsosFragment<*, *>) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            when (kind) {
                REFRESH_MODEL -> fragment.reload()
                BACK_NOTIFY -> fragment.reload()
            }
        }

        companion object {
            const val REFRESH_MODEL = 0
            const val BACK_NOTIFY = 1
        }
    }
}
