/*
 * Builds a horizontal row of a 48 dp photo, an initials label and the name. setUser fills the name
 * and shows either the photo, loaded with Picasso from the user's photo URL, or the initials when
 * there is no URL.
 */
package pl.edu.velvaro.mobilny.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.attendance.model.AttendanceUser
import com.squareup.picasso.Picasso

/**
 * The signed-in user: the photo, or the initials when there is none, and the name.
 */
class UserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val photoView = ImageView(context)
    val initialsView = TextView(context)
    val nameView = TextView(context)

    init {
        orientation = HORIZONTAL
        // The photo is fixed at 48 dp square. dp multiplies by the screen density, so at 3.0 this
        // is 144 px.
        addView(photoView, LayoutParams(dp(48), dp(48)))
        addView(initialsView)
        addView(nameView)
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun setUser(user: AttendanceUser) {
        nameView.text = user.fullName
        val url = user.photo?.url
        // A null or empty URL shows the initials in place of the photo. After each call exactly
        // one of the two is visible.
        if (url.isNullOrEmpty()) {
            photoView.visibility = View.GONE
            initialsView.visibility = View.VISIBLE
            initialsView.text = user.initials()
        } else {
            photoView.visibility = View.VISIBLE
            initialsView.visibility = View.GONE
            Picasso.with(context).load(url).into(photoView)
        }
    }
}
