/*
 * Measures Compose content offscreen at a fixed width. It copies the configuration, forced to
 * light mode and optionally given a font scale, and hosts the content in a hidden container added
 * under the window's content view. After one frame it measures and lays out that container, passes
 * it to onMeasured and always removes it again. loadChats fills chat page state first from a
 * cached read and then from a server reload.
 */
package com.galtator.www.account

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import kotlin.coroutines.coroutineContext

class ComposableMeasurer(
    val view: View,
    val configuration: Configuration,
    val width: Int,
    val onMeasured: (r2.s1_2) -> Any?,
    val fontScaleOverride: Float?,
    val compositionContext: d1.x_2,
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
        val composeContainer = r2.s1_2(configurationContext).apply {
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
            composeContainer.c()
            // Wait for one frame so the composition is applied before measuring.
            d1.b1_2.a(coroutineContext).g { }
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
            composeContainer.d()
            hostContainer.removeView(offscreenContainer)
        }
    }

    /**
     * The page number is read at the start and passed to chatPageToLoad only after the cached and
     * server data have been applied.
     */
    private suspend fun loadChats(
        scope: oc.y_2,
        accountViewModel: AccountViewModel,
        chatPage: d1.m1_2,
        isInitialLoading: d1.f1_2<Boolean>,
        chatPageData: d1.f1_2<ChatHistoryPageData?>,
        isLoadingMore: d1.f1_2<Boolean>,
        listVisibilityUpdated: d1.f1_2<Boolean>,
        accountSource: AccountSource,
        chatPageToLoad: d1.m1_2,
    ) {
        val page = chatPage.g()
        // Show the cached page once before asking the server.
        if (!isInitialLoading.value) {
            val chatStore = accountViewModel.chatStore
            val pageData = oc.c0_2.n(vc.d_2.c) {
                chatStore.readCachedPage()
            }
            oc.z_2.d(scope)
            chatPageData.value = pageData
            // Once set, later calls skip the cache read and go straight to the reload.
            isInitialLoading.value = true
        }
        updateListVisibility(listVisibilityUpdated, accountSource)
        isLoadingMore.value = false
        try {
            val updatedPageData = accountViewModel.reloadThreads()
            oc.z_2.d(scope)
            chatPageData.value = updatedPageData
        } catch (t: ApiException) {
            oc.z_2.d(scope)
            // After an ApiException this becomes true only when neither a cached nor an earlier
            // page exists; other exceptions propagate without reaching chatPageToLoad.
            isLoadingMore.value = chatPageData.value == null
        }
        chatPageToLoad.i(page)
    }
}
