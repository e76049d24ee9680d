/*
 * Bundles many unrelated zero-argument callbacks into one Function0 implementation. Each instance
 * stores an integer id and two untyped payloads. invoke() branches on the id, casts first and
 * second to the types that branch expects, and runs that branch's work. The primary constructor
 * accepts any id, while the two secondary constructors fix it at 25 or 12. A payload of the wrong
 * type for its id fails with ClassCastException only when invoke() runs. Ids outside 0 to 28 all
 * reach the else branch, which detaches accessibility listeners.
 */
package app.dispatch

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassification
import Xe.C2_2
import Xe.W1_2
import Xe.c3_2
import expo.modules.ui.DatePickerResult
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import app.providers.D6_2
import app.providers.c2
import app.providers.f6_2
import app.providers.g6_2
import app.providers.l4_2
import app.providers.y1_2
import app.providers.y5_2
import app.providers.z5_2

// Several small function objects share this class; [id] selects which one runs.
class SwitchedFunction : Function0<Any?> {
    /**
     * Branch selector read on every invoke(); values 0 to 28 have their own branch and any other
     * value runs the final else branch.
     */
    val id: Int
    /**
     * Payloads are kept untyped, so the caller must pass exactly the types that the chosen id's
     * branch casts to.
     */
    val first: Any?
    val second: Any?

    constructor(id: Int, first: Any?, second: Any?) {
        this.id = id
        this.first = first
        this.second = second
    }

    /**
     * Fixes the id at 25 and stores both arguments unchanged; the value read from z5_2.Collapsed
     * is discarded.
     */
    constructor(first: A.E_2, second: A.E_2) {
        this.id = 25
        z5_2.Collapsed
        this.first = first
        this.second = second
    }

    /**
     * Fixes the id at 12, whose branch casts first to t1.e_2 and second to j1.T_2, the types this
     * constructor takes.
     */
    constructor(state: V.J0_2?, first: t1.e_2, second: j1.T_2) {
        this.id = 12
        this.first = first
        this.second = second
    }

