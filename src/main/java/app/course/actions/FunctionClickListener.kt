/*
 * Adapts a Kotlin function to View.OnClickListener and passes the clicked view through.
 */
package app.course.actions

import android.view.View

class FunctionClickListener(
    private val f:(v: View)->Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        f(v)
    }
}
