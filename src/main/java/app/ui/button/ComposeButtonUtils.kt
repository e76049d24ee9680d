/*
 * Gathers small helpers behind a button bridge. The four Compose renderers turn ButtonProps into a
 * themed Material-style button: they start from a default color set, apply the prop colors through
 * withColors, fall back to the theme's button shape, and forward clicks as a null-argument
 * callback. Alongside them sit file helpers, a pair of hex AES helpers, a counter in PrefsStore, a
 * Firebase app map, view geometry helpers and sRGB conversions. createTempFontFile and
 * copyResourceToFile are built to be used in that order, with copyStreamToFile doing the copy. The
 * filled, outlined and text default sets are cached on the color scheme, and `mode` is shared
 * global state.
 */
package app.ui.button

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose.ComposeScope
import app.firebase.AppInfo
import app.graphics.ColorsHolder
import app.imaging.PoolFactory
import app.keyevent.KeyEventCode
import app.pool.Pool
import app.pool.SynchronizedPool
import app.providers.ButtonColorDefaults
import app.providers.ButtonColorSet
import app.providers.ContentColorProvider
import app.providers.FilledButtonImpl
import app.providers.OutlinedButtonImpl
import app.providers.TextButtonImpl
import app.providers.ThemeProvider
import app.providers.TonalButtonImpl
import app.providers.resolveColor
import app.providers.resolveShape
import app.security.ByteCodec
import app.storage.PrefsStore
import app.tokens.ButtonTokensFilled
import app.tokens.ButtonTokensOutlined
import app.tokens.ButtonTokensText
import app.tokens.ShapeKeys
import app.ui.descriptors.ButtonContent
import app.ui.modifiers.modifier
import app.util.ChecksHelper
import app.util.ViewInsets
import app.util.ViewRect
import app.util.colors.toColorLong
import app.util.interop.InteropUtils
import expo.modules.ui.button.ButtonProps
import io.invertase.firebase.app.NativeRNFBTurboApp
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.max
import kotlin.math.min

@JvmField
var mode = 1

/**
 * Returns x - start clamped into [0, limit]: with start 10 and limit 5, x 12 gives 2, x 30 gives 5
 * and x 3 gives 0; a negative limit is always returned as is.
 */
fun clampValue(start: Int, limit: Int, x: Int) = min(max(0, x - start), limit)

/**
 * Overwrites outputFile from the start (append is false) and copies the stream in 1 KiB chunks,
 * returning false only on IOException. A null inputStream throws NullPointerException, which is
 * not caught here, though the finally block still runs.
 */
fun copyStreamToFile(outputFile: File?, inputStream: InputStream?): Boolean {
    // Disk writes are allowed for the copy only; the previous policy is kept so the finally block
    // can restore it on every exit path.
    val oldPolicy = StrictMode.allowThreadDiskWrites()
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(outputFile, false)
        val buffer = ByteArray(1024)
        var bytesRead: Int
        // read fills bytesRead and returns -1 at end of stream, which ends the loop; each chunk
        // writes only the bytes actually read.
        while (inputStream!!.read(buffer)
                .also { bytesRead = it } != -1
        ) fos.write(buffer, 0, bytesRead)

        return true
    } catch (e: IOException) {
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
        return false
    } finally {
        // A failed close is ignored so the thread policy is still restored and the try's boolean
        // result still stands.
        try {
            fos?.close()
        } catch (e2: IOException) {
        }
        StrictMode.setThreadPolicy(oldPolicy)
    }
}

/**
 * Sizes the pool to maxThreads and fills it with that many heap buffers, so each of up to
 * maxThreads concurrent users can take a preallocated buffer; with 4 threads that is 4 × 16384 =
 * 64 KiB, and 0 threads gives an empty pool.
 */
fun createBufferPool(poolFactory: PoolFactory): Pool<ByteBuffer> {
    val maxThreads = poolFactory.config.poolParams.maxThreads
    val pool = SynchronizedPool<ByteBuffer>(maxThreads)
    for (i in 0 until maxThreads) {
        // one 16 KiB buffer per thread
        val buffer = ByteBuffer.allocate(16384)
        pool.release(buffer)
    }
    return pool
}

/**
 * Reads the four prop colors, applies them with withColors over the filled default set, uses the
 * prop shape or the BUTTON shape, and wraps the callback so a press calls it with null.
 */
