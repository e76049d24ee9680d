/*
 * Dispatches every call of one two-argument function type to one of twenty-nine bodies, chosen by
 * the integer kind fixed at construction and fed by one captured payload. Each branch casts the
 * payload and both arguments to the types that body expects, so a caller must pair each kind with
 * a matching payload and argument types, or the cast throws ClassCastException. The bodies cover
 * composable rendering and node emission, packed layout offsets, grid cell sizing, text delimiter
 * search, flow context checks, clipboard paste into an editable field, reflective view and props
 * creation, and event or gesture forwarding. Instances hold no mutable state of their own.
 */
package app.dispatch

import android.app.RemoteAction
import android.content.ClipData
import android.content.Context
import android.util.Log
import android.view.View
import android.view.textclassifier.TextClassification
import app.compose.lambda.ComposableLambdaHolder
import app.compose.node.UiNodeOps
import app.compose.runtime.ComposeErrors
import app.compose.runtime.ComposeHost
import app.compose.runtime.ComposeHostImpl
import app.compose.runtime.ComposeUtils
import app.compose.runtime.RememberSentinel
import app.coroutines.ChildLink
import app.coroutines.CoroutineBuilders
import app.coroutines.CoroutineJob
import app.coroutines.JobFields
import app.coroutines.JobKey
import app.coroutines.flow.CheckedFlowCollector
import app.coroutines.internal.ScopedCoroutine
import app.esr.EsrModule
import app.events.EventEmitter
import app.expo.compose.ComposeProps
import app.expo.compose.ComposeViewOptions
import app.expo.compose.PropsIntrospection
import app.expo.core.ModuleAppContext
import app.expo.holder.ValueBox
import app.expo.views.ComposeViewDefinition
import app.foundation.IndicationModifiers
import app.foundation.SwitchedFunction1
import app.holder.TaggedHolder
import app.material.ItemDimens
import app.material.ItemPadding
import app.material.ItemRowSpec
import app.material.LeadingSection
import app.material.RippleFactory
import app.material.ShapeResolver
import app.material.SwipeNode
import app.material.SwipeStep
import app.material.TrailingSection
import app.material.resources.IndicationSource
import app.ui2.StringResources
import app.snapshot.SnapshotObserver
import app.state.ContentState
import app.support.ScrollByStep
import app.support.ScrollableNode
import app.support.ViewFactory
import app.text.field.EditableTextNode
import app.text.field.TextStateEdits
import app.ui.draw.ClipModifiers
import app.ui.foundation.ComposableSection
import app.ui.foundation.FoundationComposables
import app.ui.foundation.OffsetListener
import app.ui.geometry.PackedPoint
import ui.layout.GridCellProvider
import app.ui.input.PointerChange
import app.ui.internal.LayoutChecks
import app.ui.items.LabeledItem
import app.ui.keyboard.KeyboardActions
import app.ui.layout.Arrangements
import app.ui.layout.BoxLayouts
import app.ui.layout.HeightModifiers
import app.ui.layout.HorizontalArrangement
import app.ui.layout.LayoutLambda
import app.ui.layout.RowPolicies
import app.ui.layout.RowScopeImpl
import app.ui.layout.SizeModifiers
import app.ui.layout.node.LayoutIdModifiers
import app.ui.list.ListItemSpec
import app.ui.modifier.Alignments
import app.ui.modifier.BoxAligner
import app.ui.modifier.HorizontalAligner
import app.ui.modifier.ModifierChain
import app.ui.modifier.ModifierCompanion
import app.ui.modifier.ModifierMaterializer
import app.ui.modifier.VerticalAlignHolder
import app.ui.modifier.VerticalAligner
import app.ui.semantics.SemanticsModifiers
import app.ui.theme.ShapeKeys
import app.ui.transfer.TransferData
import ui.unit.ConstraintsBounds
import ui.unit.DensityScope
import app.ui.unit.Direction
import app.ui.unit.PackedOffset
import app.ui.unit.PackedSize
import com.facebook.react.bridge.JavaOnlyMap
import com.swmansion.reanimated.NativeProxy
import expo.modules.kotlin.views.ComposeFunctionHolder
import java.lang.reflect.Constructor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

/**
 * Two-argument lambdas merged into one class; [kindId] selects the body and
 * [payload] holds the captured value.
 */
class SwitchedFunction2 : Function2<Any?, Any?, Any?> {

    /**
     * Selects the branch in invoke; any value outside 0 to 28 reaches the final else branch, which
     * expects a TrailingSection payload.
     */
    @JvmField
    val kindId: Int

