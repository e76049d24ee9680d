/*
 * Turns a relationship radar JSON payload into a fixed, ordered list of dimensions and draws it as
 * a polygon radar chart in Compose. parseRadarLevels checks the payload against ClassicTextMode
 * entries by position. RelationRadarCard feeds the parsed list, and an optional comparison list,
 * to RadarChart and builds a spoken summary of the levels. RadarChart places every ring, spoke,
 * polygon, dot and label through polygonVertex and buildPolygonPath, so all of them share one
 * angle layout. CollapsibleSection is a separate expandable container whose open state is saved
 * per title.
 */
package app.relationship

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.FontStyles
import app.ui.ActionHelpers
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads.getBooleanField
import com.galtator.www.account.AccountPayloads.getObjectList
import com.galtator.www.account.AccountPayloads.getStringField
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Canvas height for a single radar; RelationRadarCard uses it whenever no comparison is passed.
 */
val DefaultRadarSize = 232.dp

/**
 * Smaller canvas height used in comparison mode.
 */
val PairRadarSize = 180.dp

/**
 * Reads pairDims[i] for every index below dims.size, so a non-null pairDims must be at least as
 * long as dims. Everything is painted in call order, later over earlier: grid rings, ring numbers,
 * spokes, comparison outline, main fill and stroke, dots, then axis labels.
 */
@Composable
fun RadarChart(
    dims: ArrayList<RadarDimension>,
    pairDims: List<RadarDimension>?,
    isPair: Boolean,
    modifier: Modifier,
) {
    // Resolved before the Canvas because stringResource is composable and cannot be called inside
    // the draw lambda.
    val labels = dims.map { stringResource(it.spec.labelRes) }
    val textPrimary = colorResource(R.color.text_primary)
    val textSecondary = colorResource(R.color.text_secondary)
    val listDivider = colorResource(R.color.list_divider)
    val accentGold = colorResource(R.color.accent_gold)
    val dimensionColor = if (isPair) textPrimary else accentGold
    val axisLabelStyle = if (isPair) FontStyles.bodyStyle10_5 else FontStyles.labelStyle12
    val textMeasurer = rememberTextMeasurer()
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        val center = Offset(w / 2f, h / 2f)
        // The radius is 28% of the shorter side, which leaves room for labels placed 22dp beyond
        // it; a 232dp-high, wider canvas gives r ≈ 65dp and labels about 87dp from the center.
        val r = min(w, h) * 0.28f
        val sides = dims.size
        // ring 0 gives ratio 3/3, ring 1 gives 2/3 and ring 2 gives 1/3, so the three grid rings
        // sit at full, two-thirds and one-third radius.
        repeat(3) { ring ->
            val ratio = (3 - ring) / 3f
            drawPath(
                buildPolygonPath(sides, center) { r * ratio },
                color = listDivider,
                style = Stroke(width = 1.dp.toPx())
            )
        }
        // Numbers 1 to 3 mark those rings along the vertex-0 axis, which points straight up,
        // shifted a few dp right and down so the text clears the spoke.
        for (level in 1..3) {
            val pt = polygonVertex(sides, center, 0, r * (level / 3f))
            val measured = textMeasurer.measure("$level", axisLabelStyle)
            drawText(
                measured,
                color = textSecondary,
                topLeft = Offset(x = pt.x + 3.dp.toPx(), y = pt.y + 1.dp.toPx())
            )
        }
        for (index in 0 until sides) {
            val vertex = polygonVertex(sides, center, index, r)
            drawLine(color = listDivider, start = center, end = vertex, strokeWidth = 1.dp.toPx())
        }
        // Drawn before the main polygon so the main fill paints over this outline; a null level
        // here collapses that vertex to the center.
        if (pairDims != null) {
            val polygonPath = buildPolygonPath(sides, center) { i -> r * ((pairDims[i].level ?: 0) / 5f) }
            drawPath(
                polygonPath,
                color = textSecondary,
                style = Stroke(width = 2.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(5.dp.toPx(), 3.dp.toPx())))
            )
        }
        // Levels are scaled out of 5, so level 3 sits at 0.6·r and a null level maps to 0, which
        // places the vertex on the center point.
        val primaryValues = dims.map { (it.level ?: 0).toFloat() }
        val mainPath = buildPolygonPath(sides, center) { r * (primaryValues[it] / 5f) }
        // Translucent fill first, then an opaque stroke over the same path; comparison mode uses a
        // stronger fill alpha and a thinner stroke.
        drawPath(mainPath, color = dimensionColor.copy(alpha = if (isPair) 0.62f else 0.35f))
        drawPath(
            mainPath,
            color = dimensionColor,
            style = Stroke(width = (if (isPair) 2f else 2.5f).dp.toPx(), cap = StrokeCap.Round)
        )
        // Vertex dots appear only on the single radar.
        if (!isPair) {
            val dotRadius = 2.dp
            for (index in 0 until sides) {
                val vertex = polygonVertex(sides, center, index, r * (primaryValues[index] / 5f))
                drawCircle(
                    color = accentGold,
                    radius = dotRadius.toPx(),
                    center = vertex
                )
            }
        }
        // Each label is centered on its point by subtracting half the measured width and height
        // from the top-left corner.
        val labelRadius = r + 22.dp.toPx()
        for (index in 0 until sides) {
            val pt = polygonVertex(sides, center, index, labelRadius)
            val measured = textMeasurer.measure(labels[index], axisLabelStyle)
            drawText(
                measured,
                color = textPrimary,
                topLeft = Offset(pt.x - measured.size.width / 2f, pt.y - measured.size.height / 2f)
            )
        }
    }
}

