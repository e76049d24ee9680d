/*
 * Builds the luck-cycle part of an archive screen in Compose: a scoring card, then member-only
 * sections for five-element energy, a second signal list, note sections and pillar relations. Data
 * flows from JSON payloads: showFortuneSection picks the signal object of the selected level from
 * nodes and passes it to the others, which pull fields by their literal keys and hide themselves
 * when nothing usable is found. Every section is framed by showSectionCard, whose title and test
 * tag both derive from one key. The radar chart helpers share the wuXingElements order, so index i
 * always means the same element in weights, points and axis labels.
 */
package app.archive

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Help
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.InfoBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import app.ui.AppTextStyles as AppText
import theme.Corners as AppCorners
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * Fixes the axis order for every per-element list below; polarOffset divides the circle by this
 * list's size, so adding an entry changes the angle of every point.
 */
val wuXingElements = listOf("金", "木", "水", "火", "土")
/**
 * Holds ten entries, the same count as energyColors.
 */
val phrases = listOf("能量谷底", "养精蓄锐", "步步为营", "平稳过渡", "蓄势待发", "渐入佳境", "稳中有升", "如鱼得水", "势如破竹", "紫气东来")
val energyColors = listOf(
    Color(0xFF475569) to Color(0xFFE2E8F0),
    Color(0xFF57534E) to Color(0xFFE7E5E4),
    Color(0xFF0369A1) to Color(0xFFE0F2FE),
    Color(0xFF0E7490) to Color(0xFFCFFAFE),
    Color(0xFF0F766E) to Color(0xFFCCFBF1),
    Color(0xFF15803D) to Color(0xFFDCFCE7),
    Color(0xFF65A30D) to Color(0xFFECFCCB),
    Color(0xFFB45309) to Color(0xFFFEF3C7),
    Color(0xFFC2410C) to Color(0xFFFED7AA),
    Color(0xFF7C2D12) to Color(0xFFFAE8FF)
)
val specialRelations = setOf("天克地冲", "天地双合", "伏吟", "岁运并临")

/**
 * Natal weights come from detail.source, current weights from extraJson; each value is clamped to
 * 0..100, and any missing key along the path yields 0.0 for that element.
 */
@Composable
fun showLuckEnergy(detail: ArchiveDetail, extraJson: JsonObject?, resolver: BaziTextResolver) {
    val basicInfo = AccountPayloads.getObjectField("basicInfo", detail.source)
    val analysis = basicInfo?.let { AccountPayloads.getObjectField("五行情况分析", it) }
    val percentage = analysis?.let { AccountPayloads.getObjectField("五行能量分布-百分比", it) }
    val fiveElements = extraJson?.let { AccountPayloads.getObjectField("五行能量变化", it) }
    // Both lists always have exactly five entries in wuXingElements order, which drawEnergyChart
    // relies on when it indexes them by element position.
    val natalElementWeights = wuXingElements.mapTo(ArrayList<Double>(wuXingElements.size)) { element ->
        percentage?.let { ArchiveJson.doubleField(element, it) }?.coerceIn(0.0, 100.0) ?: 0.0
    }
    val currentElementWeights = wuXingElements.mapTo(ArrayList<Double>(wuXingElements.size)) { element ->
        fiveElements?.let { AccountPayloads.getObjectField(element, it) }
            ?.let { ArchiveJson.doubleField("能量占比", it) }?.coerceIn(0.0, 100.0) ?: 0.0
    }
    // Only shown when both the natal and the current distribution carry some energy
    if (natalElementWeights.any { it > 0.0 } && currentElementWeights.any { it > 0.0 }) {
        val natalColor = colorResource(R.color.archive_luck_energy_natal)
        val currentColor = colorResource(R.color.archive_luck_energy_current)
        // isMember = true only shows the member badge in the header; whether the section appears
        // at all is decided by the caller.
        showSectionCard("luckCycleEnergy", resolver, isMember = true) {
            LuckCycleContent(natalElementWeights, currentElementWeights, natalColor, currentColor, resolver, basicInfo, extraJson)(this)
        }
    }
}

/**
 * Both polygons are drawn on one scale so they can be compared directly.
 */
