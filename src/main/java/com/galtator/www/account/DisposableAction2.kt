/*
 * Gives a Compose DisposableEffect its cleanup, and kind selects one of five teardown routines
 * over three untyped slots, which each branch casts to the types it needs.
 */
package com.galtator.www.account

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class DisposableAction2(
    val primary: Any?,

    val secondary: Any?,

    val tertiary: Any?,

    val kind: Int
) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            // Removes the observer from the Lifecycle first and only then runs the DisposeAction.
            0 -> {
                (primary as Lifecycle).removeObserver(secondary as DisposableLifecycleObserver)
                (tertiary as DisposeAction).run()
            }
            1 -> {
                val holder = primary as m1.c_2
                val key = secondary
                val registry = tertiary as m1.h_2
                // Only save when the registry removed for this key is the one being disposed.
                if (holder.b.k(key) === registry) {
                    // The save happens only when holder.b.k(key) returns this exact registry
                    // instance, because the check is by identity, not equality.
                    val savedStates = holder.a
                    val map = registry.b()
                    // An empty map from registry.b() removes the key from holder.a rather than
                    // storing an empty entry.
                    if (map.isEmpty()) {
                        savedStates.remove(key)
                    } else {
                        savedStates.put(key, map)
                    }
                }
            }
            2 -> {
                // The same key is passed first to primary.remove and then to tertiary.d.k.
                val key = secondary
                (primary as o1.r_2).remove(key)
                (tertiary as u.o_2).d.k(key)
            }
            3 -> {
                (primary as LifecycleOwner).lifecycle.removeObserver(secondary as g4.l_2)
                // The element may be null, and in that case only the observer is removed.
                val pending = (tertiary as Ref.ObjectRef<*>).element as c.f_2?
                pending?.a()
            }
            else -> {
                // A null owner skips removing the observer, but the tracker is still updated
                // below.
                val owner = primary as LifecycleOwner?
                owner?.lifecycle?.removeObserver(secondary as DisposableLifecycleObserver)
                val tracker = tertiary as z4.a_2
                // ON_DESTROY's targetState is Lifecycle.State.DESTROYED, and it is set before a()
                // is called.
                tracker.b = Lifecycle.Event.ON_DESTROY.targetState
                tracker.a()
            }
        }
    }
}
