/*
 * Bundles the discover page's skill state, haptics, open callback, selection state, scope and
 * store into one callable object. A tapped skill cover is then forwarded to
 * ChatEffectHost.openSkill with all of them in a single call.
 */
package app.discover.ui

import app.effects.ChatEffectHost
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import kotlinx.coroutines.CoroutineScope

/**
 * Because it implements the function type, DiscoverPageContent can remember one instance and pass
 * it wherever a (DiscoverSkillCover) -> Unit click handler is expected.
 */
class DiscoverPageSkillRef(
    private val skillState: State<Any?>,
    private val haptic: HapticFeedback,
    private val onSkillOpen: (DiscoverSkillCover) -> Unit,
    private val selectedState: MutableState<Any?>,
    private val coroutineScope: CoroutineScope,
    private val storeState: MutableState<Any?>,
    private val skillStore: DiscoverStore
) : (DiscoverSkillCover) -> Unit {
    override fun invoke(skillCover: DiscoverSkillCover) {
        ChatEffectHost.openSkill(
            skillState = skillState,
            haptic = haptic,
            onSkillOpen = onSkillOpen,
            selectedState = selectedState,
            coroutineScope = coroutineScope,
            storeState = storeState,
            skillStore = skillStore,
            skill = skillCover
        )
    }
}
