/*
 * Hosts React child views in a FrameLayout that takes its full spec size, claims every touch
 * stream and sits in the middle of a vertical nested-scroll chain. When dispatchLocally is false,
 * calls to a and b and any cancel are relayed to each F_2 ancestor. When it is true, events go to
 * pointerEventHelper and hoverEventHelper with eventDispatcher, and the view reports its own down,
 * up and cancel upward through a and b. dispatchTouchEvent records the window position at
 * ACTION_DOWN and shifts later events by any vertical drift. nestedScrollConsumed and
 * flingConsumed track, per gesture, what the outer parent took.
 */
package app.ui.props

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.t_2
import com.facebook.react.config.ReactFeatureFlags
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.f_2
import com.facebook.react.uimanager.g_2
import com.facebook.react.uimanager.events.EventDispatcher

/**
 * Either forwards native gesture start/end to React ancestors or, when dispatching locally,
 * sends touch and pointer events itself; nested scrolling is passed on to the parent.
 */
class ScrollableEventFrameLayout(context: Context) :
    FrameLayout(context),
    com.facebook.react.uimanager.F_2,
    androidx.core.view.s {
    /**
     * While null, a and the hover and touch handlers skip the helpers; b still resets
     * hoverEventHelper.
     */
    var eventDispatcher: EventDispatcher? = null
    var dispatchLocally: Boolean = false
    val screenLocation = IntArray(2)
    val childLocation = IntArray(2)
    /**
     * Set on ACTION_DOWN and cleared after the up or cancel dispatch; the coordinate shift applies
     * only while it is set.
     */
    var touchActive = false

    val nestedScrollHelper = t_2(this)
    var nestedScrollConsumed = false
    var flingConsumed = false

    val pointerEventHelper: g_2 = g_2(this)
    /**
     * Decided once at construction; when null, every hoverEventHelper?. call below does nothing.
     */
    var hoverEventHelper: f_2? =
        if (ReactFeatureFlags.dispatchPointerEvents) {
            f_2(this)
        } else {
            null
        }

    /**
     * Runs after nestedScrollHelper exists, since initialisers run in declaration order, and the
     * setter override needs the helper.
     */
    init {
        isNestedScrollingEnabled = true
    }

    /**
     * Calls a on every F_2 ancestor up the chain, not just the nearest. In local mode, the context
     * cast throws ClassCastException unless the view was built with a ThemedReactContext.
     */
    public override fun a(childView: View?, ev: MotionEvent) {
        if (!dispatchLocally) {
            var ancestor: ViewParent? = this.parent
            while (ancestor != null) {
                if (ancestor is com.facebook.react.uimanager.F_2) {
                    ancestor.a(childView, ev)
                }
                ancestor = ancestor.parent
            }
        } else {
            val dispatcher = this.eventDispatcher
            if (dispatcher != null) {
                val reactContext = context as ThemedReactContext
                pointerEventHelper.d(ev, dispatcher, reactContext)
                hoverEventHelper?.f(childView, ev, dispatcher)
            }
        }
    }

    public override fun b(childView: View?, ev: MotionEvent?) {
        if (!dispatchLocally) {
            var ancestor: ViewParent? = this.parent
            while (ancestor != null) {
                if (ancestor is com.facebook.react.uimanager.F_2) {
                    ancestor.b(childView, ev)
                }
                ancestor = ancestor.parent
            }
        } else {
            if (eventDispatcher != null) {
                pointerEventHelper.d = false
            }
            hoverEventHelper?.e = -1
        }
    }

    /**
     * Passes true here and false in onHoverEvent, then returns super's result, so local dispatch
     * never changes interception.
     */
    override fun onInterceptHoverEvent(event: MotionEvent): Boolean {
        if (dispatchLocally) {
            eventDispatcher?.let {
                hoverEventHelper?.d(event, it, true)
            }
        }
        return super.onInterceptHoverEvent(event)
    }

    override fun onHoverEvent(event: MotionEvent): Boolean {
        if (dispatchLocally) {
            eventDispatcher?.let {
                hoverEventHelper?.d(event, it, false)
            }
        }
        return super.onHoverEvent(event)
    }

    /**
     * Returns super's result, so this view intercepts exactly when FrameLayout would.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (dispatchLocally) {
            eventDispatcher?.let {
                pointerEventHelper.c(
                    event,
                    it,
                    context as ThemedReactContext,
                )
                hoverEventHelper?.d(event, it, true)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dispatchLocally) {
            eventDispatcher?.let {
                pointerEventHelper.c(
                    event,
                    it,
                    context as ThemedReactContext,
                )
                hoverEventHelper?.d(event, it, false)
            }
        }
        super.onTouchEvent(event)
        // Always claim the event so the rest of the gesture is delivered here
        return true
    }

    /**
     * Ignores the measure mode and does not measure children; AT_MOST 500 by EXACTLY 300 still
     * yields 500 by 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * Skips super, so this view's own disallow flag is never set; only the parent receives the
     * request.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        this.parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_CANCEL && !dispatchLocally) {
            var ancestor: ViewParent? = this.parent
            while (ancestor != null) {
                if (ancestor is com.facebook.react.uimanager.F_2) {
                    ancestor.a(null, ev)
                }
                ancestor = ancestor.parent
            }
        }

        // Resetting here, before children see the down, starts each gesture with no nested-scroll
        // state carried over.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            if (dispatchLocally) {
                var ancestor: ViewParent? = this.parent
                while (ancestor != null) {
                    if (ancestor is com.facebook.react.uimanager.F_2) {
                        ancestor.a(this, ev)
                    }
                    ancestor = ancestor.parent
                }
            }

            getLocationInWindow(screenLocation)
            touchActive = true
            nestedScrollConsumed = false
            flingConsumed = false
        }

        // Example: the view was at window y 200 on ACTION_DOWN and was later moved to 170, so
        // delta is -30. A finger fixed on screen now reads 30 px lower locally, and offsetting by
        // -30 gives children the original y. The offset is reversed afterwards because the caller
        // still holds this MotionEvent.
        val childDidHandle =
            if (touchActive && hasNestedScrollingParent()) {
                getLocationInWindow(childLocation)
                val delta = childLocation[1] - screenLocation[1]
                if (delta != 0) {
                    ev.offsetLocation(0f, delta.toFloat())
                    super
                        .dispatchTouchEvent(ev)
                        .also { ev.offsetLocation(0f, -delta.toFloat()) }
                } else {
                    super.dispatchTouchEvent(ev)
                }
            } else {
                super.dispatchTouchEvent(ev)
            }

        // touchActive is cleared only after dispatch, so the final up or cancel is still shifted.
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            touchActive = false
            if (dispatchLocally) {
                var ancestor: ViewParent? = this.parent
                while (ancestor != null) {
                    if (ancestor is com.facebook.react.uimanager.F_2) {
                        ancestor.b(this, ev)
                    }
                    ancestor = ancestor.parent
                }
            }
        }

        return childDidHandle
    }

    /**
     * These overrides delegate to nestedScrollHelper; the scroll, start and stop calls fix
     * ViewCompat.TYPE_TOUCH.
     */
    override fun dispatchNestedPreFling(
        velocityX: Float,
        velocityY: Float,
    ): Boolean = nestedScrollHelper.b(velocityX, velocityY)

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean,
    ): Boolean = nestedScrollHelper.a(velocityX, velocityY, consumed)

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
    ): Boolean = nestedScrollHelper.c(dx, dy, ViewCompat.TYPE_TOUCH, consumed, offsetInWindow)

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
    ): Boolean =
        nestedScrollHelper.d(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            ViewCompat.TYPE_TOUCH,
            null,
        )

    override fun hasNestedScrollingParent(): Boolean = nestedScrollHelper.f(ViewCompat.TYPE_TOUCH)

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollHelper.g(enabled)
    }

    override fun isNestedScrollingEnabled(): Boolean = nestedScrollHelper.d

    override fun startNestedScroll(axes: Int): Boolean =
        nestedScrollHelper.h(axes, ViewCompat.TYPE_TOUCH)

    override fun stopNestedScroll() {
        nestedScrollHelper.i(ViewCompat.TYPE_TOUCH)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
    }

    /**
     * Acts as a child too: after accepting a nested scroll from below, it starts one with the same
     * axes toward its own parent.
     */
    override fun onNestedScrollAccepted(
        child: View,
        target: View,
        axes: Int,
    ) {
        super.onNestedScrollAccepted(child, target, axes)
        startNestedScroll(axes)
    }

    /**
     * SCROLL_AXIS_VERTICAL is accepted, while SCROLL_AXIS_HORIZONTAL alone is refused.
     */
    override fun onStartNestedScroll(
        child: View,
        target: View,
        axes: Int,
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    /**
     * If the outer parent took vertical scroll but no pre-fling arrived, this sends one
     * zero-velocity dispatchNestedFling. Setting flingConsumed first prevents a repeat.
     */
    override fun onStopNestedScroll(target: View) {
        if (nestedScrollConsumed && !flingConsumed) {
            flingConsumed = true
            dispatchNestedFling(0f, 0f, false)
        }
        super.onStopNestedScroll(target)
        stopNestedScroll()
    }

    /**
     * Uses a fresh array on each call. A non-zero consumed[1] sets the flag, which is cleared only
     * on ACTION_DOWN or in onNestedPreScroll.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
    ) {
        val consumed = IntArray(2)
        nestedScrollHelper.d(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, 0, consumed)
        if (consumed[1] != 0) {
            nestedScrollConsumed = true
        }
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean,
    ): Boolean {
        return nestedScrollHelper.a(velocityX, velocityY, consumed)
    }

    /**
     * Marks the fling as seen so onStopNestedScroll won't add one. Returns true if the helper
     * does, or if the outer parent took scroll and velocityY is positive. For example, 1500 is
     * claimed, while -1500 depends on the helper alone.
     */
    override fun onNestedPreFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        flingConsumed = true
        return nestedScrollHelper.b(velocityX, velocityY) || (nestedScrollConsumed && velocityY > 0f)
    }

    /**
     * The child's consumed array goes up unchanged, so the outer parent's share is reported
     * straight back. The flag is overwritten on each call, so a pre-scroll that consumes nothing
     * clears it.
     */
    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
    ) {
        dispatchNestedPreScroll(dx, dy, consumed, null)
        nestedScrollConsumed = (consumed[1] != 0)
    }
}
