/*
 * The daily guidance screen: a strip of days over a pager, one bundled guidance document a day,
 * with a retry for a day that failed to load and an ask button that opens a chat about the day.
 * Each day loads once through the repository when its page is shown; retry forces a fresh load.
 */
package app.guidance

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.NavigationAskButton
import com.galtator.www.R
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.HeaderBar
import com.galtator.www.archives.ArchiveBirth
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A day's load state as the pager reads it. */
typealias GuidanceLoadState = DailyGuidanceState

internal object GuidanceScreens {
    /** Zodiac animal to the stem of its bundled icon (zodiac_<stem>.png). */
    val zodiacPinyin = mapOf(
        "鼠" to "shu", "牛" to "niu", "虎" to "hu", "兔" to "tu", "龙" to "long", "蛇" to "she",
        "马" to "ma", "羊" to "yang", "猴" to "hou", "鸡" to "ji", "狗" to "gou", "猪" to "zhu",
    )

    /** Days the pager offers either side of today. */
    private const val DAYS_AROUND = 3

    /**
     * The screen for [today] and [profile]: name bar with back, day strip, pager and the retry and
     * ask buttons. [onAsk] opens the chat about the shown day.
     */
    @Composable
    fun showTodayDetail(
        today: GuidanceDate,
        profile: CloudProfile?,
        birth: ArchiveBirth?,
        zodiac: String?,
        name: String?,
        repository: DailyGuidanceRepository,
        onBack: () -> Unit,
        onPickProfile: () -> Unit,
        onAsk: (CloudProfile, GuidanceDate) -> Unit,
    ) {
        val pages = remember(today) { (-DAYS_AROUND..DAYS_AROUND).map { today.plusDays(it) } }
        val pager = rememberPagerState(initialPage = DAYS_AROUND) { pages.size }
        val loadStates = remember(repository, profile?.id) { mutableStateMapOf<GuidanceDate, GuidanceLoadState>() }
        val failed = remember(repository, profile?.id) { mutableStateOf(false) }
        val loading = remember { mutableStateOf(false) }
        val requests = remember { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()
        val shown = pages[pager.currentPage]
        // The shown day loads once; a day already answered is kept.
        LaunchedEffect(shown, repository, profile?.id) {
            if (profile != null && loadStates[shown] == null) {
                loadDay(profile, loadStates, shown, loading, requests, repository, birth, false, failed)
            }
        }
        Column(Modifier.fillMaxSize().background(colorResource(R.color.guidance_surface)).testTag("guidance.page")) {
            HeaderBar(onBack, name, backTag = "guidance.back") {
                TextButton(onPickProfile, Modifier.testTag("guidance.profile")) { Text(profile?.name.orEmpty()) }
            }
            GuidancePageStrip(pages, pager.currentPage) { scope.launch { pager.animateScrollToPage(it) } }
            BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
                val content = GuidancePagerContent(pages, maxHeight.value, 88f, profile, zodiac, birth, loadStates, failed)
                HorizontalPager(pager, Modifier.fillMaxSize()) { page -> content(this, page) }
                if (loadStates[shown] == PendingState || failed.value) {
                    TextButton(
                        RetrySelectedRef(profile, loadStates, shown, scope, loading, requests, repository, birth),
                        Modifier.align(Alignment.BottomStart).padding(start = 20.dp, bottom = 8.dp).testTag("today.detail.retry"),
                        content = RetryButtonLabel,
                    )
                }
                Box(Modifier.align(Alignment.BottomEnd).padding(end = 20.dp)) {
                    NavigationAskButton(
                        onClick = { profile?.let { onAsk(it, shown) } },
                        enabled = profile != null && !loading.value,
                        tag = "guidance.ask",
                    )
                }
            }
        }
    }

    /** Loads [page] again, skipping the cached copy. */
    fun retrySelected(
        profile: CloudProfile?,
        loadStates: SnapshotStateMap<GuidanceDate, GuidanceLoadState>,
        page: GuidanceDate,
        scope: CoroutineScope,
        loading: MutableState<Boolean>,
        selectedIndex: MutableIntState,
        store: DailyGuidanceRepository,
        birth: ArchiveBirth?,
    ) {
        if (profile == null) return
        loadStates.remove(page)
        scope.launch { loadDay(profile, loadStates, page, loading, selectedIndex, store, birth, true, null) }
    }

    /** One day's load; a newer request started meanwhile wins, and an unexpected error marks all days failed. */
    private suspend fun loadDay(
        profile: CloudProfile,
        loadStates: SnapshotStateMap<GuidanceDate, GuidanceLoadState>,
        page: GuidanceDate,
        loading: MutableState<Boolean>,
        requests: MutableIntState,
        store: DailyGuidanceRepository,
        birth: ArchiveBirth?,
        force: Boolean,
        failed: MutableState<Boolean>?,
    ) {
        val request = ++requests.intValue
        loading.value = true
        try {
            loadStates[page] = store.getDailyGuidance(profile, birth, page, force)
            failed?.value = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            loadStates[page] = PendingState
        } finally {
            if (request == requests.intValue) loading.value = false
        }
    }
}

/** The days as tabs over the pager; the shown one is marked, a tap moves the pager to its day. */
@Composable
internal fun GuidancePageStrip(pages: List<GuidanceDate>, current: Int, onSelect: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp), Arrangement.SpaceBetween) {
        pages.forEachIndexed { index, date ->
            val selected = index == current
            Text(
                date.day.toString(),
                Modifier.background(if (selected) colorResource(R.color.guidance_selected_text) else colorResource(R.color.guidance_surface), RoundedCornerShape(12.dp))
                    .clickable { onSelect(index) }.padding(horizontal = 10.dp, vertical = 4.dp)
                    .testTag("guidance.day." + date.format()),
                color = if (selected) colorResource(R.color.guidance_surface) else colorResource(R.color.text_primary),
            )
        }
    }
}

/** The day's pillars by period, for the page's date block. */
internal fun JsonObjectBuilder.putCycles(cycles: Map<String, String>) {
    for ((period, pillar) in cycles) put(period, pillar)
}

/** The gods' directions, one {god, direction} object each. */
internal fun JsonArrayBuilder.addDirections(directions: List<Pair<String, String>>) {
    for ((god, direction) in directions) add(buildJsonObject { put("god", god); put("direction", direction) })
}
