package app.resources.storage

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The app's one store of serialized values: named preferences ([get]/[set]), view model collections
 * ([load]/[save]) and per-screen caches ([readCache]/[saveCache]/[deleteCache]). Every value is a
 * file in the cache directory, so clearing the user's data removes them all; values read once are
 * kept in memory until [needsRefresh] is set.
 */
object PreferenceStore {
    /**
     * A key's name is part of its file name (pref_ plus the name), so renaming a constant loses
     * its stored value.
     */
    enum class PreferenceKey {
        API_VERSION,
        NFC_CARD,
        NFC_CARD_USER
    }

    /** Set when the stored data changed behind the store's back (sign-out); drops what is in memory. */
    @Volatile
    var needsRefresh = false

    private lateinit var directory: File
    private lateinit var filesDirectory: File
    /**
     * Holds nulls too, so a missing file is looked for on disk only once.
     */
    private val memory = HashMap<String, Any?>()

    /** Called once at start, before any value is read. */
    fun init(context: Context) {
        directory = context.applicationContext.cacheDir
        filesDirectory = context.applicationContext.filesDir
    }

    /**
     * In filesDir, not the cache directory every other value uses.
     */
    internal fun filesFile(fileName: String) = File(filesDirectory, fileName)

    fun get(key: PreferenceKey): Any? = read("pref_${key.name}")

    fun set(key: PreferenceKey, value: Any?) = write("pref_${key.name}", value)

    fun load(name: String): Any? = read("store_$name")

    fun save(name: String, value: Any?) = write("store_$name", value)

    /**
     * The cast is unchecked: a value of another type fails only where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <M> readCache(name: String): M? = read("cache_$name") as M?

    fun saveCache(name: String, value: Any?) = write("cache_$name", value)

    /** Drops the model cached under [name] and the collection of models kept under it. */
    fun deleteCache(name: String) {
        write("cache_$name", null)
        write("store_$name", null)
    }

    @Synchronized
    private fun read(fileName: String): Any? {
        refreshIfNeeded()
        // A remembered null is a hit as well; the file is looked at again only after needsRefresh.
        if (memory.containsKey(fileName)) return memory[fileName]
        val file = File(directory, fileName)
        // A missing or unreadable file (e.g. a class that changed since it was written) reads as null.
        val value = if (file.exists()) runCatching {
            ObjectInputStream(file.inputStream()).use { it.readObject() }
        }.getOrNull() else null
        memory[fileName] = value
        return value
    }

    @Synchronized
    private fun write(fileName: String, value: Any?) {
        refreshIfNeeded()
        // Memory is set before the file is touched, so the new value is read back even if the file
        // write throws.
        memory[fileName] = value
        val file = File(directory, fileName)
        if (value == null) {
            file.delete()
            return
        }
        // A value that is not Serializable throws ClassCastException here, after it is already in
        // memory.
        ObjectOutputStream(file.outputStream()).use { it.writeObject(value as Serializable) }
    }

    /**
     * Called only from read and write, so it runs under their lock.
     */
    private fun refreshIfNeeded() {
        if (needsRefresh) {
            memory.clear()
            needsRefresh = false
        }
    }
}

/**
 * Flags of the signed-in session that outlive a screen.
 */
object SessionFlags {
    /** Set on sign-out, so the next screen shown reloads its data instead of showing the old user's. */
    @Volatile
    var needsRefresh = false
}

/**
 * Deletes a file the app keeps in its files directory; true when it is gone.
 */
fun deleteFile(fileName: String): Boolean = PreferenceStore.filesFile(fileName).let { !it.exists() || it.delete() }