@Composable
fun ComposeScope.renderFilledButton(props: ButtonProps, onButtonPressed: (Any?) -> Unit) {
    val shape = InteropUtils.toShape(props.shape)
    val isEnabled = props.enabled
    val containerColor = props.colors.containerColor.toColorLong()
    val contentColor = props.colors.contentColor.toColorLong()
    val disabledContainerColor = props.colors.disabledContainerColor.toColorLong()
    val disabledContentColor = props.colors.disabledContentColor.toColorLong()
    val colorScheme = ThemeProvider.localTheme.current.colorScheme
    // The default set is built from the filled tokens once per color scheme and stored on it;
    // disabled colors are the token color blended with the token alpha. Later calls reuse the
    // stored set, so token changes show only on a scheme without a cached set.
    val buttonColors = colorScheme.cachedFilledButtonColors
        ?: ButtonColorSet(
            colorScheme.resolveColor(ButtonTokensFilled.containerColor),
            colorScheme.resolveColor(ButtonTokensFilled.contentColor),
            colorScheme.resolveColor(ButtonTokensFilled.disabledContainerColor)
                .blend(ButtonTokensFilled.disabledContainerAlpha),
            colorScheme.resolveColor(ButtonTokensFilled.disabledContentColor)
                .blend(ButtonTokensFilled.disabledContentAlpha)
        ).apply { colorScheme.cachedFilledButtonColors = this }
    val params = buttonColors.withColors(
        containerColor, contentColor, disabledContainerColor, disabledContentColor
    )
    val finalShape = shape ?: resolveShape(ShapeKeys.BUTTON)
    // The modifier also gets the scope's width and height limits, so the button's size follows the
    // enclosing ComposeScope.
    val buttonModifier = modifier(
        props.modifiers,
        this.maxWidth,
        this.minHeight,
        this.maxHeight
    )
    // Keyed on onButtonPressed, so the same click lambda survives recomposition and is rebuilt
    // only when the callback itself changes.
    val onClick = remember(onButtonPressed) { { onButtonPressed.invoke(null) } }
    // FilledButtonImpl and OutlinedButtonImpl take content first, while the tonal and text
    // versions take onClick first; the positional order must match each one.
    FilledButtonImpl(
        { ButtonContent(this@renderFilledButton) },
        buttonModifier,
        finalShape,
        onClick,
        params,
        isEnabled
    )
}

/**
 * Same flow as renderFilledButton, but with the outlined tokens and its own cache field,
 * cachedOutlinedButtonColors.
 */
@Composable
fun ComposeScope.renderOutlinedButton(props: ButtonProps, onButtonPressed: (Any?) -> Unit) {
    val shape = InteropUtils.toShape(props.shape)
    val isEnabled = props.enabled
    val containerColor = props.colors.containerColor.toColorLong()
    val contentColor = props.colors.contentColor.toColorLong()
    val disabledContainerColor = props.colors.disabledContainerColor.toColorLong()
    val disabledContentColor = props.colors.disabledContentColor.toColorLong()
    val colorScheme = ThemeProvider.localTheme.current.colorScheme
    val buttonColors = colorScheme.cachedOutlinedButtonColors
        ?: ButtonColorSet(
            colorScheme.resolveColor(ButtonTokensOutlined.containerColor),
            colorScheme.resolveColor(ButtonTokensOutlined.contentColor),
            colorScheme.resolveColor(ButtonTokensOutlined.disabledContainerColor)
                .blend(ButtonTokensOutlined.disabledContainerAlpha),
            colorScheme.resolveColor(ButtonTokensOutlined.disabledContentColor)
                .blend(ButtonTokensOutlined.disabledContentAlpha)
        ).apply { colorScheme.cachedOutlinedButtonColors = this }
    val params = buttonColors.withColors(
        containerColor, contentColor, disabledContainerColor, disabledContentColor
    )
    val finalShape = shape ?: resolveShape(ShapeKeys.BUTTON)
    val buttonModifier = modifier(
        props.modifiers,
        this.maxWidth,
        this.minHeight,
        this.maxHeight
    )
    val onClick = remember(onButtonPressed) { { onButtonPressed.invoke(null) } }
    OutlinedButtonImpl(
        { ButtonContent(this@renderOutlinedButton) },
        buttonModifier,
        finalShape,
        onClick,
        params,
        isEnabled
    )
}

