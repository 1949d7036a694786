/*
 * Generic keyed data store that wraps abstract suspend backend operations in an optional in-memory
 * cache. Each operation comes in three forms: a suspend function, a Sync variant that blocks via
 * runBlocking, and a Later variant that runs on an IO coroutine scope and passes the result to
 * CrimsonGlobal.server.execute. get, set, delete and exists share one Mutex, while getAll and
 * getEverything skip both the lock and the cache. A cache entry stores whether the path exists
 * separately from its value, so misses are remembered too.
 */
package de.brirato.crimson.data

import de.brirato.crimson.CrimsonGlobal
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * cleanupAfter and cleanupInterval are milliseconds. Eviction runs only when cached is true and
 * cleanupAfter is non-null.
 */
abstract class AsyncData<P: Any, D: Any>(private val cached: Boolean, cleanupAfter: Long? = null, cleanupInterval: Long = 10000) {
    private val dispatcher = Dispatchers.IO
    /**
     * A SupervisorJob keeps one failing Later task from cancelling the other coroutines in this
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + dispatcher)

    internal val cache = ConcurrentHashMap<P, CacheEntry<D>>()
    // A backend read and the cache write after it happen under this lock, so no set or delete
    // falls between them.
    private val lock = Mutex()

    init {
        if (cached && cleanupAfter != null) {
            // Periodically drop cache entries older than cleanupAfter
            scope.launch {
                while (true) {
                    delay(cleanupInterval)
                    val now = System.currentTimeMillis()
                    // Example: with cleanupAfter 60000, an entry stamped 61 s ago is removed on
                    // the next pass, at most cleanupInterval later.
                    cache.entries.removeIf { now - it.value.timestamp > cleanupAfter }
                }
            }
        }
    }

    /**
     * An entry can hold exists=true with a null value. Its timestamp is set when the entry is
     * built, so each set or exists update resets its age.
     */
    internal data class CacheEntry<D>(val exists: Boolean, val value: D?, val timestamp: Long = System.currentTimeMillis())

    // backend
    protected abstract suspend fun existsBackend(path: P): Boolean
    protected abstract suspend fun getBackend(path: P): D?
    protected abstract suspend fun getAllBackend(path: P, limit: Int = -1): List<D>
    protected abstract suspend fun getEverythingBackend(limit: Int = -1): List<D>
    protected abstract suspend fun putBackend(path: P, data: D)
    protected abstract suspend fun deleteBackend(path: P)

    private fun setCachedData(path: P, data: D) {
        if (!cached) return
        cache[path] = CacheEntry(true, data)
    }

    private fun getCachedData(path: P): D? {
        if (!cached) return null
        val entry = cache[path]
        return entry?.value
    }

    private fun setExistsCache(path: P, value: Boolean) {
        if (!cached) return
        val old = cache[path]
        // Replaces the entry but keeps the old value, so only the existence flag changes.
        cache[path] = CacheEntry(value, old?.value)
    }

    private fun getExistsCache(path: P): Boolean? {
        if (!cached) return null
        val entry = cache[path]
        return entry?.exists
    }

    // get

    suspend fun get(path: P): D? = lock.withLock {
        // A cached false returns null without touching the backend. A cached true with no value
        // falls through to the backend.
        getExistsCache(path)?.let { exists ->
            if (!exists) return null
        }
        getCachedData(path)?.let { data -> return data }
        val exists = existsBackend(path)

        if (!exists) {
            setExistsCache(path, false)
            return null
        }

        val data = getBackend(path)
        // A null result is not stored, so later gets query getBackend again.
        if (data != null) setCachedData(path, data)
        setExistsCache(path, true)

        return data
    }

    /**
     * Blocks the calling thread until the lock is free and the backend call finishes.
     */
    fun getSync(path: P): D? = runBlocking {
        get(path)
    }

    fun getLater(path: P, callback: (D?) -> Unit) {
        scope.launch {
            val data = get(path)
            // The callback runs through the server's execute, not on the IO coroutine.
            CrimsonGlobal.server.execute {
                callback(data)
            }
        }
    }

    // getAll

    suspend fun getAll(path: P): List<D> {
        // No lock or cache is used, so results are neither cached nor ordered against concurrent
        // set or delete. limit stays at its default of -1.
        return getAllBackend(path)
    }

    fun getAllSync(path: P): List<D> {
        return runBlocking {
            getAll(path)
        }
    }

    fun getAllLater(path: P, callback: (List<D>) -> Unit) {
        scope.launch {
            val data = getAll(path)
            CrimsonGlobal.server.execute {
                callback(data)
            }
        }
    }

    // get everything

    suspend fun getEverything(): List<D> {
        return getEverythingBackend()
    }

    fun getEverythingSync(): List<D> = runBlocking {
        getEverything()
    }

    fun getEverythingLater(callback: (List<D>) -> Unit) {
        scope.launch {
            val data = getEverything()
            CrimsonGlobal.server.execute {
                callback(data)
            }
        }
    }

    // discard

    open fun discardCache(path: P) {
        // Removes both the existence flag and the value. Called directly, it does not take the
        // lock.
        this.cache.remove(path)
    }

    // delete

    suspend fun delete(path: P) = lock.withLock {
        // Both steps run under the lock, so a concurrent get cannot re-cache the path between
        // them.
        discardCache(path)
        deleteBackend(path)
    }

    fun deleteSync(path: P) {
        runBlocking {
            delete(path)
        }
    }

    fun deleteLater(path: P, callback: (() -> Unit)? = null) {
        scope.launch {
            delete(path)
            CrimsonGlobal.server.execute {
                callback?.let { it() }
            }
        }
    }

    // set

    suspend fun set(path: P, data: D) = lock.withLock {
        // The backend is written first, so a failing putBackend leaves the cache unchanged.
        putBackend(path, data)
        setCachedData(path, data)
        setExistsCache(path, true)
    }

    fun setSync(path: P, data: D) {
        runBlocking {
            set(path, data)
        }
    }

    fun setLater(path: P, data: D, callback: (() -> Unit)? = null) {
        scope.launch {
            set(path, data)
            CrimsonGlobal.server.execute {
                callback?.let { it() }
            }
        }
    }

    // exists

    suspend fun exists(path: P): Boolean = lock.withLock {
        // A cached flag answers immediately. Otherwise the backend result, true or false, is
        // remembered.
        getExistsCache(path)?.let { return it }
        val exists = existsBackend(path)
        setExistsCache(path, exists)
        return exists
    }

    fun existsSync(path: P): Boolean {
        return runBlocking {
            exists(path)
        }
    }

    fun existsLater(path: P, callback: ((Boolean) -> Unit)? = null) {
        scope.launch {
            val result = exists(path)
            CrimsonGlobal.server.execute {
                callback?.let { it(result) }
            }
        }
    }
}
