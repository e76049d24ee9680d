/*
 * Builds the scrollable discover page: a header, a featured skill row, the catalog area, then an
 * agents section. Everything shown is read from skillState, and pageState holds the current
 * selection. ClearedState lists every non-empty group plus the agents section, while a
 * GroupSelection shows one group with the agents that use its skills. Taps play a long-press
 * haptic and report through onSkillOpen. Retries launch store loads in coroutineScope and pass
 * searchState to them.
 */
package app.discover.ui

import app.effects.ChatEffectHost
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DiscoverPageContent(
    scrollState: ScrollState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    haptic: HapticFeedback,
    onSkillOpen: (Any) -> Unit,
    skillState: State<DiscoverUiState>,
    coroutineScope: CoroutineScope,
    store: DiscoverStore,
    agentsState: MutableState<Any?>,
    pageState: MutableState<DiscoverSelection>,
    loadingState: MutableState<Any?>,
    searchState: MutableState<Any?>
) {
    // The outer column scrolls and centers the inner one, so on wide screens the content stays at
    // most 760 dp wide with equal margins.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = 760.dp)
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .testTag("discover.content")
        ) {
            ChatEffectHost.DiscoverHeader(onRefresh, onLoadMore, onRetry)
            val catalog = skillState.value.config
            val featured = ChatEffectHost.featuredSkills(skillState.value)
            // A featured tap stores the item in agentsState before calling onSkillOpen, so the
            // stored value is already set when the callback runs.
            ChatEffectHost.FeaturedSkillRow(featured) { item ->
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                agentsState.value = item
                onSkillOpen(item)
            }

            // A loaded catalog takes priority over the loading flag. loadingConfig only decides
            // between spinner and error view when catalog is null.
            if (catalog != null) {
                val groups = catalog.groups
                ChatEffectHost.GroupTabs(groups, pageState.value) { selection ->
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    pageState.value = selection
                }
                Spacer(Modifier.height(20.dp))
                // Built-in agents are hidden, and a null agents list becomes empty here. As a
                // result, group detail shows no matching agents while agents are still loading or
                // have failed.
                val visibleAgents = skillState.value.agents?.filterNot { it.isBuiltIn } ?: emptyList()
                when (val selection = pageState.value) {
                    // ClearedState means no tab is chosen, so every group with at least one skill
                    // gets its own section, 34 dp apart, and empty groups are skipped.
                    ClearedState -> {
                        Column(verticalArrangement = Arrangement.spacedBy(34.dp)) {
                            groups.forEachIndexed { index, group ->
                                if (group.skills.isNotEmpty()) {
                                    // Keying by position keeps each section's remembered click
                                    // handler tied to its group index across recompositions.
                                    key(index) {
                                        // One handler is reused until a listed key changes.
                                        // loadingState fills its selectedState slot and
                                        // searchState fills its storeState slot.
                                        val onSkillClick = remember(skillState, haptic, onSkillOpen, coroutineScope, store) {
                                            DiscoverPageSkillRef(
                                                skillState,
                                                haptic,
                                                onSkillOpen,
                                                loadingState,
                                                coroutineScope,
                                                searchState,
                                                store
                                            )
                                        }
                                        ChatEffectHost.SkillGroupSection(group, index, onSkillClick)
                                    }
                                }
                            }
                        }
                    }
                    is GroupSelection -> {
                        // getOrNull means an index past the end, such as 5 with three groups,
                        // renders nothing instead of throwing. A selected group with no skills
                        // also renders nothing.
                        val selectedGroup = groups.getOrNull(selection.index)
                        if (selectedGroup != null && selectedGroup.skills.isNotEmpty()) {
                            // The set drops duplicate ids, so each distinct group skill is checked
                            // once against an agent's skillIds. For example, with group skills a
                            // and b, an agent with [b, c] matches and one with [c] does not.
                            val skillIds = selectedGroup.skills.map { it.id }.toSet()
                            // Agents that use at least one skill of the selected group
                            val matchingAgents = visibleAgents.filter { agent ->
                                skillIds.any { agent.skillIds.contains(it) }
                            }
                            val onSkillClick = remember(skillState, haptic, onSkillOpen, coroutineScope, store) {
                                DiscoverPageSkillRef(
                                    skillState,
                                    haptic,
                                    onSkillOpen,
                                    loadingState,
                                    coroutineScope,
                                    searchState,
                                    store
                                )
                            }
                            // Skill taps go through the remembered handler. Agent taps only play
                            // the haptic and call onSkillOpen, without touching agentsState.
                            ChatEffectHost.SkillGroupDetail(selectedGroup, matchingAgents, onSkillClick) { agent ->
                                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                onSkillOpen(agent)
                            }
                        }
                    }
                }
            } else if (skillState.value.loadingConfig) {
                ChatEffectHost.LoadingIndicator("discover.loading")
            } else {
                ChatEffectHost.LoadErrorView("discover") {
                    // The retry launch is fire-and-forget, and this view changes only when a new
                    // skillState value is read on recomposition.
                    coroutineScope.launch { store.loadCatalog(searchState) }
                }
            }

            // This is recomputed apart from visibleAgents because null must stay distinct from
            // empty here: null means not loaded or failed, and empty means nothing to list.
            val agents = skillState.value.agents?.filterNot { it.isBuiltIn }
            // The section shows only when no group is selected, and it disappears, title included,
            // when filtering leaves nothing. For example, a list holding only built-in agents
            // filters to empty.
            if (pageState.value == ClearedState && (agents == null || agents.isNotEmpty())) {
                Spacer(Modifier.height(34.dp))
                ChatEffectHost.SectionTitle(
                    stringResource(R.string.discover_agents_title)
                )
                Spacer(Modifier.height(16.dp))
                if (agents != null) {
                    ChatEffectHost.AgentList(agents) { agent ->
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onSkillOpen(agent)
                    }
                } else if (skillState.value.loadingAgents) {
                    ChatEffectHost.LoadingIndicator("discover.agents.loading")
                } else {
                    ChatEffectHost.LoadErrorView("discover.agents") {
                        coroutineScope.launch { store.loadAgents(searchState) }
                    }
                }
            }
        }
    }
}
