/*
 * Lays out an onboarding page inside a BoxWithConstraints: an optional hero image at the back,
 * then a column holding a top bar, a content area and an optional footer. As an extension of
 * BoxWithConstraintsScope it reads maxHeight to size the hero. The hero is emitted first, so the
 * column draws over it. The page body and footer come in as composable slots, and scrollEnabled
 * controls both scrolling and whether the footer is visible to accessibility.
 */
package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.BackButton

@Composable
internal fun BoxWithConstraintsScope.BirthLocationDropdownContent(
    heroColor: Color,
    showHero: Boolean,
    scrollEnabled: Boolean,
    onNext: (() -> Unit)?,
    footerTopPadding: Dp,
    footerElevation: Dp,
    pageId: String,
    onBack: (() -> Unit)?,
    footer: (@Composable () -> Unit)?,
    content: @Composable () -> Unit
) {
    if (showHero) {
        // Hero image covering the upper part of the screen, fading into the background colour
        Box(modifier = Modifier.fillMaxWidth().height(maxHeight * 0.5721393f)) {
            Image(
                painter = painterResource(R.drawable.today_mountain),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The overlay holds heroColor at 55% opacity over the top 55% of the image, then ramps
            // to fully opaque, so the hero's bottom edge is solid heroColor.
            Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.verticalGradient(
                        0.0f to heroColor.copy(alpha = 0.55f),
                        0.55f to heroColor.copy(alpha = 0.55f),
                        1.0f to heroColor
                    )
                )
            )
        }
    }
    // Safe-drawing insets keep the bar, content and footer clear of system bars and cutouts, while
    // the hero behind them still runs edge to edge.
    Column(
        modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.widthIn(max = maxContentWidth).fillMaxWidth().height(topBarHeight).padding(horizontal = 8.dp),
            horizontalArrangement = if (onNext == null) Arrangement.Start else Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (onBack != null) {
                BackButton(onBack, tag = "onboarding.back")
            }
            if (onNext != null) {
                settingsButton(onNext)
            }
        }
        Column(
            modifier = Modifier.weight(1f, true).fillMaxWidth().verticalScroll(rememberScrollState(), enabled = scrollEnabled),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
        if (footer != null) {
            // When scrollEnabled is false, clearAndSetSemantics hides the footer's content from
            // accessibility services. The tag is built from pageId, so a pageId of birthplace
            // gives onboarding.birthplace.footer.
            Column(
                modifier = Modifier.widthIn(max = maxContentWidth).fillMaxWidth()
                    .background(heroColor)
                    .footerShadow(footerElevation)
                    .testTag("onboarding." + pageId + ".footer")
                    .then(if (scrollEnabled) Modifier else Modifier.clearAndSetSemantics { })
                    .padding(start = mediumSpacing, top = footerTopPadding, end = mediumSpacing, bottom = smallSpacing),
                verticalArrangement = Arrangement.spacedBy(smallSpacing)
            ) {
                footer()
            }
        }
    }
}
