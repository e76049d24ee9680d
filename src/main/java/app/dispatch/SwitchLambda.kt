/*
 * Bundles many small one-argument callbacks into one function class. Each instance keeps a
 * captured value and an integer tag. invoke casts both the captured value and the argument to the
 * types that tag expects, then runs that branch. The branches fill JSON builders for archive,
 * almanac and pillar records, set semantics, keyframes and graphics-layer properties, describe
 * serial descriptor elements, and handle recomposer shutdown and screen lookup. Instances share no
 * state, and a tag paired with the wrong captured type fails at its first cast.
 */
package app.dispatch

import com.galtator.www.account.AccountSource
import com.galtator.www.account.AnimatedOffsetState
import com.galtator.www.account.SignedInAccount
import com.galtator.www.archives.ArchiveBirth
import com.galtator.www.payment.StripeAttempt
import runtime.ChatSnapshot
import runtime.ChatSnapshotFactory
import runtime.ComposeScope
import runtime.ObserverBinding
import runtime.Recomposer
import runtime.RecomposerState
import runtime.SnapshotRecord
import app.archive.AnalysisFavorableDraft
import app.archive.ArchiveDetail
import app.archive.ArchivePillar
import app.archive.WebViewFetcher
import concurrent.CompletableSignal
import chat.ChatOwner
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import collections.EmptyMapHolder
import collections.ListFactory
import collections.ListUtils
import archive.ArchiveUi
import semantics.FloatAnimation
import semantics.SemanticsDefaults
import semantics.SemanticsScope
import animation.AnimTarget
import animation.KeyframesBuilder
import descriptors.SerialDescriptorBuilder
import descriptors.SerialDescriptorImpl
import app.chatui.ProgressSource
import app.ui.HapticSystem
import app.almanac.LunarJsonLambda
import calendar.LunarCalendarDate
import calendar.SolarDate
import zodiac.NamedItem
import almanac.ElementLookup
import almanac.ZodiacNames
import pillars.PillarInfo
import stems.Stem
import serializers.EnumDescriptor
import serializers.SerialDefinition
import chart.PillarData
import graphics.GraphicsLayerScope
import graphics.Painter
import drawing.CanvasDrawScope
import node.ContentDrawScope
import node.ExtensionHolder
import sides.PillarSide
import layout.LayoutScope
import layout.LayoutTask
import queue.RequestQueue
import screens.ScreenInstance
import screens.ScreenRegistry
import screens.ScreenSpec
import flush.Flusher
import input.Stoppable
import tables.TableHeadNode
import document.ContentNode
import shapes.ShapeDefaults
import easing.FixedEasing
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import java.util.concurrent.CancellationException

/**
 * Function object whose body is chosen by [tag]; [captured] is the value that body works on.
 */
