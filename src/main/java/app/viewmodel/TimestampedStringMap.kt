/*
 * Fixes the key type of the timestamped map to String.
 */
package app.viewmodel

abstract class TimestampedStringMap<V : TimestampedValue> : TimestampedMap<String, V>() {

  override fun containsKey(key: String): Boolean = backingMap.containsKey(key)
}
