/*
 * Renders a card of luck-pillar relations. CardSection turns raw relation JSON rows into
 * RelationConnection lists keyed by column index and splits them into a stem group and a branch
 * group. It gives every pillar an equal share of the card's inner width and passes that single
 * width to RelationsCanvas and PillarRow, so lines, circles and cells line up in the same columns.
 * Stem relations are drawn above the row of pillar labels and branch relations below it.
 * RelationsCanvas stacks overlapping connections onto separate levels and draws a line, a
 * translated label and one circle per connected pillar.
 */
package app.archive

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.bodyStyle
import app.theme.captionStyle
import app.theme.cardCornerRadius
import app.theme.titleStyle
import app.theme.weightedStyle
import com.galtator.www.R
import com.galtator.www.account.currentLanguage
import com.galtator.www.account.getStringField
import kotlinx.serialization.json.JsonObject

val cardPadding = 16.dp
/**
 * Added twice to each canvas height, once above the stacked levels and once below them.
 */
val cardGap = 12.dp
/**
 * The spacing between the stem canvas, the pillar row and the branch canvas reuses the card's
 * inner padding.
 */
val cardRowGap = cardPadding
val cardCanvasHeight = 24.dp

@Composable
fun CardSection(
    columns: ArrayList<LuckColumn>,
    rows: List<JsonObject>,
    resolver: BaziTextResolver,
    modifier: Modifier,
) {
    // Keyed on columns and rows, so the grouping is rebuilt only when either input changes.
    val relationGroups = remember(columns, rows) {
        // Unknown columns get no index, so any relation that names one is dropped below.
        val idToIndex = columns.mapIndexedNotNull { index, column ->
            if (column.unknown) null else column.id to index
        }.toMap()
        // The map always has exactly two keys, true for stems and false for branches, even when a
        // group's list is empty.
        listOf(true, false).associateWith { stem ->
            rows.mapNotNull { relation ->
                val kind = getStringField("kind", relation)
                val isStem = kind.contains("天干")
                // The stem group accepts any kind containing 天干. The branch group accepts kinds
                // containing 地支 or exactly 拱. Every other kind lands in neither group.
                if (stem != isStem || (!isStem && !kind.contains("地支") && kind != "拱")) {
                    return@mapNotNull null
                }
                // A relation that refers to a missing or unknown column is dropped entirely.
                val indexes = getObjectList("columns", relation)
                    .map { idToIndex[it] ?: return@mapNotNull null }
                    .distinct()
                    .sorted()
                // A line needs two distinct pillars, so a relation whose columns collapse to one
                // index after distinct is dropped.
                if (indexes.size < 2) return@mapNotNull null
                var normalizedKind = kind.removePrefix("天干").removePrefix("地支")
                val result = getStringField("result", relation)
                // Trace: 天干合 with result 土 becomes 合化土. 地支三合 with result 水 becomes 三合水局. 尅 always
                // becomes 冲 and ignores its result. An empty result leaves the stripped kind
                // unchanged.
                if (normalizedKind == "尅") normalizedKind = "冲"
                else if (result.isNotEmpty()) {
                    when (normalizedKind) {
                        "合" -> normalizedKind += "化$result"
                        "半合", "三合", "三会" -> normalizedKind = "$normalizedKind${result}局"
                        "拱" -> normalizedKind += result
                    }
                }
                // Duplicate connections are removed using RelationConnection equality. Sorting by
                // first and then last index lets RelationsCanvas place the leftmost relations on
                // levels first.
                RelationConnection(indexes, normalizedKind)
            }.distinct().sortedWith(compareBy<RelationConnection> { it.indices.first() }.thenBy { it.indices.last() })
        }
    }
    // Chooses whether each pillar shows its primary or its secondary label.
    val showPrimary = LocalPrimaryLabels.current
    val language = currentLanguage()
    val inkColor = colorResource(R.color.archive_luck_relation_ink)
    val density = LocalDensity.current
    val shape = RoundedCornerShape(cardCornerRadius)
    val nodeTextStyle = weightedStyle(bodyStyle, FontWeight.Bold)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The key itself is passed as the fallback, so an untranslated title shows the key.
            Text(
                resolver.translate("dayun.fourPillars.title", emptyArray(), "dayun.fourPillars.title"),
                modifier = Modifier.semantics { heading() },
                color = colorResource(R.color.text_primary),
                style = titleStyle(),
            )
        }
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.archive_luck_relation_surface), shape)
                .border(1.dp, colorResource(R.color.archive_control_border), shape)
                .padding(cardPadding),
        ) {
            // The constraints already exclude the card padding. coerceAtLeast avoids dividing by
            // zero when there are no columns. Example: an inner width of 328dp with 4 columns
            // gives 82dp per pillar.
            val pillarSize = with(density) { constraints.maxWidth.toDp() } / columns.size.coerceAtLeast(1)
            // When the language changes, this subtree is discarded and rebuilt, including the
            // remembered level layouts.
            key(language) {
                Column(verticalArrangement = Arrangement.spacedBy(cardRowGap)) {
                    relationGroups[true]?.let { connections ->
                        RelationsCanvas(columns, connections, pillarSize, true, resolver)
                    }
                    // A labelWidth of 0.dp suppresses PillarRow's leading label box, so the
                    // pillars start at the card's left edge.
                    PillarRow(columns, pillarSize, 0.dp) { column ->
                        Text(
                            (if (showPrimary) column.label?.primary else column.label?.secondary).orEmpty(),
                            color = inkColor,
                            style = nodeTextStyle,
                        )
                    }
                    relationGroups[false]?.let { connections ->
                        RelationsCanvas(columns, connections, pillarSize, false, resolver)
                    }
                }
            }
        }
    }
}

