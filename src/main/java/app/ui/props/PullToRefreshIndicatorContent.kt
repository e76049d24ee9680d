/*
 * Renders the Material 3 pull-to-refresh indicator inside a BoxScope. Its modifiers and colors
 * come from the indicator part of PullToRefreshBoxProps, and its progress comes from the given
 * state and isRefreshing flag.
 */
package app.ui.props

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import expo.modules.ui.PullToRefreshBoxProps
import composables.ComposeScope
import colors.toComposeColor

@OptIn(ExperimentalMaterial3Api::class)
class PullToRefreshIndicatorContent(
  val props: PullToRefreshBoxProps,
  val layout: ComposeScope,
  val state: PullToRefreshState,
  val isRefreshing: Boolean,
) {
  @Composable
  operator fun BoxScope.invoke() {
    val milkModifier = ModifierRegistry.applyModifiers(
      props.indicator.modifiers,
      layout.context,
      layout.scope,
      layout.host,
    )
    // Each color falls back to the shown app.providers value when toComposeColor yields null, so
    // an unset color prop still produces a color.
    val indicatorColor = props.indicator.color.toComposeColor()
      ?: app.providers.H3_2.b.current.a.a
    val indicatorContainerColor = props.indicator.containerColor.toComposeColor()
      ?: app.providers.H3_2.b.current.a.G
    PullToRefreshDefaults.Indicator(
      state = state,
      isRefreshing = isRefreshing,
      modifier = milkModifier,
      containerColor = indicatorContainerColor,
      color = indicatorColor,
    )
  }
}
