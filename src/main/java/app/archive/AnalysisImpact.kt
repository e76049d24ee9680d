package app.archive

/**
 * @brief 分析条目：文本及可选的影响值
 * @param text 条目文本
 */
data class AnalysisImpact(
    val text: String,
    val impact: Double?,
)
