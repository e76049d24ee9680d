/*
 * Runs one of three jobs picked by kind and returns the result as Any, so callers must cast it.
 * Kind 0 measures the app cache directory, kind 1 wipes disk and in-memory image caches and then
 * measures again, and any other kind loads the solar-terms table from assets.
 */
package com.galtator.www.account

import android.content.Context
import app.analytics.FileUtils
import app.analytics.MediaCache
import chart.toLongArray
import app.image.BitmapLoader

private class CacheTask(
    private val kind: Int,
    private val context: Context,
) {
    suspend fun execute(): Any {
        return when (kind) {
            0 -> {
                MediaCache.init(context)
                // The size covers the whole cacheDir, not just the media cache.
                FileUtils.sizeOf(context.applicationContext.cacheDir)
            }
            1 -> {
                MediaCache.init(context)
                // 清空媒体缓存目录，并清掉内存里的图片缓存。
                MediaCache.cacheDir?.let { dir ->
                    synchronized(MediaCache) {
                        // Deleting the files and clearing keyLocks under one MediaCache lock makes
                        // them a single step for other code that also locks MediaCache.
                        dir.listFiles()?.forEach { it.deleteRecursively() }
                        MediaCache.keyLocks.clear()
                    }
                }
                ImageLoader.memoryCache.evictAll()
                ImageLoader.decodedCache.evictAll()
                BitmapLoader.imageCache.evictAll()
                BitmapLoader.thumbnailCache.evictAll()
                // 缓存根目录：media-cache-v1 只清空其内容，其余文件和目录整个删除。
                context.applicationContext.cacheDir.listFiles()?.forEach { child ->
                    if (child.name == "media-cache-v1") {
                        child.listFiles()?.forEach { it.deleteRecursively() }
                    } else {
                        child.deleteRecursively()
                    }
                }
                // 再 init 一次，然后返回缓存目录大小。
                MediaCache.init(context)
                // The size is taken after MediaCache is initialised again, so it counts whatever
                // init recreates plus any files that survived deletion.
                FileUtils.sizeOf(context.applicationContext.cacheDir)
            }
            else -> {
                // 从 assets 读节气 CSV，逐行解析为 long 数组。
                context.assets.open("chart/solar-terms.csv").bufferedReader().use { reader ->
                    reader.lineSequence().toLongArray()
                }
            }
        }
    }
}
