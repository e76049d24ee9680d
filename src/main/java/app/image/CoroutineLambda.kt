/*
 * Holds suspend bodies that each do one job inside the caller's coroutine, using only the objects
 * passed in and a few static holders. Several of them do their cleanup in finally blocks, so it
 * also runs when the coroutine is cancelled or the call throws: clearing a binding, unregistering
 * a runnable, releasing the recomposer slot and disposing the read manager. runRecompose keeps a
 * fixed order. It claims the recomposer under its lock first, then registers with static
 * registries, and only then runs the block. It releases everything in its finally block.
 */
package app.image

import android.view.View
import expo.modules.updates.db.UpdatesDatabase
import java.io.File
import org.json.JSONObject

/**
 * Suspend bodies of several coroutine tasks; each one runs inside the caller's coroutine.
 */
class CoroutineLambda {

    suspend fun runContextHolder(
        scope: Ug.C_2,
        holder: c1.z_2,
        body: suspend (Any?, Any?) -> Unit,
        callback: (Any?) -> Unit,
        state: Y0_2,
    ) {
        M1_2.d(holder, b0_2(scope, body, callback, state, null))
    }

    suspend fun runMediaState(
        media: V.f0_2,
        handler: r0.i0_2,
        state: y1.A_2,
        frame: j0.e0_2,
        listener: y1.l,
    ) {
        try {
            val source = r0.h_2.D(N.n_2(handler, 4))
            source.a(U.d_2(media, state, frame, listener, 1))
        } finally {
            // Runs after the source call whether that call returns or throws.
            V.b0_2.p(media)
        }
    }

    suspend fun runTextLayout(
        ctx: R.c_2,
        field: y1.z_2,
        state: V.f0_2,
        layoutHolder: V.H0_2,
        measurer: y1.s,
    ) {
        val inner = state.a
        val layout = layoutHolder.a
        val offset = measurer.q(t1.N_2.f(field.b))
        // Picks the rectangle by offset. If the text has length 5, offset 3 uses offset 3 and
        // offset 5 falls back to offset 4. If offset 0 is not below the length, the text is empty,
        // so a 1-wide rectangle at the origin is built instead.
        val rect = if (offset < layout.a.a.b.length) {
            layout.b(offset)
        } else if (offset != 0) {
            layout.b(offset - 1)
        } else {
            // Lower 32 bits of the packed size give the height of the zero-width rectangle.
            val size = V.r0_2.b(inner.g as t1.O_2, inner.h as F1.c_2, inner.i as x1.f_2)
            N0.c_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
        }
        ctx.a(rect)
    }

    suspend fun runView(
        scope: Ug.C_2,
        holder: j1.O0_2,
        listener: ((f0.L_2) -> Unit)?,
        binding: f0.b_2,
        options: f0.G_2,
    ): Nothing {
        val view: View = holder.n()
        val inputState = f0.E_2(view)
        val viewBinding = f0.L_2(holder.n(), f0.a_2(options), inputState)
        // The extra task is launched only while the flag d0.d_2.a is set.
        if (d0.d_2.a) {
            Ug.G_2.n(scope, null, null, com.jalderix.nitro.core.f_2(binding, inputState, null, 1), 3)
        }
        listener?.invoke(viewBinding)
        // binding.c points at the new binding only while holder.a runs. Because the method returns
        // Nothing, the call can only end by throwing, and the finally block then resets binding.c
        // to null.
        binding.c = viewBinding
        try {
            holder.a(viewBinding)
        } finally {
            binding.c = null
        }
    }

    suspend fun runRotation(
        animatable: A.d_2<Float, *>,
        spec: A.i0_2<Float>,
        items: List<*>,
        index: r0.h0_2,
        rotation: r0.o0_2,
    ) {
        val result = animatable.b(1.0f, spec)
        // Steps only happen once the animation to 1.0 has finished. With 3 items, index 2 wraps to
        // 0, and a rotation of 270 becomes 0.
        if (result.b == A.k.Finished) {
            val counter = index as r0.p0_2
            counter.h((counter.g() + 1) % items.size)
            animatable.f(0.0f)
            rotation.h((rotation.g() + 90.0f) % 360.0f)
        }
    }

    suspend fun runAssetDownload(
        loader: pf.c_2,
        asset: lf.a_2,
        database: UpdatesDatabase,
        entry: t_2,
        manifest: JSONObject,
    ): Pair<lf.a_2, File?> {
        // The asset is returned even when no file comes back.
        val file = loader.f(asset, database, entry, manifest) as File?
        return Pair(asset, file)
    }

