/*
 * Draws an asset's cover from a snapshot-state cache of bitmaps. The cache key is the asset id
 * plus its version fields. Nothing is drawn when the image URI fails to parse or no bitmap is
 * cached for the key. Because reads of the map are tracked, a composition that found no bitmap
 * recomposes once the map changes.
 */
package com.galtator.www.account

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.image.BitmapLoader

/** Draws asset covers from the bitmaps cached per cover key. */
class AssetImageView(
    val source: ClassicAssetService,
) {
    val painterCache = SnapshotStateMap<CoverKey, ImageBitmap>()

    @Composable
    fun renderAsset(asset: ChatSkillAsset, modifier: Modifier) {
        val imageUri = BitmapLoader.parseHttpsUri(asset.image) ?: return
        val thumbnailKey = asset.thumbnailKey
        val updatedAt = asset.updatedAt
        // The URI only takes part in the key when the asset has no version info.
        val fallbackUri = imageUri.takeIf { thumbnailKey.isBlank() && updatedAt.isBlank() }
        // For example, an asset with a blank thumbnailKey and updatedAt keys on its parsed URI, so
        // a new URL gives a new entry; if either field is set, the key's URI is null.
        val key = CoverKey(asset.id, thumbnailKey, updatedAt, fallbackUri)
        painterCache[key]?.let { bitmap ->
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Crop,
            )
        }
    }
}
