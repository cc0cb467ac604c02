package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import app.resources.storage.PreferenceStore
import app.viewmodel.TimestampedMap
import app.viewmodel.TimestampedValue
import kotlin.reflect.KClass

/**
 * Keeps a whole collection of models in a single cache entry, keyed by [getCacheKey].
 * The collection class needs a parameterless constructor, as it is created by reflection
 * when nothing is cached yet.
 */
@Suppress("UNCHECKED_CAST")
abstract class GenericCollectionCachedViewModel<K : Any, M : TimestampedValue, C: TimestampedMap<K, M>>(
        arguments: Bundle,
        cClass: KClass<C>
) : UsosViewModel<M>(arguments) {
    val cacheClass = cClass
    /**
     * When true [loadFromCache] and [saveToCache] will be used to persist returned value
     */
    final override fun isCacheEnabled() = true

    abstract fun getCacheKey(): K

    final override fun loadFromCache(): M? {
        // All keys share one stored entry named by className, so only the value under
        // getCacheKey() is returned; a missing entry or key yields null.
        val timetablesCache: C? = PreferenceStore.load(className) as C?
        return timetablesCache?.get(getCacheKey())
    }

    final override fun saveToCache(model: M) {
        val timetablesCache: C? = PreferenceStore.load(className) as C?
        val c = timetablesCache ?: (cacheClass.java.newInstance() as C)
        c.put(getCacheKey(), model)
        PreferenceStore.save(className, c)
    }
}
