package app.timetable.picker

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

/**
 * Opens the university mail's message screen addressed to one user. The screen is named by class,
 * as the fragment manager names it when it restores it.
 */
class UserMailSender(
    private val userId: String,
    private val userName: String,
    private val fragmentManager: FragmentManager
) : () -> Unit {
    override fun invoke() {
        val fragment = fragmentManager.fragmentFactory.instantiate(
                UserMailSender::class.java.classLoader!!, "pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment")
        fragment.arguments = bundleOf("UMAIL_USER_ID" to userId, "UMAIL_USER_NAME" to userName)
        showFragment(fragment, fragmentManager)
    }
}
