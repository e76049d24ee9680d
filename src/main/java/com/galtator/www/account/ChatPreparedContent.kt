package com.galtator.www.account

import androidx.compose.ui.graphics.ImageBitmap
import org.commonmark.node.Node
import java.net.URI

/** 准备好用于渲染的聊天内容：解析后的文档、图表与图片。 */
data class ChatPreparedContent(
    val document: Node,
    val diagrams: Map<String, ChatDiagram?>,
    val images: Map<URI, ImageBitmap?>,
)
