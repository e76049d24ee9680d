/*
 * Bundles thirteen coded actions plus a fallback into one no-argument callable. The constructor
 * stores a kind code and up to three untyped arguments, and invoke casts them by kind and runs the
 * matching branch. Branches update an atomic counter, settle pending scroll-into-view requests,
 * filter a log file's entries or pass new text to it, build lazy-list item objects, produce picker
 * and sheet results, test slider bounds and swap composer slot state. Any kind other than 0-12
 * falls to the last branch, which builds a SegmentResult from a slot writer. The three fields are
 * never reassigned, so each call reads the same captured arguments.
 */
package deferred

import app.tasks.ArrayUtilsHelper
import async.CoroutineLauncher2
import async.Launchers
import changes.SegmentSource
import changes.TextFieldImpl
import checks.Checks
import expo.modules.ui.DatePickerResult
import filters.EntryFilter
import geometry.Bounds
import codec.RangeState
import items.ItemContent
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.Calendar
import kotlin.io.FilesKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Ref
import lazy.ItemProvider
import lazy.ItemProviderImpl
import lazy.LazyItemScope
import lazy.LazyLayoutState
import layout.RectSource
import listutil.Lists
import logging.LogFile
import app.providers.ComposeHelper
import app.providers.ComposeState
import app.providers.CoroutineAction
import app.providers.SheetDetent
import app.providers.SheetState
import app.providers.SliderImpl
import motion.MotionSpec
import nodes.NodeCoordinates
import runtime.ComposerImpl
import runtime.ComputedState
import runtime.MutableStateHolder
import scrolling.ScrollIntoViewNode
import scrolling.ScrollSpec
import scrolling.ScrollTarget
import scrolling.SizeDefaults
import scrolling.VisibilityRequest
import segments.Segment
import segments.SegmentResult
import segments.Segments
import app.ui.props.ScopeAction
import app.ui.props.ViewScopeLaunchLambda
import slots.Anchor
import slots.SlotGroup
import slots.SlotWriter
import units.DpSizes
import units.IntSizes
import units.PixelDensity
import vectors.ItemVector
import viewrequest.ViewRequester

/**
 * The cast types in invoke are fixed for each kind. Arguments of other types are not caught at
 * construction; they fail with ClassCastException only when invoke runs.
 */
