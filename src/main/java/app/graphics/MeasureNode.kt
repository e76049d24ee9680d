/*
 * Links the holder to this node while attached, since attach sets the holder's owner and detach
 * clears it. Sizes come from sizeProvider only while attached, with the last non-null result kept
 * as a fallback. The node also exposes that size in packed form and a lazily computed state.
 */
package app.graphics

import app.contextmenu.ClassicsState
import app.density.Density
import app.geometry.ChartSize
import app.jobs.TaskHandle
import app.lambdas.StateLambda
import app.menu.ContextMenuItem
import app.node.ClassicsNodeBase
import app.node.ClickSupport
import app.result.ResultHolder
import app.runtime.ComputedState
import app.runtime.StateFactory

class MeasureNode(
    @JvmField var holder: ResultHolder,
    @JvmField var suspendBlock: suspend () -> Unit,
    @JvmField var onSize: Function1<*, *>,
    @JvmField var sizeProvider: (Density) -> ChartSize?
) : ClassicsNodeBase(), ClickSupport, ContextMenuItem {
    @JvmField
    var job: TaskHandle? = null

    @JvmField
    val lazyState: ComputedState = StateFactory.create(StateLambda(this, 12))

    @JvmField
    var cachedSize: ChartSize = ChartSize.EMPTY

    override fun attachListener() {
        holder.owner = this
    }

    override fun detachListener() {
        holder.owner = null
    }

    /**
     * The last stored size is returned while detached or when the provider yields null, and only a
     * non-null result replaces it. getPackedSize shares this fallback.
     */
    override fun resolveSize(density: Density): ChartSize {
        if (!isAttached) {
            return cachedSize
        }
        val updated = sizeProvider(density)
        cachedSize = updated ?: return cachedSize
        return updated
    }

    override fun getPackedSize(density: Density): Long {
        return resolveSize(density).packed()
    }

    override fun getLazyState(): ClassicsState = lazyState.value as ClassicsState
}
