/*
 * Loads remote images as BitmapHolder objects for Compose, with two size-bounded caches and
 * coalescing of duplicate requests. AsyncImage shows whatever imageCache already holds for a URI
 * and then fills its state from awaitBitmap. awaitBitmap shares one IO decode per URI through
 * pendingRequests. loadBitmap is a separate path that reads and fills thumbnailCache. Both paths
 * end in decodeBitmap, whose flag bits choose redirects, MediaCache and the pixel cap.
 */
package app.image

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.effects.ChatEffectHost
import app.graphics.BitmapHolder
import app.analytics.CachedMedia
import app.analytics.MediaCache
import com.galtator.www.account.BitmapDrawLambda
import com.galtator.www.account.BitmapSizeCache
import com.galtator.www.account.ToggleModifierLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.net.URI
import kotlin.coroutines.cancellation.CancellationException

object BitmapLoader {
    /**
     * Limits both the declared Content-Length and the bytes actually read in HttpBytesFetcher.
     */
    const val MAX_DOWNLOAD_BYTES = 4_000_000 // 4 MB
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 最终位图缓存
    val imageCache = BitmapSizeCache(16 * 1024 * 1024, 2)

    // 缩略图缓存
    private val thumbnailCache = BitmapSizeCache(12 * 1024 * 1024, 3)

    @Composable
    fun AsyncImage(
        uri: URI?,
        placeholder: Boolean,
        modifier: Modifier,
        isScale: Boolean = false,
        null_case: @Composable (() -> Unit)
    ) {
        // Keying on uri restarts produceState for each new uri, seeding it with any cached bitmap
        // so a cache hit shows without waiting.
        val bitmapState = key(uri) {
            val defaultBitmap = uri?.let {
                imageCache.get(it) as BitmapHolder?
            }
            produceState(initialValue = defaultBitmap) {
                if (uri != null) value = awaitBitmap(uri)
            }
        }
        val data = bitmapState.value
        // Null while an uncached image is loading, for a null uri, and after a failed load.
        if (data == null) {
            null_case()
            return
        }
        val optionModifier = modifier.graphicsLayer(
            remember(placeholder) { ToggleModifierLambda(6, placeholder) }
        )
        val bitmapPainter = remember(isScale, data, placeholder) {
            BitmapDrawLambda(1, data, isScale, placeholder)
        }
        ChatEffectHost.EffectHost(optionModifier, bitmapPainter)
    }

    fun parseHttpsUri(value: String): URI? {
        val uri = runCatching { URI(value.trim()) }.getOrNull() ?: return null
        // A missing scheme compares as not equal, so relative or scheme-less strings are rejected
        // too.
        if (!uri.scheme.equals("https", ignoreCase = true)) return null
        if (uri.host.isNullOrEmpty()) return null
        if (uri.userInfo != null) return null
        return uri
    }

    /**
     * Validates that the given value is an https URL on the asset host
     * without an explicit port.
     * Returns null if the value fails validation.
     */
    fun validateAssetUri(value: String): URI? {
        val uri = parseHttpsUri(value) ?: return null
        // Host must be exactly the asset host (no subdomain tricks)
        if (!uri.host.equals("media.example", ignoreCase = true)) return null
        // No explicit port allowed
        if (uri.port != -1) return null
        return uri
    }


    /**
     * 解码位图（按2的幂次方采样以控制尺寸）
     */
    fun decodeBitmap(uri: URI, isScale: Int): BitmapHolder? {
        // Flag bits: 2 follows redirects, 4 routes through MediaCache with connection caches on,
        // and 8 lowers the cap to 512. So 14 sets all three, and 6 keeps the 1280 cap.
        val useCaches = (isScale and 2) != 0
        val isSrc = (isScale and 4) != 0
        val isNoCache = (isScale and 8) != 0
        val maxPixels = if (isNoCache) 512 else 1280
        val fetchBytes = HttpBytesFetcher(uri, useCaches = isSrc, followRedirects = useCaches)
        val bytes = if (isSrc) {
            MediaCache.getOrFetch(uri.toString()) { fetchBytes()?.let { CachedMedia(it, null) } }?.bytes
        } else {
            fetchBytes()
        } ?: return null

        // 先获取图片尺寸，不加载实际数据
        val options = android.graphics.BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

        val width = options.outWidth
        val height = options.outHeight
        // Bounds-only decoding leaves outWidth and outHeight negative for unreadable data, which
        // ends the load here.
        if (kotlin.math.min(width, height) < 1) return null

        // 计算采样率 - 使用2的幂次方
        val maxDimension = kotlin.math.max(width, height)
        var sampleSize = 1
        // Doubles until the longer side fits: 3000 px against 1280 gives 3000, 1500, then 750, so
        // sampleSize ends at 4.
        while (maxDimension / sampleSize > maxPixels) {
            sampleSize *= 2
        }

        // 加载实际数据，应用采样率
        options.apply {
            inJustDecodeBounds = false
            inSampleSize = sampleSize
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)?.let { BitmapHolder(it) }
    }

    /**
     * 在IO线程下载并解码位图，成功时放入缩略图缓存
     */
    private suspend fun decodeThumbnail(uri: URI, isScale: Int): BitmapHolder? =
        withContext(Dispatchers.IO) {
            try {
                val bitmap = decodeBitmap(uri, isScale)

                // 缓存缩略图
                bitmap?.let { thumbnailCache.put(uri, it) }

                bitmap
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine still cancels; every other
                // exception becomes null.
                throw e
            } catch (e: Exception) {
                null
            }
        }

    /**
     * 加载位图，优先返回缩略图缓存中的位图
     */
    suspend fun loadBitmap(uri: URI): BitmapHolder? {
        val url = uri.toString()
        // Rejects anything that is not https with a host and no user info before touching the
        // cache.
        if (parseHttpsUri(url) == null) return null

        // 优先检查缩略图缓存
        (thumbnailCache.get(uri) as BitmapHolder?)?.let { return it }

        // 加载并缓存
        return decodeThumbnail(uri, isScale = 6)
    }

    /**
     * 获取位图，如果没有则加载
     */
    suspend fun awaitBitmap(uri: URI): BitmapHolder? {
        val inFlight: Deferred<BitmapHolder?>
        // The cache check and getOrPut run under one lock, so concurrent callers for the same uri
        // share a single Deferred.
        synchronized(pendingRequests) {
            // 1. 检查缓存中是否已有位图
            (imageCache.get(uri) as BitmapHolder?)?.let { existingBitmap ->
                return existingBitmap // 已有缓存，直接返回
            }

            // 2. 检查是否有正在进行的请求
            inFlight = pendingRequests.getOrPut(uri) {
                val inFlight: Deferred<BitmapHolder?> = scope.async {
                    try {
                        val bitmap = runCatching { decodeBitmap(uri, isScale = 14) }.getOrNull()

                        // 缓存结果
                        bitmap?.let { imageCache.put(uri, it) }
                        bitmap
                    } finally {
                        // Taking the same lock means this removal cannot run before the caller has
                        // stored the Deferred; later calls then hit imageCache or start a fresh
                        // load.
                        synchronized(pendingRequests) {
                            pendingRequests.remove(uri)
                        }
                    }
                }
                inFlight
            }
        }
        return inFlight.await()
    }

    // pending in-flight image requests to coalesce duplicates
    private val pendingRequests = mutableMapOf<URI, Deferred<BitmapHolder?>>()
}
