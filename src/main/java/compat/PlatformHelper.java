/*
 * Single-call forwards to platform APIs for display cutout bounds and safe insets, ICU digit
 * strings, drawable Icon accessors, view configuration queries, TextView baseline height,
 * precomputed text parameters and async Handler creation. No method adds logic, so each returns or
 * throws exactly what its platform call does. The Icon accessors accept Object and cast it, so a
 * non-Icon argument fails with ClassCastException.
 */
package compat;

public abstract class PlatformHelper {
    public static java.util.List getBoundingRects(android.view.DisplayCutout cutout) {
        return cutout.getBoundingRects();
    }

    public static String[] getDigitStrings(android.icu.text.DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    public static int getResId2(Object icon) {
        return ((android.graphics.drawable.Icon) icon).getResId();
    }

    public static String getResPackage2(Object icon) {
        return ((android.graphics.drawable.Icon) icon).getResPackage();
    }

    /**
     * The four safe-inset getters return pixel distances from each screen edge that content must
     * stay clear of.
     */
    public static int getSafeInsetBottom(android.view.DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(android.view.DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(android.view.DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(android.view.DisplayCutout cutout) {
        return cutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(android.view.ViewConfiguration config) {
        return config.getScaledHoverSlop();
    }

    public static android.text.PrecomputedText.Params getTextMetricsParams(m.TextMetrics textMetrics) {
        return textMetrics.getTextMetricsParams();
    }

    public static int getIconType(Object icon) {
        return ((android.graphics.drawable.Icon) icon).getType();
    }

    public static android.net.Uri getIconUri(Object icon) {
        return ((android.graphics.drawable.Icon) icon).getUri();
    }

    public static void setFirstBaselineToTopHeight(android.widget.TextView textView, int height) {
        textView.setFirstBaselineToTopHeight(height);
    }

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(android.view.ViewConfiguration config) {
        return config.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    /**
     * Handler.createAsync marks every message it posts as asynchronous, so those messages are not
     * held back by synchronization barriers in the looper's queue.
     */
    public static android.os.Handler createAsyncHandler(android.os.Looper looper) {
        return android.os.Handler.createAsync(looper);
    }

    /**
     * Makes the same call as createAsyncHandler; each call returns a new Handler.
     */
    public static android.os.Handler createAsyncHandlerFallback(android.os.Looper looper) {
        return android.os.Handler.createAsync(looper);
    }
}
