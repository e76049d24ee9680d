package app.ui2

import app.dispatch.AnimationController
import app.providers.ValueCurves

/**
 * Suspending action that animates a controller toward [toValue].
 * [kind] 0 animates a controller directly; any other kind animates the controller
 * held by a [ValueAnimationNode] and clears the node's pending work once it reaches zero.
 */
class SuspendValueUpdate(
    val target: Any?,
    val toValue: Float,
    val kind: Int
) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val controller = target as AnimationController
                // Compares the current value with the target to pick the curve; an equal value
                // takes the decreasing curve.
                val direction = if ((controller.value as Number).toFloat() < toValue) ValueCurves.increasing else ValueCurves.decreasing
                controller.animateTo(toValue, direction)
            }
            else -> {
                val node = target as ValueAnimationNode
                // A node without a controller returns at once, leaving its pending job and target
                // untouched.
                val controller = node.controller ?: return
                val direction = if ((controller.value as Number).toFloat() < toValue) ValueCurves.increasing else ValueCurves.decreasing
                controller.animateTo(toValue, direction, block = NodeFrameCallback(node, 1))
                // The node's job and target are cleared only for a target of zero, once animateTo
                // has returned.
                if (toValue == 0f) {
                    node.animationJob?.cancel(null)
                    node.animationJob = null
                    node.animationTarget = null
                }
            }
        }
    }
}
