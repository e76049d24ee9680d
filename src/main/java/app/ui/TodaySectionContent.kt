/*
 * Lays out the Today tab as one centered column that scrolls with a caller-owned state. Its parts
 * come in order: header, recommendation entries, the caller's tab body, then trailing space.
 * Entries come from miniAppEntries, or from three default entries built from string resources when
 * it is null. Clicks go through an ItemClickHandler, so onSkillClick, when set, replaces route
 * navigation.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.image.ChatRoute
import app.image.DefaultRoute
import app.image.ProfileTab
import app.image.ProfileWrapper
import app.image.ProfilesRoute
import app.image.Recommendation
import com.galtator.www.R

@Composable
internal fun TodaySectionContent(
    scrollState: ScrollState,
    highlightId: String?,
    headerTitle: String,
    headerState: TodayHeaderState,
    onNavigate: (Screen) -> Unit,
    miniAppEntries: List<Recommendation>?,
    showProfileChart: Boolean,
    onSkillClick: ((Recommendation) -> Unit)?,
    shouldDisplayHeading: Boolean,
    compact: Boolean,
    todayTabContent: @Composable (Modifier) -> Unit,
) {
    // fillMaxSize comes before verticalScroll, so the viewport fills the parent while the content
    // inside gets unbounded height and scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("today.scroll")
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val headerModifier = if (highlightId == null) {
            Modifier
        } else {
            Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }
        }
        TodayHeader(headerTitle, headerState, onNavigate, headerModifier)

        // 未传入条目时使用默认推荐列表
        val entries = miniAppEntries ?: buildList {
            // When no onSkillClick is given, the profile-chart entry (ProfileWrapper) navigates to
            // ChartDetails. The chart-creation entry (DefaultRoute) goes to Chart instead.
            if (showProfileChart) {
                add(Recommendation("page-chart", stringResource(R.string.today_recommendations_profile_title), stringResource(R.string.today_recommendations_profile_description), ProfileWrapper(ProfileTab.Chart), null))
            } else {
                add(
                    Recommendation("page-chartCreate", stringResource(R.string.today_recommendations_chart_title), stringResource(R.string.today_recommendations_chart_description), DefaultRoute, null),
                )
            }
            // Without onSkillClick, this entry navigates to ManageProfiles, and the ChatRoute
            // entry below goes to Liuyao.
            add(Recommendation("page-addCarePerson", stringResource(R.string.today_recommendations_profiles_title), stringResource(R.string.today_recommendations_profiles_description), ProfilesRoute, null))
            add(Recommendation("skill-liuyao", stringResource(R.string.today_recommendations_liuyao_title), stringResource(R.string.today_recommendations_liuyao_description), ChatRoute("cantian", "liuyao", ""), null))
        }
        // The handler is keyed on both callbacks, so it is rebuilt only when one of them changes.
        // A handler holding a stale callback is never reused.
        val handleClick = remember(onSkillClick, onNavigate) { ItemClickHandler(onSkillClick, onNavigate) }

        showRecommendationsSection(entries, shouldDisplayHeading, highlightId, compact, handleClick)

        // widthIn caps the width before fillMaxWidth, so the body takes min(available,
        // ContentMaxWidth) and the column's alignment centers it. The side padding lies inside
        // that width.
        todayTabContent(
            Modifier
                .widthIn(max = ContentMaxWidth)
                .fillMaxWidth()
                .padding(
                    start = ContentHorizontalPadding,
                    top = 20.dp,
                    end = ContentHorizontalPadding,
                ),
        )
        // Adds 34dp of space inside the scrolled content after the tab body.
        Spacer(Modifier.height(34.dp))
    }
}
