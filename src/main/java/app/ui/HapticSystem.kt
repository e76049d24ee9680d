/*
 * Wraps another g2.a_2 and passes each feedback request through only when the stored
 * haptic_feedback preference allows it.
 */
package app.ui

import android.content.Context

internal class HapticSystem(
    context: Context,
    private val system: g2.a_2,
) : g2.a_2 {

    private val preferences = context.getSharedPreferences("native_preferences", Context.MODE_PRIVATE)

    /**
     * Read once when the object is created, and true when the preference is unset.
     */
    private val hapticEnabled = d1.b_2.l(preferences.getBoolean("haptic_feedback", true))

    // Forwards haptic feedback only while the preference is switched on.
    override fun a(type: Int) {
        if (hapticEnabled.value) {
            system.a(type)
        }
    }
}
