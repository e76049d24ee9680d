/*
 * The home's Discover tab and its search page, and where a discover tap leads: a skill opens the
 * chat of its agent with the skill, an agent its chat, a quick action its page or chat.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.discover.ui.ChatTarget
import app.discover.ui.DiscoverAgent
import app.discover.ui.DiscoverPageContent
import app.discover.ui.DiscoverQuickAction
import app.discover.ui.DiscoverRepository
import app.discover.ui.DiscoverSearchPageSkillRef
import app.discover.ui.DiscoverSelection
import app.discover.ui.DiscoverSkillCover
import app.discover.ui.DiscoverUiState
import app.discover.ui.SettingsItem
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope

/** Where the discover page's taps and header go. */
class DiscoverNavigation(
    val stateHolder: SaveableStateHolder,
    val sidebarOpen: MutableState<Boolean>,
    val chatReturnDestination: MutableState<AccountTab?>,
    val chatKey: MutableIntState,
    val chatLaunch: MutableState<ChatLaunch>,
    val destination: MutableState<AccountTab?>,
    val hasProfile: Boolean,
)

/** Opens what a discover tap names; [state] finds a skill's agent, other than the default one where it can. */
fun openDiscoverItem(item: Any?, state: DiscoverUiState, nav: DiscoverNavigation) {
    /**
     * Every chat-opening branch goes through this helper, so all three pass the same navigation
     * state to openChat; the skill id becomes both the launch's skillId and the destination's
     * recommendedSkill, and a null skill opens a plain agent chat.
     */
    fun chat(agent: String, name: String, skill: String?) = openChat(
        nav.stateHolder, nav.sidebarOpen, nav.chatReturnDestination, nav.chatKey, nav.chatLaunch, nav.destination,
        ChatLaunch(skillId = skill, chat = ChatDestination(agent = agent, name = name, recommendedSkill = skill)),
    )
    /**
     * The when has no else branch, so a null item or one of any other type opens nothing.
     */
    when (item) {
        is DiscoverSkillCover -> {
            val agent = state.findAgentForSkill(item.id)
            // With no agent found, the chat opens on ChatDestination's default agent with an empty
            // name and still carries the skill id.
            chat(agent?.id ?: ChatDestination().agent, agent?.profile?.name.orEmpty(), item.id)
        }
        is DiscoverAgent -> chat(item.id, item.profile.name, null)
        is DiscoverQuickAction -> when (val target = item.destination) {
            // Archive leads to the profile only once one exists; for example, hasProfile false
            // sends the user to the chart form instead.
            SettingsItem.Archive -> nav.destination.value = if (nav.hasProfile) AccountTab.Profile else AccountTab.ChartForm
            SettingsItem.Edit -> nav.destination.value = AccountTab.RelationshipCreate
            is ChatTarget -> chat(target.agent, state.agents?.firstOrNull { it.id == target.agent }?.profile?.name.orEmpty(), target.skill)
        }
    }
}

/** The Discover tab: the catalog page over the repository's state. */
@Composable
fun DiscoverPane(repository: DiscoverRepository, selection: MutableState<DiscoverSelection>, scope: CoroutineScope, nav: DiscoverNavigation) {
    // Collecting the cache recomposes the pane on each repository update, and the tap handler
    // reads state.value when the tap happens, so agents are looked up in the catalog as it is at
    // that moment.
    val state = repository.cacheHolder.collectAsState()
    // The header callbacks open the sidebar, the search page and My Content; the three trailing
    // states start as null and are remembered across recompositions of this pane.
    DiscoverPageContent(
        rememberScrollState(),
        { nav.sidebarOpen.value = true },
        { nav.destination.value = AccountTab.DiscoverSearch },
        { nav.destination.value = AccountTab.MyContent },
        LocalHapticFeedback.current,
        { openDiscoverItem(it, state.value, nav) },
        state, scope, repository,
        remember { mutableStateOf(null) }, selection, remember { mutableStateOf(null) }, remember { mutableStateOf(null) },
    )
}

/** The discover search page: the catalog's skills whose title or subtitle holds the query. */
@Composable
fun DiscoverSearchPage(repository: DiscoverRepository, nav: DiscoverNavigation) {
    val state = repository.cacheHolder.collectAsState()
    // rememberSaveable keeps the typed query across recreation of the page, unlike the plain
    // remembered selection below.
    val query = rememberSaveable { mutableStateOf("") }
    val selected = remember { mutableStateOf<Any?>(null) }
    val haptic = LocalHapticFeedback.current
    // The handler is rebuilt only when the haptic feedback changes; it holds the State object
    // rather than its value, so later catalog updates still reach openDiscoverItem.
    val onOpen = remember(haptic) {
        // The cast only widens the type argument, which is erased at runtime, so no check is made.
        @Suppress("UNCHECKED_CAST")
        DiscoverSearchPageSkillRef(state as State<Any?>, haptic, { openDiscoverItem(it, state.value, nav) }, selected)
    }
    // Trimming makes a whitespace-only query behave like an empty one.
    val text = query.value.trim()
    // Groups are flattened and duplicates by id dropped, keeping the first; matching ignores case,
    // so "  tar " finds a skill titled "Tarot". An empty query or a missing config gives no
    // results.
    val results = state.value.config?.groups.orEmpty().flatMap { it.skills }.distinctBy { it.id }.filter {
        text.isNotEmpty() && (it.title.contains(text, true) || it.subtitle.contains(text, true))
    }
    Column(Modifier.fillMaxSize().background(colorResource(R.color.page_background)).padding(16.dp).testTag("discover.searchPage")) {
        Row(Modifier.fillMaxWidth().background(colorResource(R.color.subtle_fill), RoundedCornerShape(20.dp)).padding(horizontal = 14.dp, vertical = 10.dp)) {
            // The decoration box draws the hint only while the field is empty, then the field
            // itself on top.
            BasicTextField(query.value, { query.value = it }, Modifier.weight(1f).testTag("discover.search.input"), singleLine = true,
                decorationBox = { field -> if (query.value.isEmpty()) Text(stringResource(R.string.discover_search_hint), color = colorResource(R.color.text_placeholder)); field() })
            // The clear link follows the raw query, so a query of spaces still offers it although
            // it finds nothing.
            if (query.value.isNotEmpty()) Text(stringResource(R.string.discover_search_clear), Modifier.clickable { query.value = "" }.testTag("discover.search.clear"), color = colorResource(R.color.text_secondary))
        }
        Column(Modifier.verticalScroll(rememberScrollState()).padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The empty message needs a non-blank query with no match; a blank query shows neither
            // results nor the message.
            if (text.isNotEmpty() && results.isEmpty()) Text(stringResource(R.string.discover_search_empty), Modifier.testTag("discover.search.empty"), color = colorResource(R.color.text_secondary))
            // Results sit in a scrolling Column, so every match is composed at once.
            results.forEach { skill ->
                Column(Modifier.fillMaxWidth().clickable { onOpen(skill) }.padding(vertical = 8.dp).testTag("discover.result.${skill.id}")) {
                    Text(skill.title, color = colorResource(R.color.text_primary))
                    // A blank subtitle is left out and the row shows only its title.
                    if (skill.subtitle.isNotBlank()) Text(skill.subtitle, color = colorResource(R.color.text_secondary))
                }
            }
        }
    }
}
