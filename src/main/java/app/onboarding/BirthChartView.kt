/*
 * Renders an onboarding preview of the birth chart computed from a BirthDraft: a row of pillar
 * cells, each with a label and a stem and branch glyph colored by element, followed by
 * divider-separated label and value rows. showChart computes the chart once per draft and builds
 * the detail pairs. It hands glyph drawing to showPillar and row layout to showDetailRows.
 * elementColor maps an element string to a color with a fallback, and a primary locale language of
 * "en" switches fonts, label widths and baseline alignment.
 */
package app.onboarding

import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import app.archive.showRawText
import app.ui.CardShapes
import app.ui.FontStyles
import com.galtator.www.R

/**
 * Indexed by pillar position in showChart, so it needs an entry for every pillar the chart
 * returns, in year, month, day, hour order.
 */
val pillarLabelIds = intArrayOf(
    R.string.ob_chart_year, R.string.ob_chart_month,
    R.string.ob_chart_day, R.string.ob_chart_hour,
)

/**
 * Keys are the element strings passed to elementColor; any other string falls back to the primary
 * text color.
 */
val elementColors: Map<String, Color> = mapOf(
    "\u6728" to Color(0xFF53C694), // wood
    "\u706B" to Color(0xFFDF4848), // fire
    "\u571F" to Color(0xFFA17041), // earth
    "\u91D1" to Color(0xFFECC058), // metal
    "\u6C34" to Color(0xFF5778BF), // water
)

@Composable
fun showChart(draft: BirthDraft) {
    // Keyed on draft, so the chart is recomputed only when the draft changes; runCatching turns
    // any exception from chart() into null, which shows the date error text instead of the chart.
    val c = remember(draft) { runCatching { draft.chart }.getOrNull() }
    if (c == null) {
        Text(
            text = stringResource(R.string.ob_error_date),
            color = colorResource(R.color.text_secondary),
            style = FontStyles.headlineStyle14,
        )
        return
    }
    val secondary = colorResource(R.color.text_secondary)
    val masterName = CalendarLabels.localize("master", c.master)
    val sittingName = CalendarLabels.localize("insight_self_sitting_insight", c.sitting)
    // Each pair is a localized label and value for showDetailRows, in display order: zodiac,
    // master, year god, then at most one star row.
    val details = buildList {
        add(stringResource(R.string.ob_chart_zodiac) to CalendarLabels.localize("insight_zodiac_insight", c.zodiac))
        add(
            stringResource(R.string.ob_chart_master) to stringResource(R.string.ob_chart_master_insight,
                *arrayOf(masterName, sittingName),
            ),
        )
        add(stringResource(R.string.ob_chart_year_god) to CalendarLabels.localize("insight_year_stem_insight", c.yearGod))
        // The groups in insightGroups are scanned in order, and the first listed name found in
        // c.stars wins with that group's copy resource; return@run leaves both loops at once. If
        // nothing matches, the first star gets the general copy, and if stars is empty no star row
        // is added.
        var best: BirthStarInsight? = null
        run {
            for (group in BirthStarInsight.insightGroups) {
                for (name in group.second) {
                    if (name in c.stars) {
                        best = BirthStarInsight(name, group.first)
                        return@run
                    }
                }
            }
            c.stars.firstOrNull()?.let { best = BirthStarInsight(it, R.string.ob_insight_shen_sha_insight_general) }
        }
        best?.let {
            add(stringResource(R.string.ob_chart_stars) to stringResource(it.copyResource,
                CalendarLabels.localize("star", it.name),
            ))
        }
    }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(24.dp)) {
        Row(
            Modifier
                .fillMaxWidth()
                .testTag("onboarding.pillars"),
        ) {
            // 日柱（索引 2）加圆角底色
            c.pillars.forEachIndexed { i, p ->
                val day = i == 2
                // Background comes before padding, so the day cell's fill also covers its vertical
                // padding.
                val cellMod = Modifier
                    .weight(1f)
                    .then(if (day) Modifier.background(colorResource(R.color.subtle_fill), RoundedCornerShape(CardShapes.highlightCorner)) else Modifier)
                    .padding(vertical = 14.dp)
                    .testTag("onboarding.pillar.$i")
                Column(cellMod, verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(pillarLabelIds[i]),
                        color = secondary,
                        style = FontStyles.labelStyle12,
                    )
                    // The stem glyph is drawn above the branch glyph, each colored by its own
                    // element.
                    showPillar(p.stem, p.stemElement)
                    showPillar(p.branch, p.branchElement)
                }
            }
        }
        showDetailRows(details)
    }
}

/** 单个干支：48 号字形 + 五行标签，按五行着色；非英文时字形加粗。 */
@Composable
fun showPillar(text: String, element: String) {
    val cfg = LocalConfiguration.current
    // Only the primary locale's language is compared, so "en-GB" and "en-US" both count as
    // English.
    val code = cfg.locales[0].language
    val english = code == "en"
    var glyph = FontStyles.buildTitleStyle(48, Typeface.BOLD)
    if (!english) glyph = FontStyles.localizeStyle(glyph, FontWeight.Bold)
    val elementStyle = if (english) FontStyles.bodyStyle10_5 else FontStyles.labelStyle12
    val shown = CalendarLabels.localize("ganzhi", text)
    val style = elementStyle.copy(fontWeight = FontWeight.Bold)
    val color = elementColor(element)
    // Merging descendants lets accessibility services treat the glyph and its element label as one
    // node.
    showRawText(text, shown, code, glyph, style, color, Modifier.semantics(mergeDescendants = true) {})
}

/** 详情行：分隔线 + 标签 + 值；英文时标签列取统一宽度，并与值按首行基线对齐。 */
@Composable
fun showDetailRows(rows: List<Pair<String, String>>) {
    val secondary = colorResource(R.color.text_secondary)
    val primary = colorResource(R.color.text_primary)
    val label = FontStyles.labelStyle11.copy(fontWeight = FontWeight.Bold)
    val measurer = rememberTextMeasurer()
    val density = androidx.compose.ui.platform.LocalDensity.current
    val cfg = LocalConfiguration.current
    val english = cfg.locales[0].language == "en"
    val labelWidth = (
        if (english) {
            // 英文：标签列宽取最宽标签的测量宽度
            val maxPx = rows.maxOf { measurer.measure(it.first, label).size.width }
            with(density) { maxPx.toDp() }
        } else {
            null
        }
        )

    Column(Modifier.fillMaxWidth()) {
        for ((labelText, value) in rows) {
            Divider(color = colorResource(R.color.navigation_border))
            Row(Modifier.fillMaxWidth().padding(vertical = 14.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = labelText,
                    color = secondary,
                    style = label,
                    modifier = if (labelWidth == null) (Modifier) else (Modifier.width(labelWidth).alignByBaseline()),
                )
                Text(
                    text = value,
                    color = primary,
                    style = FontStyles.S20Bold15,
                    modifier = if (english) (Modifier.weight(1f).alignByBaseline()) else (Modifier.weight(1f)),
                )
            }
        }
    }
}

@Composable
fun elementColor(e: String): Color = elementColors[e] ?: colorResource(R.color.text_primary)
