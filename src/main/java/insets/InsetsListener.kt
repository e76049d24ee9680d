/*
 * Handles a window-insets callback in one of seven ways picked by kind, casting target to the type
 * that way needs, so a mismatched target throws ClassCastException. Kinds 0, 4, 5 and the default
 * read inset values and apply them to margins, a padding holder, a view height or React state;
 * kinds 1 to 3 hand the insets elsewhere.
 */
package insets

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.facebook.react.bridge.WritableNativeMap
import com.swmansion.reanimated.keyboard.WindowsInsetsManager
import insetsstate.InsetsStateHolder
import insetsstate.InsetsStateUpdater
import kotlin.math.max
import app.ui.layout.LayoutHelpers
import observer.InsetsObserver
import padding.InsetsPadding
import views.InsetsAwareLayout
import windowutils.WindowUtils

class InsetsListener(val target: Any, val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val config = target as ContentInsetsConfig
                val reactContext = config.reactContext
                val contentView = WindowUtils.findContentView(reactContext)
                // -1 is MATCH_PARENT in both dimensions, so only the margins set below shape the
                // content view.
                val layoutParams = FrameLayout.LayoutParams(-1, -1)
                // 16 is SOFT_INPUT_ADJUST_RESIZE; only then is the keyboard height added to the bottom margin
                val applyKeyboard = !config.keyboardInsetsDisabled &&
                    WindowUtils.getSoftInputMode(reactContext) == 16 &&
                    !config.ignoreKeyboardInsets
                val navigationInsets = insets.getInsets(2)
                val systemInsets = insets.getInsets(519)
                val keyboardBottom = if (applyKeyboard) insets.getInsets(8).bottom else 0
                val topMargin = if (!config.ignoreTopInset) systemInsets.top else 0
                // Example: navigation bottom 48 and keyboard bottom 300 give 300; with the bottom
                // inset ignored it is the keyboard's 300, or 0 when the keyboard is not applied.
                val bottomMargin = if (!config.ignoreBottomInset) max(navigationInsets.bottom, keyboardBottom) else keyboardBottom
                layoutParams.setMargins(
                    navigationInsets.left, topMargin, navigationInsets.right, bottomMargin
                )
                // With no content view found, the margins are computed but never applied.
                contentView?.layoutParams = layoutParams
                return ViewCompat.onApplyWindowInsets(view, insets)
            }
            1 -> {
                return WindowsInsetsManager.b(target as WindowsInsetsManager, view, insets)
            }
            2 -> {
                (target as InsetsObserver).onInsetsChanged(insets)
                return insets

            }
            3 -> {
                (target as InsetsAwareLayout).applyInsets(insets)
                return insets
            }
            4 -> {
                val insetsPadding = target as InsetsPadding
                // Both edges are stored before update() so it sees the new pair together.
                insetsPadding.topInset = insets.getInsets(647).top
                insetsPadding.bottomInset = insets.getInsets(647).bottom
                insetsPadding.update()
                return insets

            }
            5 -> {
                val activity = target as View
                val imeInsets = insets.getInsets(129)
                val lp = activity.layoutParams
                // Only the height changes, set to the top of these insets.
                lp.height = imeInsets.top
                activity.layoutParams = lp
                return insets
            }
            else -> {
                val safeArea = target as InsetsStateHolder
                // Shadows the parameter, so below this insets is one Insets value, not the whole
                // WindowInsetsCompat.
                val insets = insets.getInsets(647)
                val promise = safeArea.stateWrapper
                if (promise != null) {
                    val map = WritableNativeMap()
                    map.putDouble("left", LayoutHelpers.pxToDp(insets.left))
                    map.putDouble("top", LayoutHelpers.pxToDp(insets.top))
                    map.putDouble("bottom", LayoutHelpers.pxToDp(insets.bottom))
                    map.putDouble("right", LayoutHelpers.pxToDp(insets.right))
                    promise.updateState(map)
                } else {
                    // Without a state wrapper, an InsetsStateUpdater holding the holder, insets
                    // and context is queued on the native modules queue thread instead.
                    safeArea.reactContext.runOnNativeModulesQueueThread(
                        InsetsStateUpdater(safeArea, insets, safeArea.reactContext)
                    )
                }
                // Returns CONSUMED on both paths, so the insets are not dispatched further down
                // the view hierarchy.
                return WindowInsetsCompat.CONSUMED

            }
        }
    }
}
