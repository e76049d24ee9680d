/*
 * Turns content lambdas into the scoped slot lambdas that a box, a column, a lazy list item and
 * animated visibility expect. The first three factories call their content and ignore the receiver
 * scope. The subpage factory wraps content in a full-width column that scrolls vertically and pads
 * for the navigation bar. Its scroll state is remembered at that point in composition. The card
 * factory passes its own ColumnScope on to the content and draws it as a rounded card with the
 * reading background colour.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.AppDimens.cornerRadius as CardCornerRadius
import com.galtator.www.R
import com.galtator.www.account.AccountDimens

/** PullToRefreshBox 的内容：直接渲染 [content]。 */
internal fun pullToRefreshContent(content: @Composable () -> Unit): @Composable BoxScope.() -> Unit = {
    content()
}

/** AccountHeaderSurface 的内容：直接渲染 [content]。 */
internal fun accountHeaderContent(content: @Composable () -> Unit): @Composable ColumnScope.() -> Unit = {
    content()
}

/** LazyList `item` 的内容：直接渲染 [content]。 */
internal fun lazyItemContent(content: @Composable () -> Unit): @Composable LazyItemScope.() -> Unit = {
    content()
}

/** AccountSubpage 的内容：可滚动的整宽列。 */
internal fun accountSubpageContent(content: @Composable () -> Unit): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(vertical = AccountDimens.SubpageVerticalPadding),
    ) {
        // Modifier order matters here. Navigation bar padding comes before verticalScroll and so
        // shrinks the viewport. The vertical padding comes after verticalScroll, so it sits inside
        // the scrolled content and moves with it instead of staying fixed at the viewport edges.
        content()
    }
}

/** AnimatedVisibility 的内容：带阅读背景色的圆角卡片。 */
internal fun animatedCardContent(content: @Composable ColumnScope.() -> Unit): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .background(colorResource(R.color.reading_background), RoundedCornerShape(CardCornerRadius))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The 12dp bottom padding lies outside the background and spaces the cards apart. The 14dp
        // by 12dp padding lies inside the rounded background and forms the card's inner margin.
        // Children are 10dp apart.
        content()
    }
}
