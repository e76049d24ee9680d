/*
 * Repeatedly loads a fixed set of skill assets and writes the results into a shared observable map
 * until none is still processing or 40 rounds have run. Local state decides which server results
 * are kept. Ids in skippedKeys are never touched. A local SUCCESS ignores a server result that is
 * still processing. A local REFUNDED accepts only REFUNDED or DELETED.
 */
package com.galtator.www.account

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.delay

private class SkillAssetPoller(
    private val skillIds: Set<String>,
    private val skillRepository: SkillRepository,
    private val assets: SnapshotStateMap<String, ChatSkillAsset>,
    private val skippedKeys: SnapshotStateMap<String, ChatSkillAsset>
) {
    suspend fun poll() {
        if (skillIds.isEmpty()) return
        var attempt = 0
        var hasPendingSkills: Boolean
        do {
            try {
                skillRepository.loadAll(skillIds, force = false).forEach { (id, server) ->
                    val currentAsset = assets[id]
                    when {
                        skippedKeys.containsKey(id) -> Unit
                        ((currentAsset?.status == "SUCCESS") && server.isProcessing) -> Unit
                        currentAsset?.status == "REFUNDED" &&
                            server.status !in listOf(
                            "REFUNDED",
                            "DELETED"
                        ) -> Unit

                        else -> assets[id] = server
                    }
                }
            } catch (e: ApiException) {
                // A failed load still re-checks the pending skills below.
            }
            // An id missing from the map counts as pending, because null is not false, so ids the
            // load never returns keep the loop running.
            hasPendingSkills = skillIds.any { assets[it]?.isProcessing != false }
            if (hasPendingSkills) {
                // Attempts 0 to 2 wait 2.5 seconds and later attempts wait 8 seconds.
                delay(if (attempt < 3) 2500 else 8000)
            }
            attempt++
        } while (hasPendingSkills && attempt < 40)
    }
}
