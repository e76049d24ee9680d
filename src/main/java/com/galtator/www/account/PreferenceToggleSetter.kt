/*
 * Each call updates state before anything is persisted, and apply() writes the preference
 * asynchronously, so the in-memory value leads the stored one.
 */
package com.galtator.www.account

import android.content.Context

/**
 * Stores a switch value in [state] and persists it to the "native_app_settings" preferences:
 * [kind] 0 writes the quick-question auto-send flag, any other kind the bazi table expansion flag.
 */
class PreferenceToggleSetter(
    val context: Context,
    val state: d1.f1_2,
    val kind: Int
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        state.value = value
        // Mode 0 is Context.MODE_PRIVATE.
        val sharedpreferences = context.getSharedPreferences("native_app_settings", 0)
        var s: String?
        if (kind == 0) {
            s = "chat.quick_question_auto_send"
        } else {
            s = "archive.bazi_table_default_expanded"
        }
        sharedpreferences.edit().putBoolean(s, value).apply()
    }
}
