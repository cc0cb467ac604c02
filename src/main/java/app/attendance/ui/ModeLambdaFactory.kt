/*
 * Callable that, given an attendance mode, returns a per-user callback that submits that mode
 * through the fragment it holds.
 */
package app.attendance.ui

import app.attendance.model.AttendanceUser as UserModel
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment

class ModeLambdaFactory(val fragment: AttendanceFragment) :
    (AttendanceMode) -> ((UserModel) -> Unit) {
    override fun invoke(mode: AttendanceMode): (UserModel) -> Unit {
        return ModeSubmitLambda(this, mode)
    }
}
