/*
 * Per-user callback that launches personModeCoroutine with its fixed mode in the fragment's
 * lifecycle scope, so the work only runs while the fragment is at least started.
 */
package app.attendance.ui

import app.attendance.model.AttendanceUser as UserModel
import androidx.lifecycle.lifecycleScope
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode

class ModeSubmitLambda(private val factory: ModeLambdaFactory, private val mode: AttendanceMode) :
    (UserModel) -> Unit {
    override fun invoke(user: UserModel) {
        with(factory.fragment) {
            lifecycleScope.launchWhenStarted { personModeCoroutine(factory.fragment, user, mode) }
        }
    }
}
