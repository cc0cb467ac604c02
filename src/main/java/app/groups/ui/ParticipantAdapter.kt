/*
 * Adapts an array of participant labels into PersonView rows for a list. Each row is bound to a
 * user and title, and given equal horizontal padding. Its mail button sends an email and a click
 * on the person opens that user's profile. The nested click classes keep the fragment manager so
 * they can show fragments when clicked.
 */
package app.groups.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.attendance.model.AttendanceUser
import app.timetable.picker.sendEmailToUser
import app.timetable.picker.showFragment
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

/**
 * Resource id -1 is passed because getView builds every row itself, so the ArrayAdapter's default
 * inflation is never used.
 */
class ParticipantAdapter(context: Context, val fragmentManager: FragmentManager, values: Array<ParticipantLabel>,
                         ) : ArrayAdapter<ParticipantLabel>(context, -1, values) {


    //fill elements with data from associated item
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position) as ParticipantLabel
        // A recycled row is reused as is, and the cast assumes it came from this adapter. A new
        // row needs the adapter's context to be a FragmentActivity, or the cast throws.
        val view = (convertView ?: PersonView(context as FragmentActivity))
                as PersonView

        view.bindUser(item.user, item.userTitle)
        // New listener objects are attached on every bind, replacing any that a recycled row still
        // holds.
        view.setOnMailClickListener (MailClickLambda(view, this))
        view.setOnPersonClickListener (PersonClickLambda(fragmentManager))
        // Only left and right padding is set to this dimension; the view's own top and bottom
        // padding is kept.
        val padding = view.context.resources.getDimensionPixelSize(R.dimen.dp8)
        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)

        return view
    }

    /**
     * Sends mail using the row's context and the adapter's fragment manager.
     */
    class MailClickLambda(val view: PersonView, val adapter: ParticipantAdapter) :
        (AttendanceUser) -> Unit {
        override fun invoke(user: AttendanceUser) {
            sendEmailToUser(view.context, adapter.fragmentManager, user)
        }
    }

    class PersonClickLambda(val fragmentManager: FragmentManager) :
            (AttendanceUser) -> Unit {
        override fun invoke(user: AttendanceUser) {
            val frag = UserDisplayFragment()
            frag.arguments = bundleOf("USER_ID" to user.userId)
            showFragment(frag, fragmentManager)
        }

    }
}