/**
 * Unlike the other three renderers, nothing is cached here: the default set comes from
 * ButtonColorDefaults on every composition, using both the color scheme and the current local
 * content color.
 */
@Composable
fun ComposeScope.renderTonalButton(props: ButtonProps, onButtonPressed: (Any?) -> Unit) {
    val shape = InteropUtils.toShape(props.shape)
    val isEnabled = props.enabled
    val containerColor = props.colors.containerColor.toColorLong()
    val contentColor = props.colors.contentColor.toColorLong()
    val disabledContainerColor = props.colors.disabledContainerColor.toColorLong()
    val disabledContentColor = props.colors.disabledContentColor.toColorLong()
    val defaultColors = ButtonColorDefaults.tonalButtonColors(
        ThemeProvider.localTheme.current.colorScheme,
        ContentColorProvider.localContentColor.current
    )
    val buttonColors =
        defaultColors.withColors(
            containerColor, contentColor, disabledContainerColor, disabledContentColor
        )
    val finalShape = shape ?: resolveShape(ShapeKeys.BUTTON)
    val buttonModifier = modifier(
        props.modifiers,
        this.maxWidth,
        this.minHeight,
        this.maxHeight
    )
    val onClick = remember(onButtonPressed) { { onButtonPressed.invoke(null) } }
    TonalButtonImpl(
        onClick,
        buttonModifier,
        isEnabled,
        buttonColors,
        finalShape,
        { ButtonContent(this@renderTonalButton) }
    )
}

/**
 * The default set has transparent enabled and disabled containers, uses the local content color
 * for content, and blends that color with the text alpha when disabled.
 */
@Composable
fun ComposeScope.renderTextButton(props: ButtonProps, onButtonPressed: (Any?) -> Unit) {
    val shape = InteropUtils.toShape(props.shape)
    val isEnabled = props.enabled
    val containerColor = props.colors.containerColor.toColorLong()
    val contentColor = props.colors.contentColor.toColorLong()
    val disabledContainerColor = props.colors.disabledContainerColor.toColorLong()
    val disabledContentColor = props.colors.disabledContentColor.toColorLong()
    val colorScheme = ThemeProvider.localTheme.current.colorScheme
    val linkColor = ContentColorProvider.localContentColor.current
    // The cached set keeps the content color read on the call that built it; later calls with a
    // different local content color still get that stored set.
    val buttonColors = colorScheme.cachedTextButtonColors ?: ButtonColorSet(
        ColorsHolder.TRANSPARENT,
        linkColor,
        ColorsHolder.TRANSPARENT,
        linkColor.blend(ButtonTokensText.disabledContentAlpha)
    ).apply { colorScheme.cachedTextButtonColors = this }
    val params = buttonColors.withColors(
        containerColor, contentColor, disabledContainerColor, disabledContentColor
    )
    val finalShape = shape ?: resolveShape(ShapeKeys.BUTTON)
    val buttonModifier = modifier(
        props.modifiers,
        this.maxWidth,
        this.minHeight,
        this.maxHeight
    )
    val onClick = remember(onButtonPressed) { { onButtonPressed.invoke(null) } }
    TextButtonImpl(
        onClick,
        buttonModifier,
        isEnabled,
        finalShape,
        params,
        null,
        { ButtonContent(this@renderTextButton) }
    )
}

@Synchronized
fun incrementStoredLong(context: Context?, key: String?): Long {
    var current: Long = 0
    try {
        val stored = PrefsStore.get(null, context, key, null)
        if (!TextUtils.isEmpty(stored)) {
            current = java.lang.Long.parseLong(stored)
        }
    } catch (e: Throwable) {
    }
    // Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, since Kotlin Long addition is not checked.
    val next = current + 1
    // A failed write is ignored, so the returned value may not be what a later call reads back.
    try {
        PrefsStore.put(null, context, key, next.toString())
    } catch (e: Throwable) {
    }
    return next
}

/**
 * Encrypts with AES/CBC/PKCS5Padding using keyBytes and the same IV derivation as decryptFromHex,
 * then hex-encodes the result. Any exception, including a null input, yields null. PKCS5 pads to a
 * multiple of 16 bytes, so a 5-byte input gives 16 bytes, which is 32 hex characters.
 */