    /**
     * Side-effect-only branches end with Unit; the others return their computed value, and branch
     * 22 can return null.
     */
    override fun invoke(): Any? = when (id) {
        0 -> {
            (first as Wg.g_2).j(second)
            Unit
        }
        1 -> {
            val owner = first as Ad.b_2
            val reference = second as WeakReference<*>
            Td.c_2(owner, reference)
        }
        2 -> {
            val modifier = first as C.s
            val scope = second as i1.M_2
            modifier.Q = modifier.L.b(scope.a.g(), scope.layoutDirection, scope)
            Unit
        }
        3 -> {
            (first as Ref.ObjectRef<Any?>).element = i1.n_2.e(second as C.X_2, g1.j0_2.a)
            Unit
        }
        4 -> {
            // Finds the group (and slot) of the slot table that holds the target, then builds its path.
            val composition = (first as G0.i_2).a
            val slotTable = composition.c
            // The reader is released by reader.c() in the finally block even when the search
            // throws or breaks out early.
            val reader = slotTable.I()
            var location: G0.n_2? = null
            try {
                var group = 0
                // Groups are scanned in index order, so the first match wins; the labelled break
                // leaves both loops at once.
                search@ while (group < slotTable.x) {
                    if (reader.l(group)) {
                        val node = reader.n(group)
                        // Matches by identity, either on the value itself or on the result of m()
                        // when the value is an r0.N0_2.
                        if (node === second || (node as? r0.N0_2)?.m() === second) {
                            // A null slot index records a match found by reader.n(group) rather
                            // than in one of the group's slots.
                            location = G0.n_2(group, null)
                            break@search
                        }
                    }
                    val groups = reader.b
                    val slotsStart = u0.j_2.b(groups, group)
                    val nextGroup = group + 1
                    // Slot count is the next group's start entry minus this group's start, or
                    // reader.e minus the start for the last group; for example, starts 10 and 14
                    // scan slots 0 to 3.
                    val slotCount = (if (nextGroup < reader.c) groups[nextGroup * 5 + 4] else reader.e) - slotsStart
                    for (slot in 0 until slotCount) {
                        val value = reader.h(group, slot)
                        if (value === second || (value as? r0.N0_2)?.m() === second) {
                            location = G0.n_2(group, slot)
                            break@search
                        }
                    }
                    group = nextGroup
                }
            } finally {
                reader.c()
            }
            // Without a match the result list is empty; with one, a path is built for the group
            // and slot and combined with composition.E().
            val list = if (location != null) {
                val groupIndex = location.a
                val slotIndex = location.b
                // A fresh reader is opened because the search reader has already been closed in
                // its finally block.
                val pathReader = slotTable.I()
                val path = try {
                    G0.c_2.c(pathReader, groupIndex, slotIndex)
                } finally {
                    pathReader.c()
                }
                Lf.g_2.w0(path, composition.E() as Iterable<*>)
            } else {
                emptyList<Any?>()
            }
            val flag = composition.C
            G0.a_2(list, flag)
        }
        5 -> {
            val state = first as r0.C_2
            val selection = second as O.z_2
            val layout = state.value as O.g_2
            val visibleRange = selection.d.f.value as IntRange
            // Bounds are derived at call time from the selection's current visible range and the
            // current layout value.
            val bounds = Bh.y_2(visibleRange, layout)
            O.i_2(selection, layout, bounds)
        }
        6 -> {
            val base = first as Od.i_2
            // Both maps are produced afresh on each call. In the merge, keys from overrides
            // replace equal keys from base, because Map.plus lets the right-hand side win.
            val overrides = second as Od.i_2
            (base.a.invoke() as Map<*, *>) + (overrides.a.invoke() as Map<*, *>)
        }
        7 -> {
            val source = first as E0.h_2
            val target = second as E0.f_2
            val empty = Lf.h_2.a
            P.h0_2(source, empty, target)
        }
        8 -> {
            val state = first as r0.C_2
            val selection = second as Q.F_2
            val layout = state.value as Q.t_2
            val visibleRange = (selection.d.f as P.N_2).value as IntRange
            val bounds = Bh.y_2(visibleRange, layout)
            Q.u_2(selection, layout, bounds)
        }
        9 -> {
            val strategy: Bh.A_2 = first as Rd.c_2
            val converterProvider = second as Yd.S_2
            // Throws IllegalArgumentException when c() yields null, so this branch works only with
            // introspection data present.
            val introspection = (strategy.b as Zd.f_2).a.c()
                ?: throw IllegalArgumentException("Introspectable data is required for IntrospectableRecordConversionStrategy")
            val fields = ArrayList<Rd.b_2>()
            for (field in introspection.b) {
                var key = field.a
                // Only fields carrying an Rd.a_2 annotation produce an entry; all other fields are
                // skipped.
                val fieldAnnotation = field.b.firstOrNull { (it.b as Class<*>) == Rd.a_2::class.java }
                val property = if (fieldAnnotation != null) {
                    // The annotation's "key" value overrides the field name, a missing key falls
                    // back to the name, and an empty declared key also keeps the field name.
                    val declaredKey = (fieldAnnotation.c as Map<String, Any?>).getOrDefault("key", key) as String
                    if (declaredKey.length != 0) {
                        key = declaredKey
                    }
                    // The field is required when any of its annotations is an Rd.g_2.
                    val required = field.b.any { (it.b as Class<*>) == Rd.g_2::class.java }
                    val type = Zd.f_2(a4.a_2.t(field.c), A6.a_2(22))
                    val setter = C.V_2(
                        2, field, Df.h_2::class.java, "set",
                        "set(Ljava/lang/Object;Ljava/lang/Object;)V", 0, 4
                    )
                    // Each field's converter is looked up from its own type, so fields of the same
                    // type get whatever the provider returns for that type.
                    val converter = converterProvider.a(type)
                    Rd.b_2(key, type, setter, converter, required)
                } else {
                    null
                }
                if (property != null) {
                    fields.add(property)
                }
            }
            // Entries keep the order of introspection.b, minus the unannotated fields.
            fields
        }
        10 -> {
            val type = first as Zd.f_2
            val converterProvider = second as Yd.S_2
            // Uses Kotlin reflection over the member properties of the class returned by
            // type.a.a().
            val properties = type.a.a().kotlin.memberProperties
            val entries = ArrayList<Pair<KProperty1<*, *>, Rd.f_2>>()
            for (property in properties) {
                // As in branch 9, properties without an Rd.a_2 annotation are dropped, and Rd.g_2
                // marks a property as required.
                val fieldAnnotation = property.annotations.firstOrNull { it is Rd.a_2 } as Rd.a_2?
                val entry = if (fieldAnnotation != null) {
                    val converter = converterProvider.a(a.a_2.z(property.returnType))
                    val required = property.annotations.firstOrNull { it is Rd.g_2 } != null
                    Pair(property, Rd.f_2(converter, fieldAnnotation, required))
                } else {
                    null
                }
                if (entry != null) {
                    entries.add(entry)
                }
            }
            // Result maps each annotated property to its converter, annotation and required flag.
            entries.toMap()
        }
        11 -> {
            val state = first as V.J0_2?
            var text = second as t1.g_2
            // With a null state the given text is returned unchanged.
            if (state != null) {
                val transformations = state.c
                // Transformations run in list order on one builder seeded with state.b. The result
                // is written back to state.b, so the next call starts from the already transformed
                // text.
                val transformed: t1.g_2? = if (transformations.isEmpty()) {
                    state.b
                } else {
                    val builder = V.l0_2(state.b)
                    for (index in 0 until transformations.size) {
                        (transformations[index] as Function1<V.l0_2, Any?>).invoke(builder)
                    }
                    builder.b
                }
                state.b = transformed
                // A null result keeps the text passed in as second.
                if (transformed != null) {
                    text = transformed
                }
            }
            text
        }
        12 -> {
            val range = first as t1.e_2
            val handler = second as j1.T_2
            val link = range.a as t1.n_2
            // Only t1.m_2 links reach the handler; any other link type leaves this branch doing
            // nothing.
            if (link is t1.m_2) {
                try {
                    handler.a(link.a)
                } catch (e: IllegalArgumentException) {
                    // a link the handler cannot open is ignored
                }
            }
            Unit
        }
        13 -> {
            val registry = first as J3.a_2
            val type = second as Class<*>
            registry.a.remove(type)
            Unit
        }
        14 -> {
            val onResult = first as Function1<DatePickerResult, Any?>
            // Wraps the value from second's b() in a DatePickerResult and passes it to the
            // callback.
            val selectedDate = (second as y1_2).b()
            onResult.invoke(DatePickerResult(selectedDate))
            Unit
        }
        15 -> {
            val visible = first as r0.i0_2
            val events = second as fe.c_2
            // The flag is set to false before the event keyed by c3_2.a[1] is fired with Unit.
            visible.value = false
            val event = events.b(c3_2.a[1])
            event.a(Unit)
            Unit
        }
        16 -> {
            (first as Ref.ObjectRef<Any?>).element = (second as Function0<*>).invoke()
            Unit
        }
        17 -> {
            val value = updates.A_2.y((first as c0.e_2).l((second as Function0<*>).invoke() as g1.B_2))
            F1.j_2(value)
        }
        18 -> {
            val owner = first as Y.d_2
            val argument = second as Y.g_2
            owner.d.invoke(argument)
            Unit
        }
        19 -> {
            val context = first as Context
            val classification = second as TextClassification
            val text = classification.text
            // The request code is the text's hashCode, or 0 when the text is null, so
            // classifications with equal text share a request code.
            val pendingIntent = PendingIntent.getActivity(
                context,
                text?.hashCode() ?: 0,
                classification.intent,
                201326592
            )
            // On API 34 and above, send uses options built from ActivityOptions.makeBasic() and
            // logs a CanceledException. The older path lets that exception propagate.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    pendingIntent.send(D7.a_2.f(ActivityOptions.makeBasic()).toBundle())
                } catch (e: PendingIntent.CanceledException) {
                    Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                }
            } else {
                pendingIntent.send()
            }
            Unit
        }
        20 -> {
            val field = first as f0.c0_2
            val direction = second as Ref.IntRef
            field.P.d()
            // The multiplier is 1 when field.J holds and the looked-up j1.D0_2 reports a(),
            // otherwise 2.
            val multiplier = if (field.J && (i1.n_2.e(field, j1.r0_2.v) as j1.D0_2).a()) 1 else 2
            val sign = direction.element
            // The stored sign flips on every call and the old sign is returned. For example,
            // starting at 1 with multiplier 2 gives 2, then -2, then 2.
            direction.element = sign * -1
            multiplier * sign
        }
        21 -> {
            val state = first as g0.y_2
            val node = second as f0.l0_2
            // Nothing happens when state.d is set or when the target's J flag is false.
            if (!state.d) {
                val target = node.V_3
                if (target.J) {
                    M0.F_2.U(target.R)
                }
            }
            Unit
        }
        22 -> {
            // Replaces line feeds with spaces and carriage returns with U+FEFF, recording the offset changes.
            val state = first as f0.w0_2
            val filter = second as f0.S_2
            val text = state.a.b()
            val selection = state.d.value as f0.Q_2
            val offsetMapping = f0.N_2()
            offsetMapping.a = IntArray(30)
            val builder = StringBuilder()
            var changed = false
            var index = 0
            // Walks by code point, so a surrogate pair advances two chars and is copied whole.
            while (index < text.c.length) {
                val codePoint = Character.codePointAt(text, index)
                val replacement = when (codePoint) {
                    10 -> 32
                    13 -> 65279
                    else -> codePoint
                }
                val charCount = Character.charCount(codePoint)
                if (replacement != codePoint) {
                    val replacementCount = Character.charCount(replacement)
                    // Records each replaced span in output coordinates with its new length; a line
                    // feed at output index 4 records c(4, 5, 1).
                    offsetMapping.c(builder.length, builder.length + charCount, replacementCount)
                    changed = true
                }
                builder.appendCodePoint(replacement)
                index += charCount
            }
            val result = builder.toString()
            // When nothing changed the original object is kept, so the identity check fails and
            // the branch returns null without building new text.
            val sequence: CharSequence = if (changed) result else text
            if (sequence !== text) {
                // The selection and any composition range are remapped through the recorded offset
                // changes.
                val newSelection = f0.S_2.b(text.d, offsetMapping, selection)
                var composition: t1.N_2? = null
                val oldComposition = text.x
                if (oldComposition != null) {
                    composition = t1.N_2(f0.S_2.b(oldComposition.a, offsetMapping, selection))
                }
                val newText = e0.b_2(sequence, newSelection, composition, null, null, null, 56)
                f0.u0_2(newText, offsetMapping)
            } else {
                null
            }
        }
        23 -> {
            // Position centred on the line of the dragged handle; stays the NaN offset when none applies.
            val manager = first as j0.e0_2
            val size = ((second as r0.i0_2).value as F1.l).a
            val dragPosition = manager.i()
            var position = 9205357640488583168L
            if (dragPosition != null) {
                val offset = dragPosition.a
                val text = manager.m()
                if (text != null && text.b.length != 0) {
                    val handle = manager.r.value as V.U_2?
                    val mapped = if (handle == null) -1 else j0.g0_2.`$SwitchMap$V$U_2`[handle.ordinal]
                    if (mapped != -1) {
                        val rawOffset = if (mapped != 1 && mapped != 2) {
                            if (mapped != 3) {
                                throw NoWhenBranchMatchedException()
                            }
                            manager.n().b and 0xffffffffL
                        } else {
                            manager.n().b shr 32
                        }
                        val textOffset = rawOffset.toInt()
                        val layoutState = manager.d
                        if (layoutState != null) {
                            val layoutProxy = layoutState.d()
                            if (layoutProxy != null) {
                                val currentLayoutState = manager.d
                                if (currentLayoutState != null) {
                                    val transformedText = currentLayoutState.a.f as t1.g_2?
                                    if (transformedText != null) {
                                        // The offset is mapped through manager.b and clamped to
                                        // the transformed length, so 12 in a 10-char text becomes
                                        // 10.
                                        val transformedOffset = manager.b.q(textOffset)
                                            .coerceIn(0, transformedText.b.length)
                                        // The drag x is the float stored in the high 32 bits of
                                        // the value from layoutProxy.d(offset).
                                        val dragX = Float.fromBits((layoutProxy.d(offset) shr 32).toInt())
                                        val textLayout = layoutProxy.a
                                        val paragraphs = textLayout.b
                                        val line = paragraphs.d(transformedOffset)
                                        val lineLeft = textLayout.e(line)
                                        val lineRight = textLayout.f(line)
                                        // Clamps the drag x between the line's two horizontal
                                        // bounds, whichever order they come in.
                                        val x = dragX.coerceIn(Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                        // The position is set only when F1.l.a(size, 0L) holds or
                                        // the gap between the drag x and the clamped x is at most
                                        // half the int in size's high 32 bits.
                                        if (F1.l.a(size, 0L)
                                            || !(Math.abs(dragX - x) > (size shr 32).toInt() / 2)
                                        ) {
                                            val lineTop = paragraphs.f(line)
                                            // The y coordinate is halfway between
                                            // paragraphs.f(line) and paragraphs.b(line); for
                                            // example, 100 and 140 give 120.
                                            val centerY = (paragraphs.b(line) - lineTop) / 2 + lineTop
                                            // Packs the float bits of x into the high half and
                                            // those of centerY into the low half.
                                            position = (x.toRawBits().toLong() shl 32) or
                                                (centerY.toRawBits().toLong() and 0xffffffffL)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            N0.b_2(position)
        }
        24 -> {
            val density = first as F1.c_2
            val state = second as r0.h0_2
            val thumbSize = density.B0(q0.U_2.b)
            // x centres thumbSize within the length from g(); for example, 100 and 40 give 30.
            val x = ((state as r0.p0_2).g() - thumbSize).toFloat() / 2
            val y = density.l0(l4_2.f)
            // Same packing as branch 23: the float bits of x go in the high half and those of y in
            // the low half.
            val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
            N0.b_2(packed)
        }
        25 -> {
            z5_2.Collapsed
            val firstAnchor = first as A.n_2
            val secondAnchor = second as A.n_2
            z5_2.Collapsed
            // Both offsets start at 0, and each anchor gets its own spec from a separate A.e_2.n()
            // call.
            val firstOffset = A.e_2.a(0.0f)
            val secondOffset = A.e_2.a(0.0f)
            val firstSpec = A.e_2.n()
            val secondSpec = A.e_2.n()
            y5_2(firstOffset, secondOffset, firstAnchor, secondAnchor, firstSpec, secondSpec)
        }
        26 -> {
            val sheetState = first as f6_2
            val scope = second as Ug.C_2
            // Launches W1_2 in the scope only when sheetState.d accepts g6_2.PartiallyExpanded,
            // and the branch returns true either way.
            if (sheetState.d.invoke(g6_2.PartiallyExpanded) as Boolean) {
                Ug.G_2.n(scope, null, null, W1_2(sheetState, null, 12), 3)
            }
            true
        }
        27 -> {
            val value = first as D6_2
            val holder = second as c2
            // An equal value is a no-op. Otherwise a C2_2 is handed on with holder.b, and
            // holder.c, when present, has c() called on it.
            if (value != holder.a) {
                Lf.d_2.V(holder.b, C2_2(value, 27))
                val scope = holder.c
                if (scope != null) {
                    scope.c()
                }
            }
            Unit
        }
        28 -> {
            // Quadrant (1 to 4) of the position relative to the origin of the coordinates, 0 when either is missing.
            val coordinates = first as r0.i0_2
            val point = second as r0.i0_2
            val quadrant = if (coordinates.value != null && point.value != null) {
                // The origin and the position are both read as Longs packing float x in the high
                // half and float y in the low half.
                val origin = (coordinates.value!! as g1.B_2).z(0L)
                val position = (point.value!! as N0.b_2).a
                // An x at or left of the origin gives 1 or 3, and one to the right gives 2 or 4. A
                // y below the origin's y picks the lower number, so position (5, 2) with origin
                // (10, 10) gives 1.
                if (Float.fromBits((position shr 32).toInt()) <= Float.fromBits((origin shr 32).toInt())) {
                    if (Float.fromBits((position and 0xffffffffL).toInt())
                        < Float.fromBits((origin and 0xffffffffL).toInt())
                    ) 1 else 3
                } else {
                    if (Float.fromBits((position and 0xffffffffL).toInt())
                        < Float.fromBits((origin and 0xffffffffL).toInt())
                    ) 2 else 4
                }
            } else {
                0
            }
            quadrant
        }
        else -> {
            val listener = first as n0.t0_2
            val manager = second as AccessibilityManager
            // Detaches the object itself, then its touch-exploration listener if set, and on API
            // 33 and above its services listener through n0.q0_2.b.
            manager.removeAccessibilityStateChangeListener(listener)
            val touchListener = listener.d
            if (touchListener != null) {
                manager.removeTouchExplorationStateChangeListener(touchListener)
            }
            if (Build.VERSION.SDK_INT >= 33) {
                val servicesListener = listener.x
                if (servicesListener != null) {
                    n0.q0_2.b(manager, j.t_2.h(servicesListener))
                }
            }
            Unit
        }
    }
}
