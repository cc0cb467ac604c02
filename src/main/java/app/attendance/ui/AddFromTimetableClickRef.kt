/*
 * Each call launches the fragment's createAttendanceListFromTimetableCoroutine in its
 * lifecycleScope, so that work is cancelled once the fragment's lifecycle is destroyed.
 */
package app.attendance.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment

class AddFromTimetableClickRef(private val fragment: AttendanceListFragment):(() -> Unit){
    override fun invoke() {
        fragment.lifecycleScope.launch { fragment.createAttendanceListFromTimetableCoroutine() }
    }
}
