package com.galtator.www.account

import org.commonmark.node.Node

/** 准备好用于渲染的聊天内容：解析后的文档、图表与图片。 */
data class ChatPreparedContent(
    val document: Node,
    val diagrams: Map<*, *>,
    val images: Map<*, *>,
)
