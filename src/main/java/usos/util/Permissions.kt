/*
 * Asks for runtime permissions and opens the app's system settings page, both as suspend calls.
 * requestPermission waits until the lifecycle is started, then adds a PermissionRequestFragment
 * that holds the continuation. That fragment asks in onCreate, turns the answer into a
 * PermissionResult, removes itself and resumes the caller. openAppSettingsAndAwait resumes only
 * once the activity has paused and then resumed again.
 */
package usos.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.whenStarted
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import permissions.result.PermissionResult

fun Fragment.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

/**
 * Asks the user for [permission] once [lifecycle] is started and returns the answer.
 */
suspend fun requestPermission(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    permission: String
): PermissionResult = lifecycle.whenStarted {
    // Suspends until the added fragment reports the answer through the continuation.
    suspendCoroutine { continuation ->
        fragmentManager.beginTransaction()
            .add(PermissionRequestFragment(permission, continuation), "permissionRequest")
            .commit()
    }
}

/**
 * Asks for one permission as soon as it is added, answers through [continuation] and removes
 * itself.
 */
class PermissionRequestFragment @JvmOverloads constructor(
    private val permission: String = "",
    private val continuation: Continuation<PermissionResult>? = null
) : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        requestPermissions(arrayOf(permission), 1)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty grantResults makes firstOrNull null, so it counts as denied. If the system
        // still offers a rationale, the denial is CanAskAgain; otherwise it counts as permanent.
        val result = when {
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED -> PermissionResult.Granted
            shouldShowRequestPermissionRationale(permission) -> PermissionResult.Denied.CanAskAgain
            else -> PermissionResult.Denied.Permanently
        }
        // commitAllowingStateLoss lets the removal go through even after the host's state has been
        // saved.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        continuation?.resume(result)
    }
}

/**
 * Opens the app's system settings and returns once the user is back in the app.
 */
suspend fun openAppSettingsAndAwait(activity: Activity, lifecycle: Lifecycle) {
    suspendCoroutine<Unit> { continuation ->
        lifecycle.addObserver(object : LifecycleEventObserver {
            // Adding the observer to a resumed lifecycle replays ON_RESUME at once. left is still
            // false then, so only a resume that follows an ON_PAUSE ends the wait.
            var left = false

            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    left = true
                } else if (event == Lifecycle.Event.ON_RESUME && left) {
                    lifecycle.removeObserver(this)
                    continuation.resume(Unit)
                }
            }
        })
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
