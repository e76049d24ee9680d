/*
 * Renders the four-pillar chart of an archive entry as a horizontally scrolling grid: one column
 * per natal pillar (year, month, day, hour), plus three optional palace columns derived from those
 * pillars. showArchiveDetail builds PillarCell values from the ArchiveDetail, asks buildRelationGroups
 * for relations when they are requested and draws them as lines under the columns, and draws every cell through showGanzhiCell or
 * showTermCell. Those in turn call showRawText, showTenGodText and wikiModifier. The Glossary
 * loads asynchronously and starts as null, so every cell also has a fallback for a missing
 * glossary. Tapping a term that has a wiki id stores that id in showSign, which opens a dialog
 * until it is dismissed.
 */
package app.archive

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.onboarding.localize as termLabel
import app.ui.ToggleOption as CheckIndicator
import app.ui.captionTextStyle as PillarLatinTextStyle
import app.ui.labelTextStyle as PillarTextStyle
import app.ui.AppTextStyles.buildSubtitleStyle as pillarBodyStyle
import app.util.elementColorHex
import com.galtator.www.R
import com.galtator.www.account.currentLanguageTag as currentLanguage
import ganzhi.Branch
import ganzhi.Cycle
import ganzhi.Stem

/**
 * Position in this list is the pillar index: 0 year, 1 month, 2 day, 3 hour. It must stay aligned
 * with chartLabelIds and with the indices passed to pillarCycle.
 */
val timeUnitKeys = listOf(
    "year",
    "month",
    "day",
    "hour",
)

val chartLabelIds = listOf(
    R.string.ob_chart_year,
    R.string.ob_chart_month,
    R.string.ob_chart_day,
    R.string.ob_chart_hour,
)

/**
 * Sets the order of the row labels and of the detail rows under each pillar. Palace columns fill
 * only four of these parts, so their Stars row is always empty.
 */
val pillarKinds = listOf(
    PillarPart.Sound,
    PillarPart.Growth,
    PillarPart.Sitting,
    PillarPart.Void,
    PillarPart.Stars,
)

/**
 * Picks the text to show and where a parenthesised second line goes. For "en", "ko" and "vi" it
 * shows raw, or a dash when raw is blank. Other languages get the whole translated text.
 */
@Composable
fun showRawText(
    raw: String,
    text: String,
    lang: String,
    style: TextStyle,
    translationStyle: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
    showTranslation: Boolean = false,
    wrap: Boolean = true,
) {
    // The limit of 2 keeps everything after the first newline together as one suffix, even if that
    // part contains further newlines.
    val lines = text.split('\n', limit = 2)
    val latin = lang == "en" || lang == "ko" || lang == "vi"
    val display = if (latin) {
        raw.isBlank().let { if (it) "—" else { raw } }
    } else {
        text
    }

    // A suffix appears only for the Latin-script languages with wrap on. For text "A\n(B)" it
    // strips ASCII and full-width brackets, leaving "B", drawn in translationStyle.
    val suffix = if (latin && wrap) {
        lines.getOrNull(1)?.trim()?.trim('(', ')', '（', '）').orEmpty()
    } else {
        ""
    }

    val content: @Composable () -> Unit = {
        Text(text = display, style = style, color = color)
        if (suffix.isNotEmpty()) {
            Text(text = suffix, style = translationStyle, color = color)
        }
    }

    // With showTranslation the suffix sits under the main text. Otherwise it sits beside it,
    // aligned on the bottom edge.
    if (showTranslation) {
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            content()
        }
    } else {
        Row(modifier = modifier, verticalAlignment = Alignment.Bottom) {
            content()
        }
    }
}

