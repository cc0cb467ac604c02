/*
 * Lets the user write one university mail message and sends it when the button is tapped. The
 * recipients come from the arguments: a group gives the user ids of its lecturers and
 * participants, otherwise a single user id is used. The send runs in the fragment's lifecycle
 * scope. The button is disabled while it runs. Success shows a toast and calls
 * popBackStackIfNeeded. Failure shows a longer toast and enables the button again.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.groups.ui.model.GroupDetails
import app.timetable.picker.popBackStackIfNeeded
import kotlinx.coroutines.launch
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.sendUmailMessage
import usos.util.localize

/**
 * A message through the university mail: subject and text, sent to the user named by
 * UMAIL_USER_ID / UMAIL_USER_NAME (see UserMailSender), or to everyone in the group UMAIL_GROUP
 * (a GroupDetails, see GroupMailAction).
 */
class UsosMailSendMessageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_umail_send, container, false)
        val group = arguments?.getSerializable("UMAIL_GROUP") as GroupDetails?
        // The group's lecturers and participants, each once; else the one user.
        val userIds = group?.let { (it.lecturers + it.participants).mapNotNull { user -> user.userId }.distinct() }
            ?: listOf(arguments?.getString("UMAIL_USER_ID") ?: "")
        // The label names the group by course, class type and group number, or shows the user's
        // name, or stays empty when neither argument is set.
        view.requireViewById<TextView>(R.id.umail_recipient).text = group?.let {
            getString(R.string.umail_group_recipient, it.courseName.localize(), it.classType.localize(), it.groupNumber)
        } ?: arguments?.getString("UMAIL_USER_NAME") ?: ""
        val subject = view.requireViewById<EditText>(R.id.umail_subject)
        val content = view.requireViewById<EditText>(R.id.umail_content)
        val send = view.requireViewById<Button>(R.id.umail_send)
        send.setOnClickListener {
            // Disabled first so that a second tap cannot send the same message again while the
            // request is still running.
            send.isEnabled = false
            lifecycleScope.launch {
                try {
                    // Subject and text are read at tap time, so everything typed until then is
                    // sent.
                    sendUmailMessage(userIds, subject.text.toString(), content.text.toString())
                    Toast.makeText(requireContext(), R.string.umail_sent, Toast.LENGTH_SHORT).show()
                    popBackStackIfNeeded(this@UsosMailSendMessageFragment)
                } catch (e: Exception) {
                    // Any exception re-enables the button for a retry; the typed subject and text
                    // stay in their fields.
                    send.isEnabled = true
                    Toast.makeText(requireContext(), R.string.umail_not_sent, Toast.LENGTH_LONG).show()
                }
            }
        }
        return view
    }
}