/**
 * radiusFor is called once per index in order. The first vertex starts the path and close() joins
 * the last one back to it; with zero sides the path stays empty.
 */
fun buildPolygonPath(sides: Int, center: Offset, radiusFor: (Int) -> Float): Path {
    val path = Path()
    for (index in 0 until sides) {
        val point = polygonVertex(sides, center, index, radiusFor(index))
        if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
    }
    path.close()
    return path
}

// Vertex 0 points straight up; the others follow clockwise at equal angles.
fun polygonVertex(sides: Int, center: Offset, index: Int, radius: Float): Offset {
    // For sides = 6, index 0 gives −π/2, which puts the vertex at (center.x, center.y − radius).
    // Index 1 gives −π/6, right of and above the center, because screen y grows downward.
    val angle = index * 2.0 * PI / sides - PI / 2
    return Offset(
        cos(angle).toFloat() * radius + center.x,
        sin(angle).toFloat() * radius + center.y
    )
}

/**
 * Legend row: a solid line in the primary colour labelled with the pair name, and a dashed line in
 * the secondary colour for the overall comparison.
 */
@Composable
fun RadarOverallSection(pairName: String) {
    val textPrimary = colorResource(R.color.text_primary)
    val textSecondary = colorResource(R.color.text_secondary)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadarLegendItem(pairName, textPrimary, isGhost = false)
        RadarLegendItem(stringResource(R.string.relation_radar_legend_overall), textSecondary, isGhost = true)
    }
}

@Composable
fun RadarLegendItem(label: String, color: Color, isGhost: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Canvas(modifier = Modifier.width(18.dp).height(2.dp)) {
            val y = size.height / 2f
            val strokeWidth = 2.dp.toPx()
            // Dashes are 5dp long and start every 8dp. Across the 18dp width this gives 0–5, 8–13
            // and 16–18dp, the last one cut short by coerceAtMost.
            if (isGhost) {
                var x = 0f
                while (x < size.width) {
                    val end = (x + 5.dp.toPx()).coerceAtMost(size.width)
                    drawLine(color, Offset(x, y), Offset(end, y), strokeWidth)
                    x += 8.dp.toPx()
                }
            } else {
                drawLine(color, Offset(0f, y), Offset(size.width, y), strokeWidth)
            }
        }
        Text(
            text = label,
            color = colorResource(R.color.text_secondary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = FontStyles.labelStyle12
        )
    }
}

