/*
 * Gives many small callbacks one Function1 body, each bound to a single state. kind decides
 * whether the argument is stored as is, prefixed, merged into the current BirthDraft, looked up,
 * or handed to a function held in the state. Branches cast the argument, and the current value
 * where they read it, so a callback built with a mismatched kind throws ClassCastException. Every
 * kind returns Unit except 16 and 24.
 */
package app.chart

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import app.onboarding.BirthDraft
import app.relationship.RelationshipComponents
import com.galtator.www.account.DisposableAction

// Shared body of small callbacks; kind selects what is done with the argument and the state.
internal class StateSetter(
    val kind: Int,
    val state: MutableState<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> {
                state.value = p1 as Boolean
                Unit
            }
            1 -> {
                state.value = p1 as Boolean
                Unit
            }
            2 -> {
                state.value = p1 as Boolean
                Unit
            }
            3 -> {
                // The argument is stored behind a fixed path prefix, e.g. "abc" becomes
                // "other_words_explanations/abc".
                state.value = "other_words_explanations/" + (p1 as String)
                Unit
            }
            4 -> {
                val text = p1 as String
                // copy keeps every other field of the current draft and replaces only birthPlace,
                // so the state must already hold a BirthDraft.
                state.value = (state.value as BirthDraft).copy(birthPlace = text)
                Unit
            }
            5 -> {
                val text = p1 as String
                // Same merge as kind 4, replacing only name.
                state.value = (state.value as BirthDraft).copy(name = text)
                Unit
            }
            6 -> {
                state.value = p1 as String
                Unit
            }
            7 -> {
                state.value = p1 as String
                Unit
            }
            8 -> {
                state.value = p1 as String
                Unit
            }
            9 -> {
                state.value = p1 as String
                Unit
            }
            10 -> {
                state.value = o2.p1_2.e(p1 as LayoutCoordinates)
                Unit
            }
            11 -> {
                state.value = o2.p1_2.e(p1 as LayoutCoordinates)
                Unit
            }
            12 -> {
                state.value = p1 as Boolean
                Unit
            }
            13 -> {
                state.value = p1 as BirthDraft
                Unit
            }
            14 -> {
                val pair = p1 as w0.n_2
                // The flag selects the second value instead of the first
                state.value = if (pair.c) pair.b else pair.a
                Unit
            }
            15 -> {
                state?.value = p1 as List<*>?
                Unit
            }
            16 -> {
                // Returns a new DisposableAction over this state without changing it, and the
                // argument is not read.
                DisposableAction(1, state)
            }
            17 -> {
                (state.value as (w1.a_2?) -> Unit).invoke(p1 as w1.a_2?)
                Unit
            }
            18 -> {
                state.value = p1 as String
                Unit
            }
            19 -> {
                val id = p1 as String
                // Stores the first relationship type whose id matches, or null when none does.
                state.value = RelationshipComponents.types.firstOrNull { it.id == id }
                Unit
            }
            20 -> {
                state.value = p1 as LayoutCoordinates?
                Unit
            }
            21 -> {
                state.value = p1 as LayoutCoordinates?
                Unit
            }
            22 -> {
                state.value = p1 as LayoutCoordinates?
                Unit
            }
            23 -> {
                state.value = p1 as x0.v_2?
                Unit
            }
            24 -> {
                // Returns the Float produced by the function held in the state, not Unit.
                val e = p1 as Float
                (state.value as (Float) -> Float).invoke(e)
            }
            else -> {
                // Kinds above 24 and negative kinds all store the argument as nullable
                // LayoutCoordinates.
                state.value = p1 as LayoutCoordinates?
                Unit
            }
        }
    }
}
