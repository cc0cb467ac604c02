package core.utils.common

/**
 * Compares version strings by their numbers in order ("7.2.0.0-4" reads as 7, 2, 0, 0, 4); a
 * missing number counts as 0, so "7.2" equals "7.2.0". Negative, zero or positive like compareTo.
 */
fun compareVersions(first: String, second: String): Int {
    // Splits on runs of non-digits; a number beyond Long range throws NumberFormatException.
    val a = first.split(Regex("\\D+")).filter { it.isNotEmpty() }.map { it.toLong() }
    val b = second.split(Regex("\\D+")).filter { it.isNotEmpty() }.map { it.toLong() }
    for (i in 0 until maxOf(a.size, b.size)) {
        // Example: "7.10" against "7.2" compares 10 with 2, so "7.10" is later.
        val result = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
        if (result != 0) return result
    }
    return 0
}
