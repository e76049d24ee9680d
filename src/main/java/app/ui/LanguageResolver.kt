/*
 * Maps a Locale to an AppLanguage by language code, splitting Chinese into traditional or
 * simplified and defaulting to English.
 */
package app.ui

import java.util.Locale

object LanguageResolver {
    fun fromLocale(locale: Locale): AppLanguage {
        return when (locale.language) {
            "zh" -> {
                when {
                    // The script is checked first, so zh-Hant-CN is traditional; with no script,
                    // region TW, HK or MO decides.
                    locale.script == "Hant" -> AppLanguage.TraditionalChinese
                    locale.country in setOf("TW", "HK", "MO") -> AppLanguage.TraditionalChinese
                    else -> AppLanguage.SimplifiedChinese
                }
            }
            "ja" -> AppLanguage.Japanese
            "ko" -> AppLanguage.Korean
            "vi" -> AppLanguage.Vietnamese
            else -> AppLanguage.English
        }
    }
}
