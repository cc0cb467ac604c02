/*
 * Adapts a ClickCallback to the suspend click-action shape, ignoring the scope and view and just
 * calling callback().
 */
package app.search.items

import android.view.View
import app.search.model.ClickCallback
import kotlinx.coroutines.CoroutineScope

class InvokeCallbackAction(
    private val action: ClickCallback
) : suspend (CoroutineScope, View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        action.callback()
    }
}