fun encryptToHex(input: String?): String? {
    var b: ByteArray?
    try {
        val secretKeyBytes = keyBytes()
        // Kotlin's toByteArray uses UTF-8, matching the String(bytes) decode in decryptFromHex.
        val plainBytes = input!!.toByteArray()
        val secretKey: SecretKey = SecretKeySpec(secretKeyBytes, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // If decoding the IV throws, a 16-byte array is used instead; decryptFromHex falls back
        // the same way, so the two stay consistent.
        val iv: ByteArray = try {
            ByteCodec.decode(EncodedBytes.unwrap("IUQSvE6r1TfFPdPEjfklLw==".toByteArray(charset("UTF-8"))))
        } catch (_: Exception) {
            ByteArray(16)
        }
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
        b = cipher.doFinal(plainBytes)
    } catch (_: Exception) {
        b = null
    }
    return if (b != null) {
        // Each byte becomes two uppercase hex digits, high nibble first; the 0xF mask drops sign
        // extension, so byte -1 becomes "FF".
        val hexString = StringBuffer(b.size * 2)
        for (byteValue in b) {
            hexString.append("0123456789ABCDEF"[(byteValue.toInt() shr 4) and 0xF])
            hexString.append("0123456789ABCDEF"[byteValue.toInt() and 0xF])
        }
        hexString.toString()
    } else {
        null
    }
}

/**
 * Both cipher helpers take their key from here, so a change affects encryption and decryption
 * alike. AES needs 16, 24 or 32 bytes; any other length makes cipher.init throw, which both
 * callers turn into null.
 */
fun keyBytes(): ByteArray {
    // placeholder key bytes
    return ByteCodec.decode(ByteArray(16))
}

/**
 * Requires count, offset and otherOffset to be non-negative, [offset, offset + count) to fit in
 * length and [otherOffset, otherOffset + count) to fit in otherLength. With offset 3 and count 5,
 * a length of 8 passes and a length of 7 fails.
 */
fun checkRangeBounds(
    offset: Int,
    otherLength: Int,
    otherOffset: Int,
    count: Int,
    length: Int
) {
    ChecksHelper.check(count >= 0, "count (%d) ! >= 0", count)
    ChecksHelper.check(offset >= 0, "offset (%d) ! >= 0", offset)
    ChecksHelper.check(otherOffset >= 0, "otherOffset (%d) ! >= 0", otherOffset)
    ChecksHelper.check(
        offset + count <= length,
        "offset (%d) + count (%d) ! <= %d",
        offset,
        count,
        length
    )
    ChecksHelper.check(
        otherOffset + count <= otherLength,
        "otherOffset (%d) + count (%d) ! <= %d",
        otherOffset,
        count,
        otherLength
    )
}

/**
 * Opens the raw resource and delegates to copyStreamToFile, closing the stream afterwards whatever
 * the result; an exception from openRawResource is not caught and propagates.
 */
fun copyResourceToFile(f: File, res: Resources, id: Int): Boolean {
    var inputStream: InputStream? = null
    return try {
        inputStream = res.openRawResource(id)
        copyStreamToFile(f, inputStream)
    } finally {
        if (inputStream != null) try {
            inputStream.close()
        } catch (e: IOException) {
        }
    }
}

/**
 * Tries names of the form ".font<pid>-<tid>-<i>" for i from 0 to 99 in the cache directory and
 * returns the first file that createNewFile actually creates. It returns null when there is no
 * cache directory or all 100 names are taken or fail; nothing here deletes the file.
 */
fun createTempFontFile(context: Context): File? {
    val cacheDir = context.cacheDir ?: return null
    val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
    var i = 0
    while (i < 100) {
        val file = File(cacheDir, prefix + i)
        try {
            if (file.createNewFile()) {
                return file
            }
        } catch (_: IOException) {
        }
        i++
    }
    return null
}

/**
 * Maps the whole content from offset 0 to its size as a read-only buffer. The descriptor and
 * stream are closed by use before returning, and the mapping remains usable after its channel
 * closes. A null result from openFileDescriptor or an IOException gives null; a null uri throws
 * NullPointerException.
 */
fun mapUriToBuffer(context: Context, uri: Uri?): MappedByteBuffer? {
    return try {
        context.contentResolver.openFileDescriptor(uri!!, "r", null)?.use { descriptor ->
            FileInputStream(descriptor.fileDescriptor).use { inputStream ->
                val channel = inputStream.channel
                val size = channel.size()
                channel.map(FileChannel.MapMode.READ_ONLY, 0, size)
            }
        }
    } catch (_: IOException) {
        null
    }
}

/**
 * Reverses encryptToHex. Each pair of hex digits in either case becomes one byte, so "FF" parses
 * as 255 and becomes -1. An odd trailing character is ignored because length / 2 truncates. Bad
 * hex, a wrong key or bad padding throws, which gives null.
 */
fun decryptFromHex(input: String?): String? {
    return try {
        val secretKeyBytes = keyBytes()
        val encryptedBytes = ByteArray(input!!.length / 2)
        var i = 0
        while (i < encryptedBytes.size) {
            encryptedBytes[i] =
                input.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            i++
        }
        val secretKey: SecretKey = SecretKeySpec(secretKeyBytes, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val iv: ByteArray = try {
            ByteCodec.decode(EncodedBytes.unwrap("IUQSvE6r1TfFPdPEjfklLw==".toByteArray(charset("UTF-8"))))
        } catch (_: Exception) {
            ByteArray(16)
        }
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
        val decryptedBytes = cipher.doFinal(encryptedBytes)
        String(decryptedBytes)
    } catch (_: Exception) {
        null
    }
}

/**
 * Builds {"options": {...}, "appConfig": {name, automaticDataCollectionEnabled}}. Each options key
 * is present even when its value is null, but authDomain is added only when
 * NativeRNFBTurboApp.authDomains holds an entry for this app's name.
 */
fun toFirebaseAppMap(app: AppInfo): HashMap<String, Any> {
    app.ensureInitialized()
    val name: String = app.name
    app.ensureInitialized()
    val options = app.options
    val result = HashMap<String, Any>()
    val options2 = HashMap<String, Any?>()
    val appConfig = HashMap<String, Any?>()
    appConfig["name"] = name
    app.ensureInitialized()
    val dataCollection = app.dataCollection.get()
    val enabled: Boolean
    // The data-collection flag is read while holding that object's monitor.
    synchronized(dataCollection) { enabled = dataCollection.enabled }
    appConfig["automaticDataCollectionEnabled"] = enabled
    options2["apiKey"] = options.apiKey
    options2["appId"] = options.appId
    options2["projectId"] = options.projectId
    options2["databaseURL"] = options.databaseUrl
    options2["measurementId"] = options.measurementId
    options2["messagingSenderId"] = options.messagingSenderId
    options2["storageBucket"] = options.storageBucket
    val authDomains = NativeRNFBTurboApp.authDomains
    val authDomain = authDomains[name]
    if (authDomain != null) {
        options2["authDomain"] = authDomain
    }
    result["options"] = options2
    result["appConfig"] = appConfig
    return result
}

/**
 * Returns the subview's position in the anchor's coordinates plus the subview's own size, or null
 * if it is detached. offsetDescendantRectToMyCoords throws IllegalArgumentException when subview
 * is not a descendant of anchor, which also gives null.
 */
fun getRelativeRect(anchor: ViewGroup, subview: View): ViewRect? {
    if (subview.parent == null) return null
    val rect = Rect()
    subview.getDrawingRect(rect)
    try {
        anchor.offsetDescendantRectToMyCoords(subview, rect)
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        return null
    }
    return ViewRect(
        rect.left.toDouble(),
        rect.top.toDouble(),
        subview.width.toDouble(),
        subview.height.toDouble()
    )
}

/**
 * Works out how far each system inset overlaps the visible part of the view. Returns null for a
 * zero-height view or when the root has no window insets.
 */
fun getVisibleInsets(view: View): ViewInsets? {
    if (view.height == 0) return null
    val rootView = view.rootView
    val systemInsets: ViewInsets?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val visibleInsets = rootView.rootWindowInsets
        if (visibleInsets != null) {
            val insets = visibleInsets.getInsets(
                WindowInsets.Type.statusBars()
                        or WindowInsets.Type.displayCutout()
                        or WindowInsets.Type.navigationBars()
                        or WindowInsets.Type.captionBar()
            )
            systemInsets = if (insets != null) {
                ViewInsets(
                    insets.top.toFloat(),
                    insets.right.toFloat(),
                    insets.bottom.toFloat(),
                    insets.left.toFloat()
                )
            } else {
                null
            }
        } else {
            systemInsets = null
        }
    } else {
        val insets = rootView.rootWindowInsets
        if (insets != null) {
            val top = insets.systemWindowInsetTop.toFloat()
            val right = insets.systemWindowInsetRight.toFloat()
            // Below API 30 the bottom inset is the smaller of the system-window and stable bottom
            // insets.
            val bottom = min(
                insets.systemWindowInsetBottom, insets.stableInsetBottom
            ).toFloat()
            val left = insets.systemWindowInsetLeft.toFloat()
            systemInsets = ViewInsets(top, right, bottom, left)
        } else {
            systemInsets = null
        }
    }
    // Top overlap is the inset minus the view's visible top, floored at 0: a 24 px status bar with
    // the view at top 10 gives 14, and at top 100 gives 0. Right and bottom add the inset to how
    // far the view's edge falls short of the root's edge. For example, a view ending at x 1000 in
    // a 1080-wide root with a 48 px right inset gives -80 + 48, floored to 0.
    if (systemInsets != null) {
        val rw = rootView.width.toDouble()
        val rh = rootView.height.toDouble()
        val vr = Rect()
        view.getGlobalVisibleRect(vr)
        val max = max(systemInsets.topVal - vr.top, 0.0f)
        val max2 = max(
            min(vr.left.toFloat() + view.width - rw.toFloat(), 0.0f) + systemInsets.rightVal,
            0.0f
        )
        val max3 = max(
            min(vr.top.toFloat() + view.height - rh.toFloat(), 0.0f) + systemInsets.bottomVal,
            0.0f
        )
        val left2 = systemInsets.leftVal - vr.left
        return ViewInsets(max, max2, max3, max(left2.toFloat(), 0.0f))
    }
    return null
}

/**
 * True only for the three pointer topic names; null and any other string give false.
 */
fun isPointerTopic(topic: String?): Boolean {
    when (topic) {
        "topPointerUp", "topPointerLeave", "topPointerOut" -> return true
    }
    return false
}

fun isEventEnabled(view: View?, keyCode: KeyEventCode): Boolean {
    if (view == null) return true
    // these codes are always enabled; the others need their bit set in the view tag
    when (keyCode.ordinal) {
        0, 1, 2, 3, 4, 5, 12, 13 -> return true
    }
    // Missing or non-Int tags disable the key. Otherwise bit n of the tag, where n is the key
    // code's ordinal, decides: a tag of 64 enables ordinal 6 because (64 shr 6) and 1 is 1.
    val tag = view.getTag(2131296712) as? Int
    return if (tag != null) {
        val shouldEnableKeyEvent = (tag shr keyCode.ordinal) and 1
        shouldEnableKeyEvent != 0
    } else {
        false
    }
}

/**
 * True only while the shared mode field is exactly 2.
 */
fun isModeActive(): Boolean {
    return mode == 2
}

// Converts a linear color component to an 8-bit sRGB value.
fun linearToSrgb(value: Float): Int {
    // Clamps to [0, 1]. It then applies the linear 12.92 segment below 0.0031308, or otherwise
    // 1.055·c^(1/2.4) − 0.055, and rounds by adding 0.5 before truncating. For example, 0.5 gives
    // 0.7354 × 255 + 0.5 = 188.
    var component = max(0.0f, min(1.0f, value)).toDouble()
    val factor: Double
    if (component <= 0.0031308) {
        factor = 12.92
    } else {
        component = 1.055 * Math.pow(component, 0.41666666f.toDouble()).toFloat() - 0.055
        factor = 1.0
    }
    return (component * factor * 255 + 0.5).toInt()
}

/**
 * Uses strict comparisons, so rects that only share an edge do not intersect; [0,10) and [10,20)
 * side by side give false, and empty rects never intersect.
 */
fun isIntersecting(rect1: Rect, rect2: Rect): Boolean {
    return rect1.top < rect2.bottom && rect2.top < rect1.bottom && rect1.left < rect2.right &&
            rect2.left < rect1.right
}

// Converts an 8-bit sRGB value to a linear color component.
fun srgbToLinear(component: Int): Float {
    // Inverse of linearToSrgb: inputs up to 0.04045 after scaling use the linear segment, and
    // others use ((f + 0.055)/1.055)^2.4. For example, 188 gives about 0.503, close to the 0.5
    // that produced it. Inputs outside 0..255 are not clamped.
    val f = component / 255.0f
    if (f <= 0.04045f) {
        return f / 12.92f
    }
    return Math.pow(((f + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
}
