/*
 * Reads a page number from a HapticFeedbackHolder as a no-argument function, with kind choosing
 * the reading. It gives the first visible page for kind 0 and the page count for kinds 1 and 2.
 * Kind 3 gives the animation target while scrolling, and any other kind gives a settled target.
 */
package app.almanac;

import kotlin.jvm.functions.Function0;

import pager.HapticFeedbackHolder;
import pager.ListDefaults;

import runtime.Fraction;
import runtime.MutableIntState;

public final class IndexProvider implements Function0 {
    public final int kind;
    public final HapticFeedbackHolder state;

    public IndexProvider(HapticFeedbackHolder state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int page;
        switch (this.kind) {
            case 0:
                page = this.state.getFirstVisiblePage();
                break;
            case 1:
                page = this.state.getPageCount();
                break;
            case 2:
                page = this.state.getPageCount();
                break;
            case 3: {
                HapticFeedbackHolder holder = this.state;
                // Kind 3 returns here directly, so its value is not passed through coercePage.
                return holder.scrollAnimation.isRunning() ? holder.animationTarget.getIntValue() : holder.getCurrentPage();
            }
            default: {
                HapticFeedbackHolder holder = this.state;
                // Example: if the threshold converts to 40 px on a 1000 px page, the cut is 0.04,
                // so an offset fraction of 0.1 while scrolling forward from index 3 gives 4 before
                // coercePage. A page under 80 px caps the threshold at half a page. A
                // requestedTarget of -1 means no explicit target.
                MutableIntState requested = holder.requestedTarget;
                // While scrolling, prefer an explicit target, else snap forward or back by the offset threshold
                page = holder.coercePage(!holder.scrollAnimation.isRunning() ? holder.getCurrentPage()
                        : requested.getIntValue() != -1 ? requested.getIntValue()
                        : Math.abs(((Fraction) holder.scrollPosition.offsetFraction).getFloatValue()) >= Math.abs(Math.min(holder.density.toPx(ListDefaults.THRESHOLD), holder.getPageSize() / 2.0f) / holder.getPageSize())
                        ? ((Boolean) holder.scrollingForward.getValue()).booleanValue() ? holder.currentIndex + 1 : holder.currentIndex : holder.getCurrentPage());
                break;
            }
        }
        return page;
    }
}
