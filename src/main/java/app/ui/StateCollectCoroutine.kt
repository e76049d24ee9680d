/*
 * Runs one of six suspend tasks chosen by kind; target, enabled and argument take a different type
 * in each branch. The branches register a CardVisibilityTracker with a lifecycle owner, load a
 * bitmap for a URI, reveal a string after a wait, refresh and reload a DiscoverRepository, run a
 * SuspendTask against a PaymentController, and call v.c_2.c with a factor picked by enabled. No
 * fields change, so each call works only on its arguments.
 */
package app.ui

import app.discover.ui.DiscoverRepository
import app.image.ImageLoader
import app.billing.PaymentController
import app.ui.SuspendTask
import com.galtator.www.account.ImageFailed
import com.galtator.www.account.ImageLoaded
import com.galtator.www.account.ImageLoading
import java.net.URI

internal class StateCollectCoroutine(
    val kind: Int,
    private val target: Any?,
    private val enabled: Boolean,
    private val argument: Any?,
) {
    suspend fun run(receiver: Any?) {
        when (this.kind) {
            0 -> {
                // Kind 0 does nothing when enabled is false. Otherwise the tracker is bound to the
                // owner with the RESUMED state.
                if (this.enabled) {
                    val owner = this.target as androidx.lifecycle.p
                    val registryState = androidx.lifecycle.o_2.RESUMED
                    val cardVisibilityTracker =
                        CardVisibilityTracker(
                            this.argument as NavHostControllerState,
                            null, 0
                        )
                    androidx.lifecycle.t0_2.h(
                        owner,
                        registryState,
                        cardVisibilityTracker
                    )
                }
            }

            1 -> {
                val producer = receiver as d1.z1_2
                val value: Any? = producer.a.value
                // Loads only while the producer still holds ImageLoading and enabled is false. A
                // null bitmap is stored as ImageFailed.
                if (value == ImageLoading && !this.enabled) {
                    val uri = this.argument as URI
                    val bitmap = ImageLoader.loadBitmap(uri)
                    producer.value = if (bitmap != null) ImageLoaded(bitmap) else ImageFailed
                }
            }

            2 -> {
                val str = this.target as String
                val state = this.argument as d1.f1_2
                // Cleared first, so the value stays null when enabled is false or mc.j.a1(str) is
                // true. Otherwise str is set after oc.j0_2.b(1200L) returns.
                state.value = null
                if (this.enabled && !mc.j.a1(str)) {
                    oc.j0_2.b(1200L)
                    state.value = str
                }
            }
            3 -> {
                val refreshingState = this.argument as d1.f1_2
                val discoverRepository = this.target as DiscoverRepository
                try {
                    discoverRepository.refresh(true)
                    discoverRepository.load()
                } finally {
                    if (this.enabled) {
                        refreshingState.value = false
                    }
                }
            }

            4 -> {
                if (!this.enabled) {
                    return
                }
                val paymentController = this.argument as PaymentController
                // Failures are caught and ignored.
                runCatching {
                    // The result is cast to Pair, and the cast is inside the same guarded block.
                    oc.z_2.c(SuspendTask(paymentController, null, 21)) as Pair<*, *>
                }
            }
            else -> {
                v.c_2.c(
                    this.target as v.c_2,
                    if (this.enabled) 1.0f else 0.8f,
                    this.argument as v.c1_2,
                    null, 12
                )
            }
        }
    }
}
