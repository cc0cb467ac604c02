package pl.edu.velvaro.mobilny.tests.views

import u.b.a.a.d.a
import u.b.a.a.f.c_2

/**
 * Turns an axis value into the label of the bucket at that index.
 */
class ListLabelFormatter(
        private val items: List<Pair<String, Int>>
) : c_2 {
    /**
     * The value is truncated to an index, so it must lie within the items list.
     */
    override fun a(value: Float, axis: a?): String =
            items[value.toInt()].first
}
