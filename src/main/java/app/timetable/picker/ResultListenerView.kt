package app.timetable.picker

/**
 * A view that reports one result, e.g. the choice made in a dialog built on it; null when nothing
 * was chosen.
 */
interface ResultListenerView<out T> {
    /**
     * T is declared out, so a view of a subtype can be used where one of a supertype is wanted.
     */
    fun setOnResultListener(listener: (T?) -> Unit)
}
