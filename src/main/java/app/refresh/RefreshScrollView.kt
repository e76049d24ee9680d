/*
 * Pull-to-refresh container that keeps offset and refreshing values in fields until its first
 * layout, then replays them into the base layout. Touches go through two steps: a drag is released
 * once its horizontal travel passes the slop, and when the base layout takes a gesture,
 * intercepted links that event to the ACTION_UP that onTouchEvent later forwards.
 */
package app.refresh

import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ListView
import app.ui.button.NativeViewHelpers
import com.facebook.react.uimanager.J_2
import app.ui.layout.LayoutHelpers
import pullrefresh.PullRefreshLayout
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Pull-to-refresh layout that stops intercepting touches once a horizontal
 * drag passes the touch slop, and applies its progress offset and refreshing
 * state only after the first layout.
 */
class RefreshScrollView(reactContext: J_2) : PullRefreshLayout(reactContext) {

    /**
     * Stays false until the first onLayout; until then both setters only store their values.
     */
    @JvmField var laidOut = false
    @JvmField var refreshing = false
    @JvmField var progressViewOffset = 0f

    @JvmField val touchSlop = ViewConfiguration.get(reactContext).scaledTouchSlop
    @JvmField var downX = 0f
    /**
     * Once set, it stays true for the rest of the gesture and is cleared only by the next
     * ACTION_DOWN.
     */
    @JvmField var slopExceeded = false
    @JvmField var intercepted = false

    override fun canScrollUp(): Boolean {
        val child = getChildAt(0)
        if (child != null) return child.canScrollVertically(-1)
        val target = this.target
        if (target is ListView) return target.canScrollList(-1)
        return target.canScrollVertically(-1)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                slopExceeded = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Example with a slop of 8 px: a down at x 100 and a move to x 109 gives dx 9, so
                // the gesture is released; vertical travel is not measured here.
                val dx = abs(ev.x - downX)
                if (slopExceeded || dx > touchSlop) {
                    slopExceeded = true
                    return false
                }
            }
        }
        if (super.onInterceptTouchEvent(ev)) {
            NativeViewHelpers.forwardTouchEventChecked(this, ev)
            intercepted = true
            parent?.requestDisallowInterceptTouchEvent(true)
            return true
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP && intercepted) {
            NativeViewHelpers.forwardTouchEvent(this, ev)
            intercepted = false
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Passes the request upward without calling super, so a child cannot switch off this layout's
     * own interception.
     */
    override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(disallow)
    }

    fun setProgressViewOffset(offset: Float) {
        progressViewOffset = offset
        if (laidOut) {
            val diam = progressCircleDiameter
            // Both edges are in px and are shifted up by the circle diameter; if dpToPx gives 20
            // for 10 and 148 for 74, a diameter of 80 yields start -60 and end 68.
            val dpStart = (LayoutHelpers.dpToPx(offset).roundToInt()) - diam
            val dpEnd = (LayoutHelpers.dpToPx(offset + 64f).roundToInt()) - diam
            circleStartOffset = dpStart
            circleEndOffset = dpEnd
            circleReady = true
            resetCircle()
            circleDirty = false
        }
    }

    override fun setRefreshing(value: Boolean) {
        refreshing = value
        if (laidOut) super.setRefreshing(value)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs once, replaying the stored offset and then the stored refreshing state now that
        // laidOut lets them through.
        if (!laidOut) {
            laidOut = true
            setProgressViewOffset(progressViewOffset)
            setRefreshing(refreshing)
        }
    }
}
