/*
 * Sets the justification mode on a StaticLayout.Builder, passing the int unchanged to the platform
 * setter.
 */
package app.ui;

import android.text.StaticLayout;

public abstract class JustificationHelper {
    public static void applyJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
