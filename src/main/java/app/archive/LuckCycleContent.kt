/*
 * Draws a luck-cycle panel into a caller's column: a right-aligned legend pairing a dot of the
 * natal and current colors with their labels, then the cycle chart from showLuckEnergy, then two
 * optional sections read from JSON. The favorable-element chips appear only when the nested
 * payload yields at least one name. The interpretation list appears only when at least one event
 * survives filtering. invoke must run inside a ColumnScope because both the legend and the chart
 * take align modifiers from it.
 */
package app.archive

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.FontStyles
import com.galtator.www.account.AccountPayloads
import kotlinx.serialization.json.JsonObject

class LuckCycleContent(
    private val cycleItems: ArrayList<Double>,
    private val cycleLabels: ArrayList<Double>,
    private val natalColor: Color,
    private val currentColor: Color,
    private val stringResources: BaziTextResolver,
    private val favorableElements: JsonObject?,
    private val favorableEvents: JsonObject?,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(contentScope: ColumnScope) {
        Row(
            modifier = with(contentScope) {
                Modifier.align(Alignment.End)
            },
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            val inputs = listOf(
                "natal" to natalColor,
                "current" to currentColor
            )
            inputs.forEach { (label, energy) ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(7.dp).background(energy, CircleShape))
                    // Yields keys such as "luckCycleEnergy.natal" and "luckCycleEnergy.current";
                    // the key is also passed as the last argument of resolve.
                    val key = "luckCycleEnergy.$label"
                    Text(
                        text = stringResources.resolve(key, emptyArray(), key),
                        style = FontStyles.labelStyle12
                    )
                }
            }
        }
        drawEnergyChart(
            cycleItems,
            cycleLabels,
            natalColor,
            currentColor,
            stringResources,
            with(contentScope) {
                Modifier.align(Alignment.CenterHorizontally)
            }
        )
        // Walks three levels, "喜用神分析" then "综合推荐" then the "喜用五行" list; a null payload or any
        // missing level short-circuits to an empty list, which hides the whole section.
        val elements = favorableElements
            ?.let { AccountPayloads.getObjectField("喜用神分析", it) }
            ?.let { AccountPayloads.getObjectField("综合推荐", it) }
            ?.let { ChartJsonHelper.getStringList("喜用五行", it) }.orEmpty()
        if (elements.isNotEmpty()) {
            showLabel(
                stringResources.resolve(
                    "luckCycleEnergy.favorableElements",
                    emptyArray(),
                    "luckCycleEnergy.favorableElements"
                )
            )
            // The FlowRow wraps the element chips onto new lines, with 10dp between them in both
            // directions.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                content = { elements.forEach { Text(stringResources.localizeInGroup("wuxing", it), Modifier.testTag("archiveLuck.favorableElement.$it")) } }
            )
        }
        // Keep events with both a title and a description, one per trimmed title
        val events = favorableEvents
            ?.let { ArchiveJson.objectList("喜用神事件", it) }.orEmpty()
            .filter {
                // Blank covers whitespace-only text, so an event whose title is only spaces is
                // dropped. In distinctBy the first entry wins: titles "Rest" and " Rest" keep only
                // the first event.
                !AccountPayloads.getStringField("事件", it).isBlank() &&
                    !AccountPayloads.getStringField("描述", it).isBlank()
            }
            .distinctBy { AccountPayloads.getStringField("事件", it).trim() }
        if (events.isNotEmpty()) {
            showLabel(
                stringResources.resolve(
                    "luckCycleEnergy.interpretationTitle",
                    emptyArray(),
                    "luckCycleEnergy.interpretationTitle"
                )
            )
            showContentBox {
                events.forEach { showDetailCard(AccountPayloads.getStringField("事件", it).trim(), "", AccountPayloads.getStringField("描述", it), stringResources) }
            }
        }
    }
}
