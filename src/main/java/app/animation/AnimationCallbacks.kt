/*
 * Routes animator lifecycle callbacks to one of several UI objects: the constructor stores a
 * target and an integer kind, and each callback casts the target to the type that kind selects.
 * The cast is not checked against kind, so a target of the wrong type for its kind throws
 * ClassCastException when the callback fires. End is handled for every kind, and any value outside
 * 0 to 8 is treated as a HeaderTranslator. Cancel acts only for kinds 2 and 8, and start only for
 * kinds 2 and 6; other kinds fall through to the adapter's empty defaults.
 */
package app.animation

import sheet.SheetAnimator
import panel.PanelState
import helpers.DisposableHelper
import chips.ChipGroupView
import tint.TintListener
import header.HeaderTranslator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import androidx.appcompat.widget.ActionBarOverlayLayout

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior

import java.util.ArrayList

/** Shared animator listener; [kind] selects which target type and behaviour applies. */
class AnimationCallbacks(
    val target: Any,
    val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // Calls x(5), then requests layout on whatever p.get() returns, and skips that step
            // when p or its content is null.
            0 -> (target as SideSheetBehavior<*>).run {
                x(5)
                if (p?.get() != null) {
                    p?.get()?.requestLayout()
                }
            }
            // Resets before starting the follow-up animator, so the second animation runs only
            // after this one has ended.
            1 -> (target as SheetAnimator).run {
                reset()
                followUpAnimator.start()
            }
            // Clears the flag that onAnimationStart set before asking the parent to update, so the
            // update sees the panel as no longer animating.
            2 -> (target as PanelState).run {
                isAnimating = false
                parent().update()
            }
            // Kinds 3 and 4 only clear the behaviour's k field when the animation ends.
            3 -> (target as HideBottomViewOnScrollBehavior<*>).k = null
            4 -> (target as HideViewOnScrollBehavior<*>).k = null
            // Removes this listener after finishing, so a later run of the same animator does not
            // call finishAnimation again.
            5 -> (target as DisposableHelper).finishAnimation().also { animator.removeListener(this) }
            // Each listener's owner tint list, when non-null, is applied to the chip group in
            // order, so with several listeners the last non-null tint list wins.
            6 -> (target as ChipGroupView).run {
                // Iterate over a copy so listeners may change the original list.
                ArrayList(listeners).forEach { listener ->
                    (listener as TintListener).owner.tintList
                        ?.let { this.setTintList(it) }
                }
            }
            // Follows the same pattern as kind 0 for the bottom sheet: P(5), then layout on W's
            // content only when it is present.
            7 -> (target as BottomSheetBehavior<*>).run {
                P(5)
                if (W?.get() != null) {
                    W?.get()?.requestLayout()
                }
            }
            // Cancel resets the same two fields, so a cancelled run and a finished run leave the
            // layout in the same state.
            8 -> (target as ActionBarOverlayLayout).run {
                S = null
                F = false
            }
            else -> (target as HeaderTranslator).run {
                // Reached by every kind above 8 or below 0; it zeroes the view's translation and
                // applies 0 through applyTranslation.
                view.setTranslationY(0.0f)
                applyTranslation(0.0f)
            }
        }
    }

    /**
     * Because a cancelled Animator also delivers onAnimationEnd afterwards, kind 2 still gets its
     * parent update there. This method only clears the flag.
     */
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            2 -> (target as PanelState).run { isAnimating = false }
            8 -> (target as ActionBarOverlayLayout).run {
                S = null
                F = false
            }
            else -> super.onAnimationCancel(animator)
        }
    }

    /**
     * Kind 2 marks the panel as animating before refreshing it. Kind 6 notifies each TintListener
     * with the chip group and iterates over a copy, as in onAnimationEnd.
     */
    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            2 -> (target as PanelState).run {
                isAnimating = true
                refresh()
            }
            6 -> (target as ChipGroupView).run {
                ArrayList(listeners).forEach { listener ->
                    (listener as TintListener).onAnimationStarted(this)
                }
            }
            else -> super.onAnimationStart(animator)
        }
    }
}
