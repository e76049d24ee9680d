/*
 * Collects standalone screen helpers: reading bundle strings, turning platform colors into Compose
 * colors, converting and parsing SVG-style lengths into scaled units, resolving drawables and an
 * image picker, mapping media requests to MIME types, and handling circular progress lists. In the
 * progress helpers, validate checks that a FloatMapping holds distinct values in [0, 1) that wrap
 * at most once. circularDistance measures gaps on that loop, and interpolate walks consecutive x
 * positions, last paired with first, to map progress onto y values. No state is shared.
 */
package screens.util

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import colorspace.ColorSpaceDefaults
import collection.FloatMapping
import com.facebook.react.bridge.ReadableArray
import com.horcrux.svg.G0_2
import com.horcrux.svg.Q_2
import com.horcrux.svg.SVGLength.UnitType
import compat.ColorCompat
import app.util.interop.AppUtils
import graphics.ColorRefs
import graphics.ComposeColor
import handlers.Handler
import logging.Logger
import media.ImageOnly
import media.MediaRequest
import media.Unsupported
import media.VideoOnly
import shape.ShapeMath
import sources.Source
import kotlin.NoWhenBranchMatchedException

const val FLAG_MASK = 63


/**
 * Returns null both for a missing bundle and when reading throws; the exception is logged, not
 * rethrown.
 */
fun getStringExtra(str: String, bundle: Bundle?): String? {
    try {
        if (bundle == null) return null
        return bundle.getString(str)
    } catch (e: Exception) {
        Log.e("MicroMsg.IntentUtil", "getStringExtra exception:" + e.message)
        return null
    }
}

/**
 * A null color gives ComposeColor.UNSPECIFIED.
 */
fun toColorLong(color: Color?): Long {
    return toComposeColor(color)?.value ?: ComposeColor.UNSPECIFIED
}

/**
 * Channels come straight from Color on API 26 and newer, and through ColorCompat.components on
 * older devices.
 */
fun toComposeColor(color: Color?): ComposeColor? {
    return if (color != null) ComposeColor(
        ColorRefs.fromArgb(
            if (Build.VERSION.SDK_INT >= 26) {
                color.red()
            } else {
                ColorCompat.components(color).red
            },
            if (Build.VERSION.SDK_INT >= 26) {
                color.green()
            } else {
                ColorCompat.components(color).green
            },
            if (Build.VERSION.SDK_INT >= 26) {
                color.blue()
            } else {
                ColorCompat.components(color).blue
            },
            if (Build.VERSION.SDK_INT >= 26) {
                color.alpha()
            } else {
                ColorCompat.components(color).alpha
            },
            ColorSpaceDefaults.SRGB
        )
    ) else null
}

/**
 * A zero flag never matches, so hasFlag(5, 0) is false while hasFlag(5, 4) is true.
 */
fun hasFlag(i: Int, flag: Int): Boolean {
    return flag != 0 && (i and flag) != 0
}

/**
 * Resolves a consumer for the dispatcher's source through the handler owner's registry, then
 * suspends while it consumes that source.
 */
suspend fun consumeSource(source: Source, handler: Handler) {
    val dispatcher = source.dispatcher()
    handler.owner.registry().resolve(dispatcher.source, handler).consume(dispatcher.source)
}

fun convertLength(
    lengthObj: Q_2?,
    percentMul: Double,
    scale: Double,
    fontSize: Double
): Double {
    if (lengthObj == null) return 0.0
    val lengthUnit = lengthObj.b
    val n = lengthObj.a
    // Factor that converts one unit of the length into user units
    val n2 = when (lengthUnit) {
        UnitType.PC -> {
            15.0

        }
        UnitType.PT -> {
            1.25

        }
        UnitType.PX, UnitType.NUMBER -> {
            1.0

        }
        UnitType.IN -> {
            90.0

        }
        UnitType.MM -> {
            3.543307

        }
        UnitType.CM -> {
            35.43307

        }
        // An ex is half the font size, so fontSize 16 gives 8 per ex.
        UnitType.EXS -> {
            fontSize / 2.0

        }
        UnitType.EMS -> {
            fontSize

        }
        // Percentages use percentMul and skip scale: 50 with percentMul 300 gives 150.0.
        UnitType.PERCENTAGE -> {
            val pc: Double = n
            return pc / 100.0 * percentMul + 0.0

        }
        else -> {
            return n * scale + 0.0
        }
    }
    return G0_2.a(
        n,
        n2,
        scale,
        0.0
    )
}

fun parseLength(
    text: String,
    percentMul: Double,
    scale: Double,
    fontSize: Double
): Double {
    val raw = text.trim { it <= ' ' }
    var res = raw.length
    val last = res - 1

    if (res != 0 && raw != "normal") {
        // 37 is '%'
        if (raw.codePointAt(last) == 37) {
            val percentVal: Double = raw.substring(0, last).toDouble()
            return percentVal / 100.0 * percentMul
        }
        val loc = res - 2
        val textValue: Double
        // Suffixes are checked only for text of three or more characters; a known one moves res
        // back so it is cut off. For "12pt" with scale 2: 12 * 1.25 * 2 = 30.0.
        if (loc > 0) {
            // "em" keeps the font size as its unit
            var unitBase = fontSize
            val regionMatches: String = raw.substring(loc)
            when (regionMatches) {
                "cm" -> {
                    unitBase = 35.43307
                    res = loc
                }
                "em" -> {
                    res = loc
                }
                "in" -> {
                    unitBase = 90.0
                    res = loc
                }
                "mm" -> {
                    unitBase = 3.543307
                    res = loc
                }
                "pc" -> {
                    unitBase = 15.0
                    res = loc
                }
                "pt" -> {
                    unitBase = 1.25
                    res = loc
                }
                "px" -> {
                    unitBase = 1.0
                    res = loc
                }
                else -> {
                    // Without a known suffix the whole text is parsed with factor 1.
                    unitBase = 1.0
                }
            }
            val valueStr: String = raw.substring(0, res)
            textValue = valueStr.toDouble() * unitBase
        } else {
            textValue = raw.toDouble()
        }
        return textValue * scale
    }
    return 0.0
}

