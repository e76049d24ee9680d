/*
 * Dispatches on variant between two unrelated jobs that share only the nine untyped slots. Variant
 * 0 takes a profile id and removes it through applyProfileRemoval; when the relationship report
 * for that id is showing, it also resets the selection and picks the next screen. Any other
 * variant takes a frame time and runs one recompose pass. That pass drains queued compositions
 * through toRecompose and toInsert, collects the results in toApply, lateApplied and toComplete,
 * and handles them inside a snapshot. Every failure in the pass goes to recomposer.I and to
 * d1.g2_2.f with all the collections, and then the pass returns Unit early.
 */
package com.galtator.www.account

import android.os.Trace
import androidx.compose.runtime.MutableState

class SessionActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val ninth: Any?,
    val variant: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        // Any variant other than 0 takes the frame branch. Each branch casts the nine slots by
        // position, so the slot order must match the branch chosen, or invoke throws
        // ClassCastException.
        when (variant) {
            0 -> {
                val controller = first as SidebarController
                val listState = second as MutableState<Any?>
                val selectionState = third as MutableState<Any?>
                val screenState = fourth as MutableState<Any?>
                val selectedIdState = fifth as MutableState<Any?>
                val detailState = sixth as MutableState<Any?>
                val historyState = seventh as MutableState<Any?>
                val draftState = eighth as MutableState<Any?>
                val stateHolder = ninth as m1.b_2
                // argument must be a String profile id here; any other type throws
                // ClassCastException.
                val id = argument as String
                // Removal from the list and selection states happens for every id, before the
                // screen check below and regardless of its result.
                applyProfileRemoval(controller, listState, selectionState, s7.a_2.Z(id))
                // The screen is reset only when the relationship report is open for the id being
                // removed. If the report for "a" is showing, removing "a" clears it, while
                // removing "b" leaves the screen alone.
                if (screenState.value as SidebarScreen? == SidebarScreen.RelationshipReport &&
                    (selectedIdState.value as String?) == id
                ) {
                    // Both values are cleared before the next screen is chosen, so no state still
                    // holds the removed id once screenState changes.
                    selectedIdState.value = null
                    detailState.value = null
                    screenState.value = screenAfterRemoval(historyState, draftState, stateHolder, id)
                }
                return Unit
            }
            else -> {
                val recomposer = first as d1.h2_2
                val modifiedValues = second as s.s0_2
                val processed = third as s.s0_2
                val toRecompose = fourth as MutableList<Any?>
                val toInsert = fifth as MutableList<Any?>
                val lateApplied = sixth as s.s0_2
                val toApply = seventh as MutableList<Any?>
                val toComplete = eighth as s.s0_2
                val changedObjects = ninth as Set<*>
                // argument is the frame time in nanoseconds as a Long. Only the animation step
                // uses it.
                val frameTimeNanos = argument as Long

                // recomposer.B() is read while holding recomposer.b. The animation section runs
                // only when it returns true.
                val hasFrameWork = synchronized(recomposer.b) {
                    recomposer.B()
                }
                if (hasFrameWork) {
                    // beginSection is paired with endSection in finally, so the trace stays
                    // balanced even if the frame call or o1.l_2.a() throws.
                    Trace.beginSection("Recomposer:animation")
                    try {
                        recomposer.a.d(frameTimeNanos)
                        // The o1.l_2.j_2.h check runs under the o1.l_2.c lock, but o1.l_2.a() is
                        // called after the lock is released. A null h skips the call.
                        val needsGlobalApply = synchronized(o1.l_2.c) {
                            val modified = o1.l_2.j_2.h
                            modified != null && modified.c()
                        }
                        if (needsGlobalApply) {
                            o1.l_2.a()
                        }
                    } finally {
                        Trace.endSection()
                    }
                }

                // This section covers everything that follows, and its finally ends it on every
                // return path, including the early returns after failures.
                Trace.beginSection("Recomposer:recompose")
                try {
                    recomposer.J()
                    // Only the first pending.c entries of the backing array are copied, in order;
                    // with c = 3, indices 0 to 2 go to toRecompose. recomposer.h.h() is then
                    // called under the same lock.
                    synchronized(recomposer.b) {
                        val pending = recomposer.h
                        val items = pending.a
                        val count = pending.c
                        for (index in 0 until count) {
                            toRecompose.add(items[index] as d1.f0_2)
                        }
                        recomposer.h.h()
                    }
                    modifiedValues.e()
                    processed.e()

                    // Each pass recomposes every queued entry and may then queue more from the
                    // known and pending compositions. It drains toInsert only once nothing is left
                    // to recompose. The loop ends when both lists are empty.
                    while (toRecompose.isNotEmpty() || toInsert.isNotEmpty()) {
                        try {
                            // size is fixed before the loop, so entries appended to toRecompose
                            // during this pass wait for the next pass. Each visited entry is
                            // passed to processed.d, and any non-null result of H goes into
                            // toApply.
                            val size = toRecompose.size
                            for (index in 0 until size) {
                                val composition = toRecompose[index] as d1.f0_2
                                val recomposed = recomposer.H(composition, modifiedValues)
                                if (recomposed != null) {
                                    toApply.add(recomposed)
                                }
                                processed.d(composition)
                            }
                        } catch (e: Throwable) {
                            try {
                                recomposer.I(e, null)
                                d1.g2_2.f(recomposer, toRecompose, toInsert, toApply, lateApplied, toComplete, modifiedValues, processed)
                                return Unit
                            } finally {
                                toRecompose.clear()
                            }
                        }
                        toRecompose.clear()

                        // New work is looked for only when modifiedValues.c() is true or pending
                        // entries remain.
                        if (modifiedValues.c() || recomposer.h.c != 0) {
                            synchronized(recomposer.b) {
                                val known = recomposer.D()
                                val knownSize = known.size
                                for (index in 0 until knownSize) {
                                    val composition = known[index] as d1.f0_2
                                    // A known composition is queued only if processed.a returns
                                    // false for it and candidate.y(changedObjects) returns true.
                                    // The cast to d1.a0_2 throws if a known entry has another
                                    // type.
                                    if (!processed.a(composition)) {
                                        val candidate = composition as d1.a0_2
                                        if (candidate.y(changedObjects)) {
                                            toRecompose.add(candidate)
                                        }
                                    }
                                }

                                // Move pending compositions that still need work and compact the rest.
                                val pending = recomposer.h
                                // Kept entries shift left by the number moved so far. With pending
                                // [A, B, C], where only B is moved, A stays at 0, C shifts to
                                // index 1, and newSize becomes 2, giving [A, C].
                                val count = pending.c
                                var moved = 0
                                for (index in 0 until count) {
                                    val composition = pending.a[index] as d1.f0_2
                                    if (!processed.a(composition) && !toRecompose.contains(composition)) {
                                        toRecompose.add(composition)
                                        moved++
                                    } else if (moved > 0) {
                                        val items = pending.a
                                        items[index - moved] = items[index]
                                    }
                                }
                                val newSize = count - moved
                                // d9.t1_2.E receives the range from newSize up to the old count,
                                // which after the shift holds only leftover copies.
                                d9.t1_2.E(pending.a, newSize, count)
                                pending.c = newSize
                            }
                        }

                        // toInsert is handled only when the recompose queue is empty, so pending
                        // recomposition always finishes first. d1.g2_2.g runs before the first G
                        // call and after each one, and every element G returns is passed to
                        // lateApplied.j.
                        if (toRecompose.isEmpty()) {
                            try {
                                d1.g2_2.g(toInsert, recomposer)
                                while (toInsert.isNotEmpty()) {
                                    val inserted = recomposer.G(toInsert, modifiedValues) as Iterable<*>
                                    for (element in inserted) {
                                        lateApplied.j(element)
                                    }
                                    d1.g2_2.g(toInsert, recomposer)
                                }
                            } catch (e: Throwable) {
                                // A failure here goes to recomposer.I and d1.g2_2.f in the same
                                // way, and the pass returns.
                                recomposer.I(e, null)
                                d1.g2_2.f(recomposer, toRecompose, toInsert, toApply, lateApplied, toComplete, modifiedValues, processed)
                                return Unit
                            }
                        }
                    }

                    // The snapshot is built from o1.l_2.k(): o1.h0_2 when that value is an o1.b_2,
                    // o1.i0_2 otherwise. Both calls get nulls for their first optional arguments
                    // and true, false as flags.
                    val current = o1.l_2.k()
                    val snapshot: o1.f_2 = if (current is o1.b_2) {
                        o1.h0_2(current, null, null, true, false)
                    } else {
                        o1.i0_2(current, null, true, false)
                    }
                    try {
                        // The value from snapshot.j() goes back to o1.f_2.q in the inner finally,
                        // and snapshot.c() runs in the outer one. Both happen, in that order, on
                        // every exit, early returns included.
                        val previous = snapshot.j()
                        try {
                            // toApply gets two passes. Every entry is first passed to
                            // toComplete.d, and only then is g() called on each one, so all
                            // entries are already in toComplete if a later g() throws. toApply is
                            // cleared on both the normal path and the failure path.
                            if (toApply.isNotEmpty()) {
                                try {
                                    val size = toApply.size
                                    for (index in 0 until size) {
                                        toComplete.d(toApply[index] as d1.f0_2)
                                    }
                                    val sizeAfter = toApply.size
                                    for (index in 0 until sizeAfter) {
                                        (toApply[index] as d1.a0_2).g()
                                    }
                                } catch (e: Throwable) {
                                    try {
                                        recomposer.I(e, null)
                                        d1.g2_2.f(recomposer, toRecompose, toInsert, toApply, lateApplied, toComplete, modifiedValues, processed)
                                        return Unit
                                    } finally {
                                        toApply.clear()
                                    }
                                }
                                toApply.clear()
                            }

                            // lateApplied is first handed to toComplete.k, and then i() is called
                            // on each of its elements. e() is called on it on both paths.
                            if (lateApplied.c()) {
                                try {
                                    toComplete.k(lateApplied)
                                    // Walks the occupied slots of the set's metadata groups.
                                    val elements = lateApplied.b
                                    val metadata = lateApplied.a
                                    // Each metadata Long covers eight slots, one byte each.
                                    // lastIndex is size minus 2, so a one-element array gives -1
                                    // and nothing is walked, while a five-element array has group
                                    // indices 0 to 3.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var groupIndex = 0
                                        while (true) {
                                            var word = metadata[groupIndex]
                                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                                // The slot count is 8 for every group before
                                                // lastIndex and 7 for the last one. With lastIndex 3
                                                // and groupIndex 1, the difference is -2, inv()
                                                // gives 1, and ushr 31 gives 0, so the count is 8.
                                                // At groupIndex 3, inv() of 0 is -1, ushr 31 gives
                                                // 1, and the count is 7.
                                                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    // A slot counts as filled when its low byte is below
                                                    // 128, that is, when its top bit is clear; shifting
                                                    // by 8 brings the next slot's byte down. Slot 3 of
                                                    // group 2 maps to element 19.
                                                    if ((word and 0xffL) < 128L) {
                                                        val index = (groupIndex shl 3) + slot
                                                        (elements[index] as d1.a0_2).i()
                                                    }
                                                    word = word shr 8
                                                }
                                                // Breaking when slotCount is 7 ends the walk after
                                                // the last group has been scanned. The groupIndex ==
                                                // lastIndex check below ends it when the mask test
                                                // skipped that last group.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (groupIndex == lastIndex) {
                                                break
                                            }
                                            groupIndex++
                                        }
                                    }
                                } catch (e: Throwable) {
                                    try {
                                        recomposer.I(e, null)
                                        d1.g2_2.f(recomposer, toRecompose, toInsert, toApply, lateApplied, toComplete, modifiedValues, processed)
                                        return Unit
                                    } finally {
                                        lateApplied.e()
                                    }
                                }
                                lateApplied.e()
                            }

                            // toComplete is walked last, after lateApplied was handed to
                            // toComplete.k. The walk uses the same group and slot arithmetic and
                            // calls j() on each element, and e() is called on it on both paths.
                            if (toComplete.c()) {
                                try {
                                    // Walks the occupied slots of the set's metadata groups.
                                    val elements = toComplete.b
                                    val metadata = toComplete.a
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var groupIndex = 0
                                        while (true) {
                                            var word = metadata[groupIndex]
                                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    if ((word and 0xffL) < 128L) {
                                                        val index = (groupIndex shl 3) + slot
                                                        (elements[index] as d1.a0_2).j()
                                                    }
                                                    word = word shr 8
                                                }
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (groupIndex == lastIndex) {
                                                break
                                            }
                                            groupIndex++
                                        }
                                    }
                                } catch (e: Throwable) {
                                    try {
                                        recomposer.I(e, null)
                                        d1.g2_2.f(recomposer, toRecompose, toInsert, toApply, lateApplied, toComplete, modifiedValues, processed)
                                        return Unit
                                    } finally {
                                        toComplete.e()
                                    }
                                }
                                toComplete.e()
                            }
                        } finally {
                            o1.f_2.q(previous)
                        }
                    } finally {
                        snapshot.c()
                    }

                    // This is reached only when no step above failed. It calls recomposer.A()
                    // under the lock, then m() on o1.l_2.k(), then e() on processed and
                    // modifiedValues, and finally sets recomposer.p to null.
                    synchronized(recomposer.b) {
                        recomposer.A()
                    }
                    o1.l_2.k().m()
                    processed.e()
                    modifiedValues.e()
                    recomposer.p = null
                    return Unit
                } finally {
                    Trace.endSection()
                }
            }
        }
    }
}
