/*
 * Implements one suspend function object whose behaviour is fixed at construction by an integer
 * case number. Each case casts the stored payload and captured values, and for some cases the
 * call's argument, to the types it needs. A call to invoke goes straight to invokeSuspend, whose
 * when expression runs that one case and returns its value, which is often Unit. Several cases
 * wrap their work in try/finally so that a flag, an alpha value or a view tag is reset when the
 * body throws or is cancelled. Any stateId above 28 falls to the final branch.
 */
package com.jalderix.nitro.core

import A.n_2
import C.u0_2
import C.y0_2
import F0.v_2
import J.j_2
import J.k
import O8.e_2
import Ug.C_2
import Ug.D_2
import Ug.n0_2
import V.a0_2
import Xe.y1_2
import Xg.M_2
import Xg.U_2
import Xg.c0_2
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassifier
import f0.E_2
import f0.G_2
import f0.H_2
import f0.g0_2
import f0.k0_2
import f0.l0_2
import f0.q_2
import f0.w0_2
import j1.A0_2
import j1.H0_2
import j1.N0_2
import j1.N_2
import j1.O0_2
import j1.W_2
import j1.d1_2
import j1.p1_2
import j1.r0_2
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.providers.A6_2
import app.providers.D6_2
import app.providers.P6_2
import app.providers.f2_2
import app.providers.i2_2
import app.providers.l
import q2.K_2
import q2.L_2
import q2.O_2
import q2.z_2
import qf.I_2
import r0.K0_2
import r0.h0_2
import r0.s0_2
import y1.F_2

