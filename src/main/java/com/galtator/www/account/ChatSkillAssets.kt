/*
 * Merges a fresh list of skill assets with previously known ones, so that a cached image survives
 * a refresh that arrives without one. The image is kept only when the new asset's thumbnail key
 * and update time are blank or match the previous asset's. defaultSaver supplies an AssetSaver to
 * composables that no provider overrides.
 */
package com.galtator.www.account

import androidx.compose.runtime.staticCompositionLocalOf

internal object ChatSkillAssets {
    /**
     * staticCompositionLocalOf creates the default AssetSaver lazily when no provider exists;
     * providing a new value recomposes the whole subtree below it.
     */
    val defaultSaver = staticCompositionLocalOf { AssetSaver() }

    // Carries the previous image over when the new asset has none and its keys still agree
    fun mergeSkillAsset(
        asset: ChatSkillAsset,
        previous: ChatSkillAsset?,
    ): ChatSkillAsset {
        val updatedAt = asset.updatedAt
        val thumbnailKey = asset.thumbnailKey
        if (!asset.image.isBlank() || previous == null)
            return asset

        val previousUpdatedAt = previous.updatedAt
        val previousThumbnailKey = previous.thumbnailKey
        // Example: the new asset has an empty image and empty thumbnailKey and updatedAt "t2",
        // while the previous asset has updatedAt "t1". The times differ, so the new asset is
        // returned without an image. If updatedAt were blank, it would be filled in as "t1".
        if (!previous.image.isBlank() && (thumbnailKey.isBlank() || thumbnailKey == previousThumbnailKey) && (updatedAt.isBlank() || updatedAt == previousUpdatedAt))
            return asset.copy(
                image = previous.image,
                updatedAt = if (updatedAt.isBlank()) previousUpdatedAt else updatedAt,
                thumbnailKey = if (thumbnailKey.isBlank()) previousThumbnailKey else thumbnailKey
            )

        return asset
    }

    internal fun mergeSkillAssets(
        skills: List<ChatSkillAsset>,
        previous: List<ChatSkillAsset>,
    ): ArrayList<ChatSkillAsset> {
        // associateBy keeps the last entry for a duplicate id.
        val previousById = previous.associateBy { it.id }

        // The order and size of skills are kept; a skill with no previous match passes through
        // mergeSkillAsset unchanged.
        return skills.mapTo(ArrayList(skills.size)) { skill ->
            mergeSkillAsset(skill, previousById[skill.id])
        }
    }
}
