/*
 * Writes an incoming value into one shared mutable state, and the case number fixed at
 * construction decides how the value is cast or changed first. Each case relies on the caller
 * passing the matching type, and a mismatch throws ClassCastException at the cast.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import app.archive.AnalysisExplanation
import app.archive.ArchiveComposables
import app.archive.ChartTab
import app.archive.ProfileField
import app.events.BooleanEvent
import app.onboarding.BirthDraft
import app.options.OptionItem
import app.ui.ArchiveCategory
import com.galtator.www.relationship.RelationshipRecord

class StateSetterAction(
    private val caseIndex: Int,
    private val state: MutableState<Any?>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            // Maps the auth channel to a section: Phone gives BindPhone, and any other channel
            // gives BindEmail.
            0 -> state.value = if (p1 as AuthChannel == AuthChannel.Phone) ChatSection.BindPhone else ChatSection.BindEmail
            1 -> state.value = p1 as ArchiveCategory
            2 -> state.value = p1 as RelationshipRecord?
            3 -> state.value = copySkillAsset(p1 as ChatSkillAsset)
            4 -> state.value = p1 as Boolean
            5 -> state.value = p1 as AnalysisExplanation
            6 -> state.value = p1 as ProfileField
            7 -> state.value = p1 as ChatSkillAsset
            8 -> state.value = p1 as ChartTab
            9 -> state.value = p1 as ChatSkillAsset
            10 -> state.value = p1 as Boolean
            11 -> state.value = p1 as Boolean
            12 -> state.value = p1 as Boolean
            13 -> state.value = p1 as Boolean
            14 -> state.value = p1 as String
            15 -> state.value = p1 as String
            16 -> state.value = p1 as BirthDraft
            17 -> state.value = p1 as BirthDraft
            // Cases 18 and 19 need the state to already hold a BirthDraft, and they replace it
            // with a copy that changes one field.
            18 -> {
                val draft = state.value as BirthDraft
                ArchiveComposables.yearRange
                state.value = draft.copy(nickname = p1 as String)
            }
            19 -> {
                val draft = state.value as BirthDraft
                ArchiveComposables.yearRange
                state.value = draft.copy(location = p1 as String)
            }
            20 -> state.value = p1 as Boolean
            21 -> state.value = p1 as Boolean
            22 -> state.value = p1 as Boolean
            // Ignores the argument and always clears the flag.
            23 -> state.value = false
            24 -> state.value = (p1 as BooleanEvent).value
            // Here the state holds a callback, which is called with Chart while the argument is
            // ignored.
            25 -> (state.value as Function1<ChartTab, Unit>).invoke(ChartTab.Chart)
            26 -> state.value = p1 as String
            // Cases 27 and 28 store only the option's value, not the item itself.
            27 -> state.value = (p1 as OptionItem).value
            28 -> state.value = (p1 as OptionItem).value
            else -> state.value = p1 as String
        }
    }
}
