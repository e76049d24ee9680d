/*
 * Renders one of two composable layouts chosen by the constructor, keeping the arguments in
 * untyped fields that invoke casts back. The first lays out four pillars, indices 0 to 3, in a
 * horizontally scrolling row. Each pillar shows its stem and branch glyphs through PillarGlyph,
 * labelled by the resolver in the shared state when one is set and by localizedTerm otherwise. The
 * second shows a centered title in the given style and, when the message is not blank, the message
 * below it. Because the fields are untyped, each constructor's argument order must match the casts
 * in invoke.
 */
package app.archive

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.bazi.colorKeyOf
import app.i18n.localizedTerm
import app.ui.theme.CaptionTextStyle
import app.ui.theme.GlyphTextStyle

// kind 0: horizontally scrolling row of the four pillars.
// kind 1: centered title with an optional message below.
internal class PillarInfoContent private constructor(
    private val kind: Int,
    private val title: String,
    private val color: Color,
    private val content: Any,
    private val payload: Any,
    private val state: Any,
) {
    /**
     * Stores the caption as title, so every glyph in the row receives it. The resolver state is
     * read during composition, so setting it later relabels the glyphs.
     */
    constructor(
        detail: ArchiveDetail,
        accent: Color,
        pillarsByIndex: Map<Int, ArchivePillar>,
        caption: String,
        resolverState: MutableState<BaziTextResolver?>,
    ) : this(
        kind = 0,
        title = caption,
        color = accent,
        content = detail,
        payload = pillarsByIndex,
        state = resolverState,
    )

    /**
     * Packs the title style into content and the body style into state; invoke reads them back
     * from those same fields.
     */
    constructor(title: String, accent: Color, titleStyle: TextStyle, message: String, bodyStyle: TextStyle) : this(
        kind = 1,
        title = title,
        color = accent,
        content = titleStyle,
        payload = message,
        state = bodyStyle,
    )

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val detail = content as ArchiveDetail
                @Suppress("UNCHECKED_CAST")
                val pillarsByIndex = payload as Map<Int, ArchivePillar>
                @Suppress("UNCHECKED_CAST")
                val resolverState = state as State<BaziTextResolver?>
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Index 3 is the hour pillar; an index missing from pillarsByIndex renders
                    // both glyphs as blanks rather than failing.
                    for (index in 0 until 4) {
                        // Test tags run from archiveDetail.personalInfo.pillar.0 to .3, one per
                        // pillar whether masked or not.
                        val pillarModifier = Modifier.testTag("archiveDetail.personalInfo.pillar." + index)
                        // The hour pillar is masked when the birth hour is unknown
                        if (index == 3 && detail.hourUnknown) {
                            Text(text = "**", modifier = pillarModifier, color = color, style = GlyphTextStyle)
                        } else {
                            val pillar = pillarsByIndex[index]
                            Row(
                                modifier = pillarModifier,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                val stem = pillar?.stem ?: ""
                                val branch = pillar?.branch ?: ""
                                for (glyph in listOf(stem, branch)) {
                                    // The resolver's label wins when present. If the resolver is
                                    // absent or returns null, a blank glyph shows an em dash and
                                    // any other glyph is looked up with localizedTerm in the
                                    // ganzhi group.
                                    val label = resolverState.value?.resolve(glyph)
                                        ?: if (glyph.isBlank()) "\u2014" else localizedTerm("ganzhi", glyph)
                                    // Glyphs whose color key is blank use the accent color; others
                                    // use the color colorForKey gives for the key.
                                    val colorKey = colorKeyOf(glyph)
                                    PillarGlyph(
                                        glyph,
                                        label,
                                        title,
                                        GlyphTextStyle,
                                        CaptionTextStyle,
                                        if (colorKey.isBlank()) color else colorForKey(colorKey),
                                    )
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val message = payload as String
                Text(
                    text = title,
                    color = color,
                    textAlign = TextAlign.Center,
                    style = content as TextStyle,
                )
                // A blank message, including one of only spaces, leaves just the title.
                if (!message.isBlank()) {
                    Text(
                        text = message,
                        color = color,
                        style = state as TextStyle,
                    )
                }
            }
        }
    }
}
