package com.galtator.www.archives.classics

import kotlinx.serialization.Serializable

/**
 * 经典典籍条目：原文与白话对照，附匹配锚点、关键词和补充字段。
 */
@Serializable
data class ClassicEntry(
    val id: String,
    val book: String,                       // 典籍名
    val matchKey: String,                   // 原文比对用锚点
    val title: String,                      // 篇名或章节名
    val chapter: String = "",               // 章节号
    val original: String,                   // 原文原句
    val vernacular: String,                 // 白话译文
    val keywords: List<String> = emptyList(), // 匹配用关键词
    val meta: Map<String, String> = emptyMap(), // 补充字段
)