/**
 * Draws one group of connections over a row of pillars, each pillarSize wide. Lines and labels are
 * placed with absolute offsets inside a box the width of that row.
 */
@Composable
fun RelationsCanvas(
    columns: List<LuckColumn>,
    relations: List<RelationConnection>,
    pillarSize: Dp,
    stemLevel: Boolean,
    resolver: BaziTextResolver,
) {
    // Returning early also keeps maxOf below from throwing on an empty node list.
    if (relations.isEmpty()) return
    // Stack overlapping relations onto separate levels.
    val nodes = remember(relations) {
        // Greedy stacking: each relation takes the lowest level where it neither overlaps another
        // span nor shares a pillar. Trace: [0,1] takes level 0. [1,2] shares pillar 1 and moves to
        // level 1. [2,3] fits at level 0, because 2 < 1 is false and no index is shared.
        buildList {
            relations.forEach { relation ->
                var level = 0
                while (any {
                        it.level == level &&
                            (relation.indices.first() < it.connection.indices.last() &&
                                relation.indices.last() > it.connection.indices.first() ||
                                relation.indices.any { index -> it.connection.indices.contains(index) })
                    }
                ) {
                    level += 1
                }
                add(RelationNode(relation, level))
            }
        }
    }
    val lineColor = colorResource(R.color.archive_luck_relation_line)
    val nodeColor = colorResource(R.color.archive_luck_relation_node)
    val inkColor = colorResource(R.color.archive_luck_relation_ink)
    val nodeTextStyle = weightedStyle(captionStyle, FontWeight.SemiBold)
    val density = LocalDensity.current
    val levelHeight = with(density) { 50.sp.toDp() }
    val nodeSize = with(density) { 24.sp.toDp() }
    // Levels are contiguous from 0, so the highest level plus one gives the number of rows to
    // reserve.
    val levelCount = nodes.maxOf { it.level } + 1
    // At font scale 1 a single level gives 12 + 12 + 50 = 74dp. Levels scale with font size
    // because they are sized in sp.
    val canvasHeight = cardGap * 2f + levelHeight * levelCount
    val rowWidth = columns.size * pillarSize
    Box(modifier = Modifier.width(rowWidth).height(canvasHeight)) {
        Canvas(modifier = Modifier.matchParentSize()) {
            nodes.forEach { node ->
                val indices = node.connection.indices
                // Level 0 sits 60dp down, and each further level adds one levelHeight.
                val y = (levelHeight * node.level + 60.dp).toPx()
                // The line runs from the centre of the first pillar to the centre of the last, so
                // any middle pillars sit on it.
                drawLine(
                    color = lineColor,
                    start = Offset((pillarSize * indices.first() + pillarSize / 2f).toPx(), y),
                    end = Offset((pillarSize * indices.last() + pillarSize / 2f).toPx(), y),
                    strokeWidth = 1.dp.toPx(),
                )
            }
        }
        nodes.forEach { node ->
            val indices = node.connection.indices
            val label = node.connection.label
            val y = levelHeight * node.level + 60.dp
            // For three-column relations, anchor the label on the closer pair.
            val startSlot = if (indices.size == 3 && indices[1] - indices[0] > indices[2] - indices[1]) 1 else 0
            val startX = pillarSize * indices[startSlot] + pillarSize / 2f
            val endX = pillarSize * indices[startSlot + 1] + pillarSize / 2f
            // Because indices are distinct and sorted, the span is never narrower than one pillar.
            val labelWidth = maxOf(pillarSize, endX - startX)
            // Each label gets the whole box as its layout area. It is measured at a fixed width,
            // centred on the midpoint of the chosen pair, and placed with its bottom edge on the
            // line.
            Layout(
                content = {
                    Text(
                        resolver.translate("dayun.relations.$label", emptyArray(), label),
                        color = inkColor,
                        textAlign = TextAlign.Center,
                        style = captionStyle,
                    )
                },
                modifier = Modifier.matchParentSize(),
            ) { measurables, constraints ->
                val placeable = measurables.first().measure(Constraints.fixedWidth(labelWidth.roundToPx()))
                layout(constraints.maxWidth, constraints.maxHeight) {
                    placeable.place(
                        ((startX + endX) / 2f - labelWidth / 2f).roundToPx(),
                        y.roundToPx() - placeable.height,
                    )
                }
            }
            // One circle is drawn on every connected pillar, centred horizontally in the pillar
            // and vertically on the line.
            indices.forEach { index ->
                Box(
                    modifier = Modifier
                        .offset((pillarSize - nodeSize) / 2f + pillarSize * index, y - nodeSize / 2f)
                        .size(nodeSize)
                        .background(nodeColor, CircleShape)
                        .border(1.dp, lineColor, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    val column = columns[index]
                    // Unknown columns show an asterisk. Otherwise stemLevel picks the primary or
                    // the secondary label, and a missing label shows as empty.
                    val text = if (column.unknown) {
                        "*"
                    } else {
                        (if (stemLevel) column.label?.primary else column.label?.secondary) ?: ""
                    }
                    Text(text, color = inkColor, style = nodeTextStyle)
                }
            }
        }
    }
}

/**
 * Lays out one fixed-width cell per column, optionally preceded by a label box. The total width is
 * labelWidth plus columns.size times pillarSize.
 */
@Composable
fun PillarRow(
    columns: ArrayList<LuckColumn>,
    pillarSize: Dp,
    labelWidth: Dp,
    tagKey: String? = null,
    label: String? = null,
    cell: @Composable (LuckColumn) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label box exists only for a positive width. Its text is drawn only when a label is
        // given.
        if (labelWidth > 0.dp) {
            Box(modifier = Modifier.width(labelWidth), contentAlignment = Alignment.Center) {
                if (label != null) {
                    Text(
                        label,
                        modifier = Modifier.testTag("archiveLuck.relationships.$tagKey"),
                        color = colorResource(R.color.text_secondary),
                        textAlign = TextAlign.Center,
                        style = captionStyle,
                    )
                }
            }
        }
        // Every cell is exactly pillarSize wide and centred, which keeps it aligned with the
        // circles RelationsCanvas draws for the same index.
        columns.forEach { column ->
            Box(modifier = Modifier.width(pillarSize), contentAlignment = Alignment.Center) {
                cell(column)
            }
        }
    }
}