@Composable
fun showArchiveDetail(
    row: ArchiveDetail,
    expanded: Boolean,
    showPalaces: Boolean,
    onPalacesChange: (Boolean) -> Unit,
    showRelations: Boolean = false,
    onSelect: ((Boolean) -> Unit)? = null,
    toggle: () -> Unit,
) {
    val context = LocalContext.current
    val lang = currentLanguage()
    val chineseLanguage = lang in listOf("zh-Hans", "zh-Hant", "en", "ja", "ko")
    val isEnglish = lang == "en"
    // Starts as null and recomposes once Glossary.load returns. It reloads when the context or
    // language changes.
    val glossary by produceState<Glossary?>(null, context, lang) {
        value = Glossary.load(context, lang)
    }

    // Holds the wiki id of the open dialog. It survives configuration changes but resets to null
    // when the archive id or the language changes.
    var showSign by rememberSaveable(row.row.profile.id, lang) { mutableStateOf<String?>(null) }
    val onWiki: (String) -> Unit = { showSign = it }

    // For each time unit it looks up the pillar whose index matches. If none exists, position is
    // -1, getOrNull(-1) gives null, and every detail list for that column is empty. Only the hour
    // column can be marked hidden, through hourUnknown.
    val natalColumns = remember(row) {
        timeUnitKeys.mapIndexed { index, key ->
            val position = row.pillars.indexOfFirst { it.index == index }
            PillarCell(
                key,
                chartLabelIds[index],
                row.pillars.getOrNull(position),
                index == 3 && row.unknownBirthTime,
                row.additional.associate { (labelRes, values) -> labelRes to (values.getOrNull(position) ?: emptyList()) },
            )
        }
    }

    // Palace columns need the month pillar, so there are none without it. The other two palaces
    // also need both the year and hour pillars; otherwise they are null and their columns are
    // marked hidden.
    val palaceColumns = remember(row) {
        val month = pillarCycle(row, 1)
        if (month == null) {
            emptyList()
        } else {
            // Conception pillar: month stem + 1, month branch + 3.
            val conception = cycleOf(month.stem.index + 1, month.branch.index + 3)
            val year = pillarCycle(row, 0)
            val hour = pillarCycle(row, 3)
            val dayStem = pillarCycle(row, 2)?.stem
            val cycles = if (year != null && hour != null) {
                // sum ranges from 0 to 22, so 27 - (sum + 2) is at least 3 and the modulo never
                // sees a negative value. Example: month branch 2, hour branch 0 gives sum 0, life
                // 25 % 12 = 1, body 3. A year stem index of 0 gives stemBase 2, so the life stem
                // index is (1 + 10) % 12 + 2 = 13, which cycleOf wraps to 3.
                val sum = (month.branch.index + 10) % 12 + hour.branch.index
                val stemBase = year.stem.index % 5 * 2 + 2
                val life = (27 - (sum + 2)) % 12
                val body = (sum + 3) % 12
                listOf(
                    conception,
                    cycleOf((life + 10) % 12 + stemBase, life),
                    cycleOf((body + 10) % 12 + stemBase, body),
                )
            } else {
                listOf(conception, null, null)
            }
            // zip pairs the palace kinds with the three cycles in order. If PalaceKind has more
            // entries, the extra ones are dropped.
            PalaceKind.entries.zip(cycles).map { (kind, cycle) ->
                val stem = cycle?.stem
                val branch = cycle?.branch
                val hiddenStems = (branch?.hiddenStems ?: emptyList()).map { it.stem }
                val pillar = if (stem != null && branch != null) {
                    // Index -1 keeps these pillars apart from natal indices 0 to 3. Ten-god names
                    // for the stem and the hidden stems are filled only when the day pillar is
                    // known; otherwise they are blank or empty.
                    ArchivePillar(
                        -1,
                        stem.name,
                        branch.name,
                        dayStem?.tenGodOf(stem)?.name ?: "",
                        hiddenStems.map { it.name },
                        if (dayStem != null) hiddenStems.map { dayStem.tenGodOf(it).name } else emptyList(),
                    )
                } else {
                    null
                }
                // Growth is taken relative to the day stem and is left out when that stem is
                // missing. Sitting is the column's own stem measured against its branch.
                val details = if (cycle != null && stem != null && branch != null) {
                    mapOf(
                        R.string.archive_detail_sound to listOf(cycle.sound.name),
                        R.string.archive_detail_growth to listOfNotNull(dayStem?.growthIn(branch)?.name),
                        R.string.archive_detail_sitting to listOf(stem.growthIn(branch).name),
                        R.string.archive_detail_void to listOf(cycle.voidBranches.joinToString { it.name }),
                    )
                } else {
                    emptyMap()
                }
                PillarCell(kind.key, kind.labelRes, pillar, cycle == null, details)
            }
        }
    }

    // Palace columns always come after the natal ones, so an index below natalColumns.size means a
    // natal column throughout this function.
    val columns = if (showPalaces) natalColumns + palaceColumns else natalColumns

    // Nothing is computed while relations are hidden. buildRelationGroups tells natal pillars from
    // palace pillars by the palaces' index -1.
    val relations = remember(columns, showRelations, natalColumns.size) {
        if (!showRelations) {
            emptyList()
        } else {
            buildRelationGroups(columns)
        }
    }

    val scrollState = rememberScrollState()
    // Gender 0 selects the female day-master string and 1 the male one. Any other value shows the
    // day pillar's ten god like the other columns.
    val dayMasterLabel = when (row.row.gender) {
        0 -> stringResource(R.string.archive_detail_day_master_female)
        1 -> stringResource(R.string.archive_detail_day_master_male)
        else -> null
    }
    val secondaryColor = colorResource(R.color.text_secondary)
    val primaryColor = colorResource(R.color.text_primary)
    val stripeColor = colorResource(R.color.archive_luck_stripe)
    val pageBackground = colorResource(R.color.page_background)
    val valueStyle = if (isEnglish) PillarLatinTextStyle else PillarTextStyle
    val labelStyle = if (isEnglish) PillarLatinTextStyle else PillarTextStyle
    val density = LocalDensity.current

    Column(
        modifier = Modifier.fillMaxWidth().testTag("archiveDetail.pillars"),
    ) {
        // With a selection callback, the shared header carries both toggles and receives null
        // palace arguments when no palaces can be built. Without one, only a standalone palace
        // checkbox is shown, and only when palaces exist.
        if (onSelect != null) {
            renderRelationPanels(
                showRelations,
                onSelect,
                if (palaceColumns.isNotEmpty()) showPalaces else null,
                if (palaceColumns.isNotEmpty()) onPalacesChange else null,
                "archiveDetail",
            )
        } else if (palaceColumns.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .heightIn(min = 48.dp)
                    .toggleable(value = showPalaces, role = Role.Checkbox, onValueChange = onPalacesChange)
                    .testTag("archiveDetail.palaces"),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CheckIndicator(showPalaces)
                Text(
                    text = stringResource(R.string.archive_detail_palaces),
                    color = secondaryColor,
                    style = PillarTextStyle,
                )
            }
        }

        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // Natal pillars share the visible width; palace columns scroll in after them.
            val labelWidth = 56.dp
            // The label width is subtracted whether or not the label column is drawn, so cell
            // widths stay the same when expanding. Example: 1080 px at density 3 leaves (1080 -
            // 168) / 4 = 228 px, or 76 dp per cell. coerceAtLeast(1) prevents division by zero.
            val cellWidth = with(density) {
                ((constraints.maxWidth - labelWidth.roundToPx()) / natalColumns.size.coerceAtLeast(1)).toDp()
            }
            Column(Modifier.fillMaxWidth()) {
                Row(Modifier.horizontalScroll(scrollState)) {
                    if (expanded) Box(Modifier.width(labelWidth))
                    columns.forEachIndexed { index, column ->
                        val pillar = column.pillar
                        Column(
                            modifier = Modifier
                                .width(cellWidth)
                                .background(if (index < natalColumns.size) pageBackground else stripeColor),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = stringResource(column.label),
                                color = secondaryColor,
                                textAlign = TextAlign.Center,
                                style = labelStyle,
                            )
                            // Hidden columns, such as an unknown hour or incomplete palaces, show
                            // only a dash under their label.
                            if (pillar == null || column.unknown) {
                                Text(text = "—", color = secondaryColor, style = valueStyle)
                            } else {
                                // compact is the inverse of English, which makes showGanzhiCell
                                // stack the English gloss under the glyph.
                                showGanzhiCell(pillar.stem, glossary, lang, !isEnglish, valueStyle, Modifier)
                                showGanzhiCell(pillar.branch, glossary, lang, !isEnglish, valueStyle, Modifier)
                                // Index 2 is always the natal day column, so it shows the
                                // day-master label instead of a ten god when gender is 0 or 1.
                                if (index == 2 && dayMasterLabel != null) {
                                    Text(text = dayMasterLabel, color = primaryColor, style = labelStyle)
                                } else {
                                    showTermCell(
                                        pillar.god,
                                        "shishen",
                                        glossary,
                                        labelStyle,
                                        primaryColor,
                                        onWiki,
                                        language = lang,
                                    )
                                }
                            }
                        }
                    }
                }
                // Expanded, each part is a row that scrolls with the columns, its label beside its values.
                if (expanded) pillarKinds.forEach { part ->
                    Row(Modifier.height(IntrinsicSize.Min).horizontalScroll(scrollState), verticalAlignment = Alignment.CenterVertically) {
                        showPartLabel(part, labelWidth, glossary, labelStyle, onWiki)
                        columns.forEachIndexed { index, column ->
                            Column(
                                modifier = Modifier
                                    .width(cellWidth)
                                    .fillMaxHeight()
                                    .background(if (index < natalColumns.size) pageBackground else stripeColor),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center,
                            ) {
                                // Each part can list several values per column; each value becomes
                                // its own term cell with its own wiki link.
                                if (column.pillar != null && !column.unknown) column.extra[part.labelRes].orEmpty().forEach { value ->
                                    showTermCell(
                                        value,
                                        part.key,
                                        glossary,
                                        labelStyle,
                                        secondaryColor,
                                        onWiki,
                                        language = lang,
                                    )
                                }
                            }
                        }
                    }
                }
                // The relation lines scroll with the columns; each line joins the centres of its columns.
                val labelOffset = if (expanded) labelWidth else 0.dp
                Box(Modifier.horizontalScroll(scrollState).testTag("archiveDetail.relationLines")) {
                    Box(Modifier.width(labelOffset + cellWidth * columns.size)) {
                        renderRelations(relations, labelOffset.value, cellWidth.value, false, glossary, pageBackground)
                    }
                }
                // maxWidth comes from the BoxWithConstraints scope, so the toggle spans the full
                // available width.
                showExpandToggle(
                    expanded,
                    this@BoxWithConstraints.maxWidth,
                    "archiveDetail.expand",
                    toggle,
                    Modifier.align(Alignment.CenterHorizontally),
                )
            }
        }
    }

    // Copied into a local val so the null check also makes it non-null for the call.
    val wikiId = showSign
    if (wikiId != null) {
        showWikiDialog(wikiId, lang, glossary) { showSign = null }
    }
}