    /**
     * The single captured value for the chosen branch; its runtime type must match what that
     * branch casts it to.
     */
    @JvmField
    val payload: Any?

    constructor(cells: GridCellProvider, arrangement: HorizontalArrangement) {
        // The grid cell provider is accepted but not stored; only the arrangement is kept, and
        // kind 6 is the branch that reads it as a HorizontalArrangement.
        kindId = 6
        payload = arrangement
    }

    constructor(payload: Any?, kindId: Int) {
        this.kindId = kindId
        this.payload = payload
    }

    /**
     * The middle integer is ignored, so this gives the same result as the two-argument constructor
     * with the same payload and kind.
     */
    constructor(payload: Any?, ignored: Int, kindId: Int) {
        this.kindId = kindId
        this.payload = payload
    }

    /**
     * Casts are unchecked for generic types such as Set, List, Map and the function types, so a
     * wrong element type would surface only later, where the elements are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val rowScope = RowScopeImpl
        val modifier = ModifierCompanion
        val payload = this.payload
        // Every branch returns directly; branches that only cause side effects return Unit.
        when (kindId) {
            0 -> {
                val block = payload as ComposableBlock
                val host = p1 as ComposeHost
                // Renders the block with updated changed flags built from 1 and ignores the second
                // argument.
                block.render(host, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val observer = payload as SnapshotObserver
                val changed = p1 as Set<Any?>
                // Pending holds null, one Set or a List of Sets; each notification grows it one
                // step, so null becomes the set, a set becomes a two-element list, and a list gets
                // the new set appended.
                val pending = observer.pendingChanges
                while (true) {
                    val old = pending.get()
                    val updated: Any? = when (old) {
                        null -> changed
                        is Set<*> -> listOf(old, changed)
                        is List<*> -> (old as Collection<Set<Any?>>) + listOf(changed)
                        else -> ComposeErrors.runtimeError("Unexpected notification")
                    }
                    // The inner loop retries the compare-and-set only while the slot still holds
                    // the value the update was built from; once another thread changes it, the
                    // outer loop rebuilds the update from the new value so no notification is
                    // dropped.
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // Work is handed to the executor only when drainChanges reports true
                            // after a successful swap.
                            if (observer.drainChanges()) {
                                observer.onChangedExecutor.invoke(SwitchedFunction0(observer, 12))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            2 -> {
                val node = payload as ScrollableNode
                val x = p1 as Float
                val y = p2 as Float
                // The scroll runs in a coroutine on the node's scope, so true is returned at once,
                // before the step has been applied.
                CoroutineBuilders.launch(node.coroutineScope, block = ScrollByStep(node, x, y, null))
                return true
            }
            3 -> {
                val aligner = payload as HorizontalAligner
                val size = p1 as PackedSize
                val direction = p2 as Direction
                // Width is read from the high 32 bits of the packed size and aligned within zero
                // to width; the result becomes x in the high half while y stays zero. If align
                // returned 30 for a width of 100, the offset would be x 30, y 0.
                val packed = (aligner.align(0, (size.packedValue shr 32).toInt(), direction).toLong() shl 32) or
                    (0L and 0xffffffffL)
                return PackedOffset(packed)
            }
            4 -> {
                val holder = payload as VerticalAlignHolder
                val size = p1 as PackedSize
                // Height is the low 32 bits of the packed size; the aligned value fills the low
                // half and x stays zero, mirroring kind 3.
                val height = (size.packedValue and 0xffffffffL).toInt()
                val packed = (0L shl 32) or ((holder as VerticalAligner).align(0, height).toLong() and 0xffffffffL)
                return PackedOffset(packed)
            }
            5 -> {
                val aligner = payload as BoxAligner
                val size = p1 as PackedSize
                val direction = p2 as Direction
                // The box aligner places a zero-size item within the full packed size, and its
                // packed result is wrapped as the offset unchanged.
                val packed = aligner.align(0L, size.packedValue, direction)
                return PackedOffset(packed)
            }
            6 -> {
                val arrangement = payload as HorizontalArrangement
                val density = p1 as DensityScope
                val constraints = p2 as ConstraintsBounds
                // An unbounded maximum width cannot be split into cells, so this throws through
                // LayoutChecks before any division.
                if (ConstraintsBounds.maxWidth(constraints.value) == Int.MAX_VALUE) {
                    LayoutChecks.throwIllegalArgument("LazyVerticalGrid's width should be bound by parent.")
                }
                val gridWidth = ConstraintsBounds.maxWidth(constraints.value)
                // Twice the rounded spacing is taken from the width before splitting it into three
                // cells.
                val available = gridWidth - density.roundToPx(arrangement.spacing) * 2
                val cellSize = available / 3
                val remainder = available % 3
                val sizes = ArrayList<Int>(3)
                for (i in 0 until 3) {
                    // The remainder goes one pixel each to the first cells: width 101 with spacing
                    // rounding to 5 gives available 91, cellSize 30, remainder 1, so sizes are 31,
                    // 30, 30.
                    sizes.add((if (i < remainder) 1 else 0) + cellSize)
                }
                val cellSizes = sizes.toIntArray()
                val positions = IntArray(cellSizes.size)
                // Positions are always laid out left to right and filled into the array the
                // arrangement receives.
                arrangement.arrange(density, gridWidth, cellSizes, Direction.Ltr, positions)
                return TaggedHolder(7, cellSizes, positions, false)
            }
            7 -> {
                val emitter: EventEmitter = payload as EsrModule
                val name = p1 as String
                val body = p2 as Map<String, Any?>?
                val eventBody = body ?: emptyMap()
                // Only IllegalArgumentException from emit is logged and swallowed; any other
                // exception reaches the caller.
                try {
                    emitter.emit(name, eventBody)
                } catch (e: IllegalArgumentException) {
                    Log.e("ESRModule", "Failed to send event: $name", e)
                }
                return Unit
            }
            8 -> {
                val chars = payload as CharArray
                val text = p1 as CharSequence
                val startIndex = p2 as Int
                val index = text.indexOfAny(chars, startIndex, false)
                // The pair is the match index and a length of 1, since each match is a single
                // character; no match from the start index gives null.
                return if (index >= 0) Pair(index, 1) else null
            }
            9 -> {
                val delimiters = payload as List<String>
                val text = p1 as CharSequence
                val startIndex = p2 as Int
                // Finds the first delimiter occurring at or after the start index.
                val found: Pair<Int, String>? = if (delimiters.size == 1) {
                    // With one delimiter, a plain indexOf from the start index replaces the
                    // per-position scan.
                    val delimiter = delimiters.single()
                    val index = text.indexOf(delimiter, startIndex, false)
                    if (index >= 0) Pair(index, delimiter) else null
                } else {
                    // The scan starts at the start index clamped to zero and runs up to
                    // text.length inclusive; at each position the first delimiter in list order
                    // that matches wins, so with delimiters ab then a and text xab, index 1 yields
                    // ab.
                    val indices: IntProgression = IntRange(startIndex.coerceAtLeast(0), text.length)
                    var match: Pair<Int, String>? = null
                    if (text is String) {
                        for (index in indices) {
                            val delimiter = delimiters.firstOrNull { it.regionMatches(0, text, index, it.length, false) }
                            if (delimiter != null) {
                                match = Pair(index, delimiter)
                                break
                            }
                        }
                    } else {
                        for (index in indices) {
                            val delimiter = delimiters.firstOrNull { it.regionMatches(0, text, index, it.length, false) }
                            if (delimiter != null) {
                                match = Pair(index, delimiter)
                                break
                            }
                        }
                    }
                    match
                }
                // Callers receive the index and the matched delimiter's length, so the example
                // above returns 1 and 2.
                return found?.let { Pair(it.first, it.second.length) }
            }
            10 -> {
                val state = payload as ContentState
                val host = p1 as ComposeHost
                // Renders the content for the state with updated changed flags built from 1; the
                // second argument is unused.
                FoundationComposables.content(state, host, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
            11 -> {
                val listener = payload as OffsetListener
                // Only the packed point in the second argument is forwarded; the first argument is
                // ignored.
                listener.onOffset((p2 as PackedPoint).packedValue)
                return Unit
            }
            12 -> {
                val section = payload as ComposableSection
                val host = p1 as ComposeHost
                section.render(host, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
            13 -> {
                // Checks that an emission comes from the coroutine that collects the flow.
                val collector = payload as CheckedFlowCollector
                // The first argument is a running count that is folded over the emission context's
                // elements, one call per element.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // The element with the same key is looked up in the collector's own context for
                // comparison.
                val collectElement = collector.collectContext[key]
                if (key === JobKey) {
                    val collectJob = collectElement as CoroutineJob?
                    var emissionParent: CoroutineJob? = null
                    var job: CoroutineJob? = element as CoroutineJob?
                    while (job != null) {
                        // The walk climbs only through ScopedCoroutine jobs, via each job's parent
                        // handle, and stops at the collecting job or at the first job that is not
                        // scoped.
                        if (job === collectJob || job !is ScopedCoroutine) {
                            emissionParent = job
                            break
                        }
                        val scoped = job as ScopedCoroutine
                        val link = JobFields.parentHandle.get(scoped) as ChildLink?
                        if (link != null) {
                            job = link.parent
                            continue
                        }
                        // A scoped job with no parent link ends the walk with no parent found, so
                        // the check below fails unless the collecting job is null too.
                        job = null
                    }
                    // Emission is allowed only when the walk reached exactly the job that collects
                    // the flow; any other job, or none, throws with both jobs named in the
                    // message.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The job element counts only when the collecting context has a job of its
                    // own.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // A differing non-job element forces the count to Int.MIN_VALUE, so increments
                    // from later elements still leave it negative.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            14 -> {
                val item = payload as LabeledItem
                val host = p1 as ComposeHost
                val hostImpl = host as ComposeHostImpl
                // The label is read inside its own replace group, opened and closed around the
                // read; the other text-label branches follow the same pattern.
                hostImpl.startReplaceGroup(666084174)
                val label = item.label
                hostImpl.end(false)
                return label
            }
            15 -> {
                val classification = payload as TextClassification
                val host = p1 as ComposeHost
                val hostImpl = host as ComposeHostImpl
                hostImpl.startReplaceGroup(950061013)
                // The classification label is a CharSequence and is converted to a String before
                // the group is closed.
                val label = classification.label.toString()
                hostImpl.end(false)
                return label
            }
            16 -> {
                val action = payload as RemoteAction
                val host = p1 as ComposeHost
                val hostImpl = host as ComposeHostImpl
                hostImpl.startReplaceGroup(-1376593684)
                // The action title is converted to a String inside the replace group, as in the
                // two branches above.
                val title = action.title.toString()
                hostImpl.end(false)
                return title
            }
            17 -> {
                // The result of NativeProxy.d with the integer and map arguments is returned as
                // is.
                return NativeProxy.d(payload as NativeProxy, p1 as Int, p2 as JavaOnlyMap)
            }
            18 -> {
                val node = payload as EditableTextNode
                val transfer = p1 as TransferData
                // The node is asked to start editing and its selection is cleared before any text
                // is read from the clip.
                node.requestEdit()
                node.selectionController.clear()
                val clipData: ClipData = transfer.clipData
                var hasText = false
                // A first pass only checks whether any clip item carries text, so the builder is
                // created only when needed.
                for (i in 0 until clipData.itemCount) {
                    hasText = hasText || clipData.getItemAt(i).text != null
                }
                var text: String? = null
                if (hasText) {
                    val builder = StringBuilder()
                    var appended = false
                    // Items with text are joined by newlines and items without text are skipped,
                    // so items a, none, b give the string a, newline, b.
                    for (i in 0 until clipData.itemCount) {
                        val itemText = clipData.getItemAt(i).text
                        if (itemText != null) {
                            if (appended) {
                                builder.append("\n")
                            }
                            builder.append(itemText)
                            appended = true
                        }
                    }
                    text = builder.toString()
                }
                // The keyboard is hidden even when no text was found.
                KeyboardActions.hide(node)
                if (text != null) {
                    // The whole field content is replaced by the pasted text; with no text the
                    // field is left as it was, yet true is still returned.
                    TextStateEdits.replaceAll(node.textState, text, false, 14)
                }
                return true
            }
            19 -> {
                val definition = payload as ComposeViewDefinition
                val name = definition.name as String
                val context = p1 as Context
                val appContext = p2 as ModuleAppContext
                // Props come from the props class's no-argument constructor through reflection;
                // any failure is rethrown as IllegalStateException naming the component, with the
                // cause kept.
                val props = try {
                    (definition.propsStrategy as PropsIntrospection).propsClassRef.type
                        .getDeclaredConstructor().newInstance() as ComposeProps
                } catch (e: Exception) {
                    throw IllegalStateException(
                        "Could not instantiate props instance of " + name + " compose component.",
                        e
                    )
                }
                // The holder gets the context, module app context, component name, content lambda,
                // new props and the options unwrapped from the callbacks box.
                return ComposeFunctionHolder(
                    context,
                    appContext,
                    name,
                    definition.content as Function4<Any?, Any?, Any?, Any?, Unit>,
                    props,
                    (definition.callbacksBox as ValueBox).value as ComposeViewOptions
                )
            }
            20 -> {
                val factory = payload as ViewFactory
                val context = p1 as Context
                val appContext = p2 as ModuleAppContext
                var withAppContext: Constructor<*>? = null
                try {
                    // The constructor taking Context and ModuleAppContext is preferred; its
                    // absence is not an error here.
                    withAppContext = (factory.viewType as KClass<*>).java
                        .getConstructor(Context::class.java, ModuleAppContext::class.java)
                } catch (e: NoSuchMethodException) {
                    // No such constructor; the context-only one is tried below.
                }
                val view: View
                if (withAppContext != null) {
                    view = try {
                        // Any Throwable from the constructor becomes an error view from the
                        // factory, so creation failures produce a view instead of an exception.
                        withAppContext.newInstance(context, appContext)!! as View
                    } catch (e: Throwable) {
                        factory.createErrorView(context, appContext, e)
                    }
                } else {
                    var contextOnly: Constructor<*>? = null
                    try {
                        // Only when the two-argument constructor is missing is a Context-only
                        // constructor looked up.
                        contextOnly = (factory.viewType as KClass<*>).java.getConstructor(Context::class.java)
                    } catch (e: NoSuchMethodException) {
                        // Reported below as a missing constructor.
                    }
                    if (contextOnly == null) {
                        // Having neither constructor is the one case in this branch that throws
                        // instead of producing an error view.
                        throw IllegalStateException("Didn't find a correct constructor for " + (factory.viewType as KClass<*>))
                    }
                    view = try {
                        // Failures from the Context-only constructor are likewise turned into an
                        // error view.
                        contextOnly.newInstance(context)!! as View
                    } catch (e: Throwable) {
                        factory.createErrorView(context, appContext, e)
                    }
                }
                return view
            }
            21 -> {
                val ref = payload as Ref.LongRef
                val change = p1 as PointerChange
                val offset = p2 as PackedPoint
                // The pointer change is consumed before the latest position is recorded in the
                // shared long ref.
                change.consume()
                ref.element = offset.packedValue
                return Unit
            }
            22 -> {
                val content = payload as Function3<Any?, Any?, Any?, Any?>
                val host = p1 as ComposeHost
                val flags = p2 as Int
                // The low two bits of the flags decide whether the call counts as changed: only
                // the value 2 means unchanged, so flags 2 gives false and flags 0 or 3 give true.
                val changed = (flags and 3) != 2
                val hostImpl = host as ComposeHostImpl
                // When the host decides not to run the body, the group is skipped so the earlier
                // output stays in place.
                if (hostImpl.shouldExecute(flags and 1, changed)) {
                    // The content runs with the shared row scope and zero flags.
                    content.invoke(rowScope, host, 0)
                } else {
                    hostImpl.skipToGroupEnd()
                }
                return Unit
            }
            23 -> {
                val node = payload as SwipeNode
                // The first argument is ignored; the swipe step for the offset runs in a coroutine
                // on the node's scope.
                val offset = p2 as PackedPoint
                CoroutineBuilders.launch(node.coroutineScope, block = SwipeStep(node, offset, null, 0))
                return Unit
            }
            24 -> {
                // Both arguments are ignored and the captured spec is returned unchanged.
                return payload as SizeTransformSpec
            }
            25 -> {
                val spec = payload as ListItemSpec
                val host = p1 as ComposeHost
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val hostImpl = host as ComposeHostImpl
                if (hostImpl.shouldExecute(flags and 1, changed)) {
                    // The description is looked up through the host so its read is part of
                    // composition.
                    val description = StringResources.stringResource(host, 2131886291)
                    val padded = SizeModifiers.padding(
                        spec.modifier as ModifierChain,
                        ItemPadding.start,
                        0.0F,
                        ItemPadding.end,
                        10
                    )
                    // The semantics lambda is stored in a remembered slot and rebuilt only when
                    // the description differs from the last one seen or the slot is still empty.
                    val descriptionChanged = hostImpl.changed(description)
                    var semantics = hostImpl.rememberedValue()
                    if (descriptionChanged || semantics === RememberSentinel.empty) {
                        semantics = SwitchedFunction1(description, 7)
                        hostImpl.updateRememberedValue(semantics)
                    }
                    val itemModifier = padded.then(
                        SemanticsModifiers.semantics(modifier, false, semantics as Function1<Any?, Any?>)
                    )
                    val measureStrategy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, true)
                    val keyHash = hostImpl.compoundKeyHash.hashCode()
                    val localMap = hostImpl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(itemModifier, host)
                    val nodeFactory = UiNodeOps.factory
                    // Node emission follows a fixed order: start a reusable node, create it while
                    // inserting or reuse the existing one, set measure policy, local map and key
                    // hash, reconcile for reuse, then apply the modifier.
                    hostImpl.startReusableNode()
                    if (hostImpl.inserting) {
                        hostImpl.createNode(nodeFactory)
                    } else {
                        hostImpl.useNode()
                    }
                    ComposeUtils.update(measureStrategy, UiNodeOps.setMeasurePolicy, host)
                    ComposeUtils.update(localMap, UiNodeOps.setLocalMap, host)
                    ComposeUtils.update(keyHash, UiNodeOps.setKeyHash, host)
                    ComposeUtils.reconcile(host, UiNodeOps.applyOnReuse)
                    ComposeUtils.update(materialized, UiNodeOps.setModifier, host)
                    (spec.content as ComposableLambdaHolder).invoke(host, 0)
                    hostImpl.end(true)
                } else {
                    hostImpl.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val rowSpec = payload as ItemRowSpec
                val host = p1 as ComposeHost
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val hostImpl = host as ComposeHostImpl
                if (hostImpl.shouldExecute(flags and 1, changed)) {
                    // The row fills the full width at the spec's height, with a default minimum
                    // height from ItemDimens, and gets a semantics modifier.
                    val rowModifier = SemanticsModifiers.semantics(
                        SizeModifiers.defaultMinSize(
                            HeightModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0F), rowSpec.height),
                            0.0F,
                            ItemDimens.minHeight,
                            1
                        ),
                        false,
                        LayoutLambda(20)
                    )
                    val startArrangement = Arrangements.start
                    val spacing = Arrangements.spacedBy(ItemDimens.spacing)
                    val content = rowSpec.content
                    // Children are spaced by the item spacing and centered vertically.
                    val rowPolicy = RowPolicies.rowPolicy(spacing, Alignments.centerVertically, host, 54)
                    val keyHash = hostImpl.compoundKeyHash.hashCode()
                    val localMap = hostImpl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(rowModifier, host)
                    val nodeFactory = UiNodeOps.factory
                    // Node setup follows the same order as in kind 25, with the row policy as the
                    // measure policy.
                    hostImpl.startReusableNode()
                    if (hostImpl.inserting) {
                        hostImpl.createNode(nodeFactory)
                    } else {
                        hostImpl.useNode()
                    }
                    ComposeUtils.update(rowPolicy, UiNodeOps.setMeasurePolicy, host)
                    ComposeUtils.update(localMap, UiNodeOps.setLocalMap, host)
                    ComposeUtils.update(keyHash, UiNodeOps.setKeyHash, host)
                    ComposeUtils.reconcile(host, UiNodeOps.applyOnReuse)
                    ComposeUtils.update(materialized, UiNodeOps.setModifier, host)
                    // Row content receives the shared row scope and flags of 6.
                    content.invoke(rowScope, host, 6)
                    hostImpl.end(true)
                } else {
                    hostImpl.skipToGroupEnd()
                }
                return Unit
            }
            27 -> {
                val section = payload as LeadingSection
                val host = p1 as ComposeHost
                // Renders the leading section with updated changed flags built from 1; the second
                // argument is unused.
                section.render(host, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
            28 -> {
                val indication = payload as IndicationSource
                val host = p1 as ComposeHost
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val hostImpl = host as ComposeHostImpl
                if (hostImpl.shouldExecute(flags and 1, changed)) {
                    // A box tagged with layout id indicatorRipple is clipped to the indicator
                    // shape resolved through the host and draws the captured indication with a
                    // created ripple.
                    BoxLayouts.box(
                        IndicationModifiers.indication(
                            ClipModifiers.clip(
                                LayoutIdModifiers.layoutId(modifier, "indicatorRipple"),
                                ShapeResolver.resolve(ShapeKeys.indicator, host)
                            ),
                            indication,
                            RippleFactory.create(7, 0.0F, false)
                        ),
                        host,
                        0
                    )
                } else {
                    hostImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Every kind without its own branch ends here, rendering the trailing section with
                // updated changed flags built from 7.
                val section = payload as TrailingSection
                val host = p1 as ComposeHost
                section.render(host, ComposeUtils.updateChangedFlags(7))
                return Unit
            }
        }
    }
}
