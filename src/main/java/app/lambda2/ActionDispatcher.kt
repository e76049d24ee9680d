/*
 * Runs one of about thirty small actions chosen by kind, each casting the fixed target to the type
 * it needs and returning a value, null, Unit or a boxed Boolean. A kind paired with the wrong
 * target type throws ClassCastException only when invoke runs. Kinds 19 to 21 return true after
 * their side effects. Kind 7 drains progress callbacks under a lock. Any kind above 28 runs an
 * ActionHolder action.
 */
package app.lambda2

import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.actions.ActionHolder
import app.animation.AnimatableState
import app.animation.FlowUtils
import app.archive2.ArchiveDetailUi
import app.capture.CapturedValue
import app.channel.PendingMarker
import app.channel.ValueProducer
import app.common.Absent
import app.compat.ActivityOptionsHelper
import app.density.ClassicDate
import app.density.DensityConverter
import app.density.ScopeCallback
import app.gestures.AnimationParams
import app.gestures.ConstraintHolder
import app.gestures.ValueHolder
import app.graphics.GraphicsDispatcher
import app.graphics.MeasureNode
import app.input.CloudKey
import app.input.InputTarget
import app.layout.LayoutHolder
import app.lifecycle.LifecycleHost
import app.lifecycle.LifecycleObserverAdapter
import app.menu.ContextMenuItem
import app.menu.SelectionItem
import app.motion.SpringState
import app.motion.ValueSource
import app.nodes.ExtensionHolder
import app.observation.JsonUtils
import app.observation.ProgressHandle
import app.polymorphic.PolymorphicHolder
import app.report.ui.AlmanacViews
import app.saved.SaveableEntry
import app.saved.StateEntry
import app.scope.ScopeProvider
import app.serial.ClassSerializer
import app.serial.SerialKinds
import app.text.TextEditor
import app.text.TextSession
import app.window.DeepRequest
import app.window.DialogHost
import app.window.ReportItem
import app.window.ScrollExtent
import app.window.ScrollableNode
import app.window.ViewBounds
import app.window.ViewState
import kotlinx.serialization.descriptors.SerialDescriptor

