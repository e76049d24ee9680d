/*
 * Click handler that decides whether a skill asset opens directly. Only an asset of a special type
 * with status SUCCESS and content goes to onReady, and every other asset goes to onOther.
 */
package app.report

import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.ChatSkillAssetUi

class SkillAssetClickAction(
    private val kind: Int,
    private val asset: ChatSkillAsset,
    private val onReady: (ChatSkillAsset) -> Unit,
    private val onOther: (ChatSkillAsset) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Assets of a viewable type that finished successfully and carry content open directly.
        val isSummary = asset.assetType in ChatSkillAssetUi.specialAssetTypes
        // Either field alone counts as content; whitespace-only strings do not.
        val hasContent = (asset.image.isNotBlank() || asset.original.isNotBlank())
        if (isSummary && asset.status == "SUCCESS" && hasContent) {
            onReady(asset)
        } else {
            onOther(asset)
        }
    }
}
