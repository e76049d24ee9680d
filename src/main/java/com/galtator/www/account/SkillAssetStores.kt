/*
 * The names the signed-in home uses for the skill stores (ProfileCache is SkillRepository,
 * SkillAssetStore is SidebarAssetStore), the asset members SkillRepository reads, and the notice
 * center the home polls for assets that finished generating.
 */
package com.galtator.www.account

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.staticCompositionLocalOf

typealias ProfileCache = SkillRepository
typealias SkillAssetStore = SidebarAssetStore

/** Whether the asset may be kept: not deleted, and a finished asset only with content to show. */
fun isSkillAvailable(asset: ChatSkillAsset): Boolean =
    asset.status != "DELETED" && (asset.status != "SUCCESS" || asset.hasRenderableContent)

// SkillRepository's names for this tree's asset: its rendered body is the html it carries, and it
// keeps no raw body beside it, so nothing is left to render.
val ChatSkillAsset.renderedBody: String get() = html
fun ChatSkillAsset.hasRawBody(): Boolean = false
fun ChatSkillAsset.withRenderedBody(): ChatSkillAsset = this

/** The notices the home shows for the user's skill assets. */
class NotificationCenter {
    val notices = mutableStateListOf<ChatSkillAsset>()
}

val LocalNotificationCenter = staticCompositionLocalOf { NotificationCenter() }

/** Posts each asset to the center once it finishes after having been seen processing. */
class NotificationPoller(private val center: NotificationCenter) {
    private val processing = HashSet<String>()

    fun poll(assets: List<ChatSkillAsset>) {
        for (asset in assets) {
            if (asset.isProcessing) processing.add(asset.id)
            else if (processing.remove(asset.id)) center.notices.add(asset)
        }
    }
}

/** What ChatSkillAssets.defaultSaver gives composables no provider overrides; none reads a member of it. */
class AssetSaver
