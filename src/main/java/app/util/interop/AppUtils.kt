/*
 * Top-level helpers that the rest of the app calls directly: a Compose radio button adapter, an
 * in-place RenderScript bitmap blur, HTTP header checking and building, a rounded-corner lookup,
 * asset field serialization, stream reading, text range shifting and integer hash mixing.
 * headersOf is the only helper that chains others, trimming its inputs before passing each name
 * and value pair to the two header validators. The stream readers and the range code each work
 * only on their own arguments.
 */
package app.util.interop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.Display
import android.view.RoundedCorner
import androidx.compose.runtime.Composable
import androidx.core.view.z_2
import compose.ComposeScope
import controls.RadioControl
import errors.ContextUnavailableException
import expo.modules.kotlin.types.EitherOfThree
import expo.modules.medialibrary.next.objects.wrappers.MediaType
import expo.modules.medialibrary.next.records.AssetField
import expo.modules.ui.RadioButtonProps
import http.HeaderBlock
import httputil.HttpUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import modifiers.ModifierResolver
import resources.DrawableManager
import textrange.TextRangeFactory
import textrange.TextRangeUtils

@JvmField
var cachedMethod: Method? = null

@Composable
fun ComposeScope.RadioButton(props: RadioButtonProps, onClick: () -> Unit) {
    // The props' modifiers are resolved against the row, column and box scopes held by the
    // enclosing ComposeScope.
    RadioControl(
        props.selected,
        onClick,
        ModifierResolver.resolveModifier(props.modifiers, rowScope, columnScope, boxScope),
        false,
        null
    )
}

/**
 * Overwrites the pixels of the given bitmap with the blurred result. The U8_4 element means the
 * bitmap needs four bytes per pixel, and ScriptIntrinsicBlur rejects radii outside (0, 25].
 */
fun blurBitmap(context: Context, bitmap: Bitmap, radius: Int) {
    var renderScript: RenderScript? = null
    var input: Allocation? = null
    var output: Allocation? = null
    var script: ScriptIntrinsicBlur? = null
    // The finally block releases whatever was created, even if a later step throws; steps that
    // never ran leave their handle null and are skipped.
    try {
        // Create RenderScript
        renderScript = RenderScript.create(context)
        renderScript.setMessageHandler(RenderScript.RSMessageHandler())

        // Create allocations
        input = Allocation.createFromBitmap(
            renderScript,
            bitmap,
            Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT
        )
        output = Allocation.createTyped(renderScript, input.type)

        // Create blur script
        script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

        // Set input and blur radius
        script.setInput(input)
        script.setRadius(radius.toFloat())

        // Execute blur
        script.forEach(output)
        // Copying back into the source bitmap is what makes the blur in-place.
        output.copyTo(bitmap)
    } finally {
        if (renderScript != null) {
            renderScript.destroy()
        }
        input?.destroy()
        output?.destroy()
        script?.destroy()
    }
}

internal fun validateHeaderName(name: String) {
    require(name.isNotEmpty()) { "name is empty" }
    name.indices.forEach { i ->
        val c = name[i]
        // Only visible ASCII is allowed, so "Content Type" fails with 0x20 at index 7.
        require(c in '\u0021'..'\u007e') {
            HttpUtil.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
        }
    }
}

internal fun validateHeaderValue(value: String, name: String) {
    value.indices.forEach { i ->
        val c = value[i]
        // Tab and space are also accepted here, and an empty value passes. The value itself is
        // left out of the message for sensitive headers.
        require(c == '\t' || c in ' '..'\u007e') {
            HttpUtil.format("Unexpected char %#04x at %d in %s value", c.code, i, name) +
                (if (HttpUtil.isSensitiveHeader(name)) "" else ": $value")
        }
    }
}

fun getDrawable(context: Context, id: Int): Drawable? = DrawableManager.get().getDrawable(context, id)

fun WeakReference<Context>.requireContext(): Context {
    // Fails once the referenced Context has been garbage collected.
    return get() ?: throw ContextUnavailableException(8)
}

fun getRoundedCorner(display: Display, position: Int): z_2? {
    // Before API 31 there is no rounded-corner query, so the result is null; it is also null when
    // the display reports no corner at that position.
    if (Build.VERSION.SDK_INT >= 31) {
        val roundedCorner: RoundedCorner? = display.getRoundedCorner(position)
        if (roundedCorner != null) {
            // Positions 0 to 3 map one-to-one, and any other value throws.
            val cornerPosition = when (val rawPosition = roundedCorner.position) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                else -> throw IllegalArgumentException("Invalid position: $rawPosition")
            }
            return z_2(
                cornerPosition,
                roundedCorner.radius,
                roundedCorner.center,
            )
        }
    }
    return null
}

