/*
 * Maps kind to one of four qualifier classes paired with Executor, builds an r_2 key from that
 * pair, passes it to the resolver's c and returns the result wrapped by G_2.h.
 */
package app.executors

import U9.e_2
import U9.r_2
import Ug.G_2
import java.util.concurrent.Executor

// One shared instance per qualified Executor dependency; kind selects the qualifier.
class ExecutorProvider(@JvmField val kind: Int) : e_2 {
    override fun b(resolver: Ti.a_2): Any {
        // Kind 0 uses T9.a_2, 1 uses T9.c_2 and 2 uses T9.b_2; any other value, negatives
        // included, falls to T9.d_2, which is how defaultProvider's kind 3 is served.
        return when (kind) {
            0 -> G_2.h(resolver.c(r_2(T9.a_2::class.java, Executor::class.java)))
            1 -> G_2.h(resolver.c(r_2(T9.c_2::class.java, Executor::class.java)))
            2 -> G_2.h(resolver.c(r_2(T9.b_2::class.java, Executor::class.java)))
            else -> G_2.h(resolver.c(r_2(T9.d_2::class.java, Executor::class.java)))
        }
    }

    companion object {
        @JvmField
        val backgroundProvider: ExecutorProvider = ExecutorProvider(0)
        @JvmField
        val ioProvider: ExecutorProvider = ExecutorProvider(1)
        @JvmField
        val uiProvider: ExecutorProvider = ExecutorProvider(2)
        @JvmField
        val defaultProvider: ExecutorProvider = ExecutorProvider(3)
    }
}
