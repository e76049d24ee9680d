/*
 * Adapts a function reference to a two-argument function whose branch is chosen by kind, and reads
 * its target object from this.b. Kind 0 starts a suspending DiscoverRepository lookup on the
 * caller's continuation. Kind 1 answers a question about one element of a SerialDescriptor and
 * records the answer. All other kinds react to a change between two v1.s_2 values on an x.i0_2
 * node. Every branch casts its arguments, so arguments of the wrong type throw ClassCastException.
 */
package com.galtator.www.account

import app.discover.ui.DiscoverRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor

class SelectionChangeReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?>, SuspendFunction {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = when (kind) {
        0 -> {
            val typedLabel = p1 as String
            val continuation = p2 as Continuation<Any?>
            val repository = this.b as DiscoverRepository
            // Runs the suspend call with the caller's continuation and hands back its result or suspension marker.
            val call: suspend () -> Any? = { repository.findAgentOptions(typedLabel) }
            call.startCoroutineUninterceptedOrReturn(continuation)
        }
        1 -> {
            val serialDescriptor = p1 as SerialDescriptor
            val i = (p2 as Number).toInt()
            val serialDescriptor2 = serialDescriptor
            val marker = this.b as ed.j
            // True only for a required element whose descriptor's h() returns true. The same value
            // is written to marker.b before it is returned.
            val value = (!serialDescriptor2.isElementOptional(i) && serialDescriptor2.getElementDescriptor(i).h()).also { marker.b = it }
            value
        }
        else -> {
            val previous = p1 as v1.s_2
            val current = p2 as v1.s_2
            val node = this.b as x.i0_2
            // Nothing happens unless node.n is true and the b() values of previous and current
            // differ, so a repeated identical value is ignored.
            if (node.n) {
                val newValue = (current as v1.t_2).b()
                if (newValue != (previous as v1.t_2).b()) {
                    val listener = node.r
                    listener?.invoke(newValue)
                    // On true, a job is started through oc.c0_2.j, and whatever q2.g_2.q places in
                    // ref has a() called on it and is kept in node.t. On false, b() is called on
                    // the kept value before node.t is cleared.
                    if (newValue) {
                        oc.c0_2.j(node.F0(), null, null, b6.c0_2(node, null, 18), 3)
                        val ref = Ref.ObjectRef<Any?>()
                        q2.g_2.q(node, r0.c_2(6, ref, node))
                        var pinned = ref.element as h0.e0_2?
                        if (pinned != null) {
                            pinned.a()
                        } else {
                            pinned = null
                        }
                        node.t = pinned
                        val coordinates = node.u
                        // R0 is called with node.u only when the coordinates exist and their
                        // Y0().n is true.
                        if (coordinates != null && coordinates.Y0().n) {
                            node.V0()?.R0(node.u)
                        }
                    } else {
                        val activated = node.t
                        activated?.b()
                        node.t = null
                        node.V0()?.R0(null)
                    }
                    q2.g_2.l(node)
                    val interactionSource = node.q
                    // node.s holds at most one pending value. On true, any existing value is
                    // closed with b0.e_2 before a new b0.d_2 is emitted and stored. On false, the
                    // pending value is only closed and cleared.
                    if (interactionSource != null) {
                        if (newValue) {
                            val pre = node.s
                            if (pre != null) {
                                node.U0(interactionSource, b0.e_2(pre))
                                node.s = null
                            }
                            val activated = b0.d_2()
                            node.U0(interactionSource, activated)
                            node.s = activated
                        } else {
                            val pre = node.s
                            if (pre != null) {
                                node.U0(interactionSource, b0.e_2(pre))
                                node.s = null
                            }
                        }
                    }
                }
            }
            Unit
        }
    }
}
