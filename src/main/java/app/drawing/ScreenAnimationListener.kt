/*
 * Routes view-animation callbacks to one of three handler sets, chosen by the integer type given
 * at construction, and casts target to the view class that set expects. Type 0 drives a
 * ScreenContainer transition: it tells the fragment when the animation starts and ends, turns a
 * blocked finalization into a pending one, ends the view transition on a TransitionContainer
 * parent and flushes pending preferences. Type 1 finishes a refresh slide on a RefreshScrollView.
 * Any other type reacts only to the end, by chaining a new circle animation on a RefreshLayout.
 */
package app.drawing

import android.view.ViewGroup
import android.view.animation.Animation
import com.facebook.react.uimanager.J_2
import com.facebook.react.views.swiperefresh.SwipeRefreshLayoutManager
import db.PrefsHelper
import db.TransitionContainer
import refresh.RefreshEventEmitter
import app.refresh.RefreshScrollView
import refreshlayout.RefreshAnimation
import refreshlayout.RefreshLayout

class ScreenAnimationListener(val target: ViewGroup, val type: Int) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        // Types other than 0 and 1 ignore start and repeat; they have a handler only for the end.
        when (type) {
            0 -> onScreenTransitionStart(animation)
            1 -> onSlideAnimationStart(animation)
        }
    }
    
    override fun onAnimationEnd(animation: Animation) {
        when (type) {
            0 -> {
                // These two run in this order, so a needsTransitionFinalization set here is
                // cleared again at the end of onFragmentTransitionEnd.
                onScreenAnimationEnd(animation)
                onFragmentTransitionEnd(animation)
            }

            1 -> onSlideAnimationEnd(animation)
            else -> onCircleAnimationEnd(animation)
        }
    }
    
    override fun onAnimationRepeat(animation: Animation) {
        when (type) {
            0 -> onScreenTransitionRepeat(animation)
            1 -> onSlideAnimationRepeat(animation)
        }
    }

    private fun onScreenTransitionStart(animation: Animation) {
        // Throws ClassCastException if a type-0 listener was built with a target that is not a
        // ScreenContainer.
        val container = target as ScreenContainer
        container.fragment.dispatchViewAnimationEvent(false)
    }

    private fun onScreenAnimationEnd(animation: Animation) {
        val container = target as ScreenContainer
        // A blocked finalization is not dropped; it is turned into a pending one.
        if (container.blockFrameworkTransitionFinalization) {
            container.blockFrameworkTransitionFinalization = false
            container.needsTransitionFinalization = true
        }
    }

    private fun onFragmentTransitionEnd(animation: Animation) {
        val container = target as ScreenContainer
        val fragment = container.fragment
        fragment.dispatchViewAnimationEvent(true)

        val parent = fragment.view?.parent
        if (parent is TransitionContainer) {
            val coordinatorLayout = fragment.coordinatorLayout
            // The parent is updated at most once, and before any view transition is ended on it.
            if (!parent.updated) {
                parent.update()
            }

            if (coordinatorLayout.needsTransitionFinalization) {
                // Needing finalization while still blocked is treated as an illegal state and
                // throws.
                if (coordinatorLayout.blockFrameworkTransitionFinalization) {
                    throw IllegalStateException("[RNScreens] Attempt to finalize transition on view that blocks the action!")
                }

                parent.endViewTransition(coordinatorLayout)
            }
        }

        val helper = fragment.prefsHelper()
        // The flag is cleared before flushing, so the preferences are flushed once per pending
        // request.
        if (helper.pendingFlush) {
            helper.pendingFlush = false
            PrefsHelper.flush(helper)
        }
        container.needsTransitionFinalization = false
    }

    private fun onScreenTransitionRepeat(animation: Animation) {}

    private fun onSlideAnimationStart(animation: Animation) {}

    private fun onSlideAnimationEnd(animation: Animation) {
        val target = target as RefreshScrollView
        // If the refresh is still running, the progress indicator is made fully opaque (255 is the
        // maximum alpha) and started; otherwise the view is reset.
        if (target.refreshing) {
            target.progress.setAlpha(255)
            target.progress.start()
            if (target.notifyListener) {
                val listener = target.listener
                if (listener != null) {
                    val emitter = listener as RefreshEventEmitter
                    SwipeRefreshLayoutManager.a(emitter.context as J_2, emitter.layout as RefreshScrollView)
                }
            }
            // Records where the circle view came to rest, so the current offset matches the
            // finished slide.
            target.currentTargetOffsetTop = target.circleView.top
        } else {
            target.reset()
        }
    }

    private fun onSlideAnimationRepeat(animation: Animation) {}

    // Starts the follow-up animation on the circle view once the previous one has ended.
    private fun onCircleAnimationEnd(animation: Animation) {
        val layout = target as RefreshLayout
        // Each end replaces the layout's circleAnimation with a new RefreshAnimation of code 1
        // lasting 150 ms.
        layout.circleAnimation = RefreshAnimation(layout, 1)
        layout.circleAnimation.duration = 150L
        val circleView = layout.circleView
        // The listener is detached and the old animation cleared before the new one starts on the
        // same view.
        circleView.animationListener = null
        circleView.clearAnimation()
        layout.circleView.startAnimation(layout.circleAnimation)
    }
}
