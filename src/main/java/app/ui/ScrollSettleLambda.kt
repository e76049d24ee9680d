/*
 * Suspending callback whose variant picks the action. Variants 0 and 1 pass a GestureScope to
 * a_2.c, and any other variant refreshes an ArchiveLoader. Each public constructor pairs one
 * target type with its variants, which keeps the casts in invoke valid.
 */
package app.ui

import androidx.compose.foundation.gestures.a_2
import app.archive.ArchiveLoader
import app.gesture.GestureScope

class ScrollSettleLambda private constructor(
    val variant: Int,
    val enabled: Boolean,
    val force: Boolean,
    val target: Any,
) : suspend (Any?) -> Unit {

    /**
     * Always variant 2, so invoke takes the loader branch.
     */
    constructor(enabled: Boolean, loader: ArchiveLoader, force: Boolean) : this(2, enabled, force, loader)

    constructor(enabled: Boolean, force: Boolean, gesture: GestureScope, variant: Int) :
        this(variant, enabled, force, gesture)

    override suspend fun invoke(p1: Any?) {
        when (variant) {
            0, 1 -> {
                val gesture = target as GestureScope
                // Settle unless both flags are set, and only when there is an offset left.
                if ((!enabled || !force) && gesture.currentOffset() != 0f) {
                    a_2.c(gesture)
                }
            }

            else -> {
                val loader = target as ArchiveLoader
                // Refreshes only when enabled and either no page is loaded or force is set; p1 is
                // never read.
                if (enabled && (loader.currentPage() == null || force)) {
                    loader.refreshPages(true)
                }
            }
        }
    }
}
