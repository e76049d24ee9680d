/*
 * Maps each Screen value, by its ordinal, to a change in the Compose states it was built with, so
 * one callback drives the account screen's section switches and counters. Most branches set
 * sectionState to a ChatSection or add one to a counter. The history and archive cases pass their
 * states on to appendChatHistory and openArchive. The profile values and hasProfile are fixed at
 * construction, so a later change needs a new handler.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ui.ActionContext
import ui.ArchiveCategory
import app.ui.Screen

class ActionHandler(
    private val profile: CloudProfile?,
    private val hasProfile: Boolean,
    private val otherProfile: CloudProfile?,
    private val scope: ActionContext,
    private val relationshipVisible: MutableState<Boolean>,
    private val sectionCounter: MutableIntState,
    private val pickerSelection: MutableState<Any?>,
    private val sectionState: MutableState<ChatSection>,
    private val historyState: MutableState<Boolean>,
    private val historyIndex: MutableIntState,
    private val historyFlag: MutableState<Boolean>,
    private val historyCounter: MutableIntState,
    private val emptyProfileCounter: MutableIntState,
    private val profileCounter: MutableIntState,
    private val unlinkedCounter: MutableIntState,
    private val archiveHolder: m1.b_2,
    private val archiveShown: MutableState<Boolean>,
    private val archiveEditing: MutableState<Boolean>,
    private val archiveSaving: MutableState<Boolean>,
    private val archiveIndex: MutableIntState,
    private val archiveExpanded: MutableState<Boolean>,
    private val archiveDeleting: MutableState<Boolean>,
    private val archiveSharing: MutableState<Boolean>,
    private val archiveRenaming: MutableState<Boolean>,
    private val archiveLoading: MutableState<Boolean>,
    private val archiveCategory: MutableState<ArchiveCategory>,
    private val inviteSelection: MutableState<Any?>
) : (Screen) -> Unit {
    override fun invoke(screen: Screen) {
        val relationshipSection = relationshipVisible
        val chatSection = sectionState
        // Dispatch is on the ordinal, so reordering the Screen constants changes which branch
        // runs. Ordinal 8 does nothing, and any ordinal not listed throws
        // NoWhenBranchMatchedException.
        when (screen.ordinal) {
            0 -> {
                // The relationship flag is set through setFlagWithHaptics together with
                // sectionCounter.
                scope.setFlagWithHaptics(relationshipSection, sectionCounter, true)
            }

            1 -> {
                // The picker selection is cleared before the section switches to it; the invite
                // branch does the same in the opposite order.
                pickerSelection.value = null
                chatSection.value = ChatSection.Picker
            }

            2 -> {
                chatSection.value = ChatSection.Invite
                inviteSelection.value = null
            }

            3 -> {
                appendChatHistory(historyState, historyIndex, historyFlag, historyCounter, chatSection, null)
            }

            4 -> {
                chatSection.value = ChatSection.Guidance
            }

            5 -> {
                // Exactly one profile counter goes up per call, picked by whether profile is null.
                // unlinkedCounter also goes up when hasProfile is false, so a null profile with
                // hasProfile false bumps both emptyProfileCounter and unlinkedCounter.
                if (profile == null) emptyProfileCounter.intValue += 1 else profileCounter.intValue += 1
                if (!hasProfile) unlinkedCounter.intValue += 1
            }

            6 -> {
                // Nothing happens when otherProfile is null. Otherwise it is opened with the
                // archive states plus the relationship and section states.
                otherProfile?.let {
                    openArchive(
                        archiveHolder, archiveShown, archiveEditing, archiveSaving, relationshipSection,
                        archiveIndex, archiveExpanded, archiveDeleting, archiveSharing, archiveRenaming,
                        archiveLoading, chatSection, it, null
                    )
                }
            }

            7 -> {
                // Only the category changes here; the section stays as it was.
                archiveCategory.value = ArchiveCategory.Archives
            }

            8 -> Unit

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
