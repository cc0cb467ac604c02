package app.ui.model

/**
 * A university as the app names it: its name, its patron and its web address.
 */
class UniversityInfo(val name: String, val patron: String, val url: String)
