/*
 * Reconciles skill entries with the local cache while holding SkillRepository.lock, and drops any
 * key whose delete count changed after the snapshot was taken.
 */
package com.galtator.www.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// 在锁内只保留版本与快照一致的条目：可用的写入本地缓存，不可用且状态非 SUCCESS 的清理缓存，最后合并返回
internal suspend fun SkillRepository.backgroundTask(
    snapshot: Map<String, Any?>,
    oldEntries: Map<String, ChatSkillAsset>,
    newEntries: Map<String, ChatSkillAsset>,
    scope: CoroutineScope,
): Map<String, ChatSkillAsset> {
    return synchronized(SkillRepository.lock){
        // Cancellation is checked before any cache write, so a cancelled scope throws without side
        // effects.
        scope.ensureActive()
        checkVersion()
        // A key that is missing from both maps passes because null equals null, while snapshot 2
        // against a deleteCounts value of 3 drops the key.
        val deletedSnapshot = oldEntries.filterKeys { key ->
            deleteCounts[key] == snapshot[key]
        }
        deletedSnapshot.values.forEach { oldEntry ->
            if (AuthService.isSkillAvailable(oldEntry)) {
                writeSerialized(fileFor(oldEntry.id, false), oldEntry.updatedAt, ChatSkillAsset.serializer(), oldEntry)
            } else if (!oldEntry.status.isBlank() && oldEntry.status != "SUCCESS") {
                invalidate(oldEntry.id)
            }
        }
        // Trimming runs only if at least one entry was written.
        if (deletedSnapshot.values.any { entry ->
                AuthService.isSkillAvailable(entry)
            }) {
            trimCache()
        }
        val addedSnapshot = newEntries.filterKeys { key ->
            deleteCounts[key] == snapshot[key]
        }
        // On duplicate keys the deleted-side entry wins, because the right operand of map plus
        // overrides the left.
        addedSnapshot + deletedSnapshot
    }
}
