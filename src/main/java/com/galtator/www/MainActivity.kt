/*
 * Hosts the app's Compose UI and turns incoming intents into state the UI can read. handleIntent
 * runs from both onCreate and onNewIntent. A launcher shortcut whose id matches an AppShortcut
 * entry is published to ShortcutIntents.pendingShortcut. Otherwise an exampleapp oauth or payment
 * stripe-callback view link is pushed into one of two state flows. Consumed intents have their
 * data cleared, so handling the same intent again does nothing. onCreate also registers one
 * shortcut per AppShortcut entry, each pointing back here with a URI that handleIntent can parse.
 */
package com.galtator.www

import app.analytics.AnalyticsManager
import app.analytics.MediaCache
import app.analytics.SingularAttribution
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.flow.MutableStateFlow
import main.AppShortcut
import app.ui.ShortcutIntents
import main.SplashExitAnimation

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Runs once when the class is loaded, before any instance exists, so the mode is set
         * before the first activity inflates.
         */
        init {
            // The app always uses the light theme
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Holds the latest OAuth redirect and is null until one arrives. As a StateFlow it keeps only
     * the newest value, and setting a URI equal to the current one does not emit again.
     */
    val oauthChannel: MutableStateFlow<Uri?> = MutableStateFlow(null)
    val paymentChannel: MutableStateFlow<Uri?> = MutableStateFlow(null)

    fun handleIntent(intent: Intent) {
        if (ShortcutIntents.isShortcutIntent(intent)) {
            // A shortcut intent without data makes this throw IllegalStateException.
            val data = checkNotNull(intent.data)

            val entries = AppShortcut.entries
            val item = entries.find { it.id == data.lastPathSegment }

            if (item != null) {

                intent.data = null
                ShortcutManagerCompat.reportShortcutUsed(this, item.id)
                ShortcutIntents.pendingShortcut.value = item
                return
            }
        }


        // Intents with no data stop here, including ones already consumed.
        val data = intent.data ?: return
        if (intent.action == Intent.ACTION_VIEW && data.scheme == "exampleapp") {
            // Only host oauth, or host payment with path exactly /stripe-callback, picks a
            // channel. Any other host or path returns and leaves the intent unchanged.
            val channel = when (data.host) {
                "oauth" -> oauthChannel
                "payment" -> {
                    if (data.path == "/stripe-callback") {
                        paymentChannel
                    } else return
                }
                else -> return
            }
            intent.data = null
            channel.value = data
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate.
        installSplashScreen().setOnExitAnimationListener(SplashExitAnimation)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                scrim = 0x00000000,
                darkScrim = 0x00000000
            ),
            navigationBarStyle = SystemBarStyle.light(
                scrim = 0x00000000,
                darkScrim = 0xFF000000.toInt()
            )
        )
        super.onCreate(savedInstanceState)

        AnalyticsManager.initialize(this)
        SingularAttribution.processIntent(this, intent)

        if (savedInstanceState != null) {

            // The intent kept across recreation was already handled, so handleIntent below finds
            // no shortcut data to report or queue again.
            if (ShortcutIntents.isShortcutIntent(intent)) {
                // Don't handle the shortcut again when the activity is recreated
                intent.data = null
            }
        }


        handleIntent(intent)


        val entries = AppShortcut.entries
        val shortcuts =
            entries.mapIndexed { index, shortcut ->

                val label = getString(shortcut.labelRes)

                ShortcutInfoCompat.Builder(this, shortcut.id)
                    .setShortLabel(label)
                    .setLongLabel(label)
                    .setIcon(IconCompat.createWithResource(this, shortcut.iconRes))
                    .setRank(index)
                    .setIntent(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("exampleapp://shortcut/" + shortcut.id),
                            this,
                            MainActivity::class.java
                        )
                    )
                    .build()
            }

        // Any exception from applying the shortcut list is swallowed, so startup continues.
        runCatching {
            ShortcutManagerCompat.setDynamicShortcuts(this, shortcuts)
        }


        MediaCache.init(this.applicationContext)

        window.decorView.setTag(R.id.view_tree_navigation_event_dispatcher_owner, this)


        setContent {
            AppRoot(this@MainActivity)
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // After setIntent, a later recreation sees this intent and not the launch intent.
        setIntent(intent)

        SingularAttribution.processIntent(this, intent)

        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Umeng is called only when it is enabled and not disabled, and any error is ignored.
        if (AnalyticsManager.umengEnabled && !AnalyticsManager.isDisabled()) {
            runCatching {
                MobclickAgent.onResume(this)
            }
        }

    }

    override fun onPause() {
        // Reported before super.onPause, while onResume reports after super.onResume.
        if (AnalyticsManager.umengEnabled && !AnalyticsManager.isDisabled()) {
            runCatching {
                MobclickAgent.onPause(this)
            }
        }
        super.onPause()
    }


}