/**
 * Tries the app package, then the framework "android" package; getIdentifier returns 0 for a
 * missing name, so only positive ids load.
 */
fun resolveDrawable(context: Context, name: String?): Drawable? {
    if (name == null) return null
    val identifier: Int = context.resources.getIdentifier(
        name,
        "drawable",
        context.packageName
    )
    if (identifier > 0) {
        return AppUtils.getDrawable(
            context,
            identifier
        )
    }
    val identifier2: Int = context.resources.getIdentifier(
        name,
        "drawable",
        "android"
    )
    if (identifier2 > 0) {
        return AppUtils.getDrawable(
            context,
            identifier2
        )
    }
    Log.w("SystemDrawable", "[RNScreens] Unable to resolve drawable resource with the name ${name}")
    return null

}
fun resolvePickImagesActivity(context: Context): ResolveInfo? {
    // MATCH_DEFAULT_ONLY | MATCH_SYSTEM_ONLY
    return context.packageManager.resolveActivity(
        Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
        1114112
    )
}
/**
 * Any request type other than the three handled throws NoWhenBranchMatchedException.
 */
fun getMediaMimeType(request: MediaRequest): String? {
    if (request is ImageOnly) {
        return "image/*"
    }
    if (request is VideoOnly) {
        return "video/*"
    }
    if (request is Unsupported) {
        return null
    }
    throw NoWhenBranchMatchedException()

}
fun isValidUri(uri: Uri?): Boolean {
    return uri != null && uri.isHierarchical && uri.isAbsolute
}

/**
 * yValues is read at the same indices as xValues, so it needs at least as many entries.
 */
fun interpolate(xValues: FloatMapping, yValues: FloatMapping, progress: Float): Float {
    require(progress in 0.0f..1.0f) { "Invalid progress: $progress" }
    for (i in 0 until xValues.size) {
        val x1 = xValues[i]
        val i2 = (i + 1) % xValues.size
        val x2 = xValues[i2]
        // When x2 is below x1 the span crosses 1 back to 0: with x1 = 0.8 and x2 = 0.3, progress
        // 0.9 or 0.1 falls inside.
        val wrapped = if (x2 >= x1) {
            (x1 <= progress) && (progress <= x2)
        } else {
            progress >= x1 || progress <= x2
        }

        if (wrapped) {
            val range = ShapeMath.wrap(xValues[i2] - xValues[i])
            // Spans under 0.001 take the midpoint instead of dividing by a near-zero range.
            val useMid = range < 0.001f
            var t = 0.5f
            if (!useMid) {
                t = ShapeMath.wrap(progress - xValues[i]) / range
            }
            val y1 = yValues[i]
            val y2 = yValues[i2]
            return ShapeMath.wrap(ShapeMath.wrap(y2 - y1) * t + y1)
        }
    }
    // Reached when no span holds the progress, including for an empty xValues.
    throw NoSuchElementException("Collection contains no element matching the predicate.")

}
/**
 * Shortest gap on a loop of length 1: 0.9 and 0.1 give min(0.8, 0.2) = 0.2.
 */
fun circularDistance(a: Float, b: Float): Float {
    val diff = kotlin.math.abs(a - b)
    return kotlin.math.min(diff, 1.0f - diff)

}
/**
 * Any size but 6 is returned as is, leaving values untouched; values needs six slots.
 */
fun readMatrix(matrix: ReadableArray, values: FloatArray, dpi: Float): Int {
    val size = matrix.size()
    if (size != 6) {
        return size

    }
    // Inputs 0, 2, 4 fill the first row and 1, 3, 5 the second; only 4 and 5 are multiplied by
    // dpi.
    values[0] = matrix.getDouble(0).toFloat()
    values[1] = matrix.getDouble(2).toFloat()
    values[2] = matrix.getDouble(4).toFloat() * dpi
    values[3] = matrix.getDouble(1).toFloat()
    values[4] = matrix.getDouble(3).toFloat()
    values[5] = matrix.getDouble(5).toFloat() * dpi
    return 6

}
/**
 * Each value must lie in [0, 1) and sit more than 0.0001 from its predecessor around the loop.
 */
fun validate(p: FloatMapping) {
    if (p.size == 0) {
        Logger.error("FloatList is empty.")
        throw NullPointerException()
    }
    // Starting from the last value makes the first check cover the last-to-first pair.
    var prev = p[p.size - 1]
    var re = 0
    repeat(p.size) {
        val pr = p[it]
        require(pr >= 0.0f && pr < 1.0f) { "FloatMapping - Progress outside of range: ${p.describe()}" }
        require(
            circularDistance(pr, prev) > 0.0001f
        ) { "FloatMapping - Progress repeats a value: ${p.describe()}" }
        // A drop marks the wrap and is allowed once: [0.2, 0.5, 0.9] passes, [0.5, 0.2, 0.7, 0.1]
        // fails at its second drop.
        if (pr < prev) {
            require(++re <= 1) {
                "FloatMapping - Progress wraps more than once: ${p.describe()}"
            }
        }
        prev = pr
    }


}
