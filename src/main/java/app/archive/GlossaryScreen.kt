/*
 * Renders a glossary page. It loads archive strings asynchronously and shows a loading pane until
 * they arrive, then shows a scrolling list of ten-god entries followed by chart terms. The ordered
 * tenGodCodes map drives both sections and supplies the code shown beside each term. The 日主 entry
 * is left out of the first section and placed first in the second. GodEntryRow lays out each
 * entry, SectionTitle marks each section as a heading, and every text lookup passes its own key as
 * the fallback.
 */
package app.archive

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.HeaderBar
import com.galtator.www.account.LoadingPane
import app.ui.FontStyles

/**
 * An insertion-ordered map from each term to its short code. linkedMapOf keeps the declared order
 * when the glossary iterates it, and the 日主 entry is also fetched directly by key.
 */
val tenGodCodes = linkedMapOf(
    "比肩" to "F",
    "劫财" to "RW",
    "食神" to "EG",
    "伤官" to "HO",
    "偏财" to "IW",
    "正财" to "DW",
    "七杀" to "7K",
    "正官" to "DO",
    "偏印" to "IR",
    "正印" to "DR",
    "日主" to "DM"
)

@Composable
fun showGlossary(onBack: () -> Unit) {
    val context = LocalContext.current
    // Starts as null and reruns the load whenever context changes. Setting value triggers the
    // recomposition that replaces the loading pane.
    val stringsState = produceState<ArchiveStrings?>(initialValue = null, context) {
        value = ArchiveStrings.load(context)
    }
    Column(
        Modifier.fillMaxSize()
            .background(colorResource(R.color.page_background))
            .statusBarsPadding()
            .testTag("archiveGlossary.page")
    ) {
        HeaderBar(onBack, stringResource(R.string.archive_glossary_title))
        val strings = stringsState.value
        if (strings == null) {
            // Strings are still loading
            LoadingPane(Modifier.weight(1.0f))
        } else {
            // Weight 1 makes this area fill the space below the header, which gives verticalScroll
            // a bounded height to scroll within.
            Column(
                Modifier.fillMaxWidth()
                    .weight(1.0f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    SectionTitle(strings.text("glossary.tenGods.title", fallback = "glossary.tenGods.title"))
                    Text(
                        strings.text("glossary.tenGods.intro", fallback = "glossary.tenGods.intro"),
                        color = colorResource(R.color.text_secondary),
                        style = FontStyles.body
                    )
                    // Entries appear in the map's declared order, and each one gets a test tag
                    // built from its term.
                    for ((key, code) in tenGodCodes) {
                        // The day master is listed under the chart terms instead
                        if (key != "日主") {
                            // For example, 比肩 gives the detail key glossary.god.比肩 and the tag
                            // archiveGlossary.god.比肩.
                            val detailKey = "glossary.god.$key"
                            GodEntryRow(
                                strings.term("shishen", key),
                                strings.text(detailKey, fallback = detailKey),
                                code,
                                key,
                                Modifier.testTag("archiveGlossary.god.$key")
                            )
                        }
                    }
                }
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    SectionTitle(strings.text("glossary.chartTerms", fallback = "glossary.chartTerms"))
                    // The day master row shows its DM code taken from the map and is the only
                    // chart-term row without a test tag.
                    GodEntryRow(
                        strings.term("shishen", "日主"),
                        strings.text("glossary.dayMaster.detail", fallback = "glossary.dayMaster.detail"),
                        tenGodCodes["日主"],
                        "日主"
                    )
                    // Each part reads a paired title key and detail key, so stems reads
                    // glossary.stems.title and glossary.stems.detail. These rows pass no code and
                    // no key, so neither label is drawn.
                    for (part in listOf("stems", "branches", "hidden")) {
                        val titleKey = "glossary.$part.title"
                        val title = strings.text(titleKey, fallback = titleKey)
                        val detailKey = "glossary.$part.detail"
                        GodEntryRow(title, strings.text(detailKey, fallback = detailKey))
                    }
                }
            }
        }
    }
}

/**
 * Lays out one entry as an optional code column, then a title with an optional key beside it, then
 * the detail below, then a divider. The merged semantics let accessibility services read the whole
 * entry as one node.
 */
@Composable
fun GodEntryRow(
    title: String,
    detail: String,
    code: String? = null,
    key: String? = null,
    modifier: Modifier = Modifier
) {
    Column(
        modifier.fillMaxWidth().semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            if (code != null) {
                Text(
                    code,
                    Modifier.widthIn(min = 32.dp).alignByBaseline(),
                    color = colorResource(R.color.text_primary),
                    style = FontStyles.caption.copy(
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily.Monospace
                    )
                )
            }
            Column(
                Modifier.weight(1.0f).alignByBaseline(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        title,
                        Modifier.alignByBaseline(),
                        color = colorResource(R.color.text_primary),
                        style = FontStyles.body.copy(fontWeight = FontWeight.SemiBold)
                    )
                    // Shows the raw term as a secondary caption that sits on the title's baseline.
                    if (key != null) {
                        Text(
                            key,
                            Modifier.alignByBaseline(),
                            color = colorResource(R.color.text_secondary),
                            style = FontStyles.caption
                        )
                    }
                }
                Text(
                    detail,
                    color = colorResource(R.color.text_secondary),
                    style = FontStyles.bodySmall
                )
            }
        }
        HorizontalDivider(color = colorResource(R.color.list_divider))
    }
}

/**
 * Section heading text. Its heading semantics let screen readers jump between sections, and it
 * does not merge any children.
 */
@Composable
fun SectionTitle(title: String) {
    Text(
        title,
        Modifier.semantics(mergeDescendants = false) { heading() },
        color = colorResource(R.color.text_primary),
        style = FontStyles.sectionTitle()
    )
}
