/*
 * The pieces the luck sections of ArchiveLuckKt draw with: the JSON readers of the engine's answers, the
 * energy radar's grid and label placement, the score guide, the tai sui, note and pillar-relation bodies
 * and their rows, and the explanation sheet.
 */
package app.archive

import android.content.res.AssetManager
import android.graphics.BitmapFactory
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.InfoBottomSheet
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

/** Null-tolerant readers of the engine's answers. */
object ArchiveJson {
    fun doubleField(key: String, source: JsonObject): Double? = (source[key] as? JsonPrimitive)?.doubleOrNull

    fun objectList(key: String, source: JsonObject): List<JsonObject> = (source[key] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()

    fun stringList(key: String, source: JsonObject): List<String> = ChartJsonHelper.getStringList(key, source)
}

/** The energy radar's size limit, outline width and point size. */
object LuckChartDefaults {
    val maxSize = 320.dp
    val strokeWidth = 2.dp
    val pointRadius = 3.dp
}

/** The radar canvas fills the box; label i sits outside the radar at element i's angle. */
val EnergyChartMeasurePolicy = MeasurePolicy { measurables, constraints ->
    val size = constraints.maxWidth.coerceAtMost(constraints.maxHeight)
    val canvas = measurables.first().measure(Constraints.fixed(size, size))
    val labels = measurables.drop(1).map { it.measure(Constraints()) }
    layout(size, size) {
        canvas.place(0, 0)
        val center = Offset(size / 2f, size / 2f)
        labels.forEachIndexed { index, label ->
            val at = polarOffset(size * 0.4f, index, center)
            val x = (at.x - label.width / 2f).toInt().coerceIn(0, (size - label.width).coerceAtLeast(0))
            val y = (at.y - label.height / 2f).toInt().coerceIn(0, (size - label.height).coerceAtLeast(0))
            label.place(x, y)
        }
    }
}

/** Grid rings and axes, then the natal and the current polygon on one scale. */
fun DrawScope.drawEnergyRadar(
    gridColor: Color,
    natal: ArrayList<Double>,
    natalColor: Color,
    current: ArrayList<Double>,
    currentColor: Color,
    maxValue: Double,
) {
    val radius = size.minDimension * 0.28f
    for (ring in 1..4) {
        val points = wuXingElements.indices.mapTo(ArrayList()) { polarOffset(radius * ring / 4, it, center) }
        drawPath(buildPolygonPath(points), gridColor, style = Stroke(1.dp.toPx()))
    }
    wuXingElements.indices.forEach { drawLine(gridColor, center, polarOffset(radius, it, center), 1.dp.toPx()) }
    val scale = if (maxValue > 0.0) maxValue else 1.0
    drawRadarChart(this, radius, scale, natal, natalColor, 0.15f)
    drawRadarChart(this, radius, scale, current, currentColor, 0.2f)
}

/** A shensha row's badge: its icon and tint. */
data class LuckStarBadge(val icon: Int, val color: Color)

/** The zodiac images bundled under assets/archive/zodiac, by pinyin key; null when none is bundled. */
object ZodiacImageLoader {
    fun load(assets: AssetManager, key: String): ImageBitmap? =
        runCatching { assets.open("archive/zodiac/$key.png").use { BitmapFactory.decodeStream(it) }?.asImageBitmap() }.getOrNull()
}

/** A sheet with a title over its content, dismissed by a swipe or a tap outside. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExplanationSheet(title: String, testTag: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    InfoBottomSheet(title, testTag, rememberModalBottomSheetState(skipPartiallyExpanded = true), onDismiss, content)
}

/** How the score is reached and what each band of ten means. */
@Composable
fun ScoreGuideContent(resolver: BaziTextResolver) {
    Text(resolver.resolve("scoring.guideDes.text", fallback = "scoring.guideDes.text"), style = AppTextStyles.bodySmall)
    phrases.forEachIndexed { index, phrase ->
        val range = if (index == 0) "0–10" else "${index * 10 + 1}–${(index + 1) * 10}"
        showTag(range, resolver.resolve("scoring.level.$phrase", fallback = phrase))
    }
}

/** A plain reading note. */
@Composable
fun NoteSection(content: @Composable ColumnScope.() -> Unit) = showContentBox(content)

/** Notices shown instead of a missing reading. */
@Composable
fun showNotice(lines: List<String>, preview: Boolean, testTag: String) {
    Column(Modifier.fillMaxWidth().testTag(testTag), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        lines.forEach { Text(it, color = colorResource(if (preview) R.color.text_secondary else R.color.text_primary), style = AppTextStyles.bodySmall) }
    }
}

/** One reading: optional badge, title, time, then the summary. */
@Composable
fun DetailCardContent(specialTag: LuckStarBadge?, summary: String?, resolver: BaziTextResolver?, title: String, time: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        specialTag?.let { Image(painterResource(it.icon), null, Modifier.size(18.dp)) }
        showLabel(title)
        if (time.isNotBlank()) Text(time, color = colorResource(R.color.text_secondary), style = AppTextStyles.caption)
    }
    summary?.takeIf { it.isNotBlank() }?.let { Text(it, style = AppTextStyles.bodySmall) }
}

