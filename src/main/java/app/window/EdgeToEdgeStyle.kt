/*
 * Prepares a window to draw behind the system bars inside applyStyle. It first calls
 * setDecorFitsSystemWindows with false. For windows that count as covering the screen, it clears
 * both bar colours and appends a BarView of scrim colours to the root view. It then prepares the
 * window, picks a system-bar controller by SDK level, and passes it the inverse of each dark flag.
 */
package app.window

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.barview.BarColor
import app.barview.BarView
import app.curve.ArrayUtils
import app.dispatch.ChatEffectHost
import app.insets.Api26Controller
import app.insets.Api30Controller
import app.insets.Api35Controller
import app.insets.LegacyWindowController
import app.systembars.SystemBarsController

class EdgeToEdgeStyle : JsonUtils() {
    @Suppress("DEPRECATION")
    override fun applyStyle(
        statusBarStyle: FetchReportsContinuation,
        navigationBarStyle: FetchReportsContinuation,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) {
        ChatEffectHost.setDecorFitsSystemWindows(window, false)

        // The bar scrims are only drawn when the window is not a wrap-content popup.
        val coversScreen =
            window
                .attributes
                .let { params ->
                    (params.flags and WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN) != 0 ||
                        params.height != WindowManager.LayoutParams.WRAP_CONTENT ||
                        params.width != WindowManager.LayoutParams.WRAP_CONTENT
                }

        // Any one of the three conditions is enough. A window with the layout-in-screen flag set,
        // or with either dimension not WRAP_CONTENT, gets scrims. Only a window that is
        // wrap-content in both dimensions and lacks the flag skips this block.
        if (coversScreen) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            // Each scrim is derived from its own style and dark flag. The status scrim fills one
            // BarColor entry and the navigation scrim fills three. view must be a ViewGroup, or
            // the cast below throws ClassCastException.
            val statusBarScrim = statusBarStyle.scrimColor(statusBarIsDark)
            val navigationBarScrim = navigationBarStyle.scrimColor(navigationBarIsDark)

            (view as ViewGroup).addView(
                BarView(
                    view.context,
                    ArrayUtils.asList(
                        arrayOf(
                            BarColor(2, statusBarScrim),
                            BarColor(1, navigationBarScrim),
                            BarColor(4, navigationBarScrim),
                            BarColor(8, navigationBarScrim),
                        ),
                    ),
                ),
            )
        }

        // Runs whether or not scrims were added, and always before a controller is built.
        ReportRecomposeLambda.prepareWindow(window)

        // Checked from newest to oldest, so the first match wins. On API 33, for example, the
        // first check fails and the second picks Api30Controller; below API 26 the legacy
        // controller is used.
        val controller: SystemBarsController =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ->
                    Api35Controller(window)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                    Api30Controller(window)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                    Api26Controller(window)
                else ->
                    LegacyWindowController(window)
            }

        // Both flags are inverted, so a dark status bar passes false and a light one passes true.
        controller.setInteractive(!statusBarIsDark)
        controller.onVisibilityChanged(!navigationBarIsDark)
    }
}
