/*
 * Gathers one value from it.c.e() for each asset, hands the whole list to the permissions
 * delegate, then starts an AssetTask for each asset on the worker dispatcher.
 */
package app.assets2

import app.coroutines.CoroutineLauncher2
import app.dispatchers.BackgroundDispatchers
import app.permissions.PermissionsDelegate
import app.tasks.AssetTask
import expo.modules.medialibrary.next.objects.asset.Asset

class FetchStep(val mediaStorePermissionsDelegate: PermissionsDelegate) : AssetStep {
    override suspend fun run(entry: String, assets: List<Asset>) {
        val uris = assets.map { it.c.e() }
        // Permissions are ensured once for the whole batch before any task starts, so if this call
        // throws, no task is launched.
        mediaStorePermissionsDelegate.ensurePermissions(uris)
        for (asset in assets) {
            CoroutineLauncher2.runOn(BackgroundDispatchers.worker, AssetTask(asset, entry, null, 1))
        }
    }
}
