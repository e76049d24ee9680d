/*
 * Turns 八字 stem and branch characters, and other dotted keys, into text from a fixed JSON catalog,
 * returning the caller's raw value when a lookup fails. localizeGanZhi picks the group,
 * localizeInGroup builds the key, and resolve walks the catalog and fills {{name}} tokens.
 * findWikiAlias reads the separate wikiAliases object.
 */
package app.archive

import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Resolves 八字 concept keys into user-facing text from a JSON string
 * catalog.
 *
 * Catalog paths are dotted:
 *   section.path → e.g. "bazi.tiangan.甲"
 *
 * When a key is absent from the catalog, the resolver falls back to the
 * supplied raw value.
 */
class BaziTextResolver(
    val language: String,
    val strings: JsonObject,
) {
    /** True when the locale is Chinese. */
    val isChinese: Boolean = language.startsWith("zh")
    /**
     * Exact match only, so a tag such as "en-US" leaves this false, while isChinese accepts any
     * "zh" prefix.
     */
    val isEnglish: Boolean = language == "en"

    fun localizeGanZhi(raw: String): String {
        // `in` tests substring containment, so "甲" or even "甲乙" selects tiangan, while "子" gives
        // the key bazi.dizhi.子.
        val group = if (raw in "甲乙丙丁戊己庚辛壬癸") "tiangan" else "dizhi"
        return localizeInGroup(group, raw)
    }

    fun localizeInGroup(group: String, raw: String): String {
        // Blank input short-circuits to a dash before any key is built.
        if (raw.isBlank()) return "—"
        val key = "bazi.$group.$raw"
        return resolve(key, fallback = raw)
    }

    /**
     * Resolve a dotted path against the JSON catalog.
     *
     * Walks [path] segment-by-segment through [strings]. Supports nested
     * access like "bazi.tiangan.甲" →
     * strings["bazi"]["tiangan"]["甲"]. If the resolved value is a
     * JsonPrimitive with string content, returns its .content; returns
     * [fallback] otherwise.
     *
     * Every `{{name}}` token in the resolved text is replaced by the value
     * paired with `name` in [parameters]. With no parameters, no
     * substitution runs.
     */
    fun resolve(
        path: String,
        parameters: Array<out Pair<String, Any>> = emptyArray(),
        fallback: String,
    ): String {
        val segments = path.split(".")
        var node: JsonElement = strings
        for (segment in segments) {
            // A missing segment or a non-object along the way ends the walk with the fallback,
            // e.g. "bazi.tiangan.甲.x" when 甲 holds a string.
            val obj = node as? JsonObject ?: return fallback
            node = obj[segment] ?: return fallback
        }
        val primitive = node as? JsonPrimitive ?: return fallback
        // Numbers and booleans are primitives too, but only string content is returned.
        if (!primitive.isString) return fallback
        var result = primitive.content
        // Pairs apply in order, so a value containing a later {{token}} is itself substituted.
        for ((name, value) in parameters) {
            result = result.replace("{{$name}}", value.toString())
        }
        return result
    }

    /** Resolve a wiki-alias entry from the catalog's top-level `wikiAliases` object. */
    fun findWikiAlias(group: String, raw: String): String? {
        // The xingyun and zizuo groups share the shierchangsheng aliases, the slug is looked up as
        // aliasKey/raw, and a blank slug counts as absent.
        val aliasKey = when (group) {
            "xingyun", "zizuo" -> "shierchangsheng"
            else -> group
        }
        val aliases = strings["wikiAliases"] as? JsonObject ?: return null
        val slug = getStringField("$aliasKey/$raw", aliases)
        return if (slug.isNullOrBlank()) null else slug
    }

    companion object
}
