/*
 * Composable helpers called through ChatEffectHost: the canvas host and the discover page's parts
 * (header, featured row, group tabs and sections, agents, loading and error views, skill taps).
 */
package app.effects

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.discover.ui.ClearedState
import app.discover.ui.DiscoverAgent
import app.discover.ui.DiscoverQuickAction
import app.discover.ui.DiscoverSelection
import app.discover.ui.DiscoverSkillCover
import app.discover.ui.DiscoverSkillGroup
import app.discover.ui.DiscoverStore
import app.discover.ui.DiscoverUiState
import app.discover.ui.GroupSelection
import com.galtator.www.R
import com.galtator.www.account.AppInfoSync
import app.discover.ui.loadAgents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A stateless holder of composables and tap handlers: every piece of state they read or change is
 * passed in by the caller, so two screens can share these helpers without sharing data.
 */
object ChatEffectHost {
    /** Draws [onDraw] in a canvas laid out by [modifier]. */
    @Composable
    fun EffectHost(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
        // Canvas takes its size only from the modifier, so a caller that gives no size gets a
        // zero-sized canvas and onDraw has nothing to paint on.
        Canvas(modifier, onDraw)
    }

    /** The page's top row: the sidebar, the title, search and my content. */
    @Composable
    fun DiscoverHeader(onOpenSidebar: () -> Unit, onOpenSearch: () -> Unit, onOpenMyContent: () -> Unit) {
        // The title's weight(1f) takes all width the icons leave, which pins the sidebar icon to
        // the left edge and the other two icons to the right.
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Arguments are drawable, content description string, test tag and click handler, in
            // that order.
            HeaderIcon(R.drawable.today_sidebar, R.string.sidebar_open, "discover.sidebar", onOpenSidebar)
            Text(stringResource(R.string.tab_discover), Modifier.weight(1f).padding(horizontal = 12.dp), fontSize = 22.sp, fontWeight = FontWeight.Bold, color = colorResource(R.color.text_primary))
            HeaderIcon(R.drawable.archive_search, R.string.discover_search_action, "discover.search", onOpenSearch)
            HeaderIcon(R.drawable.discover_content, R.string.discover_my_content, "discover.myContent", onOpenMyContent)
        }
    }

    /**
     * One tappable header icon, tinted with the primary text colour.
     */
    @Composable
    private fun HeaderIcon(icon: Int, description: Int, tag: String, onClick: () -> Unit) {
        // Padding comes before size and clickable, so only the inner 22dp icon takes taps; the 6dp
        // ring around it only spaces the icons apart.
        Icon(painterResource(icon), stringResource(description), Modifier.padding(6.dp).size(22.dp).clickable(onClick = onClick).testTag(tag), tint = colorResource(R.color.text_primary))
    }

    /** The quick actions this app version can open, in the catalog's order. */
    fun featuredSkills(state: DiscoverUiState): List<DiscoverQuickAction> =
        state.config?.shortcuts.orEmpty().filter { versionAtLeast(AppInfoSync.appVersion, it.minimumVersion) }

    /** Compares dotted versions part by part; an empty minimum always passes. */
    private fun versionAtLeast(version: String, minimum: String): Boolean {
        // Each installed version part that is empty or not a number counts as 0, so "1..2" reads
        // as 1, 0, 2 and "2-beta" reads as 0.
        val have = version.split('.').map { it.toIntOrNull() ?: 0 }
        // Blank parts of the minimum are dropped, so an empty minimum becomes an empty list, and
        // every position then compares against 0.
        val need = minimum.split('.').filter { it.isNotBlank() }.map { it.toIntOrNull() ?: 0 }
        // The shorter list is padded with zeros: "1.2" against "1.2.0" compares 1=1, 2=2, 0=0 and
        // reaches the final true.
        for (i in 0 until maxOf(have.size, need.size)) {
            val a = have.getOrElse(i) { 0 }
            val b = need.getOrElse(i) { 0 }
            // The first differing part decides: "2.10" against "2.9" gives 10 > 9, so true; "1.2"
            // against "1.3" gives 2 < 3, so false.
            if (a != b) return a > b
        }
        return true
    }

    /**
     * A horizontally scrolling row of featured quick-action cards.
     */
    @Composable
    fun FeaturedSkillRow(featured: List<DiscoverQuickAction>, onClick: (DiscoverQuickAction) -> Unit) {
        // An empty list emits nothing, so the page keeps no blank padded row.
        if (featured.isEmpty()) return
        // The padding sits inside the scrolled content, so the 16dp inset scrolls away with the
        // first card.
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            featured.forEach { item ->
                Card(Modifier.width(120.dp).clickable { onClick(item) }.testTag("discover.featured.${item.id}")) {
                    Text(item.title, color = colorResource(R.color.text_primary), fontWeight = FontWeight.Medium)
                }
            }
        }
    }

    /**
     * A rounded card background shared by the featured, skill and agent items.
     */
    @Composable
    private fun Card(modifier: Modifier, content: @Composable () -> Unit) {
        // The caller's modifier runs first, so its clickable covers the whole rounded card, and
        // the 12dp padding is inside the fill.
        Column(modifier.background(colorResource(R.color.card_background), RoundedCornerShape(12.dp)).padding(12.dp)) { content() }
    }

    /** One tab for all groups, then one a group; a tap selects it. */
    @Composable
    fun GroupTabs(groups: List<DiscoverSkillGroup>, selection: DiscoverSelection, onSelect: (DiscoverSelection) -> Unit) {
        // Tabs are keyed by list position, so GroupSelection(index) points at a different group if
        // the groups list is reordered.
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(start = 16.dp, end = 16.dp, top = 20.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The "all" tab counts as selected only while the selection equals ClearedState.
            Tab(stringResource(R.string.discover_all), selection == ClearedState, "discover.tab.all") { onSelect(ClearedState) }
            // A group whose tabTitle is blank is labelled with its title.
            groups.forEachIndexed { index, group ->
                Tab(group.tabTitle.ifBlank { group.title }, selection == GroupSelection(index), "discover.tab.$index") { onSelect(GroupSelection(index)) }
            }
        }
    }

    @Composable
    private fun Tab(title: String, selected: Boolean, tag: String, onClick: () -> Unit) {
        // Selected tabs swap colours: the fill takes the primary text colour and the label takes
        // the page background.
        val fill = colorResource(if (selected) R.color.text_primary else R.color.subtle_fill)
        val text = colorResource(if (selected) R.color.page_background else R.color.text_primary)
        // Background before clickable before padding makes the whole padded pill tappable, not
        // only the text.
        Text(title, Modifier.background(fill, RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 6.dp).testTag(tag), color = text)
    }

    /** A group's title and its skills; the first group's lead skill shows large. */
    @Composable
    fun SkillGroupSection(group: DiscoverSkillGroup, index: Int, onSkillClick: (DiscoverSkillCover) -> Unit) {
        // Index is the group's place in the catalog; only index 0 marks a lead skill.
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            SectionTitle(group.title)
            // Only the first skill of the group at index 0 gets the 20sp title; all other skills
            // get 16sp.
            group.skills.forEachIndexed { position, skill -> SkillCard(skill, index == 0 && position == 0, onSkillClick) }
        }
    }

    @Composable
    private fun SkillCard(skill: DiscoverSkillCover, lead: Boolean, onClick: (DiscoverSkillCover) -> Unit) {
        Card(Modifier.fillMaxWidth().clickable { onClick(skill) }.testTag("discover.skill.${skill.id}")) {
            Text(skill.title, color = colorResource(R.color.text_primary), fontSize = if (lead) 20.sp else 16.sp, fontWeight = FontWeight.Medium)
            // A blank subtitle adds no second line, so the card stays one line tall.
            if (skill.subtitle.isNotBlank()) Text(skill.subtitle, color = colorResource(R.color.text_secondary), fontSize = 13.sp)
        }
    }

    /** One selected group: its skills, then the agents that use them. */
    @Composable
    fun SkillGroupDetail(group: DiscoverSkillGroup, agents: List<DiscoverAgent>, onSkillClick: (DiscoverSkillCover) -> Unit, onAgentClick: (DiscoverAgent) -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
            // Passing -1 as the index means no skill in the detail view is drawn as the large
            // lead.
            SkillGroupSection(group, -1, onSkillClick)
            // With no agents the whole agents block, title included, is left out.
            if (agents.isNotEmpty()) Column(Modifier.padding(horizontal = 16.dp)) {
                SectionTitle(stringResource(R.string.discover_agents_title))
                AgentList(agents, onAgentClick)
            }
        }
    }

    @Composable
    fun SectionTitle(title: String) {
        // The title adds its own 16dp padding, so inside a column that already pads 16dp it sits
        // 32dp from the screen edge.
        Text(title, Modifier.padding(horizontal = 16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = colorResource(R.color.text_primary))
    }

    @Composable
    fun AgentList(agents: List<DiscoverAgent>, onClick: (DiscoverAgent) -> Unit) {
        // When nested in SkillGroupDetail's padded column, this 16dp adds to that column's 16dp,
        // giving 32dp.
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            agents.forEach { agent ->
                Card(Modifier.fillMaxWidth().clickable { onClick(agent) }.testTag("discover.agent.${agent.id}")) {
                    Text(agent.profile.name, color = colorResource(R.color.text_primary), fontWeight = FontWeight.Medium)
                }
            }
        }
    }

    @Composable
    fun LoadingIndicator(tag: String) {
        // The caller's tag lets tests tell apart the spinners of different sections.
        CircularProgressIndicator(Modifier.padding(24.dp).size(28.dp).testTag(tag), color = colorResource(R.color.text_secondary))
    }

    @Composable
    fun LoadErrorView(tag: String, onRetry: () -> Unit) {
        // Both test tags come from the caller's tag: a tag x yields x.error on the column and
        // x.retry on the button.
        Column(Modifier.fillMaxWidth().padding(24.dp).testTag("$tag.error"), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.discover_load_failed), color = colorResource(R.color.text_secondary))
            TextButton(onRetry, Modifier.testTag("$tag.retry")) { Text(stringResource(R.string.discover_retry)) }
        }
    }

    /**
     * A catalog skill tap: as a search result tap, but with no agent list yet the agents load
     * first, so the chat opens with the skill's agent.
     */
    fun openSkill(
        skillState: State<Any?>,
        haptic: HapticFeedback,
        onSkillOpen: (DiscoverSkillCover) -> Unit,
        selectedState: MutableState<Any?>,
        coroutineScope: CoroutineScope,
        storeState: MutableState<Any?>,
        skillStore: DiscoverStore,
        skill: DiscoverSkillCover,
    ) {
        // An agents value that is not null, even an empty list, counts as already loaded, and the
        // skill opens at once.
        if ((skillState.value as DiscoverUiState).agents != null) return openSearchSkill(skillState, haptic, onSkillOpen, selectedState, skill)
        // The tap returns before the load; the haptic feedback and the open come only after
        // loadAgents finishes, and nothing opens if the scope is cancelled first.
        coroutineScope.launch {
            skillStore.loadAgents(storeState)
            openSearchSkill(skillState, haptic, onSkillOpen, selectedState, skill)
        }
    }

    /** A search result tap: as a catalog tap, without loads. */
    fun openSearchSkill(
        skillState: State<Any?>,
        haptic: HapticFeedback,
        onSkillOpen: (DiscoverSkillCover) -> Unit,
        selectedState: MutableState<Any?>,
        skill: DiscoverSkillCover,
    ) {
        // Feedback fires first, then the selection is stored, then the callback runs, so the
        // selection is already set when onSkillOpen is called.
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        selectedState.value = skill
        onSkillOpen(skill)
    }
}