// Suspend block that runs one of several coroutine bodies, selected by stateId.
// Some bodies use the block's argument (receiver), the others only payload and captured.
class SuspendDispatchLambda(
    private val stateId: Int,
    private val payload: Any?,
    private val captured: Any? = null,
) : suspend (Any?) -> Any? {

    /**
     * The function type is implemented directly, so an instance can be passed wherever a suspend
     * (Any?) -> Any? is expected, and the argument is forwarded unchanged.
     */
    override suspend fun invoke(receiver: Any?): Any? = invokeSuspend(receiver)

    /**
     * A plain cast to a type that does not match the chosen case throws ClassCastException only
     * when that case runs. Casts to generic types such as Promise<Any?> or suspend lambdas are
     * unchecked and do not verify their type arguments.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeSuspend(receiver: Any?): Any? {
        return when (stateId) {
            // The captured block's outcome never escapes this case. A normal result resolves the
            // promise, any Throwable rejects it, and the case then returns Unit either way.
            0 -> {
                val promise = payload as Promise<Any?>
                try {
                    val result = (captured as suspend () -> Any?).invoke()
                    promise.resolve(result)
                } catch (error: Throwable) {
                    promise.reject(error)
                }
                Unit
            }
            1 -> {
                r0.a0_2.a(coroutineContext).L(F0.a_2(bd.d_2(7), 2))
                val flow = (captured as f0.b_2).i()
                // When i() returns null the case ends with Unit; otherwise it returns whatever
                // U_2.m returns.
                if (flow != null) {
                    U_2.m(flow as U_2, Xg.G_2(payload as E_2, 1))
                } else {
                    Unit
                }
            }
            2 -> {
                (captured as w0_2).b(f0.f_2(payload as e_2))
            }
            3 -> {
                r0.a0_2.a(coroutineContext).L(F0.a_2(bd.d_2(8), 2))
                (captured as M_2).a(Xg.G_2(payload as e_2, 2))
            }
            4 -> {
                val cursor = payload as q_2
                val alpha = cursor.c
                // Before this case touches alpha, c(null) and then r() are called on any earlier
                // value held in captured.
                val previous = captured as n0_2?
                if (previous != null) {
                    previous.c(null)
                    previous.r()
                }
                // The finally block sets alpha to 0 on every exit from the endless loop, including
                // cancellation, so the last value written is always 0.
                try {
                    alpha.h(1.0f)
                    // Ug.N_2.a() is called before the loop only when cursor.a is false.
                    if (!cursor.a) {
                        Ug.N_2.a()
                    }
                    // Blink: toggle every 500 ms until cancelled
                    while (true) {
                        Ug.N_2.b(500L)
                        alpha.h(0.0f)
                        Ug.N_2.b(500L)
                        alpha.h(1.0f)
                    }
                } finally {
                    alpha.h(0.0f)
                }
            }
            5 -> {
                N0_2.b(captured as G_2, payload as A.g_2)
            }
            6 -> {
                val node = payload as l0_2
                // Only ordinals 17, 18 and 19 lead to a call on node.O; any other ordinal does
                // nothing and the case returns Unit.
                when ((captured as a0_2).ordinal) {
                    17 -> node.O.e(false)
                    18 -> node.O.s()
                    19 -> node.O.f()
                    else -> {}
                }
                Unit
            }
            7 -> {
                val node = payload as l0_2
                // The receiver must be an O0_2. The node supplies the remaining arguments,
                // including a reference to its own onImeActionPerformed method.
                H_2.x(
                    receiver as O0_2,
                    node.M,
                    node.N,
                    node.Q.d(node.S),
                    k0_2(1, node, l0_2::class.java, "onImeActionPerformed", "onImeActionPerformed-KlQnJC8(I)Z", 8, 0),
                    g0_2(node, 12),
                    node.U,
                    i1.n_2.e(node, r0_2.u) as d1_2,
                    f0.h0_2(node, 8),
                )
            }
            8 -> {
                val owner = payload as g0.i_2
                r0.h_2.D(X2.f_2(owner, 20)).a(y1_2(4, owner, receiver as C_2))
                Unit
            }
            9 -> {
                // With a null classifier the captured block is skipped and this case returns null
                // rather than Unit.
                val classifier = payload as TextClassifier?
                if (classifier != null) {
                    (captured as suspend (TextClassifier) -> Any?).invoke(classifier)
                } else {
                    null
                }
            }
            10 -> {
                val scope = receiver as A0_2
                val session = payload as N_2
                // The result type Nothing means this case can never complete with a normal value;
                // it ends only with an exception. A cancellable wrapper around the intercepted
                // continuation is built before the service's input is touched.
                suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
                    val cancellable = Ug.k(1, continuation.intercepted())
                    cancellable.r()
                    val service = session.b
                    val input = service.a
                    input.a()
                    // service.b is set to a new F_2 built from the service and its input before
                    // the handler from scope and session is registered on the cancellable wrapper.
                    service.b.set(F_2(service, input))
                    cancellable.u(H0.y_2(10, scope, session))
                    cancellable.q()
                }
            }
            11 -> {
                (captured as c0_2).a(Xg.G_2(payload as H0_2, 5))
            }
            12 -> {
                val recomposer = captured as K0_2
                val view = payload as View
                try {
                    Xg.k.h(recomposer.u, Xg.a0_2(2, null, 2))
                } finally {
                    // The tag is cleared only while p1_2.a(view) still equals this recomposer, so
                    // a tag that now refers to a different value is left in place.
                    if (p1_2.a(view) == recomposer) {
                        view.setTag(2131296355, null)
                    }
                }
                Unit
            }
            13 -> {
                val owner = payload as k0.a_2
                owner.K.a().a(y1_2(6, owner, receiver as C_2))
                Unit
            }
            14 -> {
                val animatable = (captured as F5.a_2).c as A.d_2
                animatable.b(0.0f, payload as n_2)
                Unit
            }
            15 -> {
                val sheet = captured as l
                val spec = payload as n_2
                val anchors = sheet.a
                // The case returns early when l.p maps the current value and the target for the
                // current anchor index (d for 0, x for 1) to the same result. For example, with
                // i() equal to 1, if l.p gives the same result for the value and for x, nothing is
                // started.
                if (anchors.i() == 0 && l.p((sheet.y.e.value as Number).toFloat()) == l.p(sheet.d) ||
                    anchors.i() == 1 && l.p((sheet.y.e.value as Number).toFloat()) == l.p(sheet.x)
                ) {
                    Unit
                } else {
                    // Any i() other than 0 selects x as the target.
                    val target = if (anchors.i() == 0) sheet.n(sheet.d) else sheet.n(sheet.x)
                    sheet.C.b(u0_2.PreventUserInput, l0.j_2(sheet, target, spec, null, 0))
                }
                Unit
            }
            16 -> {
                val indicator = captured as i2_2
                val bounds = payload as f2_2
                // c and d are crossed: indicator.c takes bounds.d and indicator.d takes bounds.c.
                // b() is called only after all four fields are written.
                indicator.a = bounds.a
                indicator.b = bounds.b
                indicator.c = bounds.d
                indicator.d = bounds.c
                indicator.b()
                Unit
            }
            17 -> {
                (captured as i2_2).a(payload as j_2)
                Unit
            }
            18 -> {
                (captured as k).a().a(Xg.G_2(payload as Function0<*>, 6))
                Unit
            }
            19 -> {
                (captured as k).a().a(Xg.G_2(payload as h0_2, 7))
                Unit
            }
            20 -> {
                U_2.m((captured as J.l).a, app.providers.A_2(payload as v_2, 3))
            }
            21 -> {
                val host = captured as A6_2
                val pressed = host.J
                // host.J stays true only while D_2.c runs; finally resets it to false even when
                // that call throws or is cancelled.
                pressed.value = true
                try {
                    D_2.c(y0_2(u0_2.UserInput, host.O, payload as C.c_2, host.N, null))
                } finally {
                    pressed.value = false
                }
                Unit
            }
            22 -> {
                // A null captured value ends this case immediately with Unit.
                val data = captured as D6_2? ?: return Unit
                val visuals = data.a
                val hasAction = visuals.b != null
                val manager = payload as j1.f_2?
                var timeout = when (visuals.d.ordinal) {
                    0 -> 4000L
                    1 -> 10000L
                    2 -> Long.MAX_VALUE
                    else -> throw NoWhenBranchMatchedException()
                }
                if (manager != null) {
                    val accessibilityManager: AccessibilityManager = (manager as j1.g_2).a
                    // Only timeouts below Int.MAX_VALUE are adjusted. This leaves the
                    // Long.MAX_VALUE case untouched and keeps timeout.toInt() from overflowing.
                    if (timeout < 2147483647L) {
                        val contentFlags = if (hasAction) 7 else 3
                        if (Build.VERSION.SDK_INT >= 29) {
                            // For example, a 4000 timeout with an action calls W_2.a with 4000 and
                            // 7. A returned Int.MAX_VALUE becomes Long.MAX_VALUE, and any other
                            // value is used as given.
                            val recommended = W_2.a(accessibilityManager, timeout.toInt(), contentFlags)
                            timeout = if (recommended != Int.MAX_VALUE) recommended.toLong() else Long.MAX_VALUE
                        } else if (hasAction && accessibilityManager.isTouchExplorationEnabled) {
                            timeout = Long.MAX_VALUE
                        }
                    }
                }
                Ug.N_2.b(timeout)
                val continuation = data.b
                // resumeWith is called only when continuation.w() returns true; otherwise the case
                // ends without resuming it.
                if (continuation.w()) {
                    continuation.resumeWith(Result.success(P6_2.Dismissed))
                }
                Unit
            }
            23 -> {
                D_2.c(Ee.b_2(captured as n0.k, payload as T.h_2, null, 11))
                Unit
            }
            24 -> {
                val state = captured as p1.d_2
                val offset = state.f
                // The current value is passed back negated, so 12 becomes -12. The flag is then
                // cleared, and the Runnable runs last.
                offset.b(0.0f - offset.b)
                (state.c.b as s0_2<Boolean>).value = false
                (payload as Runnable).run()
                Unit
            }
            25 -> {
                q2.e_2.a(payload as List<*>, receiver as K_2)
                Unit
            }
            // The captured block receives payload's b field, and its result becomes this case's
            // result.
            26 -> {
                (captured as suspend (Any?) -> Any?).invoke((payload as q2.c_2).b)
            }
            27 -> {
                z_2.c(payload as z_2, receiver as L_2)
                Unit
            }
            28 -> {
                val actor = payload as O_2
                val remaining = actor.d.b as AtomicInteger
                // check throws IllegalStateException for a counter of zero or less. The loop
                // decrements only after each pass, so a zero start would otherwise go negative and
                // keep looping.
                check(remaining.get() > 0)
                // For example, a counter of 3 runs the body three times as it goes 3, 2, 1, 0, and
                // the loop stops once decrementAndGet returns 0.
                do {
                    // Each pass calls Ug.G_2.g on actor.a.m() before the next message is taken
                    // from actor.c and passed to the consumer.
                    Ug.G_2.g(actor.a.m())
                    val consumer = actor.b as suspend (Any?) -> Any?
                    val message = actor.c.g()
                    consumer.invoke(message)
                } while (remaining.decrementAndGet() != 0)
                Unit
            }
            else -> {
                (captured as qf.N_2).p.a.a(Xg.G_2(payload as I_2, 11))
            }
        }
    }
}
