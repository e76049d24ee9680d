package com.galtator.www.archives.classics

import kotlinx.serialization.Serializable

/**
 * 经典典籍目录：版本号与 [ClassicEntry] 条目列表。
 */
@Serializable
data class ClassicCatalog(
    val version: Int = 1,
    val entries: List<ClassicEntry> = emptyList(),
)
