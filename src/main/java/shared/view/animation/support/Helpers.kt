package shared.view.animation.support

import android.view.View
import android.view.animation.Animation
import app.timetable.picker.ToggleRotationListener

object Helpers {
    /**
     * Makes the rotation [animation] leave [view] turned when it ends, then calls [listener].
     */
    fun prepareAnimation(animation: Animation, listener: Animation.AnimationListener?, view: View) {
        // This replaces any listener already set on the animation. A listener that is still wanted
        // must be passed as [listener].
        animation.setAnimationListener(ToggleRotationListener(listener, view))
    }
}
