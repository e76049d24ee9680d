/*
 * Forwards a tapped search result to ChatEffectHost.openSearchSkill, together with skill state,
 * haptics, open callback and selection state. It makes the same call as
 * DiscoverSearchPageSkillRef, but as a separate type.
 */
package app.discover.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import app.chatui.ChatEffectHost

class DiscoverSearchPageSkillRefAlt(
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
