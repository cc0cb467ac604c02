/*
 * Holds an optional Card and MCard together with the time they were recorded. It is serializable
 * and exposed as a TimestampedValue, and its equality, hash and text form all cover both cards and
 * the timestamp.
 */
package app.cards.model

import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.cards.Card
import pl.edu.velvaro.mobilny.UsosApiModels.cards.MCard
import java.io.Serializable

class MCardModel(
    val card: Card? = null,
    val mcard: MCard? = null,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis(),
) : Serializable, TimestampedValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MCardModel) return false

        // Two models with the same cards but different timestamps are unequal, because the
        // timestamp is compared too.
        if (card != other.card) return false
        if (mcard != other.mcard) return false
        if (lastUpdateTimestampMs != other.lastUpdateTimestampMs) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded with a multiplier of 31 and a null card counts as 0, so with both
        // cards null the result is just the timestamp's hash.
        var result = card?.hashCode() ?: 0
        result = 31 * result + (mcard?.hashCode() ?: 0)
        result = 31 * result + lastUpdateTimestampMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "MCardModel(card=$card, mcard=$mcard, lastUpdateTimestampMs=$lastUpdateTimestampMs)"
    }
}
