/*
 * The profile page's related assets: the first page of the assets that name the profile, which
 * AssetRepository finds by scanning the user's assets for the profile's id.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import app.discover.ui.AssetRepository
import app.discover.ui.ContentFilter

/**
 * Loads the profile's first page into [assets], leaving out deleted and refunded ones; [hasMore]
 * says whether the related section's six cards leave some unshown. A failed load keeps the list.
 */
suspend fun loadRelatedAssets(
    profileId: String,
    session: AccountSession?,
    assets: MutableState<List<ChatSkillAsset>>,
    hasMore: MutableState<Boolean>,
) {
    if (session == null || profileId.isBlank()) return
    try {
        val page = AssetRepository.loadAssets(session, ContentFilter("", "", profileId, false), 0, emptySet())
        val visible = page.assets.filter { it.status != "DELETED" && it.status != "REFUNDED" }
        assets.value = visible
        hasMore.value = page.hasMore || visible.size > 6
    } catch (e: ApiException) {
    }
}
