/*
 * Draws the guidance screen body inside a box whose constraints set the available height: a
 * full-size column with a page strip on top and, below it, the pager plus overlaid retry and ask
 * buttons. All inputs arrive as constructor fields, and the class is invoked as a composable with
 * the enclosing BoxWithConstraintsScope. The pager's current page drives the strip, and uiState
 * decides whether retry appears and whether ask is enabled. Each click callback is remembered,
 * keyed on the values it captures, so it is rebuilt only when one of them changes.
 */
package app.guidance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.a_2
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.actions.ClickAction
import app.callbacks.LayoutCallback
import app.callbacks.SemanticsCallback
import app.guidance.AccountSession
import app.ui.NavigationAskButton
import com.galtator.www.R
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.GuidancePageSelection
import com.galtator.www.archives.ArchiveBirth
import d1.f1_2
import d1.m1_2
import kotlinx.coroutines.CoroutineScope
import x.k1_2

internal class GuidanceBoxContent(
    private val items: List<*>,
    private val listState: GuidanceMessageCallback,
    private val pager: PagerState,
    private val chatHandler: f1_2,
    private val profile: CloudProfile?,
    private val session: AccountSession,
    private val scrollState: CoroutineScope,
    private val actions: RelationshipActions,
    private val archive: ArchiveBirth,
    private val navigator: m1_2,
    private val sender: GuidanceMessageCallback,
    private val uiState: GuidanceState,
    private val minHeight: Float,
    private val title: String,
    private val onAsk: (CloudProfile?, GuidanceMessageCallback) -> Unit,
    private val fallbackNavigator: m1_2,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The pager content sizes itself from this available height together with minHeight.
        val maxHeight = scope.maxHeight
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.guidance_surface), RectangleShape),
        ) {
            // Reading currentPage during composition makes the column recompose on every page
            // change, which keeps the strip in step with the pager.
            val currentPage = pager.currentPage
            // The keys are exactly the ten values GuidancePageSelection captures, so the callback
            // never holds an outdated profile, session or item list.
            val onPageSelected = remember(items, chatHandler, profile, session, scrollState, actions, archive, pager, navigator, sender) {
                GuidancePageSelection(items, profile, session, scrollState, pager, chatHandler, actions, archive, sender, navigator)
            }
            GuidancePageStrip(items, listState, currentPage, onPageSelected)
            // weight(1f) gives this box all the height the strip leaves over.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The null override applies only to the pager content; the buttons below are
                // composed outside the provider.
                CompositionLocalProvider(k1_2.a provides null) {
                    // GuidancePagerContent is built and then invoked at once with ().
                    GuidancePagerContent(pager, items, maxHeight, minHeight, profile, title, archive, session, chatHandler)()
                }
                // The retry button is only offered after loading has failed
                if (uiState == GuidanceFailed) {
                    // All eight values RetryAction captures are keys, so a new profile or session
                    // yields a new retry callback.
                    val retry = remember(chatHandler, navigator, profile, session, sender, scrollState, actions, archive) {
                        RetryAction(profile, session, sender, scrollState, chatHandler, navigator, actions, archive)
                    }
                    // The button is declared after the pager, so the Box draws it on top of the
                    // pager at the bottom-start corner.
                    TextButton(
                        onClick = retry,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 20.dp, bottom = 8.dp)
                            .testTag("today.detail.retry"),
                        content = RetryButtonLabel,
                    )
                }
                // The ask button sits at the bottom-end corner, away from the retry button at
                // bottom-start.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 20.dp),
                ) {
                    // Rebuilt only when profile, onAsk or sender changes.
                    val onAskClick = remember(profile, onAsk, sender) {
                        ClickAction(profile, onAsk, sender, 21)
                    }
                    // Asking needs a profile and is blocked while the guidance is busy
                    val askEnabled = profile != null && uiState != GuidanceBusy
                    // With no keys, this callback is created once and kept across recompositions.
                    val onPositioned = remember { LayoutCallback(fallbackNavigator, 10) }
                    // mergeDescendants = false leaves the button's children with their own
                    // semantics nodes.
                    val semanticsProperties = remember(sender) { SemanticsCallback(sender, 1) }
                    NavigationAskButton(
                        testTag = "guidance.ask",
                        onClick = onAskClick,
                        modifier = a_2.f(Modifier, onPositioned)
                            .semantics(mergeDescendants = false, properties = semanticsProperties),
                        enabled = askEnabled,
                    )
                }
            }
        }
    }
}
