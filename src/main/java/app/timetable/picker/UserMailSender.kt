/*
 * Sending mail is wrapped as a plain () -> Unit so it can be handed to any no-argument callback.
 * Each call builds a fresh message fragment for the stored user.
 */
package app.timetable.picker

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment

/**
 * Opens the university mail's message screen addressed to one user.
 */
class UserMailSender(
    private val userId: String,
    private val userName: String,
    private val fragmentManager: FragmentManager
) : () -> Unit {
    override fun invoke() {
        val fragment = UsosMailSendMessageFragment()
        // Passing the id and name as fragment arguments keeps them across system recreation of the
        // fragment.
        fragment.arguments = bundleOf("UMAIL_USER_ID" to userId, "UMAIL_USER_NAME" to userName)
        showFragment(fragment, fragmentManager)
    }
}
