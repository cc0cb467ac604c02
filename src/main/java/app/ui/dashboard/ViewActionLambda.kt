package app.ui.dashboard

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Extension function for CoroutineScope to handle view actions asynchronously
 */
suspend fun CoroutineScope.performViewAction(view: View?, fn: (suspend () -> Unit)?) {
    // The view argument is ignored; when fn is null nothing runs, and the call runs in the
    // caller's coroutine.
    fn?.invoke()
}
