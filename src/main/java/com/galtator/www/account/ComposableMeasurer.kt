/*
 * Measures Compose content offscreen at a fixed width. It copies the configuration, forced to
 * light mode and optionally given a font scale, and hosts the content in a hidden container added
 * under the window's content view. After one frame it measures and lays out that container, passes
 * it to onMeasured and always removes it again.
 */
package com.galtator.www.account

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.ComposeView

class ComposableMeasurer(
    val view: View,
    val configuration: Configuration,
    val width: Int,
    val onMeasured: (ComposeView) -> Any?,
    val fontScaleOverride: Float?,
    val compositionContext: CompositionContext,
    val content: @Composable () -> Unit,
) {
    suspend fun measure(): Any? {
        // Throws IllegalStateException if the root view has no content container.
        val hostContainer = checkNotNull(
            view.rootView.findViewById<ViewGroup>(
                android.R.id.content,
            ),
        )
        // Always render in light mode, optionally with a different font scale.
        val configurationCopy = Configuration(configuration).apply {
            // Only the night bits are cleared and replaced with NIGHT_NO, so the other uiMode bits
            // are kept.
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                Configuration.UI_MODE_NIGHT_NO
            fontScaleOverride?.let {
                fontScale = it
            }
        }
        val configurationContext = view.context.createConfigurationContext(configurationCopy)
        val offscreenContainer = OffscreenFrameLayout(configurationContext, 1).apply {
            // Keeps the measuring copy and its children out of accessibility services.
            importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
        val composeContainer = ComposeView(configurationContext).apply {
            id = View.generateViewId()
            setParentCompositionContext(compositionContext)
            setContent {
                ContentHolder(
                    newConfiguration = configurationCopy,
                    context = configurationContext,
                    children = content,
                )
            }
        }
        offscreenContainer.addView(composeContainer)
        try {
            // Zero-sized params, so the host gives the container no space; adding it inside the
            // try lets finally undo it even if a later step fails.
            hostContainer.addView(offscreenContainer, ViewGroup.LayoutParams(0, 0))
            composeContainer.createComposition()
            // Wait for one frame so the composition is applied before measuring.
            withFrameNanos { }
            // Exact width with unspecified height lets the content report its full natural height,
            // for example a width of 1080 with whatever height the content needs.
            composeContainer.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            val measuredHeight = composeContainer.measuredHeight
            // A height of zero throws; finally still detaches the container.
            check(measuredHeight > 0)
            composeContainer.layout(0, 0, width, measuredHeight)
            return onMeasured(composeContainer)
        } finally {
            composeContainer.disposeComposition()
            hostContainer.removeView(offscreenContainer)
        }
    }
}
