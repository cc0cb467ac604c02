package permissions.result

/**
 * The answer to a runtime permission request.
 */
sealed class PermissionResult {
    object Granted : PermissionResult()

    /**
     * Denied is sealed too, so a when over results can cover both kinds exhaustively.
     */
    sealed class Denied : PermissionResult() {
        /** Refused, and the system lets the app ask again. */
        object CanAskAgain : Denied()

        /** Refused for good ("don't ask again"); only the app's settings can grant it now. */
        object Permanently : Denied()
    }
}
