/*
 * Routes one untyped argument to one of many small lambdas, chosen by the integer kind fixed at
 * construction, so a single class can serve as many different callbacks. Each branch casts the
 * argument to the type it expects, so an argument of another type throws ClassCastException.
 * Branches return a computed value, or Unit when they only act or only check a cast. Any kind
 * outside 0 to 28 falls through to the same string conversion as kind 26.
 */
package app.media3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import app.image.Orientation
import app.config.SettingsProvider
import app.util.interop.SlotRenderer
import expo.modules.kotlin.jni.JavaScriptTypedArray
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.ui.SlotView

// Single-argument callbacks; [kind] selects which one runs.
class ActionDispatcher(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // The low 32 bits of f hold the range end.
        0 -> with(value as j0.W_2) {
            // Yields null when c() is null; otherwise the horizontal offset is the range end minus
            // right, so an end of 100 and a right of 40 give (60, 0).
            c()?.let { right -> y1.e_2((f and 0xffffffffL).toInt() - right.toInt(), 0) }
        }
        1 -> with(value as j0.W_2) {
            // Mirrors kind 0 on the vertical axis: the offset is bottom minus the range end, so a
            // bottom of 50 and an end of 20 give (0, 30).
            b()?.let { bottom -> y1.e_2(0, bottom.toInt() - (f and 0xffffffffL).toInt()) }
        }
        // Restores from [offset, isVertical].
        2 -> (value as List<*>).let { list ->
            V.D0_2(if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal, list[0] as Float)
        }
        // A link with any style gets an extra range carrying its base style.
        3 -> (value as AnnotatedString.Range<*>).let { dst ->
            val enc = dst.item
            if (enc is LinkAnnotation) {
                val cap = enc.styles
                if (cap != null && (cap.style != null || cap.focusedStyle != null || cap.hoveredStyle != null || cap.pressedStyle != null)) {
                    // When only the focused, hovered or pressed styles are set, the extra range
                    // gets an empty SpanStyle over the same start and end.
                    val base = (dst.item as LinkAnnotation).styles?.style ?: SpanStyle()
                    return@let y3.b_2.d(arrayOf<AnnotatedString.Range<*>>(dst, AnnotatedString.Range(base, dst.start, dst.end)))
                }
            }
            // Non-link items and links without styles pass through as a one-range array.
            y3.b_2.d(arrayOf<AnnotatedString.Range<*>>(dst))
        }
        4 -> {
            (value as q1.D_2).b(q1.y_2.B, Unit)
            Unit
        }
        // Text-processing activities that are our own or that we may launch.
        5 -> (value as Context).let { targetContext ->
            targetContext.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"),
                0
            ).filter { targetContext.packageName == it.activityInfo.packageName || (it.activityInfo.exported && (it.activityInfo.permission == null || targetContext.checkSelfPermission(it.activityInfo.permission) == PackageManager.PERMISSION_GRANTED)) }
        }
        6 -> (value as Xc.q_2).let { "${it.a}" }
        // Kinds 7, 12, 13, 17, 18, 20 and 22 return true for any ExpoComposeView that is not a
        // SlotView.
        7 -> value.let { stream -> (stream as ExpoComposeView !is SlotView) }
        8 -> {
            // Kinds 8 and 9 only check the argument's type and return Unit.
            value as Boolean
            Unit
        }
        9 -> {
            value as String
            Unit
        }
        // Kinds 10, 11, 14, 15 and 21 test for a named slot; 14 and 15 check the same name, as do
        // 10 and 21.
        10 -> (value as ExpoComposeView).let { dst -> SlotRenderer.isNamedSlot(dst, "placeholder") }
        11 -> (value as ExpoComposeView).let { dst -> SlotRenderer.isNamedSlot(dst, "leadingIcon") }
        12 -> value.let { stream -> (stream as ExpoComposeView !is SlotView) }
        13 -> value.let { stream -> (stream as ExpoComposeView !is SlotView) }
        14 -> (value as ExpoComposeView).let { dst -> SlotRenderer.isNamedSlot(dst, "floatingActionButton") }
        15 -> (value as ExpoComposeView).let { dst -> SlotRenderer.isNamedSlot(dst, "floatingActionButton") }
        16 -> {
            (value as O0.O_2).h(1)
            Unit
        }
        17 -> value.let { stream -> (stream as ExpoComposeView !is SlotView) }
        18 -> value.let { stream -> (stream as ExpoComposeView !is SlotView) }
        19 -> {
            (value as q1.D_2).b(q1.z_2.a, true)
            Unit
        }
        20 -> value.let { stream -> (stream as ExpoComposeView !is SlotView) }
        21 -> (value as ExpoComposeView).let { dst -> SlotRenderer.isNamedSlot(dst, "placeholder") }
        22 -> value.let { stream -> (stream as ExpoComposeView !is SlotView) }
        23 -> (value as View).id
        24 -> (value as bd.g_2).isFile()
        25 -> (value as bd.g_2).length()
        26 -> (value as Zd.f_2).toString()
        // Returns the argument itself once it is known to be a typed array.
        27 -> value as JavaScriptTypedArray
        // True only when the state in f is active and the G flag is false.
        28 -> (value as Za.f_2).let { entry -> SettingsProvider.isActiveState(entry.f) && !entry.G }
        else -> (value as Zd.f_2).toString()
    }
}
