/*
 * Implements a single suspend function type whose invoke picks one of many unrelated bodies by an
 * integer case id. Each body reads its inputs from the three stored fields and the call argument.
 * The secondary constructors fix the case id for cases 4, 12 and 13 and put their arguments into
 * the slots those cases read. Cases 7 and 21 build further instances of this class (cases 6 and
 * 20) and pass them on to other code. Each case casts its fields to the types it expects, so a
 * wrong or null value fails at invoke time, not at construction.
 */
package app.lambdas

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.InputEvent
import expo.modules.fetch.NativeResponse
import expo.modules.securestore.SecureStoreOptions
import expo.modules.ui.HorizontalPagerProps
import expo.modules.ui.SnackbarShowOptions
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

/**
 * Suspend lambda whose body is chosen by [caseId]; [capturedValue], [firstArg] and [extraArg]
 * hold the values that body works on.
 */
class MultiStateSuspendLambda(
    var capturedValue: Any?,
    var firstArg: Any?,
    val extraArg: Any?,
    val caseId: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves capturedValue and firstArg null, so any case that casts either of them to a non-null
     * type fails on that cast.
     */
    constructor(caseId: Int, extraArg: Any?) : this(null, null, extraArg, caseId)

    /**
     * Leaves capturedValue null, which fits cases that never read it, such as 4 to 6, 8 to 11, 13,
     * 18, 22 and 24. Case 7 uses this constructor to build its case 6 block.
     */
    constructor(firstArg: Any?, extraArg: Any?, caseId: Int) : this(null, firstArg, extraArg, caseId)

    /**
     * Case 4 reads the function from firstArg and the owner from extraArg, so the arguments are
     * placed in those slots.
     */
    constructor(owner: H.t_2, function: Function3<*, *, *, *>) : this(null, function, owner, 4)

    /**
     * Case 13 reads the gate from firstArg and the block from extraArg.
     */
    constructor(gate: Ug.n0_2, function: Function2<*, *, *>) : this(null, gate, function, 13)

    /**
     * Case 12 reads the function from capturedValue, the receiver from firstArg and the position
     * from extraArg.
     */
    constructor(function: Function3<*, *, *, *>, receiver: H.Y0_2, position: c1.w_2) :
        this(function, receiver, position, 12)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(arg: Any?): Any? {
        // Any caseId outside 0 to 28 falls into the else branch, which only uses arg.
        return when (caseId) {
            // Cases 0 and 1 differ only in the type that firstArg is cast to. The nullable
            // extraArg is called only when it is present.
            0 -> {
                (capturedValue as J.l).b(firstArg as J.m_2)
                (extraArg as Ug.W_2?)?.a()
                Unit
            }

            1 -> {
                (capturedValue as J.l).b(firstArg as J.j_2)
                (extraArg as Ug.W_2?)?.a()
                Unit
            }

            // Copies the downloaded stream into the target file and returns the file's uri.
            2 -> {
                val url = firstArg as URI
                val file = extraArg as File
                try {
                    // The outer use closes the downloaded stream and the inner use closes the
                    // file, even when copying throws. copyTo returns the number of bytes copied
                    // through an 8192-byte buffer.
                    val bytesCopied = (Cc.e_2.h(capturedValue as Cc.e_2, url) as Closeable).use { closeable ->
                        val stream = closeable as InputStream
                        FileOutputStream(file).use { output -> stream.copyTo(output, 8192) }
                    }
                    // A zero count only logs a warning. The empty file's uri is still returned.
                    if (bytesCopied == 0L) {
                        Log.w(
                            "ExpoAsset",
                            "Asset downloaded to " + file +
                                " is empty. It might be conflicting with another asset, or corrupted.",
                        )
                    }
                    Uri.fromFile(file)
                } catch (e: Exception) {
                    // Every exception from the download or the copy is rethrown wrapped, with the
                    // url in its message and the original exception as its cause.
                    throw Cc.f_2("Unable to download asset from url: " + url.toString(), e)
                }
            }

            3 -> {
                (capturedValue as suspend (Any?) -> Any?).invoke(firstArg)
                // Runs only after the block has returned normally. If the block throws, this call
                // is skipped.
                Ug.D_2.b(extraArg as Ug.C_2, H.a_2())
                Unit
            }

            4 -> {
                // The scope is read from the owner's F field on each call, and arg becomes the
                // block's second parameter.
                val scope = (extraArg as H.t_2).F as H.s
                (firstArg as suspend (H.s, H.m0_2) -> Any?).invoke(scope, arg as H.m0_2)
                Unit
            }

            5 -> {
                // arg must be a Pair. Its two halves become the block's second and third
                // parameters.
                val pair = arg as Pair<*, *>
                val first = pair.first as H.m0_2
                val second = pair.second
                val scope = (extraArg as H.t_2).F as H.s
                (firstArg as suspend (H.s, H.m0_2, Any?) -> Any?).invoke(scope, first, second)
                Unit
            }

            // Keeps the flag set while the block runs.
            6 -> {
                val inProgress = (firstArg as H.J_2).d
                inProgress.value = true
                try {
                    (extraArg as suspend (H.d1_2) -> Any?).invoke(arg as H.d1_2)
                } finally {
                    // Because this sits in finally, a throw or a cancellation also clears the
                    // flag, so it cannot stay true after the block ends.
                    inProgress.value = false
                }
                Unit
            }

            7 -> {
                val state = capturedValue as H.J_2
                val mutex = state.c
                val scope = state.b
                val priority = firstArg as C.u0_2
                // The three-argument constructor makes state this block's firstArg, so case 6 sets
                // and clears state.d around extraArg.
                val block = MultiStateSuspendLambda(state, extraArg, 6)
                // The block is passed together with the priority and the state's c and b fields.
                Ug.D_2.c(C.y0_2(priority, mutex, block, scope, null))
                Unit
            }

            8 -> {
                (firstArg as H.j0_2).invoke(A.T_2(13, arg as H.F_2, extraArg as H.r0_2))
                Unit
            }

            9 -> {
                val node = firstArg as H.r0_2
                // node.k0 chooses -1.0f instead of 1.0f as the second argument.
                val velocity = F1.q_2.f((extraArg as H.T_2).a, if (node.k0) -1.0f else 1.0f)
                // A Vertical g0 takes the amount through c. Any other value takes it through b.
                val amount = if (node.g0 == H.V0_2.Vertical) F1.q_2.c(velocity) else F1.q_2.b(velocity)
                (node.j0 as suspend (Ug.C_2, Float) -> Any?).invoke(arg as Ug.C_2, amount)
                Unit
            }

            10 -> {
                (firstArg as H.j0_2).invoke(A.T_2(14, arg as H.w1_2, extraArg as H.y1_2))
                Unit
            }

            11 -> {
                val node = firstArg as H.y1_2
                // node.k is assigned before the block runs, so the block starts with the new value
                // already stored.
                node.k = arg as H.d1_2
                (extraArg as suspend (H.w1_2) -> Any?).invoke(node.l_2)
                Unit
            }

            12 -> {
                // The position's c field is wrapped in N0.b_2 before it is passed on with the
                // receiver.
                val position = N0.b_2((extraArg as c1.w_2).c)
                (capturedValue as suspend (H.Y0_2, N0.b_2) -> Any?).invoke(firstArg as H.Y0_2, position)
                Unit
            }

            // Waits on the gate first, then runs the block.
            13 -> {
                (firstArg as Ug.n0_2).r()
                (extraArg as suspend (Ug.C_2) -> Any?).invoke(arg as Ug.C_2)
                Unit
            }

            // Returns the result of Ne.k.g directly, using firstArg as a String key together with
            // the options.
            14 -> Ne.k.g(capturedValue as Ne.k, firstArg as String, extraArg as SecureStoreOptions)

            15 -> {
                val bitmap = firstArg as Bitmap
                val owner = capturedValue as O4.c_2
                // The uri has to be computed before the O4.a_2 value is built, because that value
                // holds it together with the bitmap and extraArg's b.
                val uri = O4.i_2.v(owner.a, bitmap, owner.M, owner.N, owner.O)
                O4.c_2.b(owner, O4.a_2(bitmap, uri, null, (extraArg as B5.c_2).b))
                Unit
            }

            16 -> {
                (capturedValue as Q2.a_2).a.f(firstArg as Uri, extraArg as InputEvent)
                Unit
            }

            // Queues a bring-into-view request and suspends until it is resumed or cancelled.
            17 -> {
                val responder = capturedValue as R.h_2
                val node = responder.K
                val boundsProvider = R.f_2(responder, firstArg as i1.n0_2, extraArg as L0.c_2)
                // The bounds are computed once here. If they are null, or if j1 returns true for
                // them, nothing is queued and Unit is returned at once.
                val bounds = boundsProvider.invoke() as N0.c_2?
                if (bounds != null && !H.C_2.j1(node, bounds, 0L, 0L, 3)) {
                    suspendCoroutineUninterceptedOrReturn<Unit> { completion ->
                        val continuation = Ug.k(1, completion.intercepted())
                        continuation.r()
                        val request = H.z_2(boundsProvider, continuation)
                        val requests = node.P
                        val queue = requests.b as s0.e_2
                        // The bounds are read again inside the suspension. If they are now null,
                        // the continuation is resumed with Unit right away and nothing is queued.
                        val requestBounds = boundsProvider.invoke() as N0.c_2?
                        if (requestBounds == null) {
                            continuation.resumeWith(Result.success(Unit))
                        } else {
                            continuation.u(A.T_2(12, requests, request))
                            run enqueue@{
                                // Scans from the highest index down to 0. Entries whose bounds are
                                // null are skipped.
                                for (index in (0 until queue.c).reversed()) {
                                    val otherBounds =
                                        (queue.a[index] as H.z_2).a.invoke() as N0.c_2? ?: continue
                                    val intersection = requestBounds.f(otherBounds)
                                    // When f of the two bounds gives back the new bounds, the
                                    // request goes in right after that entry and the scan stops.
                                    // Example: with entries at 0 and 1 and a match at 1, the
                                    // request goes in at index 2.
                                    if (intersection == requestBounds) {
                                        queue.a(index + 1, request)
                                        return@enqueue
                                    }
                                    // When the f result matches neither set of bounds, each entry
                                    // from the highest index down to this one gets p with the same
                                    // exception, and the scan continues to lower indexes.
                                    if (intersection != otherBounds) {
                                        val cause = CancellationException(
                                            "bringIntoView call interrupted by a newer, non-overlapping call"
                                        )
                                        for (position in queue.c - 1 downTo index) {
                                            (queue.a[position] as H.z_2).b.p(cause)
                                        }
                                    }
                                }
                                // Reached only when no entry took the request. It goes in at index
                                // 0, so an empty queue receives it as its only entry.
                                queue.a(0, request)
                            }
                            // k1(0L) is called only while node.S is false.
                            if (!node.S) {
                                node.k1(0L)
                            }
                        }
                        // If q() returns COROUTINE_SUSPENDED, that value is passed through and the
                        // caller suspends. Any other value means the call already finished, so
                        // Unit is returned.
                        val result = continuation.q()
                        if (result !== COROUTINE_SUSPENDED) Unit else result
                    }
                }
                Unit
            }

            // Streams the body; the follow-up block runs afterwards whether streaming failed or not.
            18 -> {
                val call = firstArg as fh.H_2
                val response = extraArg as NativeResponse
                // If call.D is null or its i() returns null, the case returns Unit without
                // touching the response.
                val source = call.D?.i() ?: return Unit
                try {
                    NativeResponse.u(response, source)
                } finally {
                    // The follow-up's context is Ug.x0_2.b combined with bh.d_2.c.
                    Ug.G_2.t(Ug.x0_2.b + bh.d_2.c, Re.d_2(1, call, null))
                }
                // Only a response still in BODY_STREAMING_STARTED gets didComplete. These lines
                // are skipped when u throws, because that exception propagates after the finally.
                if (response.z() == Xc.q_2.BODY_STREAMING_STARTED) {
                    response.f("didComplete")
                }
                response.I(Xc.q_2.BODY_COMPLETED)
                response.f("readyForJSFinalization")
                Unit
            }

            19 -> {
                val flow = r0.h_2.D(Xe.w1_2(capturedValue as Q.c_2, 2))
                val collector = Xe.y1_2(0, firstArg as HorizontalPagerProps, extraArg as Function1<*, *>)
                // A new Ref.IntRef is created on each invocation, so its count starts at zero and
                // is not shared between calls.
                flow.a(Xg.t_2(Ref.IntRef(), collector))
                Unit
            }

            20 -> {
                // Returns the result of G6_2.a, which case 21 casts to P6_2.
                val options = firstArg as SnackbarShowOptions
                (capturedValue as app.providers.G6_2).a(
                    app.providers.E6_2(options.message, options.actionLabel, options.withDismissAction, extraArg as app.providers.B6_2)
                )
            }

            // Picks the duration, shows the snackbar and reports how it ended.
            21 -> {
                val options = arg as SnackbarShowOptions
                // An unrecognised or missing duration falls back on the action label: no label
                // gives Short, and a label gives Indefinite. Example: "medium" with actionLabel
                // "Undo" gives Indefinite.
                val duration = when (options.duration) {
                    "indefinite" -> app.providers.B6_2.Indefinite
                    "short" -> app.providers.B6_2.Short
                    "long" -> app.providers.B6_2.Long
                    else -> if (options.actionLabel == null) app.providers.B6_2.Short else app.providers.B6_2.Indefinite
                }
                val result = try {
                    val context = (firstArg as Ug.C_2).m()
                    // The primary constructor makes G6_2 the capturedValue, options the firstArg
                    // and duration the extraArg of a case 20 block. That block runs with the
                    // context taken from firstArg's m().
                    Ug.G_2.t(context, MultiStateSuspendLambda(extraArg as app.providers.G6_2, options, duration, 20)) as app.providers.P6_2
                } catch (e: CancellationException) {
                    app.providers.P6_2.Dismissed
                }
                // Ordinal 0 maps to "dismissed" and ordinal 1 to "actionPerformed".
                when (result.ordinal) {
                    0 -> "dismissed"
                    1 -> "actionPerformed"
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            22 -> {
                // The channel is obtained from extraArg using arg, and g receives true as its
                // third argument.
                val channel = (extraArg as Yg.e_2).i(arg as Ug.C_2)
                Xg.k.g(firstArg as Xg.i_2, channel, true)
                Unit
            }

            23 -> {
                ((capturedValue as Yg.k).x as suspend (Xg.i_2, Any?) -> Any?).invoke(firstArg as Xg.i_2, extraArg)
                Unit
            }

            // Runs the start hook and the work; the finish hook runs in either outcome.
            24 -> {
                // N and O are nullable, and a null hook is skipped. If N throws, extraArg.a is
                // skipped but O still runs.
                val node = firstArg as b0.j_2
                try {
                    (node.N as (suspend () -> Any?)?)?.invoke()
                    (extraArg as c0.f_2).a(node)
                } finally {
                    (node.O as (suspend () -> Any?)?)?.invoke()
                }
                Unit
            }

            25 -> {
                val owner = capturedValue as g0.y_2
                val handler = extraArg as A.f_2
                // Both handlers are built from the same owner and handler pair.
                j0.I_2.c(firstArg as c1.z_2, g0.n_2(owner, handler), g0.o_2(owner, handler))
                Unit
            }

            26 -> {
                val controller = extraArg as gf.a_2
                val mutex = controller.m
                // d() is called before the try so that f(null) in the finally is paired with it on
                // every path, including the AssertionError below.
                mutex.d()
                try {
                    // Nothing happens if l.V() is already true. Otherwise a null k raises the
                    // error, and a non-null k lets l.Z(Unit) run.
                    if (!controller.l.V()) {
                        if (controller.k == null) {
                            throw AssertionError(
                                "UpdatesController.notifyController was called with a null launcher, which is an error. This method should only be called when an update is ready to launch."
                            )
                        }
                        controller.l.Z(Unit)
                    }
                } finally {
                    mutex.f(null)
                }
                Unit
            }

            27 -> {
                val controller = extraArg as gf.d_2
                val mutex = controller.k
                mutex.d()
                try {
                    // Follows case 26 under its own mutex, but has no null check before Z.
                    if (!controller.j.V()) {
                        controller.j.Z(Unit)
                    }
                } finally {
                    mutex.f(null)
                }
                Unit
            }

            28 -> {
                val scope = arg as Ug.C_2
                // arg is the scope handed to the collector, along with extraArg and the tag 5.
                val flow = r0.h_2.D(j0.O_2(firstArg as r0.b1_2, 1))
                flow.a(Xe.y1_2(5, extraArg as A.d_2, scope))
                Unit
            }

            else -> (arg as l0.s5_2).a()
        }
    }
}
