/*
 * On click, runs SaveAttendanceListLambda for the fragment inside the fragment's lifecycleScope,
 * so the work is cancelled together with that scope.
 */
package app.attendance.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment

class FragmentLaunchClickListener (val fragment: AttendanceFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.lifecycleScope.launch {
            SaveAttendanceListLambda(fragment)()
        }
    }
}
