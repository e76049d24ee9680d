/*
 * A value type whose equality covers the asset id, thumbnail key, update time and URL.
 */
package com.galtator.www.account

import java.net.URI

data class CoverKey(
    val assetId: String,
    val thumbnailKey: String,
    val updatedAt: String,
    val unversionedUrl: URI?
)
