package pl.edu.velvaro.mobilny.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.attendance.model.AttendanceUser
import pl.edu.prz.mobilny.R

/**
 * The first screen: for now it names the signed-in user (the dashboard takes its place later).
 */
class HomeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false) as TextView
        view.text = getString(R.string.home_placeholder, AttendanceUser.currentUser?.displayName().orEmpty())
        return view
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.menu_home)
    }
}
