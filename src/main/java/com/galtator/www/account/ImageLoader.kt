/*
 * Downloads images by URL, turns them into bitmaps and draws them in Compose. Both loaders check
 * their cache first. On a miss they run fetchSvgOrImage off the main thread inside produceState,
 * send SVG bytes to renderSvg and other bytes to BitmapFactory, and put successful bitmaps back
 * into their cache. Tinted images use bitmapCache and are drawn through renderBitmap. Skill images
 * use skillImageCache and move through loading, loaded and failed states, with a shimmer
 * placeholder and a crossfade. decodeSampledBitmap decodes raster bytes with power-of-two
 * downsampling.
 */
package com.galtator.www.account

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.LruCache
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import com.galtator.www.R
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ImageFetcher

// Tinted images, keyed by URL and limited by entry count.
@JvmField
internal val bitmapCache = LruCache<String, Bitmap>(64)

// Skill images, limited by memory budget.
@JvmField
internal val skillImageCache = ArtworkCache(24 * 1024 * 1024)

@Composable
internal fun loadImage(
    url: String,
    modifier: Modifier,
    tint: Color,
) {
    // A cache hit becomes the initial state, so the image appears on the first frame without
    // waiting for the coroutine.
    val cached = bitmapCache.get(url)
    // The state is keyed on url, so a new URL restarts the producer, while recompositions with the
    // same URL keep the current value.
    val loaded = produceState<Bitmap?>(initialValue = cached, key1 = url) {
        // The download is skipped when the cache already supplied the bitmap.
        if (value != null) return@produceState
        val downloaded = withContext(Dispatchers.Default) {
            // With Int.MAX_VALUE as maxBytes, the size check in fetchSvgOrImage can never reject
            // the bytes.
            fetchSvgOrImage(Int.MAX_VALUE, url)?.let { (bytes, isSvg) ->
                if (isSvg) renderSvg(bytes) else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        }
        // On failure the value stays null and renderBitmap draws an empty box; only successful
        // bitmaps are cached.
        value = downloaded?.also { bitmapCache.put(url, it) }
    }.value

    // ColorFilter.tint blends with SrcIn by default, so the tint color replaces the bitmap's
    // colors while its alpha is kept.
    renderBitmap(loaded, modifier, ColorFilter.tint(tint))
}

@Composable
internal fun loadSkillImage(
    url: String,
    modifier: Modifier,
    maxBytes: Int = 8 * 1024 * 1024,
    contentScale: ContentScale = ContentScale.Fit,
    shape: Shape = RoundedCornerShape(12),
) {
    val cached = skillImageCache.get(url)
    // A cached bitmap is shown at once; a URL that cannot be resolved fails without loading.
    val initial: SkillImageState = if (cached != null) {
        SkillImageLoaded(cached, true)
    } else if (resolveImageUrl(url) == null) {
        SkillImageFailed
    } else {
        SkillImageLoading
    }
    // The state is keyed on url and maxBytes, so changing either one restarts the load from the
    // freshly computed initial state.
    val loaded by produceState(initialValue = initial, key1 = url, key2 = maxBytes) {
        // Only a loaded state returns early. A SkillImageFailed start still runs the fetch, where
        // resolveImageUrl returns null again and the state is set back to SkillImageFailed.
        if (value is SkillImageLoaded) return@produceState
        val bitmap = withContext(Dispatchers.IO) {
            fetchSvgOrImage(maxBytes, url)?.let { (bytes, isSvg) ->
                if (isSvg) renderSvg(bytes) else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        }
        // fromCache is false for a fresh download, so the box below fades it in instead of showing
        // it at once.
        value = if (bitmap != null) {
            skillImageCache.put(url, bitmap)
            SkillImageLoaded(bitmap, false)
        } else {
            SkillImageFailed
        }
    }

    Box(modifier, contentAlignment = Alignment.Center) {
        val current = loaded
        if (current is SkillImageLoaded && current.fromCache) {
            // Cached bitmaps skip the fade.
            Image(
                bitmap = current.bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
            )
        } else {
            // The crossfade between states lasts 200 ms; SkillImageFailed draws nothing, leaving
            // an empty box.
            Crossfade(
                targetState = current,
                animationSpec = tween(durationMillis = 200),
                label = "skill image fade",
            ) { result ->
                when (result) {
                    is SkillImageLoaded -> Image(
                        bitmap = result.bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = contentScale,
                    )
                    SkillImageLoading -> skeletonShimmer(shape)
                    else -> {}
                }
            }
        }
    }
}

@Composable
internal fun skeletonShimmer(shape: Shape) {
    val base = colorResource(R.color.subtle_fill)
    val highlight = colorResource(R.color.card_background).copy(alpha = 0.72f)
    val transition = rememberInfiniteTransition(label = "skill image shimmer")
    // shimmerX runs linearly from -1 to 2 every 1250 ms, then jumps back to -1.
    val shimmerX by transition.animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1_250, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "skill image shimmer shift",
    )
    // Clipping comes before the background, so the gradient follows the corners of the shape.
    val shimmerModifier = Modifier.fillMaxSize().clip(shape)
    val sweepWidth = 420f
    // With sweepWidth 420, the start point moves from x = -420 to x = 840. The end point stays
    // 0.85 × 420 = 357 px to the right and 320 px down, so the highlight band sweeps diagonally.
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(base, highlight, base),
        start = Offset(shimmerX * sweepWidth, 0f),
        end = Offset((shimmerX + 0.85f) * sweepWidth, 320f),
    )
    Box(shimmerModifier.background(shimmerBrush))
}

