/*
 * Orders email addresses by their address text. Despite the generic type, any element that is not
 * an EmailAddress throws.
 */
package app.groups.ui

import app.resources.model.EmailAddress
import java.util.Comparator

class ValueComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as EmailAddress).address, (o2 as EmailAddress).address)
    }
}
