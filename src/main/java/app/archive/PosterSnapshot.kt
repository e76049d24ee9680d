/*
 * Implements a one-argument function whose behaviour is fixed by the constructor used. One form
 * draws a view into an enlarged ARGB_8888 bitmap filled with the page background. The other
 * schedules nested prefetch for consecutive item indices. The argument passed to invoke must be a
 * View or a NestedPrefetchScope to match the constructor, or the cast fails.
 */
package app.archive

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.snapshots.Snapshot
import com.galtator.www.R
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.sqrt

// kind 0: draws the poster view into a bitmap scaled up to 3x, limited by a pixel
// budget and by 15000 px per side.
// kind 1: schedules nested prefetch starting at the given index.
@OptIn(ExperimentalFoundationApi::class)
internal class PosterSnapshot private constructor(
    private val kind: Int,
    private val value: Int,
) : Function1<Any, Any?> {
    constructor(width: Int) : this(0, width)

    @Suppress("UNUSED_PARAMETER")
    constructor(store: Any?, firstIndex: Int) : this(1, firstIndex)

    override fun invoke(layer: Any): Any? {
        when (kind) {
            0 -> {
                val view = layer as View
                val width = value
                val w = width.toDouble()
                val h = view.height.toDouble()
                // This is the scale at which width*height*scale² equals the pixel budget. With
                // width 1000 and height 6000 it is sqrt(24e6/6e6) = 2, the 15000 px side limit
                // gives 2.5, and so the bitmap is 2000x12000.
                val memBudgetScale = sqrt(ARGB8888_BUDGET_PIXELS / (w * h))
                val hwLimitScale = 15_000.0 / maxOf(width, view.height).toDouble()
                val scale = min(3.0, min(hwLimitScale, memBudgetScale))
                // coerceIn keeps each side at least 1, so a zero-size view still yields a 1x1
                // bitmap.
                val bitmap = Bitmap.createBitmap(
                    ceil(w * scale).toInt().coerceIn(1, 15_000),
                    ceil(h * scale).toInt().coerceIn(1, 15_000),
                    Bitmap.Config.ARGB_8888,
                )
                bitmap.eraseColor(view.context.getColor(R.color.page_background))
                val canvas = Canvas(bitmap).apply { scale(scale.toFloat(), scale.toFloat()) }
                view.draw(canvas)
                return bitmap
            }

            else -> {
                val scope = layer as NestedPrefetchScope
                Snapshot.withoutReadObservation { }
                var count = scope.nestedPrefetchItemCount
                // -1 means no count was given; fall back to two items
                if (count == -1) {
                    count = 2
                }
                // Schedules indices value through value+count-1; a count of zero schedules
                // nothing.
                for (i in 0 until count) {
                    scope.schedulePrefetch(value + i)
                }
                return Unit
            }
        }
    }

    private companion object {
        const val ARGB8888_BUDGET_PIXELS = 24_000_000.0
    }
}