class DeferredTask(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Function0<Any?> {

    // The fourth argument is accepted but not kept.
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) : this(kind, first, second, third)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val t1 = first
        val t2 = second
        val t3 = third
        return when (kind) {
            0 -> {
                val c = t1 as SheetContext
                val o = t2 as SheetOffset
                val ref = t3 as Ref.IntRef
                c.prepare()
                val counter = o.state
                val reqDepth = ref.element
                var prev: Int
                // Decrements the counter only while bits 27-30 still hold the expected value.
                do {
                    // Example: with reqDepth 2, a counter of 0x10000005 has bits 27-30 equal to 2
                    // and becomes 0x10000004. With any other value in those bits, the counter is
                    // written back unchanged. The loop retries only when another thread changed
                    // the counter between get and compareAndSet.
                    prev = counter.get()
                } while (!counter.compareAndSet(prev, if ((prev ushr 27 and 0xF) == reqDepth) prev - 1 else prev))
                Unit
            }
            1 -> {
                val c = t1 as ScrollIntoViewNode
                val v1 = t2 as ScrollTarget
                val w = t3 as ScrollSpec
                val queue = c.pendingRequests
                // Settles requests from the newest end. A request whose bounds are null or already
                // fully visible is removed, and its continuation is resumed with Unit. The loop
                // stops at the first request that is still partly hidden, or when the queue is
                // empty.
                while (true) {
                    val e = queue.requests as ItemVector
                    var size = e.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val bounds = (e.items[size] as VisibilityRequest).bounds.invoke() as Bounds?
                    if (if (bounds == null) false else !ScrollIntoViewNode.isFullyVisible(c, bounds, 0L, 0L, 3)) {
                        break
                    }
                    val remaining = queue.requests as ItemVector
                    val last = remaining.removeAt(remaining.size - 1) as VisibilityRequest
                    last.continuation.resumeWith(Result.success(Unit))
                }
                // Focus tracking switches off once the focused bounds are fully visible.
                if (c.trackingFocus) {
                    val focused = c.focusedBounds.invoke() as Bounds?
                    if (focused != null && ScrollIntoViewNode.isFullyVisible(c, focused, 0L, 0L, 3)) {
                        c.trackingFocus = false
                    }
                }
                // The offset is computed only after the queue is trimmed and focus tracking is
                // updated.
                v1.offset = ScrollIntoViewNode.computeOffset(c, w, 0L)
                Unit
            }
            2 -> {
                val c = t1 as LogFile
                val n = t2 as EntryFilter
                val listener = t3 as Function1<Any?, Any?>
                // Keeps the entries the filter accepts, writes them back, then reports null. Any
                // Throwable, including a failed filter cast, is wrapped in an Exception and given
                // to the listener instead of propagating.
                try {
                    val children = c.readEntries()
                    val newChildren = ArrayList<Any?>()
                    for (it in children) {
                        if ((n.invoke(it) as Boolean)) {
                            newChildren.add(it)
                        }
                    }
                    c.writeEntries(newChildren)
                    listener.invoke(null)
                } catch (t: Throwable) {
                    listener.invoke(Exception(t))
                }
                Unit
            }
            3 -> {
                val c = t1 as LogFile
                val n = t2 as String
                val listener = t3 as Function1<Any?, Any?>
                try {
                    var content = n
                    // A leading newline is added only for a non-empty file, so the first text put
                    // into an empty file has no line break before it.
                    if (c.length() != 0L) {
                        content = "\n$n"
                    }
                    val target = File(c.path)
                    FilesKt.p(target, content, Charset.defaultCharset())
                    listener.invoke(null)
                } catch (error: Error) {
                    listener.invoke(error)
                } catch (e: IOException) {
                    listener.invoke(Error(e))
                }
                Unit
            }
            4 -> {
                val c = t1 as ComputedState
                val f = t2 as LazyLayoutState
                val s2 = t3 as LazyItemScope
                val s0 = c.value as ItemProvider
                // The range comes from the scroll position's current nearest range. A new
                // ItemProviderImpl is built on every call.
                val v = RangeState(f.scrollPosition.nearestRange.value as IntRange, s0)
                ItemProviderImpl(f, s0, s2, v)
            }
            5 -> {
                val contentState = t1 as MutableStateHolder
                val c = t2 as MutableStateHolder
                val pr = t3 as Function0<*>
                // The third argument is called now and its Number result is truncated to Int, so
                // 3.7 becomes 3. The two functions are read from their holders at this moment.
                ItemContent(
                    contentState.value as Function4<Any?, Any?, Any?, Any?, Any?>,
                    c.value as Function1<Any?, Any?>,
                    (pr.invoke() as Number).toInt()
                )
            }
            6 -> {
                val l = t1 as ViewRequester
                val c = ViewRequester.localBounds(l, t2 as NodeCoordinates, t3 as RectSource)
                var result: Any? = null
                if (c != null) {
                    val node = l.scrollNode
                    // A zero viewport means the parents are not placed yet. This is reported
                    // through Checks.illegalState before the offset is used.
                    if (IntSizes.same(node.viewportSize, SizeDefaults.zero)) {
                        Checks.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping the sign bit of both packed floats negates the offset.
                    result = c.translate(node.relocationOffset(c, node.containerSize(), 0L) xor -0x7FFFFFFF80000000L)
                }
                result
            }
            7 -> {
                val a = t1 as Long?
                val state = t2 as ComposeState
                val listener = t3 as Function1<Any?, Any?>
                // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; seconds and milliseconds keep their
                // starting values. Example: with no millis given at 09:15:42 and a state of 14:30,
                // the result is today at 14:30:42.
                val nr = Calendar.getInstance()
                if (a != null) {
                    nr.setTimeInMillis(a)
                }
                nr.set(11, state.hour())
                nr.set(12, state.minute())
                val time = nr.time
                listener.invoke(DatePickerResult(time.time))
                Unit
            }
            8 -> {
                val a = t1 as SheetState
                val scope = t2 as CoroutineLauncher2
                val sheetState = t3 as SheetState
                // A launch happens only when confirmChange accepts Expanded. The branch returns
                // true either way.
                val v = a.confirmChange.invoke(SheetDetent.Expanded)
                if (v as Boolean) {
                    Launchers.launch(
                        scope,
                        null,
                        null,
                        ScopeAction(sheetState, null, 11),
                        3
                    )
                }
                true
            }
            9 -> {
                val a = t1 as SheetState
                val l = t2 as MotionSpec
                val s0 = t3 as MotionSpec
                a.showMotion = l
                a.hideMotion = s0
                Unit
            }
            10 -> {
                val s = t1 as SliderImpl
                val c = t2 as PixelDensity
                val l2 = t3 as MutableStateHolder
                val b = ComposeHelper.sizeOf(s)
                val width = c.toPx(DpSizes.width(b))
                val height = c.toPx(DpSizes.height(b))
                // Packs both floats into one long, width in the high half.
                val packed = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                // Example: width 2.0 and height 1.0 pack to 0x400000003F800000, which is then
                // checked against the bounds held in the third argument.
                val res = l2.value as Bounds
                res.contains(packed)
            }
            11 -> {
                val a = t1 as CoroutineAction
                val c = t2 as CoroutineLauncher2
                val i0 = t3 as MutableStateHolder
                // The holder is set to false only after a launch. If the action is not pending,
                // nothing changes.
                val act = a.isPending()
                if (act) {
                    Launchers.launch(
                        c,
                        null,
                        null,
                        ViewScopeLaunchLambda(a, null, 1),
                        3
                    )
                    i0.value = false
                }
                Unit
            }
            12 -> {
                val c = t1 as ComposerImpl
                val f = t2 as TextFieldImpl
                val g = t3 as SlotGroup
                // Saves the writer's change list and started flag plus the composer's slot group
                // and counts, then installs the given ones. The finally block puts every saved
                // value back.
                val h0 = c.changeWriter
                val h0b = h0.changes
                val g2 = c.slotGroup
                val o1 = c.groupCounts
                val v1 = c.extraCounts
                h0.changes = f
                c.groupCounts = null
                c.extraCounts = null
                c.slotGroup = g
                val h0d = h0.started
                try {
                    h0.started = false
                    throw NullPointerException()
                } finally {
                    h0.started = h0d
                    c.slotGroup = g2
                    c.groupCounts = o1
                    c.extraCounts = v1
                    h0.changes = h0b
                }
            }
            else -> {
                // Fallback for any kind outside 0-12. When an anchor is given, the writer first
                // advances from its current group to the anchor's index.
                val t1b = t1 as Anchor?
                val l2 = t2 as SlotWriter
                val s = t3 as SegmentSource
                if (t1b != null) {
                    val k = l2.indexOf(t1b)
                    l2.advanceBy(k - l2.currentGroup)
                }
                val s3 = Segments.collect(l2, null, l2.currentGroup, null)
                val s1 = ArrayUtilsHelper.elementOrNull(s3) as Segment?
                var t: Int? = null
                if (s1 != null) {
                    t = s1.group
                }
                // When the segment taken by elementOrNull from the collected list has a group,
                // that group is stamped onto the first source segment: source [A, B] with group 7
                // becomes [A with group 7, B]. The result is the collected segments followed by
                // these, together with the source's current value.
                var s2 = s.segmentsFor(t)
                if (t != null && !s2.isEmpty()) {
                    val eL = ArrayUtilsHelper.first(s2) as Segment
                    val rest = ArrayUtilsHelper.drop(s2 as Iterable<*>, 1)
                    s2 = ArrayUtilsHelper.plus(
                        Lists.of(Segment(eL.start, eL.events, t)) as Collection<*>,
                        rest as Iterable<*>
                    )
                }
                SegmentResult(ArrayUtilsHelper.plus(s3 as Collection<*>, s2 as Iterable<*>), s.current())
            }
        }
    }
}
