/* Stand-in for androidx.core's LocaleListCompat (an AAR that Maven Central does not serve): a list
 * of locales built from language tags. */
package androidx.core.os

import java.util.Locale

class LocaleListCompat private constructor(private val locales: List<Locale>) {
    fun isEmpty(): Boolean = locales.isEmpty()
    fun size(): Int = locales.size
    operator fun get(index: Int): Locale? = locales.getOrNull(index)
    fun toLanguageTags(): String = locales.joinToString(",") { it.toLanguageTag() }

    companion object {
        @JvmStatic fun getEmptyLocaleList() = LocaleListCompat(emptyList())
        @JvmStatic fun forLanguageTags(tags: String?) =
            LocaleListCompat(tags.orEmpty().split(',').filter { it.isNotBlank() }.map { Locale.forLanguageTag(it.trim()) })
    }
}
