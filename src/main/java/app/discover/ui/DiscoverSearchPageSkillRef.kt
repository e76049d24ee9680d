/*
 * Wraps skill state, haptics, open callback and selection state as one callable, so a search
 * result tap forwards them together to ChatEffectHost.openSearchSkill. Unlike the discover page
 * handler, it carries no coroutine scope or store.
 */
package app.discover.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import app.effects.ChatEffectHost

class DiscoverSearchPageSkillRef(
    private val skillState: State<Any?>,
    private val haptic: HapticFeedback,
    private val onSkillOpen: (DiscoverSkillCover) -> Unit,
    private val selectedState: MutableState<Any?>
) : (DiscoverSkillCover) -> Unit {
    override fun invoke(skillCover: DiscoverSkillCover) {
        ChatEffectHost.openSearchSkill(
            skillState = skillState,
            haptic = haptic,
            onSkillOpen = onSkillOpen,
            selectedState = selectedState,
            skill = skillCover
        )
    }
}
