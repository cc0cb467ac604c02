/*
 * Top-level Android helpers for fragment navigation, dialogs, clipboard and snackbar feedback,
 * email sending and HTML parsing. The two suspend dialog helpers turn a dialog into a coroutine
 * call: they hand the continuation to a dialog fragment, which resumes it with the user's answer.
 * If there is no FragmentManager, or showing the dialog throws IllegalStateException, they resume
 * at once with false or null. replaceFragment and showFragment both swap R.id.fragment_container
 * using the same animations. copyToClipboard reports through showSnackbarResource, which goes
 * through showSnackbar.
 */
package app.timetable.picker

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.attendance.model.AttendanceUser
import app.resources.text.LocalizedText
import com.google.android.material.snackbar.Snackbar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.apputils.AsyncPermissionPickerFragment
import pl.edu.velvaro.mobilny.apputils.SelectionDialog
import pl.edu.velvaro.mobilny.information.CollageContentFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import usos.util.localizedText
import usos.util.sendEmail

/**
 * Resolves the theme's selectableItemBackground attribute to a resource id and sets it as the
 * background; a null receiver makes this a no-op, and makeClickable can only turn clickability on,
 * never off.
 */
fun View?.applySelectableBackground(context: Context, makeClickable: Boolean){
    this?.apply {
        val backgroundValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, backgroundValue, true)
        if(makeClickable){
            isClickable = true
        }
        setBackgroundResource(backgroundValue.resourceId)
    }
}

suspend fun FragmentManager?.askUserConfirmation(question: String?): Boolean = suspendCoroutine { continuation->
    if (this == null){
        // The resume is wrapped because resuming a continuation that was already resumed throws
        // IllegalStateException, which runCatchingOrNull swallows.
        runCatchingOrNull {
            continuation.resume(false)
        }
        return@suspendCoroutine
    }
    try {
        // A null question is shown as an empty string; the call returns only when the dialog
        // resumes the continuation.
        AsyncPermissionPickerFragment(continuation, question.orEmpty()).show(this, "askUserToConfirm")
    }
    catch (ex: IllegalStateException){
        runCatchingOrNull {
            continuation.resume(false)
        }
    }
}

/**
 * Suspends until SelectionDialog resumes with a choice; null options or ids become empty arrays,
 * and a missing manager or a failed show gives null.
 */
suspend fun FragmentManager?.pickFromSelectionDialog(title: String?, options: Array<String>?, optionsIds: Array<String>?): String? = suspendCoroutine { continuation->
    if (this == null){
        runCatchingOrNull {
            continuation.resume(null)
        }
        return@suspendCoroutine
    }
    try {
        SelectionDialog(continuation, title.orEmpty(), options ?: arrayOf(), optionsIds ?: arrayOf()).show(this, "askUserToConfirm")
    }
    catch (ex: IllegalStateException){
        runCatchingOrNull {
            continuation.resume(null)
        }
    }
}

fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment) {
    fragmentManager.beginTransaction().apply {
        setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
        )
        // clears the whole back stack before the replacement
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The back-stack pop is queued before this transaction is committed, so it runs first and
        // the new fragment ends up as the only back-stack entry.
        replace(R.id.fragment_container, fragment)
        addToBackStack(null)
        commit()
    }
}

/**
 * Returns silently when there is no context or no clipboard service; a snackbar with textRes
 * appears only when a view is passed.
 */
fun copyToClipboard(context: Context?, text: String, view: View? = null, @StringRes textRes: Int = R.string.copied_to_clipboard) {
    if (context == null) {
        return
    }

    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return
    // "Mobile USOS" is only the clip's description label; the copied content is text.
    val clip = ClipData.newPlainText("Mobile USOS", text)
    cm.setPrimaryClip(clip)

    view?.let { showSnackbarResource(it, textRes) }

}

fun parseHtml(text: String): Spanned {
    // API 24 (N) and later use compact mode, which separates block elements with single line
    // breaks; older versions use the one-argument overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(text)
    }
}

/**
 * A missing or empty email forces "umail", so UserMailSender is used. Otherwise the
 * "mail_send_method" preference (default "ask") picks the path: "ask" shows a chooser, "umail" or
 * "native" go straight to that sender, and any other value does nothing.
 */
