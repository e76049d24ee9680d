/*
 * Removes one cached entry per call, each under its cache's own lock, so it cannot interleave with
 * other code synchronized on that lock. The result is whatever deleteRecursively returns, which is
 * false when some part could not be removed.
 */
package com.galtator.www.account

import java.io.File
import recommendation.RecommendationCache

internal fun deleteAssetDetailsFile(filesDir: File, target: String): Boolean = synchronized(AssetDetailCache.lock) {
    File(File(filesDir, "asset-details-v1"), hex(target)).deleteRecursively()
}

internal fun deleteRecentChatFile(filesDir: File, target: String): Boolean = synchronized(RecentChatDiskCache.lock) {
    File(File(filesDir, "recent-chats-v1"), hex(target)).deleteRecursively()
}

internal fun deleteRecommendationFile(filesDir: File, relation: String): Boolean = synchronized(RecommendationCache.lock) {
    RecommendationCache.cacheFile(filesDir, relation).deleteRecursively()
}
