/*
 * Three callbacks. One queues an instruction task on chat work under a limit of ten. One draws a
 * bitmap scaled and centred, drawing it a second time when dimmed. One attaches start-handle or
 * end-handle information to a semantics receiver.
 */
package com.galtator.www.account

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class ChatCallback(
    private val card: Boolean,
    private val draft: Boolean,
    private val item: InstructionTask,
) : (ChatInstructionWork) -> ChatInstructionWork? {
    override fun invoke(work: ChatInstructionWork): ChatInstructionWork? {
        // A submission or a shown card takes one slot: 9 waiting plus 1 pending reaches 10 and
        // returns null, while 9 with nothing pending still accepts the task.
        val pending = if (work.submitted == null && !card) 0 else 1
        if (draft) {
            if (work.submitted != null || card) return null
            if (work.waiting.any { it.instruction == item.instruction }) return null
        }
        if (work.waiting.size + pending >= 10) return null

        // The copy gets a new list with the item appended, leaving the work passed in unchanged.
        return work.copy(waiting = work.waiting + item)
    }
}

internal class BitmapCanvasPainter(
    private val image: x1.f_2,
    private val crop: Boolean,
    private val dimmed: Boolean,
) : (z1.d_2) -> Unit {
    override fun invoke(scope: z1.d_2) {
        val bitmap = image.a
        val scaleX = Float.fromBits((scope.c() shr 32).toInt()) / bitmap.width
        val scaleY = Float.fromBits((scope.c() and 0xffffffffL).toInt()) / bitmap.height
        // Crop takes the larger per-axis scale, and otherwise the smaller: scaleX 2 and scaleY 3
        // give 3 with crop and 2 without.
        val scale = if (crop) max(scaleX, scaleY) else min(scaleX, scaleY)
        // Sizes and offsets are packed as two 32-bit halves of a Long.
        val size = ((bitmap.width * scale).roundToInt().toLong() shl 32) or
            ((bitmap.height * scale).roundToInt().toLong() and 0xffffffffL)
        val half = 2f
        // Half the difference between the high half of scope.c() and the scaled width centres the
        // image, for example (300 - 200) / 2 = 50. The result goes negative when the scaled width
        // is larger.
        val left = ((Float.fromBits((scope.c() shr 32).toInt()) - (size shr 32).toInt()) / half).roundToInt()
        val offset = (((Float.fromBits((scope.c() and 0xffffffffL).toInt()) - (size and 0xffffffffL).toInt()) / half)
            .roundToInt().toLong() and 0xffffffffL) or (left.toLong() shl 32)
        z1.d_2.u(scope, image, 0L, offset, size, 0.0f, null, 0, 998)
        if (dimmed) {
            z1.d_2.u(scope, image, 0L, offset, size, 0.35f, null, 0, 710)
        }
    }
}

internal class SelectionHandleSemantics(
    private val handle: x0.m_2,
    private val isStartHandle: Boolean,
    private val leftAligned: Boolean,
) : (y2.z_2) -> Unit {
    override fun invoke(receiver: y2.z_2) {
        val position = handle.b()
        val key = x0.k0_2.c
        val info = x0.j0_2(
            if (isStartHandle) m0.d0_2.SelectionStart else m0.d0_2.SelectionEnd,
            position,
            if (leftAligned) x0.i0_2.Left else x0.i0_2.Right,
            // The position counts as set unless it is the packed unspecified value.
            (0x7fffffff7fffffffL and position) != 9205357640488583168L,
        )
        (receiver as y2.l_2).m(key, info)
    }
}