@Composable
fun RelationRadarCard(data: JsonObject?, isGroup: Boolean = false, compare: PairRadarComparison? = null) {
    // An invalid or non-displayable payload makes the whole card render nothing.
    val dims = parseRadarLevels(data) ?: return
    // Comparison mode follows compare alone. If compare.overall fails to parse, pairDims is null,
    // so the chart keeps the smaller comparison size but draws no second outline and no legend.
    val isPair = compare != null
    val pairDims = compare?.overall?.let { parseRadarLevels(it) }
    val separator = stringResource(R.string.relation_radar_list_separator)
    // The description reads as the pair name (if any), then "label level" for each dimension,
    // joined by the separator. After parsing, a level is either 1–5 or null, and null maps to the
    // "none" string.
    val accessibilityLabel = buildList {
        if (compare != null) add(compare.name)
        dims.forEach { dimension ->
            val levelRes = when (dimension.level) {
                1 -> R.string.relation_radar_level_1
                2 -> R.string.relation_radar_level_2
                3 -> R.string.relation_radar_level_3
                4 -> R.string.relation_radar_level_4
                5 -> R.string.relation_radar_level_5
                else -> R.string.relation_radar_level_none
            }
            add("${stringResource(dimension.spec.labelRes)} ${stringResource(levelRes)}")
        }
    }.joinToString(separator)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        if (!isPair) {
            val radarTitle = stringResource(if (isGroup) R.string.relation_radar_group_title else R.string.relation_radar_title)
            Text(
                text = radarTitle,
                modifier = Modifier.semantics { heading() },
                style = FontStyles.buildSubtitleStyle(),
                color = colorResource(R.color.text_primary)
            )
        }
        RadarChart(
            dims = dims,
            pairDims = pairDims,
            isPair = isPair,
            modifier = Modifier.fillMaxWidth().height(if (isPair) PairRadarSize else DefaultRadarSize)
                .testTag(if (isPair) "relationship.pairRadar" else "relationship.radar")
                .semantics { contentDescription = accessibilityLabel }
        )
        if (compare != null && pairDims != null) {
            RadarOverallSection(compare.name)
        }
    }
}

@Composable
fun CollapsibleSection(
    title: String,
    alwaysExpanded: Boolean,
    showDivider: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The saved key is the title, so another title starts fresh from alwaysExpanded. When
    // alwaysExpanded is true, displayExpanded stays true whatever the toggle holds.
    var expandedState by rememberSaveable(title) { mutableStateOf(alwaysExpanded) }
    val displayExpanded = alwaysExpanded || expandedState
    // Turns the down-arrow icon upside down while the section is open, and animates between the
    // two states.
    val arrowRotation by animateFloatAsState(if (displayExpanded) 180f else 0f)
    val contentDescription = stringResource(
        if (displayExpanded) R.string.archive_detail_expanded else R.string.archive_detail_collapsed
    )

    Column(
        modifier = Modifier.fillMaxWidth().then(Modifier)
    ) {
        if (showDivider) {
            HorizontalDivider(color = colorResource(R.color.list_divider))
        }
        Row(
            modifier = Modifier.fillMaxWidth()
                .heightIn(min = 48.dp)
                .then(
                    if (alwaysExpanded) {
                        // An always-open section's header has no click handling, no state
                        // description and, further down, no arrow.
                        Modifier
                    } else {
                        // The description announces the current expanded or collapsed state, and
                        // the click flips the saved flag.
                        Modifier.semantics { this.contentDescription = contentDescription }
                            .clickable(
                                role = Role.Button,
                                onClick = ActionHelpers.rememberAction(action = { expandedState = !expandedState })
                            )
                    }
                )
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = FontStyles.headlineStyle15,
                color = colorResource(R.color.text_primary)
            )
            if (!alwaysExpanded) {
                Icon(
                    painter = painterResource(R.drawable.almanac_down),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp).rotate(arrowRotation),
                    tint = colorResource(R.color.text_secondary)
                )
            }
        }
        // Content enters by expanding and fading in, and leaves by shrinking and fading out.
        AnimatedVisibility(
            visible = displayExpanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            content()
        }
    }
}

/**
 * Returns null for the whole payload unless every rule holds. displayable must be true, and the
 * dimensions list must have exactly one entry per ClassicTextMode entry, with keys matching in the
 * same order. Each level must be missing, JSON null, or a non-string integer from 1 to 5. For
 * example, "level": "3" or "level": 0 rejects everything, while a missing level keeps that
 * dimension with a null level.
 */
fun parseRadarLevels(data: JsonObject?): ArrayList<RadarDimension>? {
    val root = data ?: return null
    if (getBooleanField("displayable", root) != true) return null
    val dims = getObjectList("dimensions", root).map { it as? JsonObject ?: return null }
    if (dims.size != ClassicTextMode.entries.size) return null
    val result = ArrayList<RadarDimension>(dims.size)
    for (i in dims.indices) {
        val d = dims[i]
        val spec = ClassicTextMode.entries[i]
        if (getStringField("key", d) != spec.key) return null
        val levelEl = d["level"]
        if (levelEl == null || levelEl is JsonNull) {
            result.add(RadarDimension(spec, null))
            continue
        }
        // Rejecting string primitives keeps quoted numbers out, even though intOrNull would
        // otherwise parse their content.
        val level = (levelEl as? JsonPrimitive)
            ?.takeIf { !it.isString }
            ?.intOrNull
        if (level == null || level !in 1..5) return null
        result.add(RadarDimension(spec, level))
    }
    return result
}
