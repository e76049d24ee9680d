/*
 * The pieces ChatMarkdown names: who a text belongs to, the gaps around a block, an image's load
 * state, a run of inline nodes and the table grid.
 */
package com.galtator.www.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.commonmark.ext.gfm.tables.TableHead
import org.commonmark.node.CustomNode
import org.commonmark.node.Node
import typography.ChatTypography

enum class ChatTextRole { UserMessage, Widget, AssistantReply }

/** The gap above and below a block of an assistant reply, in sp. */
data class BlockSpacing(val top: TextUnit = 0.sp, val bottom: TextUnit = 0.sp)

sealed interface ImageState
data object ImageLoading : ImageState
data object ImageFailed : ImageState
data class ImageLoaded(val image: ImageBitmap) : ImageState

/** Inline nodes of a paragraph rendered together, without moving them out of their paragraph. */
class NodeGroup(val nodes: List<Node>) : CustomNode()

/** The table's rows, header rows on their fill, each cell a bordered column share of the width. */
@Composable
fun MarkdownTableGrid(
    columnCount: Int,
    rows: List<Pair<Node, Node>>,
    borderColor: Color,
    headerColor: Color,
    inlineStyle: ChatInlineStyle,
    color: Color,
) {
    Column(Modifier.border(1.dp, borderColor)) {
        for ((section, row) in rows) {
            val header = section is TableHead
            val cells = children(row).toList()
            Row(Modifier.height(IntrinsicSize.Min).background(if (header) headerColor else Color.Transparent)) {
                for (index in 0 until columnCount) {
                    Text(
                        cells.getOrNull(index)?.let { inlineStyle.render(it) }?.text.orEmpty(),
                        Modifier.weight(1f).fillMaxHeight().border(0.5.dp, borderColor).padding(6.dp),
                        color = color,
                        style = if (header) ChatTypography.body.copy(fontWeight = FontWeight.SemiBold) else ChatTypography.body,
                    )
                }
            }
        }
    }
}
