/*
 * Models one chat skill asset and derives its display and lifecycle flags from the raw status,
 * type and URL fields. The derived properties feed one another: openUrl feeds nonBlankUrls, and
 * hasCardContent steers mergeWith. mergeWith combines two copies of the same asset, keeping this
 * copy's non-blank values and filling gaps from the other.
 */
package com.galtator.www.account

import kotlinx.serialization.Serializable
import com.galtator.www.account.ChatSkillAssetUi

@Serializable
data class ChatSkillAsset(
    val id: String,
    val status: String = "",
    val title: String = "",
    val subtitle: String = "",
    val image: String = "",
    val download: String = "",
    val html: String = "",
    val assetType: String = "",
    val retryable: Boolean = false,
    val retryCount: Int = 0,
    val refunding: Boolean = false,
    val original: String = "",
    val relationType: String = "",
    val updatedAt: String = "",
    val thumbnailKey: String = "",
    val typeName: String = "",
    val tags: List<String> = emptyList(),
    val summary: String = "",
    val shareWidget: String = "",
    val hasCardData: Boolean = false,
) : java.io.Serializable {
    /**
     * Special asset types open original, falling back to download. Others open original unless its
     * path ends in .pdf, ignoring case, query and fragment, so "doc.PDF?x=1" yields an empty
     * string.
     */
    val openUrl: String
        get() = if (assetType in ChatSkillAssetUi.specialAssetTypes) {
            original.ifBlank { download }
        } else {
            original.takeUnless { it.substringBefore('?').substringBefore('#').endsWith(suffix = ".pdf", ignoreCase = true) }.orEmpty()
        }
    /**
     * A refunding asset counts as processing whatever its status, and isFailed excludes it.
     */
    val isProcessing: Boolean
        get() = status == "PROCESSING" || refunding
    val isFailed: Boolean
        get() = status == "FAILED" && !refunding
    val isFailedAfterRetries: Boolean
        get() = isFailed && retryCount >= 3
    val isFinished: Boolean
        get() = status == "SUCCESS" || status == "FAILED" || status == "REFUNDED"
    val isShareable: Boolean
        get() = (status == "SUCCESS" || status.isBlank()) && assetType != "RELATION_MATCH" && shareWidget.isNotBlank()
    val nonBlankUrls: Set<String>
        get() = setOf(image, openUrl).filterNot { it.isBlank() }.toSet()
    val hasRenderableContent: Boolean
        get() = status == "SUCCESS" && (
            assetType == "RELATION_MATCH" ||
                listOf(html, download, image).any { it.isNotBlank() == true }
            )
    val hasCardContent: Boolean
        get() = hasCardData ||
            typeName.isNotBlank() ||
            subtitle.isNotBlank() ||
            tags.isNotEmpty() ||
            summary.isNotBlank()

    /**
     * Fields left out of copy, such as id, status, download and original, always keep this asset's
     * values.
     */
    fun mergeWith(asset: ChatSkillAsset): ChatSkillAsset {
        // When only the other asset carries card data, its title wins unless it is blank
        val resolvedTitle = when {
            hasCardContent || !asset.hasCardContent -> title.ifBlank { asset.title }
            else -> asset.title.ifBlank { title }
        }
        val resolvedSubtitle = subtitle.ifBlank { asset.subtitle }
        // The other asset's image is borrowed only when this asset has no thumbnailKey or both
        // keys match, otherwise image stays blank.
        val resolvedImage = image.ifBlank {
            asset.image.takeIf { thumbnailKey.isBlank() || thumbnailKey == asset.thumbnailKey }.orEmpty()
        }
        return copy(
            title = resolvedTitle,
            subtitle = resolvedSubtitle,
            image = resolvedImage,
            assetType = assetType.ifBlank { asset.assetType },
            typeName = typeName.ifBlank { asset.typeName },
            tags = tags.ifEmpty { asset.tags },
            summary = summary.ifBlank { asset.summary },
            shareWidget = shareWidget.ifBlank { asset.shareWidget },
            hasCardData = hasCardData || asset.hasCardData,
        )
    }
}