@Composable
fun drawEnergyChart(
    natalElementWeights: ArrayList<Double>,
    currentElementWeights: ArrayList<Double>,
    natalColor: Color,
    currentColor: Color,
    resolver: BaziTextResolver,
    modifier: Modifier
) {
    val gridColor = colorResource(R.color.archive_luck_energy_grid)
    val chartDescription = stringResource(R.string.archive_luck_energy_chart)
    // Example: natal maximum 40 and current maximum 30 give maxValue 40, so a value of 20 from
    // either list sits at half the radius and 40 touches the outer edge.
    val maxValue = max(natalElementWeights.max(), currentElementWeights.max())
    val chartModifier = modifier
        .widthIn(max = LuckChartDefaults.maxSize)
        .fillMaxWidth()
        .aspectRatio(1f)
        .testTag("archiveLuck.energyChart")
        .semantics { contentDescription = chartDescription }
    val measurePolicy = remember { EnergyChartMeasurePolicy }
    // Children are emitted with the canvas first and then one label column per element in
    // wuXingElements order, so child i + 1 belongs to element i.
    Layout(
        content = {
            Canvas(Modifier) {
                drawEnergyRadar(gridColor, natalElementWeights, natalColor, currentElementWeights, currentColor, maxValue)
            }
            wuXingElements.forEachIndexed { index, element ->
                Column(
                    modifier = Modifier
                        .testTag("archiveLuck.energyChart.axis.$element")
                        .semantics(mergeDescendants = true) {},
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = resolver.localizeInGroup("wuxing", element),
                        color = colorResource(R.color.text_primary),
                        textAlign = TextAlign.Center,
                        style = AppText.body.copy(fontWeight = FontWeight.SemiBold)
                    )
                    // Shows the natal value, then the current value, e.g. 23.45 and 30.0 give
                    // "23.4% → 30%".
                    Text(
                        text = formatNumber(natalElementWeights[index]) + "% → " + formatNumber(currentElementWeights[index]) + "%",
                        color = colorResource(R.color.text_secondary),
                        textAlign = TextAlign.Center,
                        style = AppText.body
                    )
                }
            }
        },
        modifier = chartModifier,
        measurePolicy = measurePolicy
    )
}

/**
 * Each value is scaled by value / maxValue onto the radius, so maxValue maps to the outer edge;
 * values are expected in wuXingElements order.
 */
fun drawRadarChart(
    drawScope: DrawScope,
    radius: Float,
    maxValue: Double,
    values: ArrayList<Double>,
    color: Color,
    fillAlpha: Float
) {
    val points = values.mapIndexedTo(ArrayList<Offset>(values.size)) { index, value ->
        polarOffset((value / maxValue).toFloat() * radius, index, drawScope.center)
    }
    val path = buildPolygonPath(points)
    // The translucent fill is drawn first so the opaque outline and the point dots stay on top of
    // it.
    drawScope.drawPath(path, color.copy(alpha = fillAlpha))
    drawScope.drawPath(
        path,
        color,
        style = Stroke(width = with(drawScope) { LuckChartDefaults.strokeWidth.toPx() }, join = StrokeJoin.Round)
    )
    points.forEach { point ->
        drawScope.drawCircle(color, radius = with(drawScope) { LuckChartDefaults.pointRadius.toPx() }, center = point)
    }
}

/**
 * The score card is shown to everyone; all sections after the early return are only built for
 * members with a non-empty nodes list.
 */
@Composable
fun showFortuneSection(
    detail: ArchiveDetail,
    selection: LuckSelection,
    nodes: List<JsonObject>,
    isMember: Boolean,
    resolver: BaziTextResolver,
    relationLabels: List<String>
) {
    // The selected level's ordinal indexes straight into nodes, so nodes must be ordered like the
    // level enum; an index past the end gives null and the score card receives no data.
    val selectedSignal = nodes.getOrNull(selection.granularity.ordinal)
        ?.let { AccountPayloads.getObjectField("运势信号", it) }
    val fortuneScore = selectedSignal?.let { AccountPayloads.getObjectField("运势计分", it) }
    // Plain remember state: the guide sheet stays open across recompositions until its onDismiss
    // resets the flag.
    var showScoreGuide by remember { mutableStateOf(false) }

    showSectionCard(
        "scoring",
        resolver,
        headerAction = {
            IconButton(onClick = { showScoreGuide = true }) {
                Icon(
                    Icons.Outlined.Help,
                    contentDescription = resolver.resolve("scoring.guideDes.title", emptyArray(), "scoring.guideDes.title"),
                    tint = colorResource(R.color.text_secondary)
                )
            }
        }
    ) {
        LuckCardContent(fortuneScore, resolver, 1)(this)
    }
    if (showScoreGuide) {
        ExplanationSheet(
            title = resolver.resolve("scoring.guideDes.title", emptyArray(), "scoring.guideDes.title"),
            testTag = "archiveLuck.scoreGuide",
            onDismiss = { showScoreGuide = false }
        ) {
            ScoreGuideContent(resolver)
        }
    }
    if (!isMember || nodes.isEmpty()) return

    // selectedSignal doubles as extraJson here, so the current energy values are read from the
    // selected level's signal object.
    showLuckEnergy(detail, selectedSignal, resolver)

    // This list always comes from nodes[1], whatever level is selected, and keeps only entries
    // whose two text fields are both non-blank.
    val taiSuiSignals = nodes.getOrNull(1)?.let { ArchiveJson.objectList("太岁信号", it) }
        .orEmpty()
        .filter { !AccountPayloads.stringField("事件", it).isBlank() && !AccountPayloads.stringField("描述", it).isBlank() }
    // The section also needs a selected year; without one it is skipped even when signals exist.
    if (selection.year != null && taiSuiSignals.isNotEmpty()) {
        showSectionCard("taiSui", resolver, isMember = true) {
            TaiSuiContent(detail, resolver, selection, taiSuiSignals)
        }
    }

    // Sections are emitted in this order on screen; each one decides internally whether to show
    // anything.
    showNoteSection("shenShaChanges", "神煞留意", nodes, selection, resolver)
    showPillarRelations(nodes, resolver, relationLabels)
    showNoteSection("tiaoHouChanges", "调候留意", nodes, selection, resolver)
}

