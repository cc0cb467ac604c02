/*
 * Records whether mcards are supported, plus a timestamp that defaults to creation time; equality
 * and hashing cover both mutable fields.
 */
package app.cards.model

import app.viewmodel.TimestampedValue
import java.io.Serializable

class ObywatelModel(
    var mcardsSupport: Boolean = false,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis(),
) : Serializable, TimestampedValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObywatelModel) return false

        if (mcardsSupport != other.mcardsSupport) return false
        if (lastUpdateTimestampMs != other.lastUpdateTimestampMs) return false

        return true
    }

    override fun hashCode(): Int {
        // false maps to 0 and true to 1 before the timestamp is mixed in, so true gives 31 plus
        // the timestamp's hash.
        var result = if (mcardsSupport) 1 else 0
        result = 31 * result + lastUpdateTimestampMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "ObywatelModel(mcardsSupport=$mcardsSupport, lastUpdateTimestampMs=$lastUpdateTimestampMs)"
    }
}
