/* Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks, an AAR that Maven Central
 * does not serve): a task that holds its result or failure and runs completion listeners at once when
 * it is already complete, and a cancellation token source whose token records cancellation. */
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> internal constructor() {
    private var done = false
    private var value: T? = null
    var exception: Exception? = null
        private set
    private val listeners = mutableListOf<OnCompleteListener<T>>()

    val isComplete: Boolean get() = done
    val isSuccessful: Boolean get() = done && exception == null
    @Suppress("UNCHECKED_CAST")
    val result: T get() = exception?.let { throw RuntimeException(it) } ?: value as T

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        if (done) listener.onComplete(this) else listeners += listener
        return this
    }

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> =
        addOnCompleteListener { if (it.isSuccessful) listener.onSuccess(it.result) }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> =
        addOnCompleteListener { task -> task.exception?.let { listener.onFailure(it) } }

    internal fun complete(result: T?, error: Exception?) {
        value = result
        exception = error
        done = true
        listeners.toList().forEach { it.onComplete(this) }
        listeners.clear()
    }

    companion object {
        fun <T> forResult(result: T): Task<T> = Task<T>().apply { complete(result, null) }
        fun <T> forException(error: Exception): Task<T> = Task<T>().apply { complete(null, error) }
    }
}

class CancellationToken internal constructor() {
    var isCancellationRequested = false
        internal set
}

class CancellationTokenSource {
    val token = CancellationToken()
    fun cancel() { token.isCancellationRequested = true }
}
