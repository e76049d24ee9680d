/*
 * Wraps one Long value in a function whose kind decides what to do with its single argument. It
 * can draw with the value as a tint, store it under a semantics or scroll key, feed it to a
 * waiting frame callback, or check an entry string's timestamp against it.
 */
package app.media3

import app.drawing.ScrollLayoutInfo
import app.frames.AwaitingCallback
import app.graphics.ColorTint
import app.holder.TaggedHolder
import app.input.TextLayoutBlock
import app.keys.ScrollKey
import app.rendering.DrawScopeWrapper
import app.selection.HandleAnchor
import app.selection.HandleKeys
import app.selection.ScrollPositionValue
import app.semantics.ScopeReceiver
import app.targets.ScrollTarget

class ScrollActionFunction(val value: Long, val kind: Int) : (Any?) -> Any? {

    /**
     * The holder argument is ignored. This constructor builds kind 4, which the else branch
     * handles like any kind above 3.
     */
    constructor(holder: TaggedHolder, value: Long) : this(value, 4)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val drawScopeWrapper = p1 as DrawScopeWrapper
                // Half of the width stored in the upper 32 bits of the packed size.
                val radius = Float.fromBits((drawScopeWrapper.params.size() shr 32).toInt()) / 2.0f
                val image = ScrollLayoutInfo.create(drawScopeWrapper, radius)
                val tint = ColorTint(value, 5)
                drawScopeWrapper.onDraw(TextLayoutBlock(radius, image, tint, 2))
            }
            1 -> {
                val receiver = p1 as ScopeReceiver
                val key = HandleKeys.INFO
                receiver.set(key, ScrollPositionValue(TextOrientation.Cursor, value, HandleAnchor.Middle, true))
                Unit
            }
            2 -> {
                (p1 as ScrollTarget).put(ScrollKey.VALUE, value)
                null
            }
            3 -> {
                val callback = p1 as AwaitingCallback
                val onFrame = callback.onFrame
                if (onFrame != null) {
                    val continuation = callback.continuation
                    if (continuation != null) {
                        // runCatching turns an exception from onFrame into a failed result, so the
                        // waiter resumes with that failure instead of invoke throwing. If either
                        // the callback or the continuation is null, nothing is resumed.
                        continuation.resumeWith(runCatching { onFrame(value) })
                    }
                }
                Unit
            }
            else -> {
                val entryString = p1 as String
                TaggedHolder.isTimestampFresh(entryString, value)
            }
        }
    }
}