fun sendEmailToUser(context: Context, fragmentManager: FragmentManager, user: AttendanceUser) {
    val manager = UserMailSender(user.userId ?: "", user.displayName() ?: "", fragmentManager)
    val emailAddress = user.email ?: ""
    val sendMethod = if (emailAddress == "") "umail" else PreferenceManager.getDefaultSharedPreferences(context).getString("mail_send_method", "ask")
    // Mutated by the single-choice listener and read when OK is pressed; starting at 0 preselects
    // the first item, so OK without a tap calls manager().
    var whichSelected = 0

    when (sendMethod) {
        "ask" -> AlertDialog.Builder(context)
                .setTitle(R.string.send_email_method)
                .setSingleChoiceItems(R.array.send_email_methods, whichSelected) { _, which -> whichSelected = which }
                .setPositiveButton(R.string.menu_action_ok
                ) { dialog, which ->
                    when (whichSelected) {
                        0 -> manager()
                        1 -> sendEmail(emailAddress, context)
                    }
                }
                .setNegativeButton(R.string.cancel
                ) { _, _ -> }
                .create()
                .show()
        "umail" -> manager()
        "native" -> sendEmail(emailAddress, context)
    }

}

fun hideKeyboard(context: Context, view: View) {
    // The cast is unchecked, so it throws if the service is not an InputMethodManager.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun popBackStackIfNeeded(fragment: Fragment) {
    // Pops only while the fragment is attached and not being removed. It also needs more than one
    // back-stack entry, so a count of 1 leaves the last entry in place.
    if (!fragment.isRemoving && !fragment.isDetached && fragment.isAdded) {
        if (fragment.activity?.supportFragmentManager?.backStackEntryCount ?: 0 > 1) {
            try {
                fragment.activity?.supportFragmentManager?.popBackStack()
            } catch (e: IllegalStateException) {
                // a failed pop is ignored
            }
        }
    }
}

/**
 * Any Exception, but not an Error, becomes null, so a block that returns null cannot be told apart
 * from one that failed.
 */
fun <T> runCatchingOrNull(block: () -> T): T? =
        try {
            block()
        } catch (e: Exception) {
            null
        }

suspend fun <T> runSuspendCatchingOrNull(block: suspend () -> T): T? =
        try {
            block()
        } catch (e: Exception) {
            null
        }

/**
 * Passes the id and localized title to CollageContentFragment under its argument keys, and shows
 * it with a back-stack entry.
 */
fun showCollage(fragmentManager: FragmentManager, collageId: String?, collageName: LocalizedText?) {
    val sectionFragment = CollageContentFragment()
    sectionFragment.arguments = (Bundle().apply {
        putString("CollageFragmentID", collageId)
        putString("CollageFragmentTITLE", collageName.localizedText())
    })

    showFragment(sectionFragment, fragmentManager, true)
}

@JvmOverloads
fun showFragment(fragment: Fragment?, supportFragmentManager: FragmentManager?, addToBackStack: Boolean = true) {
    if (fragment == null || supportFragmentManager == null) {
        return
    }
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
        )
        replace(R.id.fragment_container, fragment)
        if (addToBackStack) {
            addToBackStack(null)
        }
        commit()
    }
}

/**
 * The default callback does nothing, so OK only closes the dialog.
 */
fun showOkDialog(context: Context, message: String, onOkButtonClicked: (DialogInterface, Int) -> Unit = {_, _ ->}) {
    AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.menu_action_ok, onOkButtonClicked)
            .create()
            .show()
}

fun View?.showSnackbar(message: CharSequence, length: Int = Snackbar.LENGTH_SHORT): Snackbar? {
    if (this == null) {
        return null
    }

    // Returns null when Snackbar.make throws, for example when no suitable parent view is found.
    val snackbar = runCatching { Snackbar.make(this, message, length) }
            .getOrNull() ?: return null
    // Forces white message text; the !! throws if the snackbar layout has no snackbar_text view.
    snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!.setTextColor(ContextCompat.getColor(context, R.color.white))

    snackbar.show()
    // The shown snackbar is returned so callers can change or dismiss it.
    return snackbar
}

fun showSnackbarResource(view: View?, @StringRes resId: Int) {
    // A null view yields empty text, and showSnackbar then returns without showing anything.
    view.showSnackbar(view?.resources?.getText(resId) ?: "")
}

val String?.isNotEmpty: Boolean
    get() {
        // True only for non-null strings of length above zero; whitespace counts, so " " gives
        // true.
        return this != null && this.length > 0
    }
