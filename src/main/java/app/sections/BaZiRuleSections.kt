/*
 * The rule sections of a luck card: each text field of the rules object under its localized name.
 */
package app.sections

import androidx.compose.runtime.Composable
import app.archive.BaziTextResolver
import app.archive.showTag
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Composable
fun BaZiRuleSections(rules: JsonObject?, strings: BaziTextResolver) {
    rules?.forEach { (name, value) ->
        val text = (value as? JsonPrimitive)?.takeIf { it.isString }?.content ?: return@forEach
        showTag(strings.resolve("rules.$name", fallback = name), text)
    }
}