@Composable
fun showNoteSection(sectionKey: String, topicName: String, trail: List<JsonObject>, selection: LuckSelection, resolver: BaziTextResolver) {
    val isShenSha = topicName == "神煞留意"
    // Unset levels are dropped, so with only the decade and year chosen this list has two entries,
    // decade pillar first.
    val selectedPeriods = listOfNotNull(selection.decade.period, selection.year, selection.month, selection.day, selection.hour)
    showSectionCard(sectionKey, resolver, isMember = true) {
        NoteSectionContent(trail, selectedPeriods, isShenSha, resolver, sectionKey, selection, topicName)
    }
}

/**
 * The title is resolved from "$titleKey.title" and the test tag becomes "archiveLuck.$titleKey",
 * so renaming a key changes both the displayed text and any UI test that looks for it.
 */
@Composable
fun showSectionCard(
    titleKey: String,
    resolver: BaziTextResolver,
    isMember: Boolean = false,
    headerAction: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .padding(top = 10.dp)
            .testTag("archiveLuck.$titleKey"),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all spare width, pushing the badge and headerAction to
            // the end of the row.
            Text(
                text = resolver.resolve("$titleKey.title", emptyArray(), "$titleKey.title"),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_primary),
                style = AppText.sectionTitle()
            )
            if (isMember) {
                Text(
                    text = stringResource(R.string.archive_luck_member),
                    modifier = Modifier
                        .background(colorResource(R.color.warm_background), RoundedCornerShape(AppCorners.tag))
                        .padding(horizontal = 7.dp, vertical = 3.dp),
                    color = colorResource(R.color.text_secondary),
                    style = AppText.caption
                )
            }
            headerAction?.invoke()
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(R.color.archive_control_border), RoundedCornerShape(AppCorners.card))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = content
        )
    }
}

/**
 * All parameters are passed unchanged to DetailCardContent inside the shared reading box.
 */
@Composable
fun showDetailCard(
    title: String,
    time: String,
    summary: String? = null,
    resolver: BaziTextResolver? = null,
    specialTag: LuckStarBadge? = null
) {
    showContentBox {
        DetailCardContent(specialTag, summary, resolver, title, time)
    }
}

@Composable
fun showLabel(label: String) {
    Text(
        text = label,
        color = colorResource(R.color.text_primary),
        style = AppText.label.copy(fontWeight = FontWeight.SemiBold)
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showTag(label: String, value: String) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        showLabel(label)
        Text(text = value, color = colorResource(R.color.text_secondary))
    }
}

@Composable
fun showContentBox(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.archive_luck_reading), RoundedCornerShape(AppCorners.panel))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = content
    )
}

/**
 * Both simplified and traditional forms of some characters map to the same key; any other input
 * returns before loading anything, so nothing is drawn.
 */