/**
 * The Box carries the accessible label and the expanded or collapsed state. The arrow image has no
 * description of its own and is turned 180 degrees when expanded.
 */
@Composable
fun showExpandToggle(expanded: Boolean, width: Dp, tag: String, toggle: () -> Unit, modifier: Modifier) {
    val label = stringResource(if (expanded) R.string.archive_detail_less else R.string.archive_detail_more)
    val state = stringResource(if (expanded) R.string.archive_detail_expanded else R.string.archive_detail_collapsed)
    Box(
        modifier = modifier
            .width(width)
            .heightIn(min = 44.dp)
            .clickable(role = Role.Button, onClick = toggle)
            .semantics {
                contentDescription = label
                stateDescription = state
            }
            .testTag(tag),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.archive_pillars_expand),
            contentDescription = null,
            modifier = Modifier.size(14.dp).rotate(if (expanded) 180f else 0f),
        )
    }
}

/**
 * For English, a fixed label from tenGodCodes replaces the text and is shown bold,
 * monospace and in the secondary colour. The translated text stays available as the content
 * description. For Japanese and Korean only the first line is shown.
 */
@Composable
fun showTenGodText(raw: String, text: String, language: String, style: TextStyle, color: Color, modifier: Modifier) {
    var shown = text
    val label = tenGodCodes[raw]
    val english = if (language == "en") label else null
    if (language == "ja" || language == "ko") {
        shown = text.lineSequence().first()
    }
    if (english != null) {
        shown = english
    }
    val textModifier = if (english != null) {
        modifier.semantics { contentDescription = text }
    } else {
        modifier
    }
    val textStyle = if (english == null) {
        style
    } else {
        PillarTextStyle.copy(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
    }
    val textColor = if (english == null) color else colorResource(R.color.text_secondary)
    Text(
        text = shown,
        modifier = textModifier,
        color = textColor,
        textAlign = TextAlign.Center,
        style = textStyle,
    )
}

@Composable
fun showGanzhiCell(
    raw: String,
    glossary: Glossary?,
    lang: String,
    compact: Boolean,
    style: TextStyle,
    modifier: Modifier,
) {
    // Falls back to termLabel when the glossary is absent or has no entry, and to a dash for a
    // blank name.
    var text = glossary?.ganzhi(raw)
    if (text == null) {
        text = if (raw.isBlank()) "—" else termLabel("ganzhi", raw)
    }
    val rawStyle = if (compact) PillarTextStyle else pillarBodyStyle()
    val hex = elementColorHex(raw)
    // An empty hex value from elementColorHex falls back to the primary text colour; otherwise the
    // element colour is parsed from the hex string.
    val color = if (hex.isEmpty()) colorResource(R.color.text_primary) else parseHexColor(hex)
    val english = lang == "en"
    // Non-compact English stacks the suffix in a column. Every other combination keeps it on one
    // row, and non-compact non-English cells pass wrap as false.
    showRawText(raw, text, lang, rawStyle, style, color, modifier, english && !compact, !english || !compact)
}

@Composable
fun showPartLabel(
    part: PillarPart,
    width: Dp,
    glossary: Glossary?,
    style: TextStyle,
    onWiki: (String) -> Unit,
) {
    Box(
        modifier = Modifier
            .width(width)
            .heightIn(min = 44.dp)
            .then(wikiModifier(glossary, part.key, part.term, onWiki)),
        contentAlignment = Alignment.Center,
    ) {
        // Asks the glossary for "type." + key, with the key itself as the default. The string
        // resource is used only while the glossary is null.
        val key = "type." + part.key
        val label = glossary?.text(key, emptyArray(), key) ?: stringResource(part.labelRes)
        Text(
            text = if (glossary != null && glossary.compactLabels) label.substringBefore('\n') else label,
            color = colorResource(R.color.text_secondary),
            textAlign = TextAlign.Center,
            style = style,
        )
    }
}

/**
 * Blank terms become a dash before the glossary lookup. A non-null override skips translation
 * altogether. The wiki link is always looked up with the raw term, not the shown text.
 */
@Composable
fun showTermCell(
    raw: String,
    category: String,
    glossary: Glossary?,
    style: TextStyle,
    color: Color,
    onWiki: (String) -> Unit,
    wikiCategory: String = category,
    language: String = "",
    override: String? = null,
) {
    var text = raw
    if (raw.isBlank()) {
        text = "—"
    }
    if (override == null) {
        val translated = glossary?.term(category, text)
        if (translated != null) {
            text = translated
        }
    } else {
        text = override
    }
    val cellModifier = wikiModifier(glossary, wikiCategory, raw, onWiki)
    if (category == "shishen") {
        showTenGodText(raw, text, language, style, color, cellModifier)
    } else {
        Text(
            text = text,
            modifier = cellModifier,
            color = color,
            textAlign = TextAlign.Center,
            style = style,
        )
    }
}

/**
 * Returns null when the pillar is absent or when its stem and branch names do not join into a name
 * in Cycle.NAMES.
 */
fun pillarCycle(detail: ArchiveDetail, index: Int): Cycle? {
    val pillar = detail.pillars.firstOrNull { it.index == index }
    if (pillar != null) {
        val name = (pillar.stem + pillar.branch).takeIf { it in Cycle.NAMES }
        if (name != null) {
            return Cycle.fromName(name)
        }
    }
    return null
}

/**
 * Wraps indices with modulo, so month stem 9 + 1 = 10 becomes stem 0. The arguments are expected
 * to be non-negative.
 */
fun cycleOf(stemIndex: Int, branchIndex: Int): Cycle {
    return Cycle.fromName(Stem.fromIndex(stemIndex % 10).name + Branch.fromIndex(branchIndex % 12).name)
}

/**
 * Returns a bare Modifier when there is no glossary or no wiki id, leaving the cell unclickable.
 * The test tag combines category and term.
 */
fun wikiModifier(glossary: Glossary?, category: String, term: String, onWiki: (String) -> Unit): Modifier {
    if (glossary != null) {
        val wikiId = glossary.wikiId(category, term)
        if (wikiId != null) {
            return Modifier
                .clickable(role = Role.Button) { onWiki(wikiId) }
                .testTag("archiveDetail.wiki.$category.$term")
        }
    }
    return Modifier
}
