/*
 * The languages the app offers, each with the locale tag applied through AppCompat and its name as
 * written in that language. fromLocale maps a configuration locale to one of them.
 */
package app.ui

import java.util.Locale

enum class AppLanguage(val code: String, val displayName: String) {
    English("en", "English"),
    SimplifiedChinese("zh-Hans", "简体中文"),
    TraditionalChinese("zh-Hant", "繁體中文"),
    Japanese("ja", "日本語"),
    Korean("ko", "한국어"),
    Vietnamese("vi", "Tiếng Việt");

    companion object {
        fun fromLocale(locale: Locale): AppLanguage = LanguageResolver.fromLocale(locale)
    }
}
