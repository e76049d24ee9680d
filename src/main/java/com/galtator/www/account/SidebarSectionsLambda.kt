/*
 * Packs three unrelated callbacks into one Function1 whose behaviour depends on which constructor
 * built it. Every constructor stores its arguments in the same five fields, and invoke casts them
 * back according to kind. The argument given to invoke must match the kind: a LazyListScope, a
 * ContentDrawScope or a z0.o2_2. Otherwise the casts throw ClassCastException.
 */
package com.galtator.www.account

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// kind 0: sidebar section list, 1: optionally mirrored image drawing, 2: sheet state restore
class SidebarSectionsLambda : Function1<Any?, Any?> {
    /**
     * Each constructor sets this once, and it is the only thing invoke checks, so the meaning of
     * every other field depends on it.
     */
    private val kind: Int
    private val visibilityCheck: Function0<*>
    /**
     * Holds the header flag for kinds 0 and 2, but the mirror flag for kind 1.
     */
    private val showHeader: Boolean
    /**
     * Holds the section list, the ImageBitmap or the action lambda depending on kind. renderer
     * likewise holds the row callback, the colour filter or the final lambda.
     */
    private val items: Any?
    private val renderer: Any?

    constructor(
        showHeader: Boolean,
        items: List<Any?>?,
        visibilityCheck: Function0<*>,
        renderer: Function1<Any?, Unit>
    ) {
        kind = 0
        this.showHeader = showHeader
        this.items = items
        this.visibilityCheck = visibilityCheck
        this.renderer = renderer
    }

    constructor(
        visibilityCheck: Function0<*>,
        mirrored: Boolean,
        image: ImageBitmap,
        colorFilter: ColorFilter
    ) {
        kind = 1
        this.visibilityCheck = visibilityCheck
        this.showHeader = mirrored
        this.items = image
        this.renderer = colorFilter
    }

    constructor(
        showHeader: Boolean,
        visibilityCheck: Function0<*>,
        onAction: Function0<*>,
        renderer: Function1<*, *>
    ) {
        kind = 2
        this.showHeader = showHeader
        this.visibilityCheck = visibilityCheck
        this.items = onAction
        this.renderer = renderer
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: Any?): Any? =
        when (kind) {
            0 -> {
                val sections = items as List<Any?>?
                val onSectionClick = renderer as (Any?) -> Unit
                val lazyScope = scope as LazyListScope
                if (showHeader) {
                    lazyScope.item { SidebarHeader(onClick = visibilityCheck as () -> Unit) }
                }
                // A loading row appears only when there are no sections and no header. With a
                // header and null sections, the list shows just the header.
                if (sections == null && !showHeader) {
                    lazyScope.item { SidebarLoading() }
                }
                lazyScope.itemsIndexed(
                    sections ?: emptyList(),
                    key = { index, section -> "$index:${section.hashCode()}" }
                ) { _, section ->
                    SidebarSectionRow(section, onSectionClick)
                }
                Unit
            }

            1 -> {
                val image = items as ImageBitmap
                val colorFilter = renderer as ColorFilter
                val drawScope = scope as ContentDrawScope
                drawScope.drawContent()
                // The stored check is called at draw time and must return a Boolean. When it
                // returns false, only the original content is drawn.
                if (visibilityCheck() as Boolean) {
                    if (showHeader) {
                        // Scaling x by -1 about the draw area's centre, which is the default
                        // pivot, flips the image horizontally.
                        drawScope.scale(scaleX = -1f, scaleY = 1f) {
                            drawImage(image, colorFilter = colorFilter)
                        }
                    } else {
                        drawScope.drawImage(image, colorFilter = colorFilter)
                    }
                }
                Unit
            }

            else -> {
                z0.n2_2(
                    showHeader,
                    visibilityCheck as () -> Float,
                    items as () -> Float,
                    scope as z0.o2_2,
                    renderer as (z0.o2_2) -> Boolean
                )
            }
        }
}
