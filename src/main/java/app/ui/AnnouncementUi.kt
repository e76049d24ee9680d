/*
 * Loads localized announcement text and renders it as a one-line home-screen banner.
 * loadAnnouncementText takes a repository from LocalRepository and keeps one AnnouncementLoader
 * per coroutine scope and repository. It refreshes that loader each time the screen resumes and
 * joins the messages for the current language into one string, or null. showAnnouncement then
 * decides how that string moves: a marquee while the screen is resumed, a line the user scrolls by
 * hand when accessibility or motion settings call for less animation, or static text otherwise.
 */
package app.ui

import android.animation.ValueAnimator
import android.os.Build
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import androidx.lifecycle.repeatOnLifecycle
import com.galtator.www.AnnouncementPayload
import com.galtator.www.R
import com.galtator.www.account.toLanguageKey
import kotlinx.serialization.json.Json

/**
 * 首页公告条与公告文案的加载。
 */
object AnnouncementUi {

    /**
     * Defaults to null, so screens that provide no repository still build a loader and pass it
     * null.
     */
    val LocalRepository = staticCompositionLocalOf<AnnouncementRepository?> { null }

    /**
     * Json instance set to ignore unknown keys, so extra fields in decoded input don't fail
     * decoding.
     */
    val announcementFlow = Json { ignoreUnknownKeys = true }

    @Composable
    fun loadAnnouncementText(shouldLoad: Boolean, language: String): String? {
        val repository = LocalRepository.current
        val scope = rememberCoroutineScope()
        // Keyed on scope and repository, so a newly provided repository gets a fresh loader
        // instead of reusing the old payload.
        val loader = remember(scope, repository) { AnnouncementLoader(scope, repository) }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Restarts when shouldLoad, lifecycle or loader changes. When shouldLoad is false nothing
        // refreshes, and the last payload stays in use.
        LaunchedEffect(shouldLoad, lifecycle, loader) {
            if (shouldLoad) {
                // Calls refresh on every move into RESUMED, such as returning from another screen.
                // The block is cancelled when the lifecycle drops below RESUMED.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { loader.refresh() }
            }
        }
        // Reading the value here makes the caller recompose whenever the loader publishes a new
        // payload.
        val payload: AnnouncementPayload? = loader.payload.value
        // Picks the messages for the language key, trims each one and drops blanks. For example,
        // [" Hi ", "", "Sale"] becomes "Hi Sale". A missing payload, key or list gives an empty
        // string.
        val text = payload
            ?.messages
            ?.get(toLanguageKey(language))
            .orEmpty()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(" ")
        // Empty text becomes null, so callers can skip the banner.
        return text.takeIf { it.isNotEmpty() }
    }

    @Composable
    fun showAnnouncement(text: String, defaultHeight: Boolean) {
        val context = LocalContext.current
        val a11yManager = remember(context) {
            context.getSystemService(AccessibilityManager::class.java)
        }
        // Starts from the current setting, and a null manager counts as off.
        var isTouchExploration by remember(a11yManager) {
            mutableStateOf(
                a11yManager?.isTouchExplorationEnabled == true
            )
        }
        // Keeps isTouchExploration up to date while composed. The listener is removed on dispose
        // or when the manager instance changes, so it never outlives this composable.
        DisposableEffect(a11yManager) {
            val a11yStateChangeListener = AccessibilityManager.TouchExplorationStateChangeListener { enabled ->
                isTouchExploration = enabled
            }
            a11yManager?.addTouchExplorationStateChangeListener(a11yStateChangeListener)
            onDispose {
                a11yManager?.removeTouchExplorationStateChangeListener(a11yStateChangeListener)
            }
        }
        // Held as state, so the banner recomposes on each lifecycle change and the marquee stops
        // once the screen leaves RESUMED.
        val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
        // areAnimatorsEnabled exists only from API 26, so older devices are treated as having
        // animations on.
        val animatorsEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            ValueAnimator.areAnimatorsEnabled()
        val fontScale = LocalDensity.current.fontScale
        // For example, a font scale of 1.3 with animations on and touch exploration off leaves
        // this false. A scale of 1.5 or higher makes it true.
        val shouldUseMinimalAnimation =
            isTouchExploration || fontScale >= 1.5f || !animatorsEnabled
        // Requires the default height and a resumed screen. It is always false when minimal
        // animation applies, so the marquee branch below runs only when scrolling is not chosen.
        val shouldLoad = defaultHeight && lifecycleState.isAtLeast(Lifecycle.State.RESUMED) &&
            !shouldUseMinimalAnimation
        // The row carries the whole text as its description, so screen readers announce the banner
        // once, as a unit.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.reading_background), RoundedCornerShape(AppDimens.cornerRadius))
                .testTag("home.announcement")
                .semantics { contentDescription = text }
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.today_announcement),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = colorResource(R.color.accent_amber),
            )
            // 觸控瀏覽開啟、字體較大或系統關閉動畫時不跑馬燈，改為可手動橫向捲動的文字。
            val motionModifier = when {
                // Checked first, so the reduced-motion choice always wins over the marquee.
                shouldUseMinimalAnimation -> Modifier.horizontalScroll(rememberScrollState())
                shouldLoad -> Modifier.basicMarquee(spacing = MarqueeSpacing(34.dp))
                else -> Modifier
            }
            // Its own semantics are cleared so the text isn't read a second time after the row's
            // description. maxLines 1 keeps the static case on one clipped line.
            Text(
                text = text,
                color = colorResource(R.color.text_secondary),
                modifier = Modifier
                    .weight(1f)
                    .then(motionModifier)
                    .clearAndSetSemantics { },
                maxLines = 1,
                style = AppTextStyles.announcement,
            )
        }
    }
}
