/*
 * A serializable mutable map of timestamped values that forwards every read and write to one
 * backing map, which is a new HashMap unless one is passed in.
 */
package app.viewmodel

import java.io.Serializable

abstract class TimestampedMap<K, V : TimestampedValue>(
  entries: MutableMap<K, V> = HashMap()
) : MutableMap<K, V>, Serializable {

  /**
   * A passed-in map is used as is, so outside changes to it show through this map.
   */
  val backingMap: MutableMap<K, V>  = entries

  override val size: Int get() = backingMap.size

  override fun containsKey(key: K): Boolean = backingMap.containsKey(key)

  override fun containsValue(value: V): Boolean = backingMap.containsValue(value)

  override fun get(key: K): V? = backingMap[key]

  override fun isEmpty(): Boolean = backingMap.isEmpty()

  override val keys: MutableSet<K> get() = backingMap.keys

  override val values: MutableCollection<V> get() = backingMap.values

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = backingMap.entries

  override fun put(key: K, value: V): V? = backingMap.put(key, value)

  override fun putAll(from: Map<out K, V>) = backingMap.putAll(from)

  /**
   * Removal goes through removeValue, so overriding removeValue also changes remove.
   */
  override fun remove(key: K): V? = removeValue(key)

  fun removeValue(key: K): V? = backingMap.remove(key)

  override fun clear() = backingMap.clear()
}
