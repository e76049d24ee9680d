/*
 * Marks a preference flag and can then animate a counter. run writes true under prefKey unless the
 * key is empty. When repeat is on, it steps onTick through 2..maxTicks.
 */
package com.galtator.www.account

import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class PreferenceTicker(
    private val prefKey: String,
    private val prefs: SharedPreferences,
    private val repeat: Boolean,
    private val maxTicks: Int,
    private val onTick: MutableIntState,
) {
    suspend fun run() {
        if (prefKey.isNotEmpty()) {
            prefs.edit().putBoolean(prefKey, true).apply()
        }
        // With maxTicks 5, the loop sets 2, 3, 4, 5 over about 96 ms.
        if (!repeat || maxTicks < 2) return
        // Counts up from 2 to maxTicks, one step every 24 ms.
        for (tick in 2..maxTicks) {
            delay(24L)
            onTick.intValue = tick
        }
    }
}
