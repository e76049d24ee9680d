/*
 * Holds coroutine steps for account screens. One saves a record only if its stored version still
 * matches. One starts analytics when allowed and reports user-id changes to a dispatcher. Two more
 * launch cloud syncs and reveal animations as child coroutines of the caller's scope.
 */
package com.galtator.www.account

import android.app.Activity
import android.content.Context
import android.util.AtomicFile
import androidx.compose.runtime.MutableState
import cloud.CloudClient
import cloud.CloudTarget
import cloud.syncTarget
import com.galtator.www.archives.ArchiveBirth
import com.galtator.www.relationship.RelationshipRecord
import app.analytics.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import reveal.revealFirst
import reveal.revealLast
import reveal.revealSecond
import reveal.revealThird
import ui.AppLanguage
import java.util.Locale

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

suspend fun profileSyncCoroutine(
    context: Context,
    userId: String?,
    activity: Activity?,
    dispatcher: m1.b_2,
    profile: PendingProfile?,
    consentState: MutableState<Boolean>,
    nameState: MutableState<String?>,
) {
    // Nothing in this function sets consentState, so each call repeats these steps while it stays
    // false.
    if (!consentState.value) {
        val hasUser = userId != null
        val intent = activity?.intent
        if (!AnalyticsManager.isDisabled()) {
            // Without a signed-in user, Simplified Chinese locales need the stored privacy consent first.
            var allowed = true
            if (!hasUser) {
                // This falls back to the default locale when the configuration has no first
                // locale.
                val locale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
                if (AppLanguage.fromLocale(locale) == AppLanguage.SimplifiedChinese) {
                    allowed = context
                        .getSharedPreferences("onboarding", Context.MODE_PRIVATE)
                        .getBoolean("privacy_consent", false)
                }
            }
            if (allowed) {
                AnalyticsManager.startAnalytics(context, intent)
            }
        }

        val previous = nameState.value
        if (previous != null) {
            // A previous id that differs from userId, including when userId is null, is sent as
            // stale. For example, "a" then "b" sends "a".
            val stale = if (previous != userId) previous else null
            if (stale != null) {
                dispatcher.e(stale)
            }
        }
        if (userId != null) {
            // The new id is sent only when there is a pending profile whose keepFocus is false.
            if (profile != null && !profile.keepFocus) {
                dispatcher.e(userId)
            }
        }
        // The stored id becomes the baseline for the next call's comparison.
        nameState.value = userId
    }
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
