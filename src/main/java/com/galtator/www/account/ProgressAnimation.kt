/*
 * Drives one edge-swipe gesture that moves the swipe state's fraction, either opening from an edge
 * band or closing from fully open. It checks the start conditions, waits past touch slop, then
 * follows the drag while a velocity tracker records positions. On release it calls the current
 * onSwipe callback if the gesture qualifies. The finally block always marks the state settled,
 * clears dragging and bumps the gesture count, even when the gesture is cancelled.
 */
package com.galtator.www.account

import d1.MutableState
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

public class ProgressAnimation(
    private val edgeStart: Int,
    private val closing: Boolean,
    private val swipeState: SwipeState,
    private val onSwipeState: MutableState<() -> Unit>,
) {

    public suspend operator fun invoke(scope: k2.l0_2) {
        val gestureCount = swipeState.gestureCount
        val settled = swipeState.settled
        val dragging = swipeState.dragging
        val down = z.i3_2.c(scope)
        // For example, with edgeStart 0 and an edge width of 24.4 px, the range is 0..24.
        val edgeRange = IntRange(edgeStart, (scope.y(SwipeDefaults.edgeWidth) + edgeStart).roundToInt())
        if (closing) {
            // Closing starts only from a fully open state with no drag in progress.
            if (swipeState.openFraction() != 1.0f || dragging.value as Boolean) {
                return
            }
        } else {
            if (!swipeState.canOpen()) {
                return
            }
            // Positions are packed longs: x in the high 32 bits, y in the low 32 bits.
            val downX = Float.fromBits((down.c shr 32).toInt()).roundToInt()
            if (edgeStart > downX || downX > edgeRange.last) {
                return
            }
        }
        // The sign makes distances positive in the swipe's direction: right when opening, left
        // when closing.
        val direction: Int = if (closing) -1 else 1
        val slopChange = z.t0_2.d(scope, down.a, TouchSlopHandler(down, direction, 2)) ?: return
        val slopPosition = slopChange.c
        // Uses the smaller of 80% of the high half of scope.f.y and the maximum drag distance. For
        // example, 1000 and a 600 px cap give 600.
        val maxDistance = min((scope.f.y shr 32).toInt() * 0.8f, scope.y(SwipeDefaults.maxDragDistance))
        val startFraction = if (closing) 1.0f else 0.0f
        val tracker = d6.x0_2(3)
        val downPosition = down.c
        tracker.a(down.b, downPosition)
        tracker.a(slopChange.b, slopPosition)
        val lastPosition = Ref.LongRef()
        lastPosition.element = slopPosition
        // Motion made during slop counts immediately. For example, opening with a 30 px slop over
        // 600 gives 0.05, and closing with -30 px gives 0.95.
        val initialFraction =
            (
                (Float.fromBits((slopPosition shr 32).toInt()) - Float.fromBits((downPosition shr 32).toInt())) /
                    maxDistance + startFraction
            ).coerceIn(0.0f, 1.0f)
        swipeState.fraction.i(initialFraction)
        dragging.value = true
        try {
            val completed =
                z.t0_2.g(
                    scope,
                    slopChange.a,
                    DragProgressHandler(lastPosition, tracker, swipeState, startFraction, down, maxDistance),
                )
            val offset = w1.a_2.d(lastPosition.element, down.c)
            val signedDirection = direction.toFloat()
            val distance = Float.fromBits((offset shr 32).toInt()) * signedDirection
            // A release that is both far and fast enough also completes the swipe.
            val fling =
                distance >= scope.y(SwipeDefaults.flingMinDistance) &&
                    n3.q_2.b(tracker.c(i2.c_2.k(Float.MAX_VALUE, Float.MAX_VALUE))) * signedDirection >=
                    scope.y(SwipeDefaults.flingMinVelocity)
            // The swipe fires only if the drag completed, moved more horizontally than vertically,
            // and passed either the threshold or the fling test.
            if (completed &&
                (
                    distance > abs(Float.fromBits((offset and 0xffffffffL).toInt())) &&
                        (distance >= scope.y(SwipeDefaults.swipeThreshold) || fling)
                )
            ) {
                onSwipeState.value.invoke()
            }
        } finally {
            settled.value = true
            dragging.value = false
            gestureCount.intValue = gestureCount.intValue + 1
        }
    }
}
