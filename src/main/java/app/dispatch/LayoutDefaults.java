/*
 * Exposes one LayoutConfig instance that is created at class load and shared by every user.
 */
package app.dispatch;

import app.foundation.LayoutConfig;

public abstract class LayoutDefaults {
    public static final LayoutConfig defaults = new LayoutConfig();
}
