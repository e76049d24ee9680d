/*
 * What the chart grid (showArchiveDetail) draws besides its cells: the detail rows and palace
 * columns it offers, the glossary of term names and wiki texts, the relation records between
 * columns (ArchiveRelations draws them) and the wiki dialog of a tapped term.
 */
package app.archive

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.ToggleOption
import app.ui.captionTextStyle
import app.ui.labelTextStyle
import com.galtator.www.R
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/** The detail rows under each pillar: key for the glossary, term for its wiki link, labelRes for the row. */
enum class PillarPart(val key: String, val term: String, val labelRes: Int) {
    Sound("nayin", "纳音", R.string.archive_detail_sound),
    Growth("growth", "星运", R.string.archive_detail_growth),
    Sitting("sitting", "自坐", R.string.archive_detail_sitting),
    Void("void", "空亡", R.string.archive_detail_void),
    Stars("stars", "神煞", R.string.archive_detail_stars),
}

/** The palace columns after the natal ones: conception, life and body palaces. */
enum class PalaceKind(val key: String, val labelRes: Int) {
    Fetal("fetal", R.string.archive_detail_palace_fetal),
    Life("life", R.string.archive_detail_palace_life),
    Body("body", R.string.archive_detail_palace_body),
}

/** #AARRGGBB or #RRGGBB as a colour. */
fun parseHexColor(hex: String): Color = Color(android.graphics.Color.parseColor(hex))

/** The archive catalogue with the chart's glyph names, term names by category and wiki links. */
class Glossary(catalogue: JsonObject) : ArchiveStrings(catalogue) {
    /** English labels are shown whole; other languages only the first line. */
    val compactLabels: Boolean get() = (catalogue["compactLabels"] as? JsonPrimitive)?.content == "true"

    fun text(key: String, args: Array<Any>, default: String): String = text(key, default).format(*args)

    /** The glyph's name, a second line in brackets giving its reading, or null. */
    fun ganzhi(raw: String): String? = ((catalogue["ganzhi"] as? JsonObject)?.get(raw) as? JsonPrimitive)?.content

    /** The key of the wiki text of term in category, or null when it has none. */
    fun wikiId(category: String, term: String): String? =
        (((catalogue["wiki"] as? JsonObject)?.get(category) as? JsonObject)?.get(term) as? JsonPrimitive)?.content

    companion object {
        suspend fun load(context: Context, language: String) = Glossary(catalogue(context, language))
    }
}

/** The wiki text of a tapped term, until dismissed. */
@Composable
fun showWikiDialog(wikiId: String, lang: String, glossary: Glossary?, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onDismiss, Modifier.testTag("archiveDetail.wiki.close")) { Text(stringResource(R.string.relation_confirm)) } },
        text = { Text(glossary?.text(wikiId, wikiId) ?: wikiId, Modifier.testTag("archiveDetail.wiki.text"), style = labelTextStyle) },
        modifier = Modifier.testTag("archiveDetail.wiki"),
    )
}

/** StemBranchRelations' records between luck or chart columns, each column by its id. */
fun detectRelations(columns: List<LuckColumn>): List<JsonObject> =
    StemBranchRelations.findRelations(columns.map { InlinePillarInput(it.id, it.pillar?.stem, it.pillar?.branch, it.unknown, true) })
