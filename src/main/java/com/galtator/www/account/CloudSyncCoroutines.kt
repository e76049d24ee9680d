/*
 * Holds coroutine steps for account screens. One saves a record only if its stored version still
 * matches. Two more launch cloud syncs and reveal animations as child coroutines of the caller's
 * scope. (The analytics start moved to ProfileSyncCoroutine.kt.)
 */
package com.galtator.www.account

import android.util.AtomicFile
import androidx.compose.runtime.MutableState
import cloud.CloudClient
import cloud.CloudTarget
import cloud.syncTarget
import com.galtator.www.archives.ArchiveBirth
import com.galtator.www.relationship.RelationshipRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import reveal.revealFirst
import reveal.revealLast
import reveal.revealSecond
import reveal.revealThird

/** Writes [record] under the store lock; fails with 404 when the stored version of [key] is no longer [expectedVersion]. */
suspend fun CoroutineScope.saveRelationshipRecord(
    store: RecordStore,
    key: String,
    expectedVersion: Int?,
    file: AtomicFile,
    record: RelationshipRecord,
    serializer: KSerializer<RelationshipRecord>,
): RelationshipRecord {
    // The version check and the write share one synchronized block, so no other holder of the lock
    // can change the version between them.
    synchronized(RecordStore.lock) {
        // A cancelled scope throws here before anything is read or written.
        ensureActive()
        store.ensureLoaded()
        // A null expectedVersion matches only a key with no stored version. For example, an
        // expected 3 against a stored 4 throws.
        if (store.versions[key] != expectedVersion) {
            throw ApiException(404)
        }
        store.write(file, record.id, serializer, record)
        // Listeners are notified while the lock is still held, after the write.
        RecordStore.notifyChanged(store)
    }
    return record
}

suspend fun CoroutineScope.launchCloudSync(
    current: CloudTarget,
    targets: List<CloudTarget>,
    states: o1.u_2,
    client: CloudClient,
    profile: CloudProfile,
    birth: ArchiveBirth,
) {
    // The current target is launched first, followed by every other target.
    @Suppress("UNCHECKED_CAST")
    val ordered = (i2.c_2.I(current) as Collection<CloudTarget>) + targets.filter { it != current }
    for (target in ordered) {
        // Each launch returns at once, so all targets sync concurrently and this loop does not
        // wait for them.
        launch { syncTarget(states, target, client, profile, birth) }
    }
}

suspend fun CoroutineScope.launchRevealAnimations(
    first: v.c_2,
    spec: v.r_2,
    second: v.c_2,
    third: v.c_2,
    fourth: v.c_2,
    state: MutableState<Boolean>,
) {
    // The four reveals run concurrently, and only the last one receives the state flag.
    launch { revealFirst(first, spec) }
    launch { revealSecond(second, spec) }
    launch { revealThird(third, spec) }
    launch { revealLast(fourth, spec, state) }
}
