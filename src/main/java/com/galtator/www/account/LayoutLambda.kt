/*
 * Each public constructor fixes kind and stores its two objects in first and second. invoke then
 * casts the scope and those objects back according to kind. Kind 0 passes two objects to o2.c1_2.p
 * with vertical offsets 0 and padding. Kind 1 removes map slots whose token differs from padding.
 * Kinds 2 and 3 compute an offset from holder or itemInfo state and pass placeable with it. A
 * constructor's argument order must agree with the casts in its branch, or invoke fails with a
 * ClassCastException.
 */
package com.galtator.www.account

/**
 * Several placement and recomposition callbacks merged into one class; [kind] selects
 * which body [invoke] runs.
 */
class LayoutLambda private constructor(
  private val kind: Int,
  private val padding: Int,
  private val first: Any?,
  private val second: Any?,
) : (Any?) -> Unit {

  constructor(
    top: o2.d1_2,
    bottom: o2.d1_2,
    padding: Int,
  ) : this(0, padding, top, bottom)

  constructor(
    context: d1.c2_2,
    padding: Int,
    changed: s.l0_2,
  ) : this(1, padding, context, changed)

  /**
   * Kind 2 stores placeable as first and holder as second, the reverse of its parameter order, and
   * branch 2 casts them that way.
   */
  constructor(
    holder: m0.v1_2,
    placeable: o2.d1_2,
    padding: Int,
  ) : this(2, padding, placeable, holder)

  /**
   * Kind 3 likewise stores placeable as first and itemInfo as second.
   */
  constructor(
    itemInfo: x.r1_2,
    padding: Int,
    placeable: o2.d1_2,
  ) : this(3, padding, placeable, itemInfo)

  override fun invoke(scope: Any?) {
    when (kind) {
      // Kind 0 passes top with (0, 0) and bottom with (0, padding), so padding is the only offset
      // between them.
      0 -> run {
        val top = first as o2.d1_2
        val bottom = second as o2.d1_2
        val placeScope = scope as o2.c1_2
        o2.c1_2.p(placeScope, top, 0, 0)
        o2.c1_2.p(placeScope, bottom, 0, padding)
      }

      1 -> run {
        val context = first as d1.c2_2
        val changed = second as s.l0_2
        val node = scope as d1.w_2
        // Pruning runs only when context.e equals padding, changed equals context.f and the node
        // is a d1.a0_2; otherwise this call does nothing.
        if (context.e == padding && changed == context.f && node is d1.a0_2) {
          // Walk the map's control bytes and drop every entry whose token differs from [padding].
          val metadata = changed.a
          // Each metadata Long covers eight slots, one per byte. lastIndex is size - 2, so an
          // array shorter than two skips the walk entirely.
          val lastIndex = metadata.size - 2
          if (lastIndex >= 0) {
            var groupIndex = 0
            while (true) {
              var slot = metadata[groupIndex]
              // For each byte, the test bit is set when its top bit is 1 and its lowest bit is 0.
              // A group is entered unless all eight bytes meet that, so groups without candidates
              // are skipped whole.
              if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // (groupIndex - lastIndex).inv() ushr 31 is 1 only when groupIndex >= lastIndex.
                // For example, 0 - 2 = -2 inverts to 1, which shifts to 0 and gives size 8, while
                // at lastIndex the inverse is -1, which shifts to 1 and gives 7.
                val groupSize = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                for (offset in 0 until groupSize) {
                  // Only bytes below 128, with the top bit clear, mark a slot that holds an entry.
                  if ((slot and 0xffL) < 128L) {
                    // groupIndex * 8 + offset addresses the same slot in the key array b and the
                    // token array c.
                    val index = (groupIndex shl 3) + offset
                    val key = changed.b[index]
                    val stale = changed.c[index] != padding
                    if (stale) {
                      val recompositionManager = node.g
                      p8.b_2.i0(recompositionManager, key, context)
                      if (key is d1.h0_2) {
                        if (!recompositionManager.b(key)) {
                          p8.b_2.j0(node.j_2, key)
                        }
                        context.g?.k(key)
                      }
                    }
                    // The slot is removed only after its key has gone through the calls above.
                    if (stale) {
                      changed.g(index)
                    }
                  }
                  // Moves the next slot's byte into the low eight bits for the test above.
                  slot = slot shr 8
                }
                // A group shorter than eight is the final one, so the walk stops there.
                if (groupSize != 8) {
                  break
                }
              }
              // The walk also ends after lastIndex when the mask test skipped that group.
              if (groupIndex == lastIndex) {
                break
              }
              groupIndex++
            }
          }
        }
      }

      2 -> run {
        val holder = second as m0.v1_2
        val placeItem = first as o2.d1_2
        val item = scope as o2.c1_2
        val measurable = holder.b
        val constraints = holder.a
        val state = holder.c
        // holder.d is called on every invoke, so the latest value is used; a null result passes
        // null on to m0.k0_2.j.
        val scrollState = holder.d.invoke() as m0.o1_2?
        val subcomposeMeasureScope = m0.k0_2.j(
          item,
          measurable,
          state,
          scrollState?.a,
          false,
          placeItem.a_4,
        )
        constraints.a(z.v1_2.Vertical, subcomposeMeasureScope, padding, placeItem.b)
        // x is always 0 and y is the rounded negation of constraints.a.g(); for example, 12.4
        // gives -12.
        o2.c1_2.p(item, placeItem, 0, Math.round(-constraints.a.g()))
      }

      else -> run {
        val itemInfo = second as x.r1_2
        val placeItem = first as o2.d1_2
        val item = scope as o2.c1_2
        // The offset is clamped into 0..padding; with padding 20, a raw 35 becomes 20 and -5
        // becomes 0.
        val offset = itemInfo.o.a.g().coerceAtLeast(0).coerceAtMost(padding)
        // When itemInfo.p is set, the offset counts up from -padding (offset 5 with padding 20
        // gives -15); otherwise it is negated (giving -5).
        val mainAxisOffset = if (itemInfo.p) offset - padding else -offset
        // itemInfo.q sends the offset to y, otherwise to x; the other coordinate stays 0.
        val x = if (itemInfo.q) 0 else mainAxisOffset
        val y = if (itemInfo.q) mainAxisOffset else 0
        // item.a is true only while o2.c1_2.q runs and is reset right after it.
        item.a = true
        o2.c1_2.q(item, placeItem, x, y)
        item.a = false
      }
    }
  }
}
