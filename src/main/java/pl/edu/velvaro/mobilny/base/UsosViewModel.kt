/*
 * Lazily loads one timestamped model per ViewModel the first time `model` is read. It uses the
 * preference cache if the cached value is still fresh, or else fetches in `viewModelScope`, stamps
 * the fetch time, saves the result to the cache and publishes it. Fetch failures go to `apiError`.
 * `updateModel` changes the loaded model in place and then writes it back to the cache and to
 * observers. `runTask` runs other suspend work and reports its outcome through the same
 * `apiError`.
 */
package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.storage.PreferenceStore
import app.viewmodel.TimestampedValue
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import java.util.Date

abstract class UsosViewModel<M: TimestampedValue>(val arguments: Bundle) : ViewModel() {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    protected abstract suspend fun fetchFromApi(): M

    protected abstract fun isCacheEnabled(): Boolean

    protected open fun cacheTimeoutMs() = 5 * 60 * 1_000L

    /**
     * With the default timeout of 300000 ms, a model updated six minutes ago gives 360000 > 300000
     * and counts as expired.
     */
    open fun isExpired(model: M) = Date().time - model.lastUpdateTimestampMs > cacheTimeoutMs()

    /**
     * The new LiveData is handed to `loadModel` as a parameter rather than read back through
     * `model`, because `model` is still being initialized at that point.
     */
    val model: MutableLiveData<M> by lazy { MutableLiveData<M>().also(this::loadModel) }

    val progress = MutableLiveData<Any>()
    val apiError = MutableLiveData<Exception>()
    val taskError = MutableLiveData<Exception>()

    /**
     * Cache key used by load, save and delete, so two instances of one subclass share one entry.
     */
    open val className: String get() = this::class.qualifiedName ?: ""

    protected open fun loadFromCache(): M? {
        return PreferenceStore.readCache(className)
    }

    open fun saveToCache(model: M) {
        PreferenceStore.saveCache(className, model)
    }

    protected fun updateModel(notifyObservers: Boolean = true, block: M.() -> Unit) {
        // Throws IllegalArgumentException if no model has loaded yet; the block then mutates the
        // very object the LiveData holds.
        val model = requireNotNull(model.value)
        model.block()

        if (isCacheEnabled()) {
            saveToCache(model)
        }

        if (notifyObservers) {
            // `postValue` lets this be called from any thread.
            this.model.postValue(model)
        }
    }

    private fun loadModel(live: MutableLiveData<M>) {
        // a fresh cached model is used as is, otherwise the model is fetched from the api

        val cache = if (isCacheEnabled()) loadFromCache() else null
        if (cache != null && !isExpired(cache)) {
            live.value = cache
            return
        }

        // With the API disabled and no fresh cache, the LiveData keeps its previous value, which
        // is null on a first load.
        if (UsosApi.isApiDisabled()) {
            return
        }

        // download from api
        viewModelScope.launch {
            try {
                val model = fetchFromApi()
                // Stamped before saving so the cached copy carries the fetch time that `isExpired`
                // checks.
                model.lastUpdateTimestampMs = Date().time

                if (isCacheEnabled()) {
                    saveToCache(model)
                }

                live.value = model
                // Clears an error left by an earlier failed attempt.
                apiError.value = null
            } catch (e: Exception) {
                apiError.value = e
            }
        }

    }

    fun reload() {
        loadModel(model)
    }

    fun clearCacheAndReload() {
        // Removing the entry makes the following load miss the cache and fetch.
        PreferenceStore.deleteCache(className)
        loadModel(model)
    }

    fun runTask(task: suspend () -> Unit) {
        viewModelScope.launch {
            val error = runCatching {
                task()
            }
            // Success stores null, clearing the last error; a Throwable that is not an Exception
            // also ends up as null.
            apiError.value = error.exceptionOrNull() as? Exception
        }
    }
}