fun headersOf(vararg inputHeaders: String): HeaderBlock {
    if (inputHeaders.size % 2 != 0) {
        throw IllegalArgumentException("Expected alternating header names and values")
    }
    @Suppress("UNCHECKED_CAST")
    val result = inputHeaders.clone() as Array<String?>
    result.indices.forEach { i ->
        require(result[i] != null) { "Headers cannot be null" }
        // Trimming happens before validation, so surrounding spaces are accepted. For example, ("
        // Accept ", "text/html") is stored as ("Accept", "text/html").
        result[i] = result[i]!!.trim()
    }
    // Even indices hold names and the following odd index holds that name's value.
    result.indices.step(2).forEach { i ->
        val name = result[i]!!
        val value = result[i + 1]!!
        validateHeaderName(name)
        validateHeaderValue(value, name)
    }
    @Suppress("UNCHECKED_CAST")
    return HeaderBlock(result as Array<String>)
}

fun assetFieldToString(field: AssetField, value: EitherOfThree<MediaType, Long, Boolean>): String {
    return when {
        // The checked alternative decides the cast. A MediaType becomes its MediaStore value, a
        // Boolean becomes "1" or "0", and anything else is read as a Number.
        value.b(0) -> (value.a(0) as MediaType).toMediaStoreValue().toString()
        value.b(2) -> if (value.a(2) as Boolean) "1" else "0"
        else -> {
            val longValue = (value.a(1) as Number).toLong()
            if (field == AssetField.MODIFICATION_TIME) {
                // Milliseconds become whole seconds with the fraction dropped, so 1500 becomes
                // "1".
                val duration = longValue.milliseconds
                duration.toLong(DurationUnit.SECONDS).toString()
            } else {
                longValue.toString()
            }
        }
    }
}

@Throws(IOException::class)
fun InputStream.readBytes(): ByteArray {
    val buffer = ByteArrayOutputStream()
    val data = ByteArray(4096)
    var count: Int
    // Reads 4096-byte chunks until read returns -1. The stream is not closed, and an empty stream
    // gives an empty array.
    while (read(data, 0, data.size).also { count = it } >= 0) {
        buffer.write(data, 0, count)
    }
    return buffer.toByteArray()
}

/**
 * Reads up to [range] bytes from an [InputStream] into [bytes] and returns the number of bytes read.
 * This method is similar to [InputStream.readBytes] but allows to specify only a certain
 * number of bytes to read instead of the whole stream.
 */
@Throws(IOException::class)
internal fun InputStream.readFully(range: Int, bytes: ByteArray): Int {
    var offset = 0
    while (offset < range) {
        // A single read may return fewer bytes than asked, so the loop continues until the range
        // is filled or the stream ends. A result below range therefore means the stream ran out,
        // and bytes must hold at least range bytes.
        val read = read(bytes, offset, range - offset)
        if (read < 0) break
        offset += read
    }
    return offset
}


/**
 * Shifts this range as if the characters of other were removed. With this at 10 to 20: other 2 to
 * 5 gives 7 to 17, other 5 to 12 gives 5 to 13, and other 15 to 25 gives 10 to 15.
 */
internal fun Long.adjustRanges(other: Long): Long {
    val thisStartOffset = TextRangeUtils.getStart(this)
    val thisEndOffset = TextRangeUtils.getEnd(this)
    val otherStartOffset = TextRangeUtils.getStart(other)
    // The strict comparisons mean ranges that only touch at an endpoint are treated as not
    // overlapping.
    if (otherStartOffset < thisEndOffset && thisStartOffset < TextRangeUtils.getEnd(other)) {
        return when {
            // If other covers all of this, the range collapses to an empty range at other's start.
            TextRangeUtils.contains(other, this) -> {
                TextRangeFactory.create(
                    TextRangeUtils.getStart(other),
                    TextRangeUtils.getStart(other)
                )
            }

            TextRangeUtils.contains(this, other) -> {
                TextRangeFactory.create(
                    thisStartOffset,
                    thisEndOffset - TextRangeUtils.getLength(other)
                )
            }

            else -> {
                if (otherStartOffset <= thisStartOffset && thisStartOffset < TextRangeUtils.getEnd(other)) {
                    TextRangeFactory.create(
                        TextRangeUtils.getStart(other),
                        thisEndOffset - TextRangeUtils.getLength(other)
                    )
                } else {
                    // Here other starts inside this and runs past its end, so the end is cut back
                    // to other's start.
                    TextRangeFactory.create(
                        thisStartOffset,
                        TextRangeUtils.getStart(other)
                    )
                }
            }
        }
    }
    // Without overlap, a range after other moves back by other's length, and a range before it
    // stays the same.
    return if (thisEndOffset > otherStartOffset) {
        TextRangeFactory.create(
            thisStartOffset - TextRangeUtils.getLength(other),
            thisEndOffset - TextRangeUtils.getLength(other)
        )
    } else {
        TextRangeFactory.create(thisStartOffset, thisEndOffset)
    }
}


/**
 * Int multiplication wraps on overflow, and an input of 0 always maps to 0.
 */
fun mixHashCode(value: Int): Int = value.times(0xcc9e2d51.toInt())
    .rotateLeft(15).times(0x1b873593)
