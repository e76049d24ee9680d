/*
 * Handles drag moves by updating the progress of a FadeVisibility from horizontal movement. Each
 * change is recorded in lastPosition and added to the BufferState with its uptime.
 */
package com.galtator.www.account

import kotlin.jvm.internal.Ref

class DragPositionListener(
    private val lastPosition: Ref.LongRef,
    private val positionListener: BufferState,
    private val progressIndicator: FadeVisibility,
    private val startProgress: Float,
    private val startEvent: DragState,
    private val totalDistance: Float
) : (Any?) -> Any {

    override fun invoke(o: Any?): Any {
        val change = o as DragState
        val position = change.position
        lastPosition.element = position
        val uptime = change.uptimeMillis
        positionListener.addPosition(uptime, position)
        // The upper 32 bits of a packed position hold the x coordinate
        val currentX = Float.fromBits((lastPosition.element shr 32).toInt())
        val startX = Float.fromBits((startEvent.position shr 32).toInt())
        // Progress is the x distance from the start event as a share of totalDistance, plus
        // startProgress, clamped to 0..1; for example, start 0.2 and a 150 px move over 300 px
        // gives 0.7.
        val progress = ((currentX - startX) / totalDistance + startProgress).coerceIn(0.0f, 1.0f)
        progressIndicator.progress.floatValue = progress
        progressIndicator.dragging.value = true
        change.consume()
        return Unit
    }
}
