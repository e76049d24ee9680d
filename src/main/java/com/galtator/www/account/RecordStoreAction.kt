/*
 * Runs one of three edits on a thread's stored chat replacement, chosen by kind: store the record
 * only if none is stored yet, mark it completed only if the stored value equals it, or remove it.
 * Both write paths hold ChatReplacementStore.lock across the read and the commit, so no other
 * holder of that lock can write between the check and the write.
 */
package com.galtator.www.account

import dd.c_2
import oc.y_2

class RecordStoreAction(
    val store: ChatReplacementStore,
    val threadName: String,
    val record: ChatReplacement,
    val kind: Int,
) : suspend (y_2) -> Any? {
    override suspend fun invoke(scope: y_2): Any? = when (kind) {
        0 -> storeIfAbsent()
        1 -> replaceIfEqual()
        else -> store.removeReplacement(threadName, record)
    }

    private fun storeIfAbsent(): Boolean =
        synchronized(ChatReplacementStore.lock) {
            // An existing record is never overwritten here; the result of commit() becomes the
            // return value.
            if (store.loadReplacement(threadName) == null) {
                store.prefs.edit()
                    .putString(
                        store.keyPrefix + threadName,
                        c_2.d.b(ChatReplacement.serializer(), record),
                    )
                    .commit()
            } else {
                false
            }
        }

    private fun replaceIfEqual(): Boolean =
        synchronized(ChatReplacementStore.lock) {
            // Any other stored value, or none, leaves the entry untouched and returns false.
            if (store.loadReplacement(threadName) == record) {
                store.prefs.edit()
                    .putString(
                        store.keyPrefix + threadName,
                        c_2.d.b(ChatReplacement.serializer(), ChatReplacement.markCompleted(record)),
                    )
                    .commit()
            } else {
                false
            }
        }
}
