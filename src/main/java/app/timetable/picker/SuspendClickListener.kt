/*
 * Each click launches a fresh GlobalScope coroutine on the given context, running block with the
 * clicked view. Repeated clicks can therefore overlap, and no launch is cancelled along with a
 * screen.
 */
package app.timetable.picker

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SuspendClickListener(
        private val context: CoroutineContext,
        private val block: suspend CoroutineScope.(View?) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        GlobalScope.launch(context) {
            block.invoke(this, v)
        }
    }

}
