/*
 * The app's languages, each with the language tag applied as the application locale.
 */
package app.ui

enum class LocaleHelper(@JvmField val tag: String) {
    English("en"),
    SimplifiedChinese("zh-Hans"),
    TraditionalChinese("zh-Hant"),
    Japanese("ja"),
    Korean("ko"),
    Vietnamese("vi"),
}
