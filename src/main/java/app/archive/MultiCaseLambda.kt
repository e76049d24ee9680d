/*
 * Bundles twenty-nine small callbacks plus a default case into one function class. Each instance
 * holds two captured values in context and count and an integer code, and invoke casts those
 * values and its one argument to the types that code expects. Cases cover item placement, link
 * styling and clipping, JSON building for filters and profile roles, and font resolution with
 * weight matching and a typeface cache. Others handle saveable state, transition registration and
 * a regex match tracker. The captured values are assigned once, so one instance always takes the
 * same branch, and a mismatch between code and captured types surfaces as a ClassCastException
 * when invoke runs.
 */
package app.archive

import android.graphics.Typeface
import android.os.Bundle
import annotated.AnnotatedRange
import annotated.LayoutResult
import annotated.Link
import annotated.Style
import basictext.InlineContent
import basictext.InlineMeasure
import basictext.LinkState
import basictext.PathClip
import basictext.StyleAnnotator
import basictext.TextLinks
import com.galtator.www.account.InputJsonBuilder
import com.galtator.www.account.TransitionJob
import com.galtator.www.archives.ArchiveRow
import containers.LruMap
import containers.SimpleMap
import disposables.SimpleDisposable
import dispatch.HandlerDispatcher
import editing.EditValue
import effects.DisposeAction
import effects.SuspendBlock
import filter.ArchiveFilter
import filter.FilterTypeWriter
import font.AsyncLoad
import font.AsyncResult
import font.CacheKey
import font.CachedValue
import font.DefaultFamily
import font.FontEntry
import font.FontRequest
import font.FontResolver
import font.ImmediateResult
import font.ListedFamily
import font.NamedFamily
import font.TypefaceResult
import font.Weight
import graphics.LayerScope
import grid.GridMeasure
import grid.ItemProvider
import grid.ItemSpan
import grid.SpanLayout
import items.ItemsBlock
import jobs.Launcher
import jobs.Scope
import jobs.StartMode
import json.ArrayBuilder
import json.ObjectBuilder
import jsonutil.JsonWriter
import keyboard.DelegatingKeyboard
import keyboard.KeyboardController
import lambdas.StyleApplier
import lazylayout.StateHolder
import memo.RequestCache
import payload.PayloadView
import placement.PlaceItem
import placement.PlaceScope
import profile.ProfileRole
import saveable.SaveableHolder
import saveable.SaveableRegistry
import savedstate.BundleDecoder
import savedstate.DecoderConfig
import screen.ScreenController
import semantics.SemanticsReceiver
import semantics.SemanticsWriters
import serial.Deserializer
import state.MutableCell
import strings.Strings
import styles.TypefaceStyles
import sync.MonitorLock
import synthesis.TypefaceSynthesizer
import tasks.ScheduledTask
import transition.AnimationBinding
import transition.AnimationEntry
import transition.AnimationGroup
import transition.TransitionEntry
import transition.TransitionHost
import typeface.TypefaceLoader
import units.IntOffsetBox
import units.PackedConstraints
import viewmodel.ArchiveViewModel
import kotlin.jvm.internal.Ref

// One function object shared by many call sites; [topicIdToRole] selects what invoke does.
class MultiCaseLambda : (Any?) -> Any? {
    /**
     * context and count are two payload slots whose meaning depends entirely on topicIdToRole; in
     * case 17, for example, context is the list of already positioned items and count is the list
     * of items with offset factories.
     */
    @JvmField
    val context: Any?
    @JvmField
    val count: Any?
    @JvmField
    val topicIdToRole: Int

    /**
     * Builds the link-styling callback, code 15, with the range in context and the link state in
     * count.
     */
    constructor(
        links: TextLinks,
        context: AnnotatedRange,
        count: LinkState
    ) : this(15, context, count)

    /**
     * Primary constructor: the code comes first, then the two payload values, each assigned
     * exactly once.
     */
    constructor(topicIdToRole: Int, context: Any?, count: Any?) {
        this.context = context
        this.count = count
        this.topicIdToRole = topicIdToRole
    }

