/*
 * Builds a callable that writes one accessibility property onto a SemanticsScope, choosing the
 * property by the integer kind and filling it from value. Most kinds set the content description.
 * Kinds 1, 2 and 14 set the state description, and kind 19 sets the role. Kinds 17 and 20 also
 * mark the node as a heading at level 5.
 */
package app.archive

import app.semantics.SemanticsDefaults
import app.semantics.SemanticsHelper
import app.semantics.SemanticsScope

internal class SemanticsSetter(
    val value: String,
    val kind: Int,
) : Function1<SemanticsScope, Unit> {
    /**
     * The branch depends only on kind, so an instance applies the same setter on every call; kind
     * 3, for example, always sets the content description.
     */
    override fun invoke(scope: SemanticsScope) {
        when (kind) {
            11 -> SemanticsHelper.setContentDescription(scope, value)
            12 -> SemanticsHelper.setContentDescription(scope, value)
            13 -> SemanticsHelper.setContentDescription(scope, value)
            0 -> SemanticsHelper.setContentDescription(scope, value)
            3 -> SemanticsHelper.setContentDescription(scope, value)
            4 -> SemanticsHelper.setContentDescription(scope, value)
            5 -> SemanticsHelper.setContentDescription(scope, value)
            6 -> SemanticsHelper.setContentDescription(scope, value)
            7 -> SemanticsHelper.setContentDescription(scope, value)
            8 -> SemanticsHelper.setContentDescription(scope, value)
            9 -> SemanticsHelper.setContentDescription(scope, value)
            10 -> SemanticsHelper.setContentDescription(scope, value)
            15 -> SemanticsHelper.setContentDescription(scope, value)
            16 -> SemanticsHelper.setContentDescription(scope, value)
            1 -> SemanticsHelper.setStateDescription(scope, value)
            2 -> SemanticsHelper.setStateDescription(scope, value)
            14 -> SemanticsHelper.setStateDescription(scope, value)
            18 -> SemanticsHelper.setContentDescription(scope, value)
            19 -> SemanticsHelper.setRole(scope, value)
            // The content description is written before the heading level, so the node is both
            // described and a level-5 heading.
            17 -> {
                SemanticsHelper.setContentDescription(scope, value)
                SemanticsHelper.setHeadingLevel(scope, 5)
            }
            20 -> {
                SemanticsHelper.setContentDescription(scope, value)
                SemanticsHelper.setHeadingLevel(scope, 5)
            }
            else -> {
                // Any kind not listed, such as 21 or -1, sets the role and then resets the float
                // property to 0.
                SemanticsHelper.setRole(scope, value)
                SemanticsDefaults.floatProperty.setValue(scope, 0f)
            }
        }
    }
}
