/*
 * Drag node that turns offset and velocity updates into coroutines launched in its own scope.
 * Offsets go to DragBoundsLambda and velocities to a kind-9 MultiStateSuspendLambda. awaitDrag
 * hands a kind-8 lambda to stateStore.drag. UNDISPATCHED starts each block on the caller's thread
 * until it first suspends.
 */
package app.image

import app.geometry.OffsetValue
import app.interaction.InteractionSink
import app.lambdas.CoroutineDispatcherKind
import app.lambdas.MultiStateSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class DraggableNode(
    canDrag: (Any?) -> Boolean,
    enabled: Boolean,
    interactionSource: InteractionSink?,
    orientation: Orientation,
) : ModifierHelpers(canDrag, enabled, interactionSource, orientation) {

    /**
     * These lateinit fields must be assigned before the callbacks below run, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateStore: DragHandler

    lateinit var orientationValue: Orientation

    var enabledFlag: Boolean = false

    lateinit var onDrag: suspend (CoroutineScope, OffsetValue) -> Unit

    lateinit var onDragValue: suspend (CoroutineScope, DragVelocity) -> Unit

    var dragging: Boolean = false

    /**
     * This reports enabledFlag, not the enabled value passed to the constructor.
     */
    override fun isEnabled(): Boolean = enabledFlag

    override fun onOffsetChanged(value: Long) {
        // Nothing is launched while detached or while onDrag still equals the default spec.
        if (isAttached && !onDrag.equals(DragDefaults.defaultSpec)) {
            scope().launch(start = CoroutineStart.UNDISPATCHED, block = DragBoundsLambda(this, value))
        }
    }

    override fun onVelocityChanged(value: DragVelocity) {
        // Likewise, velocity is ignored unless attached and onDragValue differs from the default
        // fling behavior.
        if (this.isAttached && !this.onDragValue.equals(DragDefaults.flingBehavior)) {
            this.scope().launch(start = CoroutineStart.UNDISPATCHED, block = MultiStateSuspendLambda(this, value, null, 9))
        }
    }

    override suspend fun awaitDrag(input: DragInput) {
        val stateStore = this.stateStore
        val priority = CoroutineDispatcherKind.Default
        stateStore.drag(MultiStateSuspendLambda(input, this, null, 8))
    }
}
