/*
 * Builds a suspend block that, when run on a CoroutineScopeHolder, launches five coroutines on
 * that scope, each passing values from the same FlowSource to one of the callbacks. Nothing starts
 * until the returned block is invoked; four use FlowCollectLambda with trailing indexes 0 to 3,
 * and the page-index one also receives props through MultiStateSuspendLambda.
 */
package app.ui.props

import app.coroutines.CoroutineLauncher2
import app.coroutines.CoroutineScopeHolder
import app.flow.FlowSource
import app.lambdas.MultiStateSuspendLambda
import expo.modules.ui.HorizontalPagerProps

internal fun launchPagerCoroutines(
    source: FlowSource,
    setCanScrollForward: (Any?) -> Unit,
    setCanScrollBackward: (Any?) -> Unit,
    props: HorizontalPagerProps,
    onPageIndexChanged: (Any?) -> Unit,
    onReachedPage: (Any?) -> Unit,
    onScrolledToPage: (Any?) -> Unit,
): suspend CoroutineScopeHolder.() -> Unit = {
    CoroutineLauncher2.launch(this, null, null, FlowCollectLambda(source, setCanScrollForward, null, 0), 3)
    CoroutineLauncher2.launch(this, null, null, FlowCollectLambda(source, setCanScrollBackward, null, 1), 3)
    CoroutineLauncher2.launch(this, null, null, MultiStateSuspendLambda(source, props, onPageIndexChanged, null, 19), 3)
    CoroutineLauncher2.launch(this, null, null, FlowCollectLambda(source, onReachedPage, null, 2), 3)
    CoroutineLauncher2.launch(this, null, null, FlowCollectLambda(source, onScrolledToPage, null, 3), 3)
}
