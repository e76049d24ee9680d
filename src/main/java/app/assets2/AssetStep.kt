/*
 * Declares a suspending stage that acts on a list of assets for one entry.
 */
package app.assets2

import expo.modules.medialibrary.next.objects.asset.Asset

interface AssetStep {
    suspend fun run(entry: String, assets: List<Asset>)
}
