/*
 * Lays out element words in a flow row for an archive detail. An empty word list shows a localized
 * fallback label. Each word gets a badge, which becomes a button with a 44dp minimum target when a
 * click handler exists and is tagged by its favorable and xi state. When the row is not favorable,
 * Pattern mode adds labels for the analysis gods that map to the word, and Climate mode adds the
 * stem at the word's position.
 */
package app.archive

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.element.ElementBadge
import app.ui.FontStyles

class ArchiveDetailRowContent(
    private val words: List<String>,
    private val style: Glossary,
    private val onWordClick: ((String) -> Unit)?,
    private val favorable: Boolean,
    private val isXi: Boolean,
    private val mode: AnalysisReference?,
    private val analysis: AnalysisRecommendation?,
    private val showHint: Boolean,
    private val palette: ArchiveDetail,
) {
    @Composable
    operator fun FlowRowScope.invoke() {
        // When the list is empty the loop below draws nothing, so only this label appears.
        if (words.isEmpty()) {
            Text(
                text = style.text("xiYongShen.无", "xiYongShen.无"),
                style = FontStyles.headlineStyle14,
            )
        }
        for ((index, word) in words.withIndex()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                var wordModifier: Modifier = Modifier
                if (onWordClick != null) {
                    // The click lambda is remembered per handler, style and word, so it is rebuilt
                    // only when one of these changes.
                    val onClick = remember(onWordClick, style, word) { { onWordClick(word) } }
                    wordModifier = Modifier
                        .heightIn(min = 44.dp)
                        .widthIn(min = 44.dp)
                        .clickable(role = Role.Button, onClick = onClick)
                }
                Box(
                    modifier = wordModifier.testTag(
                        "archiveDetail.${if (favorable) "favorable" else "reference"}.${if (isXi) "xi" else "ji"}.$word",
                    ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The hint setting is passed inverted.
                    ElementBadge(word, style, isXi, !showHint)
                }
                if (mode == AnalysisReference.Pattern && !favorable) {
                    // Xi rows read favorableGods and other rows read unfavorableGods, and a null
                    // analysis yields an empty list. Every god whose palette element equals this
                    // word adds its own label, so a word can get several labels.
                    for (decodedSpecial in (if (isXi) analysis?.favorableGods else analysis?.unfavorableGods).orEmpty()) {
                        if (ArrayUtils.elementOf(palette, decodedSpecial) == word) {
                            Text(
                                text = style.term("shishen", decodedSpecial),
                                style = FontStyles.headlineStyle14,
                                color = ArchiveColors.colorFor(word),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
                if (mode == AnalysisReference.Climate && !favorable) {
                    val source = analysis?.takeIf { it.stems.isNotEmpty() }
                    if (source != null) {
                        // Clamps to the last stem: with 3 stems and index 5, stemIndex is 2, so
                        // extra words repeat the last stem. The takeIf check keeps lastIndex at
                        // zero or above.
                        val stemIndex = minOf(index, source.stems.lastIndex)
                        Text(
                            text = style.ganzhi(source.stems[stemIndex]) ?: source.stems[stemIndex],
                            style = FontStyles.headlineStyle14,
                            color = ArchiveColors.colorFor(word),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