// Halves the decode size until the longer side fits within maxPx.
internal fun decodeSampledBitmap(
    maxPx: Int,
    bytes: ByteArray,
): Bitmap? {
    val options = BitmapFactory.Options()
    // The first pass reads only the dimensions; bytes that cannot be decoded leave them
    // non-positive, and the method returns null.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    if (options.outWidth <= 0 || options.outHeight <= 0) return null
    options.inJustDecodeBounds = false
    options.inSampleSize = 1
    // The loop doubles the sample size until the longer side fits, using integer division: for a
    // 3000 px side and maxPx 1000 it tries 1, 2 and 4, and stops at 4 because 3000 / 4 = 750.
    while (maxOf(options.outWidth, options.outHeight) / options.inSampleSize > maxPx) {
        options.inSampleSize *= 2
    }
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
}

// Returns the downloaded bytes and whether they hold an SVG.
internal fun fetchSvgOrImage(
    maxBytes: Int,
    url: String,
): Pair<ByteArray, Boolean>? {
    // An unresolvable URL or a null fetch result makes the whole call return null.
    val target = resolveImageUrl(url) ?: return null
    val parsed = URL(target)
    val result = ImageFetcher.fetch(target) { ImageFetcher.download(parsed, maxBytes) } ?: return null
    val bytes = result.bytes
    // A result larger than maxBytes is rejected even after it has been downloaded.
    if (bytes.size > maxBytes) return null
    // A download counts as SVG if the path ends in .svg in any letter case or the content type
    // contains image/svg+xml.
    val isSvg = parsed.path.endsWith(".svg", ignoreCase = true) ||
        result.contentType.contains("image/svg+xml", ignoreCase = true)
    return Pair(bytes, isSvg)
}

internal fun renderSvg(bytes: ByteArray): Bitmap? {
    return try {
        val svg = SVG.getFromString(bytes.toString(Charsets.UTF_8))
        // Without a viewBox the drawing would not scale to the bitmap, so derive one from the declared size.
        if (svg.documentViewBox == null && svg.documentWidth > 0f && svg.documentHeight > 0f) {
            svg.setDocumentViewBox(0f, 0f, svg.documentWidth, svg.documentHeight)
        }
        // Sizes of 100% make the document fill the canvas, so the viewBox scales the drawing to
        // the bitmap.
        if (svg.documentViewBox != null) {
            svg.setDocumentWidth("100%")
            svg.setDocumentHeight("100%")
        }
        // Every SVG is rendered into a fixed 96 × 96 ARGB bitmap, whatever its declared size.
        val bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
        svg.renderToCanvas(Canvas(bitmap))
        bitmap
    } catch (e: SVGParseException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}

@Composable
internal fun renderBitmap(
    bitmap: Bitmap?,
    modifier: Modifier,
    colorFilter: ColorFilter?,
    contentScale: ContentScale = ContentScale.Fit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // A null bitmap leaves an empty box that still takes the modifier's size.
        if (bitmap != null) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
                colorFilter = colorFilter,
            )
        }
    }
}
