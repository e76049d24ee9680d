/*
 * Maps a Locale to a LocaleHelper by language code, splitting Chinese into traditional or
 * simplified and defaulting to English.
 */
package app.ui

import java.util.Locale

object LanguageResolver {
    fun fromLocale(locale: Locale): LocaleHelper {
        return when (locale.language) {
            "zh" -> {
                when {
                    // The script is checked first, so zh-Hant-CN is traditional; with no script,
                    // region TW, HK or MO decides.
                    locale.script == "Hant" -> LocaleHelper.TraditionalChinese
                    locale.country in setOf("TW", "HK", "MO") -> LocaleHelper.TraditionalChinese
                    else -> LocaleHelper.SimplifiedChinese
                }
            }
            "ja" -> LocaleHelper.Japanese
            "ko" -> LocaleHelper.Korean
            "vi" -> LocaleHelper.Vietnamese
            else -> LocaleHelper.English
        }
    }
}
