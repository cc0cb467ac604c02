/*
 * Shows one person as a list row inflated into this layout. `bindUser` chooses either a 40×40
 * photo loaded with Picasso or a coloured initials badge, then fills in the name and title and
 * shows the mail button only when an e-mail exists. Both click listeners pass back the user bound
 * most recently. `bindUser` must therefore run before any click, because reading the unset
 * lateinit `user` throws.
 */
package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.lib.helpers.colorForKey
import app.mobile.client.core.databinding.PersonItemViewBinding
import app.attendance.model.AttendanceUser
import com.squareup.picasso.Picasso

class PersonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: PersonItemViewBinding

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated layout as children of this view.
        binding = PersonItemViewBinding.inflate(layoutInflater, this, true)
    }

    private lateinit var user: AttendanceUser

    fun bindUser(user: AttendanceUser, customTitle: String? = null) {
        this.user = user
        val photoUrl = user.photo?.url
        // A URL containing "blank-" is treated like no photo and falls through to the initials
        // badge.
        if (photoUrl != null && !photoUrl.contains("blank-")) {
            Picasso.with(context).load(photoUrl).also {
                it.noFade()
                it.resize(40, 40)
            }.into(binding.circleImageViewUser)
            binding.circleImageViewUser.visibility = View.VISIBLE
            binding.textViewAvatar.visibility = View.GONE
        } else {
            // The avatar background must be a GradientDrawable, or this cast throws
            // ClassCastException.
            val pd = binding.textViewAvatar.background as GradientDrawable
            pd.setColor(colorForKey(user.colorKey, context))
            binding.textViewAvatar.text = user.initials()

            // INVISIBLE, unlike GONE, keeps the photo's space in the layout.
            binding.circleImageViewUser.visibility = View.INVISIBLE
            binding.textViewAvatar.visibility = View.VISIBLE
        }

        // The mail button shows only for a user with an e-mail address.
        binding.imageButtonUserMail.visibility = if (!user.email.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Null name parts are dropped, so first name "Jan" with no last name gives "Jan".
        binding.textViewUserName.text = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
        // a custom title takes the place of the user's own one
        binding.textViewUserTitle.text = (if (customTitle == null) user.fullName else null)
            ?: customTitle
    }

    fun setOnMailClickListener(listener: (AttendanceUser) -> Unit) {
        // `user` is read at click time, so rebinding a reused view redirects clicks without
        // registering the listener again.
        binding.imageButtonUserMail.setOnClickListener {
            listener(user)
        }
    }

    fun setOnPersonClickListener(listener: (AttendanceUser) -> Unit) {
        // The whole row, not only the avatar, triggers this listener.
        binding.root.setOnClickListener {
            listener(user)
        }
    }

}
