package core.app.shared.base.net

import kotlinx.coroutines.CancellationException
import usos.util.logError

/**
 * Runs a request and gives its result, or null (logged) when it fails; a cancelled coroutine
 * still stops.
 */
suspend fun <T> awaitCatching(block: suspend () -> T): T? = try {
    block()
} catch (e: CancellationException) {
    // Rethrown so a cancellation is not logged and swallowed as a failed request.
    throw e
} catch (e: Exception) {
    // Only Exceptions end up here; Errors still propagate.
    logError("Request failed: $e")
    null
}