/** The year's tai sui signals: the event and what it means. */
@Composable
fun TaiSuiContent(detail: ArchiveDetail, resolver: BaziTextResolver, selection: LuckSelection, signals: List<JsonObject>) {
    val year = selection.year ?: return
    signals.forEach { signal ->
        val event = AccountPayloads.stringField("事件", signal)
        showDetailCard(resolver.resolve("taiSui.events.$event", fallback = event), "${year.year} ${formatGanZhi("taiSui", "year", year.pillar, resolver)}",
            AccountPayloads.stringField("描述", signal), resolver)
    }
}

/**
 * One part per selected level (decade first): its heading and the topic's signals of that level's node, or the
 * empty text; shensha rows carry the star's badge.
 */
@Composable
fun NoteSectionContent(
    trail: List<JsonObject>,
    periods: List<LuckPeriod>,
    isShenSha: Boolean,
    resolver: BaziTextResolver,
    prefix: String,
    selection: LuckSelection,
    topicName: String,
) {
    trail.forEachIndexed { index, node ->
        val period = periods.getOrNull(index) ?: return@forEachIndexed
        val level = Granularity.entries[index]
        val heading = when (level) {
            Granularity.Decade -> resolver.resolve("$prefix.sections.daYun", arrayOf("range" to "${selection.decade.period.year}-${selection.decade.endYear}"), "$prefix.sections.daYun")
            Granularity.Year -> resolver.resolve("$prefix.sections.liuNian", arrayOf("year" to period.year), "$prefix.sections.liuNian")
            else -> resolver.resolve("$prefix.levels.${level.name.lowercase()}", fallback = level.name)
        } + " " + formatGanZhi(prefix, level.name.lowercase(), period.pillar, resolver)
        showLabel(heading)
        val signals = AccountPayloads.getObjectField("运势信号", node)?.let { ArchiveJson.objectList(topicName, it) }.orEmpty().filter { signal ->
            if (isShenSha) AccountPayloads.stringField("神煞", signal).isNotBlank()
            else listOf("用神", "事件", "描述").any { AccountPayloads.stringField(it, signal).isNotBlank() }
        }
        if (signals.isEmpty()) {
            Text(resolver.resolve("$prefix.empty", fallback = "$prefix.empty"), color = colorResource(R.color.text_secondary), style = AppTextStyles.caption)
        }
        signals.forEach { signal ->
            val star = AccountPayloads.stringField("神煞", signal)
            val event = AccountPayloads.stringField("事件", signal)
            val title = if (isShenSha) resolver.localizeInGroup("shensha", star) else resolver.resolve("$prefix.events.$event", fallback = event)
            val useful = AccountPayloads.stringField("用神", signal).takeIf { !isShenSha && it.isNotBlank() }
            showDetailCard(title, useful?.let { resolver.localizeInGroup("wuxing", it) } ?: "", AccountPayloads.stringField("描述", signal), resolver,
                if (isShenSha) LuckStarBadge(R.drawable.luck_star_general, ColorPalette.elementColor("土")) else null)
        }
    }
}

/** Each level's relation events with the natal pillars, under the level's label; a tap opens the event's sheet. */
@Composable
fun PillarRelationsContent(
    changes: List<List<JsonObject>>,
    resolver: BaziTextResolver,
    relationLabels: List<String>,
    selectedChanges: MutableState<List<JsonObject>>,
) {
    changes.forEachIndexed { index, items ->
        if (items.isEmpty()) return@forEachIndexed
        showLabel(relationLabels.getOrElse(index) { "" })
        items.forEach { change ->
            val event = AccountPayloads.stringField("事件", change)
            Text(
                translateEvent(resolver, event) + "  " + translatePillars(resolver, change).joinToString(" · "),
                Modifier.fillMaxWidth().clickable { selectedChanges.value = listOf(change) }.testTag("archiveLuck.pillarRelationsChanges.$index.$event"),
                color = colorResource(if (event in specialRelations) R.color.accent_amber else R.color.text_primary),
                style = AppTextStyles.bodySmall,
            )
        }
    }
}

/** The picked relation events: the pillars they touch and what they mean. */
@Composable
fun PillarRelationsSheetContent(resolver: BaziTextResolver, selectedChanges: MutableState<List<JsonObject>>) {
    selectedChanges.value.forEach { change ->
        showTag(resolver.resolve("pillarRelationsChanges.pillarsLabel", fallback = "pillarRelationsChanges.pillarsLabel"), translatePillars(resolver, change).joinToString(" · "))
        Text(AccountPayloads.stringField("描述", change), style = AppTextStyles.bodySmall)
    }
}
