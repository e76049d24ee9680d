/*
 * Draws an almanac note as a card sized to the space it is given: a header with a tone-coloured
 * title and a close button, then a scrolling list of entries. BoxWithConstraints supplies the
 * available height that caps the card, and the language picks one of two entry layouts. All
 * colours come in as parameters except the page background and the badge text colour, which are
 * read from resources.
 */
package app.almanac

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppShapes
import app.ui.AppTextStyles
import com.galtator.www.R

@Composable
internal fun NoteCard(
    attachment: AlmanacNote,
    successColor: Color,
    destructiveColor: Color,
    defaultColor: Color,
    onClose: () -> Unit,
    closeLabel: String,
    language: Language,
    subtitleColor: Color,
) {
    // maxHeight from this scope caps the card at 72% of the available height; with 800dp available
    // the card stops at 576dp and the entries scroll.
    BoxWithConstraints {
        val outerPadding = 20.dp

        // The clip comes before the background so the fill follows the rounded corners, and the
        // padding comes after both so the padded margin is still painted.
        Column(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .fillMaxWidth()
                .heightIn(max = maxHeight * 0.72f)
                .clip(RoundedCornerShape(AppShapes.cardRadius))
                .background(colorResource(R.color.page_background), RectangleShape)
                .testTag("almanac.note")
                .padding(horizontal = outerPadding)
                .padding(bottom = outerPadding),
        ) {
            // Header: centred title with the close button at the end.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 64.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Only the tone strings success and destructive pick their own colours; any other
                // value, including an empty one, falls back to the default colour.
                val resolvedHeaderColor = when (attachment.tone) {
                    "success" -> successColor
                    "destructive" -> destructiveColor
                    else -> defaultColor
                }

                // The 44dp padding on both sides keeps the centred title clear of the close button
                // at the end while leaving it centred.
                Text(
                    text = attachment.title,
                    modifier = Modifier.padding(horizontal = 44.dp),
                    color = resolvedHeaderColor,
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.noteTitle(false),
                )

                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .testTag("almanac.note.close"),
                ) {
                    CloseContent(closeLabel, defaultColor)
                }
            }

            // Weight with fill = false lets this list shrink to its content when short, yet never
            // push the card past its height cap when long, which is when the vertical scroll takes
            // over.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Each entry is split into a title and a description; the index is used only to
                // colour the badge in the non-Japanese layout.
                attachment.entries.forEachIndexed { index, (title, description) ->
                    if (language == Language.Japanese) {
                        Text(
                            text = title,
                            modifier = Modifier.padding(top = 6.dp),
                            color = defaultColor,
                            style = AppTextStyles.entryTitle,
                        )
                        // An empty description adds no line, so the entry takes only the title's
                        // height and padding.
                        if (description.isNotEmpty()) {
                            Text(
                                text = description,
                                modifier = Modifier.padding(top = 2.dp, bottom = 6.dp),
                                color = subtitleColor,
                                style = AppTextStyles.caption,
                            )
                        }
                    } else {
                        // Outside Japanese, each entry is one row: the title inside a fixed 20dp
                        // circle and the description beside it, 9dp apart, both aligned to the
                        // top.
                        Row(
                            modifier = Modifier.padding(vertical = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(9.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Round badge: the first entry uses the success colour, the rest the destructive one.
                            Text(
                                text = title,
                                modifier = Modifier
                                    .size(20.dp)
                                    .background(if (index == 0) successColor else destructiveColor, CircleShape),
                                color = colorResource(R.color.provider_white),
                                textAlign = TextAlign.Center,
                                style = AppTextStyles.body.copy(fontWeight = FontWeight.ExtraBold),
                            )
                            // Unlike the Japanese layout, this layout always draws the
                            // description, even when it is empty.
                            Text(
                                text = description,
                                modifier = Modifier.padding(top = 2.dp),
                                color = subtitleColor,
                                style = AppTextStyles.body,
                            )
                        }
                    }
                }
            }
        }
    }
}
