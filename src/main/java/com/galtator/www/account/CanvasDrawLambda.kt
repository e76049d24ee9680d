/*
 * Implements ten small drawing and semantics callbacks in one function class, and mode picks the
 * routine. The one-argument constructor sets mode 9, which falls to the else branch. Every routine
 * reads its geometry from longs that hold two floats, the high 32 bits first and the low 32 bits
 * second. It builds new longs with the same shl 32 and mask pattern before passing them on. The
 * cast in each branch must match the receiver the caller supplies, or it throws.
 */
package com.galtator.www.account

internal class CanvasDrawLambda(
  private val color: Long,
  private val mode: Int,
) : (Any?) -> Any? {
  constructor(color: Long) : this(color, 9)

  // Offsets, sizes and corner radii are passed as two floats packed into one long.
  override fun invoke(p1: Any?): Any? {
    when (mode) {
      0 -> {
        val drawContext = p1 as u1.c_2
        val colors = listOf(x1.s_2(x1.s_2.b(0f, color)), x1.s_2(color))
        // Gradient starts 180 units above the bottom edge, but never above the top.
        val startY = Float.fromBits((drawContext.a.c() and 0xffffffffL).toInt()) - drawContext.b() * 180
        val brush = x1.g0_2.c(
          colors,
          startY.coerceAtLeast(0f),
          Float.fromBits((drawContext.a.c() and 0xffffffffL).toInt()),
          8,
        )
        return drawContext.a(a1.w_2(brush, 12))
      }
      1 -> {
        val drawScope = p1 as z1.d_2
        val radius = drawScope.y(14f)
        // The same radius goes in both halves, so the x and y corner radii are equal.
        val cornerRadius = (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL)
        val strokeWidth = drawScope.y(0.5f)
        val dashLength = 4f
        val pathEffect = x1.g0_2.a(floatArrayOf(drawScope.y(dashLength), drawScope.y(dashLength)))
        val strokeStyle = z1.g_2(strokeWidth, 0f, 0, 0, pathEffect, 14)
        z1.d_2.P(drawScope, color, 0L, 0L, cornerRadius, strokeStyle, 230)
        return Unit
      }
      2 -> {
        val drawScope = p1 as z1.d_2
        val intBitsToFloat = Float.fromBits((drawScope.c() and 0xffffffffL).toInt())
        // The end point has 0 in the high half and the low-half float of c() in the low half,
        // while the start is 0L, whose halves are both 0f.
        val end = (0f.toRawBits().toLong() shl 32) or (intBitsToFloat.toRawBits().toLong() and 0xffffffffL)
        val strokeWidth = drawScope.y(1f)
        z1.d_2.E(drawScope, color, 0L, end, strokeWidth, null, 496)
        return Unit
      }
      3 -> {
        val drawContext = p1 as q2.o0_2
        val drawScope = drawContext.a_4
        drawContext.a()
        val strokeWidth = drawContext.y(1f)
        // Line sits on the trailing edge for the current layout direction.
        val x = if (drawContext.layoutDirection == n3.m_2.Ltr) {
          // The x is offset by half the stroke from that edge; a high-half float of 100 with
          // stroke 2 gives x 99 for Ltr and 1 otherwise.
          Float.fromBits((drawScope.c() shr 32).toInt()) - strokeWidth / 2
        } else {
          strokeWidth / 2
        }
        val start = (x.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
        val intBitsToFloat = Float.fromBits((drawScope.c() and 0xffffffffL).toInt())
        val xBits = x.toRawBits().toLong()
        // The start is (x, 0) and the end is (x, low-half float), so both points share x and the
        // line is vertical.
        val end = (intBitsToFloat.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
        z1.d_2.E(drawContext, color, start, end, strokeWidth, null, 496)
        return Unit
      }
      4 -> {
        val drawScope = p1 as z1.d_2
        val stroke = drawScope.y(1f)
        val minDimension = w1.d_2.b(drawScope.c())
        val half = 2f
        val strokeStyle = z1.g_2(stroke, 0f, 0, 0, null, 30)
        // The ring radius is half of minDimension minus one stroke; 40 with stroke 1 gives 19.
        z1.d_2.o(drawScope, color, minDimension / half - stroke, 0L, strokeStyle, 108)
        // The dot and line positions scale the low-half float by 0.28, 0.43 and 0.72; a value of
        // 100 gives 28, 43 and 72.
        val dotCenter = drawScope.Z()
        z1.d_2.o(
          drawScope,
          color,
          stroke / half,
          w1.a_2.a(Float.fromBits((drawScope.c() and 0xffffffffL).toInt()) * 0.28f, 1, dotCenter),
          null,
          120,
        )
        val lineStartCenter = drawScope.Z()
        val lineStart = w1.a_2.a(Float.fromBits((drawScope.c() and 0xffffffffL).toInt()) * 0.43f, 1, lineStartCenter)
        val lineEndCenter = drawScope.Z()
        z1.d_2.E(
          drawScope,
          color,
          lineStart,
          w1.a_2.a(Float.fromBits((drawScope.c() and 0xffffffffL).toInt()) * 0.72f, 1, lineEndCenter),
          stroke,
          null,
          496,
        )
        return Unit
      }
      5 -> {
        val drawScope = p1 as z1.d_2
        val minDimension = w1.d_2.b(drawScope.c())
        val strokeDp = 1f
        // The stroke is taken off before halving; a minDimension of 40 with stroke 2 gives radius
        // 19.
        val radius = (minDimension - drawScope.y(strokeDp)) / 2
        val strokeWidth = drawScope.y(strokeDp)
        val dashLength = 3f
        val pathEffect = x1.g0_2.a(floatArrayOf(drawScope.y(dashLength), drawScope.y(dashLength)))
        val strokeStyle = z1.g_2(strokeWidth, 0f, 0, 0, pathEffect, 14)
        z1.d_2.o(drawScope, color, radius, 0L, strokeStyle, 108)
        return Unit
      }
      6 -> {
        val drawScope = p1 as z1.d_2
        // Places three dots at 20%, 50% and 80% of the high-half float, all at the low-half y of
        // Z(); a width of 100 gives x 20, 50 and 80.
        for (fraction in listOf(0.2f, 0.5f, 0.8f)) {
          val radius = drawScope.y(1.2f)
          val x = Float.fromBits((drawScope.c() shr 32).toInt()) * fraction
          val centerY = Float.fromBits((drawScope.Z() and 0xffffffffL).toInt())
          val center = (x.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
          z1.d_2.o(drawScope, color, radius, center, null, 120)
        }
        return Unit
      }
      7 -> {
        val drawContext = p1 as u1.c_2
        // Half of the high-half float is shared by the path call and the n0_2 value.
        val intBitsToFloat = Float.fromBits((drawContext.a.c() shr 32).toInt()) / 2f
        val path = a.a_2.D(drawContext, intBitsToFloat)
        val colorFilter = x1.m_2(color, 5)
        return drawContext.a(h0.n0_2(intBitsToFloat, path, colorFilter, 1))
      }
      8 -> {
        val semanticsScope = p1 as y2.z_2
        val key: y2.y_2 = x0.k0_2.c
        val anchor = m0.d0_2.Cursor
        val position = x0.i0_2.Middle
        // Stores one entry under key c, built from the fixed Cursor and Middle values, the color
        // and true.
        val info = x0.j0_2(anchor, color, position, true)
        (semanticsScope as y2.l_2).m(key, info)
        return Unit
      }
      else -> {
        val cornerDp = b6.k_2.a
        val drawScope = p1 as q2.o0_2
        drawScope.a()
        val dashLength = drawScope.y(4f)
        val strokeWidth = drawScope.y(1f)
        // Insets by half the stroke and shrinks the size by a full stroke; width 100 with stroke 2
        // gives topLeft (1, 1) and width 98.
        val inset = strokeWidth / 2f
        val cornerRadius = drawScope.y(cornerDp)
        val topLeft = (inset.toRawBits().toLong() shl 32) or (inset.toRawBits().toLong() and 0xffffffffL)
        val innerScope = drawScope.a_4
        val width = Float.fromBits((innerScope.c() shr 32).toInt()) - strokeWidth
        val height = Float.fromBits((innerScope.c() and 0xffffffffL).toInt()) - strokeWidth
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        val radius = (cornerRadius.toRawBits().toLong() shl 32) or (cornerRadius.toRawBits().toLong() and 0xffffffffL)
        val pathEffect = x1.g0_2.a(floatArrayOf(dashLength, dashLength))
        val strokeStyle = z1.g_2(strokeWidth, 0f, 0, 0, pathEffect, 14)
        z1.d_2.P(drawScope, color, topLeft, size, radius, strokeStyle, 224)
        return Unit
      }
    }
  }
}
