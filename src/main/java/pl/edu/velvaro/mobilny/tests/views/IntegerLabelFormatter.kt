package pl.edu.velvaro.mobilny.tests.views

import u.b.a.a.e.i
import u.b.a.a.f.d
import u.b.a.a.k.g

/**
 * Shows bar values without decimals, since they are counts.
 */
object IntegerLabelFormatter: d {
    override fun a(f: Float, entry: i?, index: Int, viewPortHandler: g?): String {
        // Truncates toward zero rather than rounding.
        return f.toInt().toString()
    }
}