// Each `kind` maps to a short lambda body whose invoke() we replicate here.
// We return Any? — primitives are boxed to Boolean/Float/Unit as the lambda's
// result (Function0<R> with R possibly Boolean, Unit or Any?).
class ActionDispatcher(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return target
            1 -> return target as CapturedValue
            2 -> { val state = target as AnimationParams; return SpringState(state, 0f) }
            3 -> return (target as ValueSource).provide()
            4 -> { val e = target as ScopeCallback; return ClassicDate(e.now()) }
            // A null value throws IllegalArgumentException before the factory is called.
            5 -> { val te = target as StateEntry; return te.factory.create(te, te.value ?: throw IllegalArgumentException("Value should be initialized")) }
            // The saver fills a fresh bundle, and a bundle it leaves empty comes back as null
            // rather than as an empty bundle.
            6 -> { val te = target as SaveableEntry; val bundle = ArchiveDetailUi.bundleOf(); te.saver.save(bundle); return if (bundle.isEmpty) null else bundle }
            7 -> {
                val request = target as ProgressHandle
                do {
                    Unit.also {
                        // The busy flag stops reentrant processing, because a callback on the same
                        // thread can re-enter this reentrant monitor. Such a call finds busy set
                        // and skips, and the outer loop repeats while hasPending() reports more
                        // work.
                        synchronized(request.lock) {
                            if (!request.busy) {
                                request.busy = true
                                try {
                                    val queue = request.queue
                                    val items = queue.items
                                    // Only the first count slots of the items array are read.
                                    for (index in 0 until queue.count) {
                                        val entry = items[index] as JsonUtils
                                        val ms = entry.set
                                        val cb = entry.callback
                                        val keys = ms.keys
                                        val meta = ms.metadata
                                        // Words 0 through size minus 2 are scanned. For example, a
                                        // size of 3 gives metaLim 1, so words 0 and 1 are read,
                                        // and fewer than two words means nothing is scanned.
                                        val metaLim = meta.size - 2
                                        if (metaLim >= 0) {
                                            var m = 0
                                            while (true) {
                                                var word = meta[m]
                                                // A word whose masked expression equals the constant
                                                // is skipped without reading its bytes.
                                                if ((word.inv() shl 7).and(word).and(-9187201950435737472L) != -9187201950435737472L) {
                                                    // Each word before the last yields 8 bytes. For m
                                                    // below metaLim the difference is negative, its
                                                    // inverse is non-negative, and ushr 31 gives 0. At m
                                                    // equal to metaLim the difference is 0, the inverse
                                                    // is -1, ushr 31 gives 1, and so 7 bytes are read.
                                                    val bits = 8 - (m - metaLim).inv().ushr(31)
                                                    var b = 0
                                                    while (b < bits) {
                                                        // A byte below 128 selects key slot m times 8 plus
                                                        // b. For example, m 2 and b 3 pass keys[19] to the
                                                        // callback.
                                                        if ((word and 255L) < 128L) cb.invoke(keys[(m shl 3) + b])
                                                        word = word shr 8
                                                        b++
                                                    }
                                                    // A 7-byte pass only happens on the last word, so
                                                    // the scan ends there.
                                                    if (bits != 8) break
                                                }
                                                if (m == metaLim) break
                                                m++
                                            }
                                        }
                                        // Runs after each entry's callbacks have all been made.
                                        ms.clearDeleted()
                                    }
                                } finally { request.busy = false }
                            }
                        }
                    }
                } while (request.hasPending())
                return Unit
            }
            // Registers a new adapter for the host, mode 0, on that host's own lifecycle.
            8 -> { val h = target as LifecycleHost; h.lifecycle.addObserver(LifecycleObserverAdapter(h, 0)); return Unit }
            9 -> return (target as ContextMenuItem).snapshot()
            10 -> { (target as SelectionItem).close(); return Unit }
            11 -> {
                val pi = (target as RemoteAction).actionIntent
                // On API 34 and up the send uses options from ActivityOptionsHelper, and a
                // cancelled intent is only logged. Below 34, CanceledException propagates to the
                // caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try { pi.send(ActivityOptionsHelper.applyBackgroundMode(android.app.ActivityOptions.makeBasic()).toBundle()) }
                    catch (e: PendingIntent.CanceledException) { Log.e("TextClassification", "error sending pendingIntent: " + pi + " error: " + e) }
                } else pi.send()
                return Unit
            }
            // An inactive node yields Absent.value, not null.
            12 -> { val e = target as MeasureNode; return if (e.isActive) ArchiveDetailUi.buildSnapshotList(e) else Absent.value }
            13 -> return (target as Array<*>).iterator()
            14 -> return (target as Iterable<*>).iterator()
            15 -> return FlowUtils.stateFlowOf((target as ScopeProvider).context())
            16 -> {
                val h = target as AnimatableState
                val clock = h.clock
                // With no clock the frame time resets to 0. The clock's time state must hold a
                // Number.
                h.frameTime = if (clock != null) (clock.timeState.value as Number).toLong() else 0L
                return Unit
            }
            17 -> {
                val obtained = target as CloudKey
                val ctx = ((obtained.view) as View).context
                // The system service is looked up through the context of the key's view.
                return ctx.getSystemService("input_method") as InputMethodManager
            }
            // The connection is created with fullEditor set to false.
            18 -> { val he = target as InputTarget; return BaseInputConnection(he.view, false) }
            19 -> {
                val be = target as TextSession
                // Clears the pending selection first, then makes the three ExtensionHolder calls
                // in this order.
                be.pendingSelection = null
                ExtensionHolder.clearPending(be)
                ExtensionHolder.notifyUpdate(be)
                ExtensionHolder.refresh(be)
                return true
            }
            20 -> {
                val be = target as TextEditor
                // Same sequence as kind 19, applied to the editor's pending input.
                be.pendingInput = null
                ExtensionHolder.clearPending(be)
                ExtensionHolder.notifyUpdate(be)
                ExtensionHolder.refresh(be)
                return true
            }
            // A missing dismiss callback is skipped, and true is still returned.
            21 -> { val e = target as DialogHost; e.onDismiss?.invoke(); return true }
            22 -> {
                val e = target as ScrollableNode
                val offset = e.offsetState
                if (offset.intValue > e.viewportState.intValue) {
                    // The extent has to be present once the content overflows.
                    e.extentState.value as ScrollExtent
                    // Adds the raw offset to currentOffset(). For example, 40 plus 300 returns
                    // 340f. When the content does not overflow, the result is null.
                    val current = offset.intValue
                    return (e.currentOffset() + current).toFloat()
                }
                return null
            }
            23 -> {
                val outer = target as DeepRequest
                // Bounds are looked up under ReportItem.key. A missing entry sets both bounds and
                // state to null, and otherwise state copies the four edges.
                val vb = ExtensionHolder.find(outer, ReportItem.key) as ViewBounds?
                outer.bounds = vb
                val st = vb?.let { ViewState(it.left, it.top, it.right, it.bottom) }
                outer.state = st
                return Unit
            }
            24 -> { ExtensionHolder.refresh(target as LayoutHolder); return Unit }
            25 -> {
                val ke = target as PolymorphicHolder
                // Builds a descriptor with the polymorphic kind and no type parameters, filled by
                // a GraphicsDispatcher of kind 10 over the holder. The serializer is then bound to
                // the holder's kClass.
                val desc = AlmanacViews.buildDescriptorWithBuilder(
                    "kotlinx.serialization.Polymorphic",
                    SerialKinds.POLYMORPHIC,
                    emptyArray<SerialDescriptor>(),
                    GraphicsDispatcher(ke, 10)
                )
                return ClassSerializer(desc, ke.kClass)
            }
            26 -> return (target as DensityConverter).convert(125)
            // A PendingMarker becomes null. Any other value must be a ValueHolder or the cast
            // throws.
            27 -> { val v = (target as ValueProducer).produce(); return (if (v !is PendingMarker) v else null) as ValueHolder? }
            28 -> return (target as ConstraintHolder).constraints
            else -> { (target as ActionHolder).action(); return Unit }
        }
    }
}
