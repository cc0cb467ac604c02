package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A collage's content screen in its plainest form: it shows the collage's title
 * (CollageFragmentTITLE) for the collage named by CollageFragmentID.
 */
class CollageContentFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            // 16 dp in pixels, e.g. 48 px at density 3.0.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // With no arguments or no title, the text is empty.
            text = arguments?.getString("CollageFragmentTITLE").orEmpty()
        }
    }
}