class SwitchLambda(val captured: Any?, val tag: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        // Tag 0 is handled before the when and returns a DisposeHandle in mode 0 for the
        // ChatOwner. The argument is only checked to be a ComposeScope or null.
        if (tag == 0) {
            val scope = captured as ChatOwner
            argument as ComposeScope?
            return DisposeHandle(scope, 0)
        }
        when (tag) {
            1 -> {
                val chatOwner = captured as SemanticsScope
                val node = argument as ParentSemanticsNode
                // The flag p is set before the node's block o runs against the captured scope, and
                // the node is invalidated afterwards. This branch always returns false.
                node.p = true
                node.o.invoke(chatOwner)
                ExtensionHolder.invalidateSemantics(node)
                return false
            }
            2 -> {
                val descriptor = captured as SerialDescriptorImpl
                val index = argument as Int
                // Names in f and descriptors in g share one index, so an index outside either
                // array throws.
                return descriptor.f[index] + ": " + descriptor.g[index].describe()
            }
            3 -> {
                val screen = captured as ProgressSource
                val scope = argument as SemanticsScope
                // Only a positive progress sets the range. For example, 0.4 yields
                // FloatAnimation(0.4, FixedEasing(1.0), 0), while zero or a negative value leaves
                // the scope untouched.
                if (screen.progress() > 0.0f) {
                    val anim = FloatAnimation(screen.progress(), FixedEasing(1.0f), 0)
                    SemanticsDefaults.progressRange.setValue(scope, anim)
                }
                return kotlin.Unit
            }
            4 -> {
                val animState = captured as AnimTarget
                val builder = argument as KeyframesBuilder
                // Both keyframes point at the same captured target, so the value is held across
                // the 3400 ms run.
                builder.durationMillis = 3400
                builder.at(0.0f, 0).target = animState
                builder.at(0.76f, 1428).target = animState
                return kotlin.Unit
            }
            5 -> {
                val chatOwner = captured as PillarData
                val builder = argument as JsonObjectBuilder
                ArchiveUi.putString(builder, "heavenStem", chatOwner.stem.key())
                ArchiveUi.putString(builder, "earthBranch", chatOwner.branch.key())
                // Ordinal 0 is written as "inside", and every other ordinal as "outside".
                ArchiveUi.putString(builder, "side", if (PillarSide.ordinalOf(chatOwner.side) == 0) "inside" else "outside")
                ArchiveUi.putString(builder, "direction", chatOwner.direction.key())
                return kotlin.Unit
            }
            6 -> {
                val solarTerms = captured as LunarCalendarDate
                val builder = argument as JsonArrayBuilder
                // The list starts with midnight and then adds the odd hours 1, 3, …, 23, which
                // makes 13 dates. firstN keeps 12 of them, so hour 23 is dropped. Each kept date
                // is passed with its zero-based position to LunarJsonLambda.
                val solarDates = ArrayList<Any?>()
                solarDates.add(SolarDate.of(solarTerms.year, solarTerms.month, solarTerms.day, 0, 0, 0))
                var timeSlot = 0
                while (timeSlot < 24) {
                    solarDates.add(SolarDate.of(solarTerms.year, solarTerms.month, solarTerms.day, timeSlot + 1, 0, 0))
                    timeSlot += 2
                }
                var index = 0
                for (solarDate in ListUtils.firstN(solarDates, 12)) {
                    val i = index + 1
                    if (index < 0) ListFactory.throwIndexOverflow()
                    val solar = solarDate as SolarDate
                    ArchiveUi.addObject(builder, LunarJsonLambda(index, solar, 1))
                    index = i
                }
                return kotlin.Unit
            }
            7 -> {
                val pair = captured as NamedItem
                val builder = argument as JsonObjectBuilder
                val dayZ = pair.index
                // floorMod keeps the lookup in range for a negative index. With n names, an index
                // of -1 maps to n-1.
                ArchiveUi.putString(builder, "dayZodiac", ZodiacNames.names[Math.floorMod(dayZ, ZodiacNames.names.size)])
                // The zodiac entry uses the item shifted by 6 and wraps it the same way.
                ArchiveUi.putString(builder, "zodiac", ZodiacNames.names[Math.floorMod(NamedItem.of(pair.offsetBy(6)).index, ZodiacNames.names.size)])
                // The ominous direction is chosen from four element codes by dayZ wrapped into 0..3.
                ArchiveUi.putString(builder, "ominousDirection", (ElementLookup.of(intArrayOf(8, 2, 0, 6)[Math.floorMod(dayZ, 4)])).key())
                return kotlin.Unit
            }
            8 -> {
                val pair = captured as PillarInfo
                val builder = argument as JsonObjectBuilder
                ArchiveUi.putString(builder, "name", (pair.pair().first as Stem).key())
                // The second part of the pair is written one-based, so 0 becomes day 1.
                ArchiveUi.putNumber(builder, "day", pair.pair().second + 1)
                return kotlin.Unit
            }
            9 -> {
                val definition = captured as SerialDefinition
                val builder = argument as SerialDescriptorBuilder
                builder.annotations = definition.annotations
                return kotlin.Unit
            }
            10 -> {
                val descriptor = captured as EnumDescriptor
                val index = argument as Int
                // This works like tag 2, except the element description comes from j(index).
                return descriptor.e[index] + ": " + (descriptor.j(index)).describe()
            }
            11 -> {
                val port = captured as Int?
                val builder = argument as JsonArrayBuilder
                // A null port is written as the string "network_error". Otherwise its decimal text
                // is written.
                ArchiveUi.addString(builder, port?.toString() ?: "network_error")
                return kotlin.Unit
            }
            12 -> {
                val painter = captured as Painter
                val contentDrawScope = argument as ContentDrawScope
                // The content is drawn first, so the painter is drawn on top of it.
                contentDrawScope.drawContent()
                // 126 marks every argument after the painter as defaulted
                CanvasDrawScope.K(contentDrawScope, painter, 0L, 0L, 0.0f, null, 0, 126)
                return kotlin.Unit
            }
            13 -> {
                val service = captured as HapticSystem
                val enabled = argument as Boolean
                // The in-memory state changes first. The preference is then saved with apply,
                // which does not wait for the write. Haptic feedback fires only when the setting
                // is turned on.
                service.hapticEnabled.setValue(enabled)
                service.preferences.edit().putBoolean("haptic_feedback", enabled).apply()
                if (enabled) service.performHaptic(21)
                return kotlin.Unit
            }
            14 -> {
                val reason = captured as StripeAttempt
                val chatOwner = argument as SignedInAccount
                // Returns a copy of the account with its attempt replaced by the captured one.
                return chatOwner.copy(stripeAttempt = reason)
            }
            15 -> {
                val pair = captured as CompletableSignal
                argument as Int
                val synchronizer = kotlin.Unit
                // Completes the signal with Unit and returns that same Unit.
                pair.complete(synchronizer)
                return synchronizer
            }
            16 -> {
                val untilChallenge = captured as ContentNode
                val nextEpoch = argument as ContentNode
                // The pair's first part is true only when the captured node is a TableHeadNode.
                // The second part is the argument node.
                return kotlin.Pair(untilChallenge is TableHeadNode, nextEpoch)
            }
            17 -> {
                val fade = captured as AccountSource
                val chatOwner = argument as GraphicsLayerScope
                // The alpha is read again on every invocation, so the layer follows the source's
                // current value.
                chatOwner.a(fade.currentAlpha())
                return kotlin.Unit
            }
            18 -> {
                val state = captured as AnimatedOffsetState
                val chatOwner = argument as GraphicsLayerScope
                val progress = (state.offset.getValue() as Number).toFloat()
                // A progress of zero or less leaves the layer untouched.
                if (progress <= 0f) return kotlin.Unit
                // For example, progress 0.5 gives a scale of 0.95 on both axes and a corner value
                // of 14.
                val scale = 1f - 0.1f * progress
                chatOwner.h(scale)
                chatOwner.j(scale)
                // first packed float of p, shrunk by a twentieth and an eight-unit density margin
                val w = Float.fromBits((chatOwner.p shr 32).toInt()) / 20.0f - chatOwner.q.size() * 8
                // A negative width is clamped to 0, and the shift then grows with progress. With a
                // first float of 400 and q.size() of 2, w = 20 − 16 = 4, so a progress of 0.5
                // shifts by 2. A nonzero index flips the shift to the left.
                var shift = if (w < 0f) 0f else w
                shift *= progress
                chatOwner.x(if (state.index.getValue() != 0) -shift else shift)
                chatOwner.p(ShapeDefaults.a(progress * 28.0f))
                chatOwner.e(true)
                return kotlin.Unit
            }
            19 -> {
                val defs = captured as RequestQueue
                argument as LayoutScope?
                for (i in 0 until defs.count) {
                    val taskIndex = defs.tasks[i] as LayoutTask
                    taskIndex.execute()
                }
                return kotlin.Unit
            }
            20 -> {
                val registry = captured as ChatSnapshotFactory
                val chatOwner = argument as ChatSnapshot
                // Builds a fresh object from the factory, keyed by the snapshot's key.
                return registry.factory.create(chatOwner.key)
            }
            21 -> {
                val desc = captured as ChatSnapshot
                val chatOwner = argument as SnapshotRecord
                // True only when the record holds a snapshot equal to the captured one.
                return chatOwner.snapshot == desc
            }
            22 -> {
                (captured as ObserverBinding).observe(argument)
                return kotlin.Unit
            }
            23 -> {
                val merger = captured as Recomposer
                val cleanup = argument as Throwable?
                val finalizer = CancellationException("Recomposer effect job completed")
                finalizer.initCause(cleanup)
                val listener: Any = merger.b
                // Every read and write of c, d, q and the state happens under the lock on b.
                synchronized(listener) {
                    val seen = merger.c
                    if (seen != null) {
                        // While job c exists, the state moves to ShuttingDown, c is cancelled, q
                        // is cleared, and the rest of the work is deferred until c completes.
                        // Without c, the exception is stored in d and the state goes straight to
                        // ShutDown.
                        merger.t.updateState(null, RecomposerState.ShuttingDown)
                        seen.cancel(finalizer)
                        merger.q = null
                        seen.invokeOnCompletion(DispatchLambda(24, merger, cleanup))
                    } else {
                        merger.d = finalizer
                        merger.t.updateState(null, RecomposerState.ShutDown)
                    }
                }
                return kotlin.Unit
            }
            24 -> {
                val move = captured as Flusher
                // Stoppable arguments get flag 4 before they are pushed. Any other argument is
                // pushed unchanged.
                if (argument is Stoppable) argument.setFlags(4)
                move.push(argument)
                return kotlin.Unit
            }
            25 -> {
                val snapshot = captured as AnalysisFavorableDraft
                val chatOwner = argument as JsonObjectBuilder
                // An empty list is written as JSON null rather than an empty array. Each element
                // must be a String.
                chatOwner.put("favorableElements", if (snapshot.favorable.isNotEmpty()) JsonArray(snapshot.favorable.map { elem -> JsonPrimitive(elem as String) }) else JsonNull)
                chatOwner.put("unfavorableElements", if (snapshot.unfavorable.isNotEmpty()) JsonArray(snapshot.unfavorable.map { elem -> JsonPrimitive(elem as String) }) else JsonNull)
                return kotlin.Unit
            }
            26 -> {
                val detail = captured as ArchiveDetail
                val builder = argument as JsonObjectBuilder
                // Uses the first pillar whose index is 2. If there is none, an empty string is
                // written.
                val pillar = detail.pillars.find { i -> i.index == 2 } as ArchivePillar?
                ArchiveUi.putString(builder, "天干", pillar?.stem ?: "")
                return kotlin.Unit
            }
            27 -> {
                val host = captured as WebViewFetcher
                argument as ComposeScope
                return DisposeHandle(host, 2)
            }
            28 -> {
                val birth = captured as ArchiveBirth
                val builder = argument as JsonObjectBuilder
                ArchiveUi.putNumber(builder, "year", birth.year)
                ArchiveUi.putNumber(builder, "month", birth.month)
                ArchiveUi.putNumber(builder, "day", birth.day)
                val hour = birth.hour
                // Hour and minute are written only when present. A second of 0 is added whenever
                // hasTime() is true.
                if (hour != null) ArchiveUi.putNumber(builder, "hour", hour.toInt())
                val minute = birth.minute
                if (minute != null) ArchiveUi.putNumber(builder, "minute", minute.toInt())
                if (birth.hasTime()) ArchiveUi.putNumber(builder, "second", 0)
                return kotlin.Unit
            }
            else -> {
                val registry = captured as ScreenRegistry
                // The argument must be non-null. Its spec is looked up by the key's class, and a
                // missing spec throws IllegalStateException. The key's toString becomes the
                // instance's id.
                val key = argument!!
                val spec = registry.specs.get(key::class) as? ScreenSpec
                registry.instances.get(key)
                if (spec == null) {
                    throw IllegalStateException("Unknown screen $key")
                }
                return ScreenInstance(key, key.toString(), EmptyMapHolder.instance, spec.content)
            }
        }
    }
}
