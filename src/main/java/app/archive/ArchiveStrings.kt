/*
 * The archive pages' text catalogue: texts by key and term names by category, read from the asset
 * archive/strings.LANG.json of the app's language (English when there is none).
 */
package app.archive

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

open class ArchiveStrings(protected val catalogue: JsonObject) {
    /** The text under key, or fallback. */
    fun text(key: String, fallback: String): String =
        ((catalogue["text"] as? JsonObject)?.get(key) as? JsonPrimitive)?.content ?: fallback

    /** The name of term in category, or the term itself. */
    fun term(category: String, term: String): String =
        (((catalogue["terms"] as? JsonObject)?.get(category) as? JsonObject)?.get(term) as? JsonPrimitive)?.content ?: term

    companion object {
        suspend fun load(context: Context): ArchiveStrings =
            ArchiveStrings(catalogue(context, context.resources.configuration.locales[0].language))

        /** The catalogue asset of language, or the English one. */
        suspend fun catalogue(context: Context, language: String): JsonObject = withContext(Dispatchers.IO) {
            val name = "archive/strings.$language.json".takeIf { it.substringAfterLast('/') in context.assets.list("archive").orEmpty() }
                ?: "archive/strings.en.json"
            Json.parseToJsonElement(context.assets.open(name).bufferedReader().use { it.readText() }).jsonObject
        }
    }
}
