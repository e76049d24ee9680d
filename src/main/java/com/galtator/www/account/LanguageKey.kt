/*
 * The key per-language content uses for an app language: the two Chinese scripts become zh_cn and
 * zh_tw, any other code stays as it is.
 */
package com.galtator.www.account

fun toLanguageKey(language: String): String = when (language) {
    "zh-Hans" -> "zh_cn"
    "zh-Hant" -> "zh_tw"
    else -> language
}