    suspend fun runRecompose(
        scope: Ug.C_2,
        recomposer: r0.K0_2,
        block: r0.J0_2,
        clock: r0.Z_2,
    ) {
        val holder = Ug.G_2.j(scope.m())
        // Under the lock, a stored error is rethrown first. The run must be past ShuttingDown and
        // no other run may hold d before this holder is recorded.
        synchronized(recomposer.c) {
            recomposer.e?.let { throw it }
            check(recomposer.u.value.compareTo(r0.H0_2.ShuttingDown) > 0) { "Recomposer shut down" }
            check(recomposer.d == null) { "Recomposer already running" }
            recomposer.d = holder
            if (recomposer.y() != null) {
                r0.o_2.a("called outside of runRecomposeAndApplyChanges")
            }
        }
        val runnable = app.providers.W5_2(recomposer, 7)
        F0.n_2.e(F0.n_2.a)
        // The runnable is combined into F0.n_2.h under the F0.n_2.c lock. scopeHandle.k() in the
        // finally block undoes the handle built from it.
        synchronized(F0.n_2.c) {
            F0.n_2.h = Lf.g_2.x0(F0.n_2.h, runnable)
        }
        val scopeHandle = C9.B_2(runnable, 5)
        val groupKey = recomposer.y
        var current: Any?
        var next: z0.b_2
        // Appends the entry to the linked set held in r0.K0_2.z, retrying until the compare-and-set succeeds.
        do {
            val registry = r0.K0_2.z
            current = registry.value as w0.g_2?
            next = current as z0.b_2
            val empty = A0.b_2.a
            val map = next.d
            if (!map.containsKey(groupKey)) {
                // An empty set makes groupKey both first and last with empty links. Otherwise the
                // old last entry links forward to groupKey, and groupKey links back to it and
                // becomes last.
                next = if (next.isEmpty()) {
                    val updated = map.k(groupKey, z0.a_2(empty, empty))
                    z0.b_2(groupKey, groupKey, updated)
                } else {
                    val last = next.c
                    val entry = map.get(last)!! as z0.a_2
                    val updated = map.k(last, z0.a_2(entry.a, groupKey)).k(groupKey, z0.a_2(last, empty))
                    z0.b_2(next.b, groupKey, updated)
                }
            }
            // If groupKey was already present, nothing changed, so no compare-and-set is
            // attempted.
            if (current === next) break
            val marker = Yg.c_2.b
            if (current == null) current = marker
        } while (!registry.l(current, next))
        try {
            // The list is taken under the lock but processed outside it.
            val list = synchronized(recomposer.c) {
                recomposer.D()
            }
            for (i in 0 until list.size) {
                for (item in (list[i] as r0.s).y.y) {
                    val effect = item as? r0.C0_2
                    if (effect != null) {
                        (effect as r0.D0_2).c()
                    }
                }
            }
            Ug.D_2.c(j1.e0_2(block, clock, null, 14))
        } finally {
            scopeHandle.k()
            synchronized(recomposer.c) {
                // Only clears d if it still holds this run's holder, so a later run's claim is
                // left in place.
                if (recomposer.d === holder) {
                    recomposer.d = null
                }
                if (recomposer.y() != null) {
                    r0.o_2.a("called outside of runRecomposeAndApplyChanges")
                }
            }
            r0.d_2.b(recomposer.y)
        }
    }

    suspend fun runCollect(collector: Xg.i_2<Any?>, function: () -> Any?): Nothing {
        val state = r0.U0_2()
        state.a = r0.T0_2()
        val channel = Wg.j_2.a(1, 6, null)
        try {
            var previous = state.c(channel, function)
            // The first value is always emitted before the loop waits for any signal.
            collector.i(previous)
            // Re-reads the value each time the channel signals and emits it only when it changed.
            while (true) {
                channel.g()
                val current = state.c(channel, function)
                if (current != previous) {
                    collector.i(current)
                    previous = current
                }
            }
        } finally {
            // The channel is unregistered from the manager before it is disposed. state.a is then
            // set to null, so a second dispose reaches the error message.
            val manager = state.a as Bh.A_2?
            if (manager != null) {
                manager.u(channel)
                manager.v()
            }
            val disposer = state.a as Bh.A_2?
            if (disposer == null) {
                r0.z0_2.b("Called dispose on a manager that has been disposed of")
            }
            disposer!!.C()
            state.a = null
        }
    }
}
