/*
 * The root of the Compose tree: the Material theme built from the app's colours around the root
 * screen content, which holds the account host; the app's haptic router is provided as
 * LocalHapticFeedback.
 */
package com.galtator.www

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import app.ui.AnnouncementRepository
import app.ui.AnnouncementUi
import app.ui.AppUriHandler
import app.ui.HapticFeedback
import app.ui.screenContent

/**
 * Builds a light Material colour scheme from the app's colour resources, then gives everything the
 * root screen content draws a wrapped haptics router and an announcement repository.
 */
@Composable
fun AppRoot(activity: MainActivity) {
    // Page background and primary text each fill several scheme roles below, so each resource is
    // read once.
    val pageBackground = colorResource(R.color.page_background)
    // The reading background serves both surfaceVariant and surfaceContainerHigh.
    val readingBackground = colorResource(R.color.reading_background)
    val textPrimary = colorResource(R.color.text_primary)
    // Roles not named here keep the Material light defaults.
    val colors = lightColorScheme(
        primary = colorResource(R.color.brand),
        onPrimary = colorResource(R.color.provider_white),
        secondary = colorResource(R.color.accent_amber),
        background = pageBackground,
        onBackground = textPrimary,
        surface = pageBackground,
        onSurface = textPrimary,
        surfaceVariant = readingBackground,
        onSurfaceVariant = colorResource(R.color.text_secondary),
        outline = colorResource(R.color.archive_control_border),
        outlineVariant = colorResource(R.color.list_divider),
        surfaceContainer = pageBackground,
        surfaceContainerHigh = readingBackground,
        surfaceContainerHighest = colorResource(R.color.subtle_fill),
        surfaceContainerLow = pageBackground,
        surfaceContainerLowest = pageBackground,
    )
    MaterialTheme(colorScheme = colors) {
        // Keyed on the activity, so recompositions reuse one handler until the activity changes.
        val uriHandler = remember(activity) { AppUriHandler(activity) }
        val view = LocalView.current
        // The platform feedback is read before the provider below replaces it, so the wrapper
        // wraps the platform one and not itself.
        val platformHaptics = LocalHapticFeedback.current
        val haptics = remember(view, platformHaptics) { HapticFeedback(view, platformHaptics) }
        // Only content inside this block sees the wrapped haptics and the repository.
        CompositionLocalProvider(
            LocalHapticFeedback provides haptics,
            AnnouncementUi.LocalRepository provides remember(activity) { AnnouncementRepository(activity.getString(R.string.api_base_url)) },
        ) {
            // screenContent returns a composable, which is called at once so it runs inside the
            // providers.
            screenContent(pageBackground, uriHandler, activity)()
        }
    }
}
