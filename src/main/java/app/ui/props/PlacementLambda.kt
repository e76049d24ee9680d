package app.ui.props

import g1.k0_2
import g1.l0_2

/*
 * Places the content centred horizontally in the given width, or shifted left or up by it.
 */
internal class PlacementLambda(
    private val args: Int,
    private val argsCount: Int,
    private val parentData: l0_2
) : kotlin.jvm.functions.Function1<k0_2, Unit> {
    override fun invoke(scope: k0_2) {
        // Any argsCount but 0 or 1 takes the last branch. The division truncates, so args 101 with
        // parentData.a 40 gives 30.
        when (argsCount) {
            0 -> k0_2.j(scope, parentData, (args - parentData.a) / 2, 0)
            1 -> k0_2.h(scope, parentData, -args, 0)
            else -> k0_2.h(scope, parentData, 0, -args)
        }
    }
}
