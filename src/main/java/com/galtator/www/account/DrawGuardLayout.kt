/*
 * Children are still measured and laid out as in a FrameLayout, but the empty dispatchDraw leaves
 * them unpainted.
 */
package com.galtator.www.account

import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout

/** Frame layout that draws none of its children. */
internal class DrawGuardLayout(
    context: Context,
    private val variant: Int,
) : FrameLayout(context) {
    override fun dispatchDraw(canvas: Canvas) = Unit
}