    /**
     * Stores the two-argument function in count and the second argument in context. The code comes
     * last here, so the argument order differs from the primary constructor and must not be
     * swapped.
     */
    constructor(function: Function2<*, *, *>, context: Any?, topicIdToRole: Int) {
        this.topicIdToRole = topicIdToRole
        this.count = function
        this.context = context
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Codes 0 through 28 each have their own branch; any other code falls through to the regex
        // match tracker at the end.
        return when (topicIdToRole) {
            17 -> {
                // Places two groups in order. Entries from context already carry a packed offset,
                // while entries from count carry an optional factory that is called now. Either
                // list may be null and is then skipped.
                val oldItems = context as List<*>?
                val newItems = count as List<*>?
                val scope = p0 as PlaceScope
                if (oldItems != null) {
                    for (i in oldItems.indices) {
                        val (key, value) = oldItems[i] as Pair<*, *>
                        PlaceScope.place(scope, key as PlaceItem, (value as IntOffsetBox).packed)
                    }
                }
                if (newItems != null) {
                    for (i in newItems.indices) {
                        val (key, contentFactory) = newItems[i] as Pair<*, *>
                        // A null factory places the item at 0L instead of calling anything.
                        val sizeFactory = contentFactory as Function0<*>?
                        val size = if (sizeFactory != null) (sizeFactory.invoke() as IntOffsetBox).packed else 0L
                        PlaceScope.place(scope, key as PlaceItem, size)
                    }
                }
                Unit
            }

            16 -> {
                val node = context as TextLinks
                val layoutCoordinates = count as AnnotatedRange
                val density = p0 as LayerScope
                // Clipping happens only when the node's current text equals the text the last
                // layout was built from. A stale layout, a missing layout or an invisible link
                // leaves the layer unclipped.
                val previousResult = node.text
                val current = node.layoutResult.getValue() as LayoutResult?
                val rooted = current?.input?.text
                val relativeLayoutCoordinates = if (previousResult == rooted) {
                    val resultVal = node.layoutResult.getValue() as LayoutResult?
                    if (resultVal != null) {
                        val newPreviousResult = resultVal.paragraphs
                        // A null visible range means no part of this link can be clipped, so the
                        // whole expression yields null.
                        val selection = TextLinks.visibleRange(layoutCoordinates, resultVal)
                        if (selection != null) {
                            val length = selection.end
                            val start = selection.start
                            val path = resultVal.pathFor(start, length)
                            val startPosition = resultVal.boxOf(start)
                            // The range end is exclusive, so the last character's box is at end -
                            // 1; a range 4 until 9 reads the boxes of characters 4 and 8.
                            val endPosition = resultVal.boxOf(length - 1)

                            // If the first and last characters share a line, x is the smaller left
                            // edge of their two boxes. A link that wraps across lines uses 0, so
                            // only its vertical offset is removed.
                            val xStart = if (newPreviousResult.lineOf(start) == newPreviousResult.lineOf(length - 1)) {
                                Math.min(endPosition.left, startPosition.left)
                            } else {
                                0f
                            }
                            val yStart = startPosition.top
                            // Packs (x, y) into one long and flips both sign bits, moving the path by (-x, -y)
                            val packed = ((xStart.toRawBits().toLong() shl 32) or
                                    (yStart.toRawBits().toLong() and 0xFFFFFFFFL)) xor 0x8000000080000000UL.toLong()
                            // After the shift the path is relative to the link's own top-left
                            // corner, which is the frame the layer shape is applied in.
                            path.translate(packed)
                            path
                        } else null
                    } else null
                } else null
                val hitFromThisNode = if (relativeLayoutCoordinates != null) PathClip(relativeLayoutCoordinates) else null
                if (hitFromThisNode != null) {
                    // The shape is set before clipping is switched on, and both happen only when a
                    // path exists.
                    density.setShape(hitFromThisNode)
                    density.setClip(true)
                }
                Unit
            }

            15 -> {
                val node = context as AnnotatedRange
                val previousRegistrar = count as LinkState
                val selectionPlugin = p0 as StyleAnnotator
                // Interaction bits are tested separately: 1 for focused, 2 for hovered, 4 for
                // pressed. Several can be set at once.
                val interaction = previousRegistrar.interaction
                val link = node.item as Link
                val current = link.styles()
                val previous: Style? = current?.style
                var text: Style? = if ((interaction.getIntValue() and 1) != 0) {
                    link.styles()?.focusedStyle
                } else {
                    null
                }
                // Styles chain through merge in a fixed order: base, focused, hovered, pressed.
                // With interaction 5, base B, focused F and pressed P, the result is B.merge(F),
                // then .merge(null) for the missing hover, then .merge(P). A null base starts the
                // chain at the next style.
                if (previous != null) {
                    text = previous.merge(text)
                }
                var combinedText: Style? = if ((2 and interaction.getIntValue()) != 0) {
                    link.styles()?.hoveredStyle
                } else {
                    null
                }
                if (text != null) {
                    combinedText = text.merge(combinedText)
                }
                var annotatedString: Style? = null
                if ((interaction.getIntValue() and 4) != 0) {
                    annotatedString = link.styles()?.pressedStyle
                }
                val updatedText = if (combinedText != null) combinedText.merge(annotatedString) else annotatedString
                val getNextState = Ref.BooleanRef()
                // annotated is rebuilt from source on every call, not from the previous annotated
                // value, so styling from earlier states does not pile up.
                selectionPlugin.annotated = selectionPlugin.source.transform(
                    StyleApplier(
                        getNextState,
                        node,
                        updatedText,
                        23
                    )
                )
                Unit
            }

            14 -> {
                val root = context as List<*>
                val modifier = count as InlineMeasure
                val p0List = p0 as PlaceScope

                // When collectPlaceables returns null, nothing is placed.
                val newRoot = InlineContent.collectPlaceables(root, modifier.results)

                if (newRoot != null) {
                    val list2 = newRoot
                    var i = 0
                    val size = list2.size

                    while (i < size) {
                        val (alignmentLine, rect) = list2[i] as Pair<*, *>
                        val line = rect as Function0<*>?
                        val offset = if (line != null) (line.invoke() as IntOffsetBox).packed else 0L
                        PlaceScope.place(
                            p0List,
                            alignmentLine as PlaceItem,
                            offset
                        )
                        i++
                    }
                }
                Unit
            }

            13 -> {
                val source1 = context as EditValue
                val oldState = count as Function1<Any?, Any?>
                val nextState = p0 as EditValue
                // The callback fires only when the new value differs by equals from the captured
                // one, so re-sending an identical value does nothing.
                if (source1 != nextState) {
                    oldState.invoke(nextState)
                }
                Unit
            }

            12 -> {
                val source1 = context as ScreenController
                val node = count as MutableCell
                // Only builds and returns the disposable from the controller and cell; nothing
                // else happens at this point.
                DisposeAction(8, source1, node)
            }

            11 -> {
                val context = count as Function2<String, String, Unit>
                val json = this.context as kotlinx.serialization.json.c_2
                val owner = p0 as PayloadView
                // The callback is replaced on every call, even when the payload text turns out to
                // be unchanged.
                owner.callback = context
                val text = json.toString()
                // The JSON is compared as a string. refresh runs only when that text differs from
                // the stored payload, so equal content never triggers a refresh.
                if (owner.payload != text) {
                    owner.payload = text
                    owner.refresh()
                }
                Unit
            }

            10 -> {
                val node = context as MutableCell
                val syncList = count as ArrayList<*>
                val states = p0 as PlaceScope
                val placeAll = ItemsBlock(0, syncList)
                // frameMode is true only while the ItemsBlock built with code 0 places the list's
                // items.
                states.frameMode = true
                placeAll.invoke(states)
                states.frameMode = false

                node.getValue()
                Unit
            }

            9 -> {
                val root = context as Set<*>
                val context = count as MutableCell
                val restored = p0 as Boolean
                var list: ArrayList<Any?> = arrayListOf()
                // When restored is true, the set's elements are copied into a new list in the
                // set's iteration order. Otherwise an empty list is stored. Either way the cell
                // receives a fresh list object.
                if (restored) {
                    list = ArrayList<Any?>(root)
                }
                context.setValue(list)
                Unit
            }

            8 -> {
                val source = context as ArchiveViewModel
                // Focus is cleared first; the keyboard may be null, and when present it is hidden
                // through DelegatingKeyboard.
                val setStatus = count as KeyboardController?
                ArchiveViewModel.clearFocus(source)

                if (setStatus != null) {
                    (setStatus as DelegatingKeyboard).hide()
                }
                Unit
            }

            7 -> {
                val source = context as ArchiveFilter
                val ids = count as List<*>
                val httpHeaderName = p0 as ObjectBuilder
                val withLen = source.type
                val not = source.status
                // Each key is written only when it has content. With type "", status "open" and no
                // ids, the object gets only "status".
                if (!Strings.isBlank(withLen)) {
                    // The type value is written as a nested structure produced by FilterTypeWriter
                    // with code 0, not as a plain string.
                    JsonWriter.putNested(httpHeaderName, "type", FilterTypeWriter(source, 0))
                }
                if (!Strings.isBlank(not)) {
                    JsonWriter.put(httpHeaderName, "status", not)
                }
                if (!ids.isEmpty()) {
                    // The id list becomes a nested value built by InputJsonBuilder with code 3.
                    val id = InputJsonBuilder(3, ids)
                    JsonWriter.putNested(httpHeaderName, "id", id)
                }
                Unit
            }

            6 -> {
                val source3 = context as SaveableRegistry
                val key = count as SaveableHolder
                val map = p0 as Map<*, *>
                // Every call creates a new StateHolder from the registry, the restored map passed
                // in, and the captured holder.
                StateHolder(source3, map, key)
            }

            5 -> {
                val context = this.context as StateHolder
                val key = count
                // The key leaves retainedKeys as soon as this runs. The returned DisposeAction,
                // code 6, keeps both the holder and the key.
                context.retainedKeys.remove(key)
                DisposeAction(
                    6,
                    context,
                    key
                )
            }

            4 -> {
                val withFrame = context as GridMeasure
                val scrollModel = count as ItemProvider
                val index = p0 as Int
                val layoutHeight = withFrame.spanLayout
                // The item's span sets the width of its constraints, starting at column 0. An item
                // spanning 2 is measured with childConstraints(0, 2) and placed with span 2.
                val itemHeight = layoutHeight.spanOf(index)
                scrollModel.getAndMeasure(index, withFrame.childConstraints(0, itemHeight), 0, itemHeight, scrollModel.spacing)
            }

            3 -> {
                val withinHours = context as SpanLayout
                val pattern = count as GridMeasure
                val now = p0 as Int
                // Builds one (item index, constraints) pair per span on the requested line. The
                // start column accumulates the spans. With firstIndex 10 and spans [2, 1], this
                // gives (10, childConstraints(0, 2)) and (11, childConstraints(2, 1)).
                val offset = withinHours.lineConfiguration(now)
                var currentDay = offset.firstIndex
                val targets = offset.spans
                val itemsList1 = ArrayList<Any?>(targets.size)
                var targetIndex = 0
                var start = 0
                val size = targets.size

                while (targetIndex < size) {
                    val item = (targets[targetIndex] as ItemSpan).value.toInt()
                    val item2 = currentDay
                    val invoke = pattern.childConstraints(start, item)
                    val dayOfMonth = PackedConstraints(invoke)
                    itemsList1.add(Pair(item2, dayOfMonth))
                    currentDay++
                    start += item
                    targetIndex++
                }

                itemsList1
            }

            2 -> {
                val source18 = context as RequestCache
                val lens = count as FontRequest
                val profile = p0 as TypefaceResult
                // Both the write and the removal happen under the cache's monitor lock. A
                // non-cacheable result removes any entry stored earlier for the same request
                // rather than leaving it behind.
                synchronized(source18.lock as MonitorLock) {
                    if (profile.isCacheable()) {
                        (source18.results as LruMap).put(lens, profile)
                    } else {
                        (source18.results as LruMap).remove(lens)
                    }
                }
                Unit
            }

            1 -> {
                val source22 = context as FontResolver
                val block = count as FontRequest
                val lambda = p0 as Function1<*, *>
                // asyncCache supplies the typeface cache and the launch scope. loader loads a
                // single font entry. fallback turns the whole request into a platform typeface.
                val cacheDuration = source22.asyncCache
                val cacheExpiry = source22.loader
                val platformFallback = source22.fallback
                val result = block.family
                var cacheEntry: Any? = null
                // Only a ListedFamily goes through entry matching and the cache. Every other
                // family leaves cacheEntry null and takes the platform path further down.
                if (result is ListedFamily) {
                    val fonts: List<*> = result.fonts
                    val targetLang = block.weight
                    val targetStyle = block.style
                    var list = ArrayList<Any?>(fonts.size)
                    val iterator = fonts.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        // The first pass keeps entries whose weight equals the requested weight,
                        // and keeps them only when the requested style is 0.
                        if ((item as FontEntry).weight == targetLang && targetStyle == 0) {
                            list.add(item)
                        }
                    }
                    // No exact match: fall back to the nearest available weight
                    val lang = if (list.isEmpty()) {
                        // fallbackList receives every font when the requested style is 0 and stays
                        // empty otherwise. An empty list is replaced by the full font list.
                        val fallbackList = ArrayList<Any?>(fonts.size)
                        val fallbackIt = fonts.iterator()
                        while (fallbackIt.hasNext()) {
                            val fallbackItem = fallbackIt.next()
                            if (targetStyle == 0) {
                                fallbackList.add(fallbackItem)
                            }
                        }
                        val fallback: List<*> = if (fallbackList.isEmpty()) fonts else fallbackList
                        // Three weight bands pick the search rule. Below LOWER_MIDDLE, lighter
                        // weights are preferred. Above UPPER_MIDDLE, heavier weights are
                        // preferred. In between, heavier weights up to UPPER_MIDDLE are preferred.
                        val cmpResult = targetLang.compareTo(Weight.LOWER_MIDDLE)
                        val targetOrdinal = targetLang.value
                        // Light band: closestBelow tracks the heaviest lighter weight and closest
                        // tracks the lightest heavier one, and an exact match ends the loop. For a
                        // target of 300, fonts at 200 and 500 give 200; only 500 gives 500.
                        if (cmpResult < 0) {
                            var closest: Weight? = null
                            var closestBelow: Weight? = null
                            for (it in fallback) {
                                val l2 = (it as FontEntry).weight
                                val lOrdinal = l2.value
                                if (lOrdinal < targetOrdinal) {
                                    if (closestBelow == null || lOrdinal > closestBelow.value) {
                                        closestBelow = l2
                                    }
                                } else if (lOrdinal <= targetOrdinal) {
                                    closest = l2
                                    closestBelow = closest
                                    break
                                } else if (closest == null || lOrdinal < closest.value) {
                                    closest = l2
                                }
                            }
                            // Without any lighter weight, the lightest heavier weight is used
                            // instead.
                            if (closestBelow == null) {
                                closestBelow = closest
                            }
                            val availableByType = fallback
                            val bestLanguage = closestBelow
                            // Collects every entry with the chosen weight, so several styles of
                            // one weight can survive. A null choice matches nothing and leaves the
                            // list empty.
                            list = ArrayList(availableByType.size)
                            val lang1 = availableByType.iterator()
                            while (lang1.hasNext()) {
                                val candidate = lang1.next()
                                if ((candidate as FontEntry).weight == bestLanguage) {
                                    list.add(candidate)
                                }
                            }
                        } else if (targetLang.compareTo(Weight.UPPER_MIDDLE) > 0) {
                            var below: Weight? = null
                            var above: Weight? = null
                            for (it in fallback) {
                                val l2 = (it as FontEntry).weight
                                val lOrdinal = l2.value
                                if (lOrdinal < targetOrdinal) {
                                    if (below == null || lOrdinal > below.value) {
                                        below = l2
                                    }
                                } else if (lOrdinal <= targetOrdinal) {
                                    above = l2
                                    below = above
                                    break
                                } else if (above == null || lOrdinal < above.value) {
                                    above = l2
                                }
                            }
                            if (above != null) {
                                below = above
                            }
                            val bestLang = fallback
                            val bestCandidate = below
                            list = ArrayList(bestLang.size)
                            for (candidate in bestLang) {
                                if ((candidate as FontEntry).weight == bestCandidate) {
                                    list.add(candidate)
                                }
                            }
                        } else {
                            // Middle band: weights above UPPER_MIDDLE are skipped here. Among the
                            // rest, the lightest weight at or above the target wins, and otherwise
                            // the heaviest below it.
                            var belowOrOrdinalInRange: Weight? = null
                            var fromMostRelevant: Weight? = null
                            for (it in fallback) {
                                val l2 = (it as FontEntry).weight
                                if (l2.value <= Weight.UPPER_MIDDLE.value) {
                                    val lOrdinal = l2.value
                                    if (lOrdinal < targetOrdinal) {
                                        if (belowOrOrdinalInRange == null || lOrdinal > belowOrOrdinalInRange.value) {
                                            belowOrOrdinalInRange = l2
                                        }
                                    } else if (lOrdinal <= targetOrdinal) {
                                        fromMostRelevant = l2
                                        belowOrOrdinalInRange = fromMostRelevant
                                        break
                                    } else if (fromMostRelevant == null || lOrdinal < fromMostRelevant.value) {
                                        fromMostRelevant = l2
                                    }
                                }
                            }
                            if (fromMostRelevant != null) {
                                belowOrOrdinalInRange = fromMostRelevant
                            }
                            val bestFrom = fallback
                            val mostRelevantLang = belowOrOrdinalInRange
                            list = ArrayList(bestFrom.size)
                            for (candidate in bestFrom) {
                                if ((candidate as FontEntry).weight == mostRelevantLang) {
                                    list.add(candidate)
                                }
                            }
                            // The list is empty only when no font weighs at most UPPER_MIDDLE. The
                            // second search then looks only at weights at least UPPER_MIDDLE,
                            // again preferring the lightest heavier weight.
                            if (list.isEmpty()) {
                                val rangeMin = Weight.UPPER_MIDDLE
                                var lOrdinal: Weight? = null
                                var fromRangeMin: Weight? = null
                                for (it in fallback) {
                                    val l2 = (it as FontEntry).weight
                                    if (rangeMin != null && l2.value < rangeMin.value) {
                                        continue
                                    }
                                    val stored = l2.value
                                    if (stored < targetOrdinal) {
                                        if (lOrdinal == null || stored > lOrdinal.value) {
                                            lOrdinal = l2
                                        }
                                    } else if (stored <= targetOrdinal) {
                                        fromRangeMin = l2
                                        lOrdinal = fromRangeMin
                                        break
                                    } else if (fromRangeMin == null || stored < fromRangeMin.value) {
                                        fromRangeMin = l2
                                    }
                                }
                                if (fromRangeMin != null) {
                                    lOrdinal = fromRangeMin
                                }
                                val bestWithinRange = fallback
                                val relevant = lOrdinal
                                list = ArrayList(bestWithinRange.size)
                                val filteredRange = bestWithinRange.iterator()
                                while (filteredRange.hasNext()) {
                                    val candidate = filteredRange.next()
                                    if ((candidate as FontEntry).weight == relevant) {
                                        list.add(candidate)
                                    }
                                }
                            }
                        }
                        list
                    } else {
                        list
                    }
                    val hostProvider = cacheDuration.cache
                    // An empty selection skips the cache and goes straight to the platform
                    // fallback. Otherwise the first selected entry stands for the whole request.
                    val cachedResult: Pair<List<*>?, Any?> = if (lang.size > 0) {
                        val requested = lang[0] as FontEntry
                        val sync = hostProvider.lock as MonitorLock
                        var cached: Any? = null
                        // A remembered miss (null value) also counts as a hit
                        var hit = false
                        // The LRU map is checked first, then the map of remembered misses, both
                        // under the cache lock; the lock is released before any loading starts.
                        synchronized(sync) {
                            val key = CacheKey(requested)
                            val resolved = (hostProvider.lru as LruMap).get(key) as CachedValue?
                                ?: (hostProvider.misses as SimpleMap).get(key) as CachedValue?
                            if (resolved != null) {
                                cached = resolved.value
                                hit = true
                            }
                        }
                        var candidateResolved = cached
                        // A loader exception is replaced by the platform fallback's typeface. The
                        // outcome is then recorded under the lock: null as a miss, anything else
                        // in the LRU map.
                        if (!hit) {
                            candidateResolved = try {
                                cacheExpiry.load(requested)
                            } catch (exception: Exception) {
                                platformFallback.invoke(block)
                            }
                            val k2 = CacheKey(requested)
                            synchronized(hostProvider.lock as MonitorLock) {
                                if (candidateResolved == null) {
                                    (hostProvider.misses as SimpleMap).set(k2, CachedValue(null))
                                } else {
                                    (hostProvider.lru as LruMap).put(k2, CachedValue(candidateResolved))
                                }
                            }
                        }
                        // A null from the cache or the loader also falls back to the platform
                        // typeface. The result goes to synthesize together with the entry and the
                        // requested weight and style.
                        val loaded = candidateResolved ?: platformFallback.invoke(block)
                        Pair(
                            null,
                            TypefaceSynthesizer.synthesize(
                                block.synthesis,
                                loaded,
                                requested,
                                block.weight,
                                block.style
                            )
                        )
                    } else {
                        Pair(null, platformFallback.invoke(block))
                    }
                    val pending = cachedResult.first
                    val cached = cachedResult.second
                    if (pending == null) {
                        // The ready typeface is wrapped in ImmediateResult with the flag true.
                        cacheEntry = ImmediateResult(cached, true)
                    } else {
                        val resolver = AsyncLoad(pending, cached, block, cacheDuration.cache, lambda, cacheExpiry)
                        Launcher.launch(
                            cacheDuration.scope,
                            null,
                            StartMode.UNDISPATCHED,
                            SuspendBlock(resolver, null, 7),
                            1
                        )
                        cacheEntry = AsyncResult(resolver)
                    }
                }
                // Platform path. A null or DefaultFamily family gives the default typeface at the
                // requested weight and style, and a NamedFamily is looked up by name. Any other
                // family yields null and ends in the exception below.
                if (cacheEntry == null) {
                    val l2lFontLoader = source22.platform.delegate as TypefaceLoader
                    val cp = block.family
                    val wt = block.style
                    val style = block.weight
                    val typeface: ImmediateResult? = if (cp != null && cp !is DefaultFamily) {
                        if (cp !is NamedFamily) {
                            null
                        } else {
                            // Mode 17 passes the weight straight to createWeighted. Other modes
                            // first try a name with a weight suffix.
                            val when_ = when (l2lFontLoader.mode) {
                                17 -> TypefaceLoader.createWeighted(cp.name, style, wt)
                                else -> {
                                    var name = cp.name
                                    // The weight is divided by 100 to choose a suffix: 300 gives 3
                                    // and "-light", 500 gives "-medium", 900 gives "-black".
                                    // Classes 4, 6 and 7 add nothing.
                                    val weightClass = style.value / 100
                                    when {
                                        weightClass in 0..1 -> name = name + "-thin"
                                        weightClass in 2..3 -> name = name + "-light"
                                        weightClass == 5 -> name = name + "-medium"
                                        weightClass in 8..10 -> name = name + "-black"
                                    }
                                    var styled: Typeface? = null
                                    if (name.length != 0) {
                                        styled = TypefaceLoader.createStyled(name, style, wt)
                                        // A suffixed lookup that returns the default typeface for
                                        // that style, or the same typeface as a nameless lookup,
                                        // counts as not found. The plain family name is then tried
                                        // instead.
                                        if (styled == Typeface.create(Typeface.DEFAULT, TypefaceStyles.toTypefaceStyle(style, wt))
                                            || styled == TypefaceLoader.createStyled(null, style, wt)
                                        ) {
                                            styled = null
                                        }
                                    }
                                    if (styled == null) {
                                        styled = TypefaceLoader.createStyled(cp.name, style, wt)
                                    }
                                    styled
                                }
                            }
                            ImmediateResult(when_, true)
                        }
                    } else {
                        val when_j = when (l2lFontLoader.mode) {
                            17 -> TypefaceLoader.createWeighted(null, style, wt)
                            else -> TypefaceLoader.createStyled(null, style, wt)
                        }
                        ImmediateResult(when_j, true)
                    }
                    if (typeface == null) {
                        // Reached only for a family that is neither null, DefaultFamily nor
                        // NamedFamily.
                        throw IllegalStateException("Could not load font")
                    }
                    cacheEntry = typeface
                }
                cacheEntry
            }

            0 -> {
                val sheetVm = context as ArchiveViewModel
                val dismiss = count as Function2<ArchiveRow, ArchiveDisplayMode, Any?>
                val selected = p0 as ArchiveRow
                // Focus is cleared before the dismiss callback receives the selected row and the
                // Chart mode.
                ArchiveViewModel.clearFocus(sheetVm)

                dismiss.invoke(selected, ArchiveDisplayMode.Chart)
                Unit
            }

            19 -> {
                val source4 = context as ArrayList<*>
                val other = count as ArrayList<*>
                val i = p0 as Int
                // Joins the items at the same index of both lists with one space. The index must
                // be valid in both lists.
                val itemA = source4[i]
                val itemB = other[i]
                "$itemA $itemB"
            }

            18 -> {
                val ids = context as List<String>
                val roleMap = count as Map<String, *>
                val entries = p0 as ArrayBuilder

                // Writes one object per id, in list order. getValue throws NoSuchElementException
                // for an id missing from the map. The role is written as its id.
                for (id in ids) {
                    val entry = ObjectBuilder()
                    JsonWriter.put(entry, "profileId", id)
                    JsonWriter.put(entry, "role", (roleMap.getValue(id) as ProfileRole).id)
                    entries.add(entry.build())
                }
                Unit
            }

            20 -> {
                val data = context as ProfileRole?
                val viewModel = count as String?
                val data_ = data
                val viewModel_ = viewModel
                val apiKey = p0 as SemanticsReceiver
                // The description is set only when a role is present. The captured string is
                // passed as it is, even when null.
                if (data_ != null) {
                    SemanticsWriters.setDescription(
                        apiKey,
                        viewModel_
                    )
                }
                Unit
            }

            21 -> {
                val source3 = count as Function2<String, ProfileRole, Any?>
                val ids = context as String
                val data = p0 as ProfileRole
                // Forwards the captured id string together with the role passed in.
                source3.invoke(ids, data)
                Unit
            }

            22 -> {
                val source22 = context as Deserializer
                val source5 = count as DecoderConfig
                val map = p0 as Bundle
                // A new decoder is built over the given bundle and the captured config on every
                // call, and its decoded value is returned.
                val bundle = BundleDecoder(map, source5)
                bundle.decode(source22)
            }

            23 -> {
                val type = context as HandlerDispatcher
                val value = count as ScheduledTask
                // Removes any pending posts of this task from the dispatcher's handler.
                type.handler.removeCallbacks(value)
                Unit
            }

            24 -> {
                val node = context as TransitionHost
                val center = count as TransitionEntry
                // Registers the entry before marking the host active, then returns DisposeAction
                // code 13 holding the host and the entry.
                node.registry.register(center)
                node.active.setValue(true)
                DisposeAction(
                    13,
                    node,
                    center
                )
            }

            25 -> {
                val node = context as Scope
                val layoutId = count as AnimationGroup
                val center = TransitionJob(layoutId, null)
                // Starts the transition job for the captured group in the given scope with
                // StartMode.UNDISPATCHED, then returns SimpleDisposable with code 1.
                Launcher.launch(
                    node,
                    null,
                    StartMode.UNDISPATCHED,
                    center,
                    1
                )
                SimpleDisposable(1)
            }

            26 -> {
                val source4 = context as AnimationGroup
                val source12 = count as AnimationEntry
                // The entry is added to the group's animation list right away. The returned
                // DisposeAction, code 16, keeps the group and the entry.
                source4.animations.add(source12)
                DisposeAction(
                    16,
                    source4,
                    source12
                )
            }

            27 -> {
                val source3 = context as AnimationGroup
                val source12 = count as AnimationGroup
                // The child group is appended to the parent's children, and DisposeAction code 14
                // keeps both groups.
                source3.children.add(source12)
                DisposeAction(
                    14,
                    source3,
                    source12
                )
            }

            28 -> {
                val selectionManager = context as AnimationGroup
                val selectionRegistrar = count as AnimationBinding
                // Adds nothing now and only returns DisposeAction code 15 holding the group and
                // the binding.
                DisposeAction(
                    15,
                    selectionManager,
                    selectionRegistrar
                )
            }

            else -> {
                val currentStart = context as Ref.IntRef
                val minStart = count as Ref.IntRef
                val amount = p0 as MatchResult
                // -1 marks that no match has been seen, so only the first match sets currentStart.
                // minStart always moves to the exclusive end of the latest match; matches at 3..5
                // and then 9..10 leave 3 and 11.
                if (currentStart.element == -1) {
                    currentStart.element = amount.range.first
                }
                minStart.element = amount.range.last + 1
                ""
            }
        }
    }
}
