/*
 * Starts one AssetTask for each asset, in list order, through CoroutineLauncher2 on the worker
 * dispatcher, passing the same entry, null and 1 each time.
 */
package app.assets2

import app.coroutines.CoroutineLauncher2
import app.dispatchers.BackgroundDispatchers
import app.tasks.AssetTask
import expo.modules.medialibrary.next.objects.asset.Asset

class BroadcastStep : AssetStep {
    override suspend fun run(entry: String, assets: List<Asset>) {
        // An empty list starts no task.
        for (asset in assets) {
            CoroutineLauncher2.runOn(BackgroundDispatchers.worker, AssetTask(asset, entry, null, 1))
        }
    }
}
