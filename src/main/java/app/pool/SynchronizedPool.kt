/*
 * Lets several threads share one bounded object pool: each acquire and release runs the simple
 * pool's logic inside one monitor.
 */
package app.pool

import androidx.core.util.Pools

class SynchronizedPool<T : Any>(maxPoolSize: Int) :
    Pools.SimplePool<T>(maxPoolSize) {
    // Guards every acquire and release.
    @JvmField
    val lock = Any()

    override fun acquire(): T? =
        synchronized(lock) {
        super.acquire()
    }

    override fun release(instance: T): Boolean =
        synchronized(lock) {
        super.release(instance)
    }
}
