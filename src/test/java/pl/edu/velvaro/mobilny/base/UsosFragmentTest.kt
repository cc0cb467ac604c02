package pl.edu.velvaro.mobilny.base

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.viewmodel.TimestampedValue
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_SECRET_TAG
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_TAG
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi

class StateModel(val text: String) : TimestampedValue {
    override var lastUpdateTimestampMs: Long = 0
}

/** Each fetch waits for the reply the test gives. */
class StateViewModel(arguments: Bundle) : UsosViewModel<StateModel>(arguments) {
    companion object {
        var reply = CompletableDeferred<StateModel>()
    }

    override suspend fun fetchFromApi(): StateModel = reply.await()

    override fun isCacheEnabled() = false
}

class StateFragment : UsosFragment<StateViewModel, StateModel>(StateViewModel::class) {
    lateinit var text: TextView

    override fun getTitleResId() = 0

    override fun getNavigationItemId() = 0

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View =
            TextView(inflater.context).also { text = it }

    override fun bindModel(model: StateModel) {
        text.text = model.text
    }
}

@RunWith(RobolectricTestRunner::class)
class UsosFragmentTest {
    private val app = org.robolectric.RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var fragment: StateFragment

    @Before
    fun start() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(PREFERENCES_TOKEN_TAG, "token").putString(PREFERENCES_TOKEN_SECRET_TAG, "secret").commit()
        app.getSharedPreferences("changelog", 0).edit().putBoolean("nfc", true).putBoolean("admdocs", true)
                .putBoolean("attendance", true).commit()
        StateViewModel.reply = CompletableDeferred()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fragment = StateFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun visible(view: View) = view.visibility == View.VISIBLE

    private fun snackbarShown(text: Int): Boolean {
        val found = mutableListOf<TextView>()
        fun walk(view: View) {
            if (view is TextView && view.id == com.google.android.material.R.id.snackbar_text) found += view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return found.any { it.text == activity.getString(text) }
    }

    @Test
    fun progressThenContent() {
        val base = fragment.getWrapperBinding()
        assertTrue(visible(base.progressBar))
        assertFalse(visible(fragment.text))

        StateViewModel.reply.complete(StateModel("loaded"))
        idle()
        assertFalse(visible(base.progressBar))
        assertTrue(visible(fragment.text))
        assertEquals("loaded", fragment.text.text.toString())
    }

    @Test
    fun errorWithoutModelFillsTheScreen() {
        StateViewModel.reply.completeExceptionally(ApiFailureException(null, inner = Exception()))
        idle()
        val base = fragment.getWrapperBinding()
        assertTrue(visible(base.noInternetInfo))
        assertFalse(visible(fragment.text))
        assertFalse(visible(base.progressBar))
    }

    @Test
    fun errorWithModelShowsSnackbar() {
        StateViewModel.reply.complete(StateModel("loaded"))
        idle()
        StateViewModel.reply = CompletableDeferred()
        fragment.reload()
        StateViewModel.reply.completeExceptionally(ApiFailureException(null, inner = Exception()))
        idle()
        assertTrue(visible(fragment.text))
        assertFalse(visible(fragment.getWrapperBinding().noInternetInfo))
        assertTrue(snackbarShown(R.string.message_response_error))
    }

    @Test
    fun authenticationErrorSignsInAgainWithDataCleared() {
        StateViewModel.reply.completeExceptionally(ApiAuthenticationException(null, inner = Exception()))
        idle()
        assertFalse(isUserLoggedInApi(app))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
