/*
 * Wraps one untyped delegate chosen at construction and casts it on each call. update and getData
 * need a FlowSource delegate, and update first wraps the transform in a MultiTaskSuspendLambda.
 * getProduct needs the product map.
 */
package app.billing

import android.os.Build
import android.view.Choreographer
import app.coroutines2.MultiTaskSuspendLambda
import app.util.interop.InteropProduct
import compat.Api28Delegate
import compat.LegacyDelegate
import flow.FlowCollector
import tasks.SuspendLambdaTask
import store.FlowSource

// Holds a product map, a frame scheduler or a data source, depending on how it was built.
class ProductFlowDelegate(val delegate: Any?) : FlowSource {

    /**
     * Kind 2 picks by API level and kind 4 takes the calling thread's Choreographer, which needs a
     * Looper thread. Every other kind, not only 0, gets an empty insertion-ordered map.
     */
    constructor(i: Int) : this(
        when (i) {
            2 -> if (Build.VERSION.SDK_INT >= 28) Api28Delegate() else LegacyDelegate()
            4 -> Choreographer.getInstance()
            else -> LinkedHashMap<String, InteropProduct>()
        },
    )

    override fun update(transform: Function2<*, *, *>, continuation: SuspendLambdaTask): Any? =
        (delegate as FlowSource).update(MultiTaskSuspendLambda(transform, null), continuation)

    @Suppress("UNCHECKED_CAST")
    fun getProduct(productId: String): InteropProduct? =
        (delegate as LinkedHashMap<String, InteropProduct>)[productId]

    override fun getData(): FlowCollector = (delegate as FlowSource).getData()
}
