package usos.util

import android.app.Activity
import android.view.View
import app.timetable.picker.SuspendClickListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import pl.edu.prz.mobilny.R

/**
 * Runs [action] in a new coroutine (on the main thread by default) on every click.
 */
fun View.onClick(context: CoroutineContext = Dispatchers.Main, action: suspend CoroutineScope.(View?) -> Unit) {
    // This replaces any click listener set on the view before.
    setOnClickListener(SuspendClickListener(context, action))
}

/**
 * Gives the activity the app's theme; call before the activity's views are made.
 */
fun loadTheme(activity: Activity) {
    // The theme must be set before the content view, or the views keep the old theme.
    activity.setTheme(R.style.AppTheme)
}