@Composable
fun showZodiacIcon(icon: String) {
    val zodiacKey = when (icon) {
        "鼠" -> "shu"
        "牛" -> "niu"
        "虎" -> "hu"
        "兔" -> "tu"
        "龙", "龍" -> "long"
        "蛇" -> "she"
        "马", "馬" -> "ma"
        "羊" -> "yang"
        "猴" -> "hou"
        "鸡", "雞" -> "ji"
        "狗" -> "gou"
        "豬", "猪" -> "zhu"
        else -> return
    }
    val assetManager = LocalContext.current.assets
    // Keyed on zodiacKey and assetManager, so a new sign restarts the load; the asset is read on
    // the IO dispatcher to keep file access off the main thread.
    val bitmap by produceState<ImageBitmap?>(initialValue = null, zodiacKey, assetManager) {
        value = withContext(Dispatchers.IO) {
            ZodiacImageLoader.load(assetManager, zodiacKey)
        }
    }
    // Until loading finishes the value is null and no image or placeholder takes space; the image
    // is decorative, so it has no content description.
    bitmap?.let { image ->
        Image(bitmap = image, contentDescription = null, modifier = Modifier.size(48.dp))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showPillarRelations(trail: List<JsonObject>, resolver: BaziTextResolver, relationLabels: List<String>) {
    // Produces one list per period, in trail order, keeping only items whose event text is
    // non-blank.
    val changes = trail.map { period ->
        val signal = AccountPayloads.getObjectField("运势信号", period)
        val items = signal?.let { ArchiveJson.objectList("各柱关系留意", it) } ?: emptyList()
        items.filter { !AccountPayloads.stringField("事件", it).isBlank() }
    }
    // The whole section disappears when no period has any usable relation.
    if (changes.all { it.isEmpty() }) return

    // Keying remember on changes clears the selection whenever the relation data changes, so the
    // sheet never shows items from an older trail.
    val selectedChanges = remember(changes) { mutableStateOf<List<JsonObject>>(emptyList()) }
    showSectionCard("pillarRelationsChanges", resolver, isMember = true) {
        PillarRelationsContent(changes, resolver, relationLabels, selectedChanges)
    }

    // The sheet opens whenever the content sets a non-empty selection; its title uses the first
    // selected item's event, and dismissing empties the selection, which closes it.
    if (selectedChanges.value.isNotEmpty()) {
        val title = translateEvent(resolver, AccountPayloads.stringField("事件", selectedChanges.value.first()))
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        InfoBottomSheet(
            title = title,
            testTag = "archiveLuck.pillarRelationsChanges.sheet",
            sheetState = sheetState,
            onDismiss = { selectedChanges.value = emptyList() }
        ) {
            PillarRelationsSheetContent(resolver, selectedChanges)
        }
    }
}

/**
 * The raw term is passed as the last argument to resolve, alongside the key built from it.
 */
fun translateEvent(resolver: BaziTextResolver, term: String): String =
    resolver.resolve("pillarRelationsChanges.events.$term", emptyArray(), term)

/**
 * Each entry of the change's pillar list is resolved on its own, keeping list order.
 */
fun translatePillars(resolver: BaziTextResolver, change: JsonObject): ArrayList<String> {
    return ArchiveJson.stringList("关联柱", change).mapTo(ArrayList()) {
        resolver.resolve("pillarRelationsChanges.pillars.$it", emptyArray(), it)
    }
}

/**
 * Result is stem, separator, branch, separator, unit; e.g. prefix "p" and code "year" look up
 * "p.ganZhi.ganZhiSeparator", "p.ganZhi.unitSeparator" and "p.ganZhi.yearUnit", each key also
 * passed as the last argument of resolve.
 */
fun formatGanZhi(prefix: String, code: String, pillar: LuckPillar, resolver: BaziTextResolver): String {
    val ganZhi = pillar
    val stem = normalizeText(resolver.localizeGanZhi(ganZhi.stem))
    val stemSeparatorKey = "$prefix.ganZhi.ganZhiSeparator"
    val stemSeparator = resolver.resolve(stemSeparatorKey, emptyArray(), stemSeparatorKey)
    val branch = normalizeText(resolver.localizeGanZhi(ganZhi.branch))
    val separatorKey = "$prefix.ganZhi.unitSeparator"
    val separator = resolver.resolve(separatorKey, emptyArray(), separatorKey)
    val unitKey = "$prefix.ganZhi.${code}Unit"
    val unit = resolver.resolve(unitKey, emptyArray(), unitKey)
    return "$stem$stemSeparator$branch$separator$unit"
}

/**
 * Turns line breaks into spaces before trimming, e.g. " a\nb\n" becomes "a b".
 */
fun normalizeText(raw: String): String = raw.replace("\n", " ").trim()

/**
 * Keeps at most one decimal and drops a trailing zero, so 40.0 prints "40"; Locale.ROOT forces "."
 * as the separator, and DecimalFormat's default half-even rounding makes 12.25 print "12.2".
 */
fun formatNumber(value: Double): String = DecimalFormat("0.#", DecimalFormatSymbols(Locale.ROOT)).format(value)

// Places the element at the given index on a circle around center, starting at the top and going clockwise
fun polarOffset(radius: Float, index: Int, center: Offset): Offset {
    // Subtracting PI / 2 puts index 0 at the top: with center (200, 200) and radius 100 it lands
    // at (200, 100), and index 1 sits 72 degrees further round.
    val angle = index * (2 * PI) / wuXingElements.size - PI / 2
    return center + Offset(cos(angle).toFloat() * radius, sin(angle).toFloat() * radius)
}

/**
 * close() adds the edge from the last point back to the first, so the outline needs no repeated
 * start point.
 */
fun buildPolygonPath(points: ArrayList<Offset>): Path = Path().apply {
    moveTo(points.first().x, points.first().y)
    points.drop(1).forEach { lineTo(it.x, it.y) }
    close()
}
