/*
 * Pairs a shen sha name with the string resource holding its insight copy, and keeps a fixed table
 * linking each insight copy resource to the names it covers.
 */
package app.onboarding

import com.galtator.www.R

data class BirthStarInsight(
    val name: String,
    val copyResource: Int,
) {
    /**
     * Some names, such as 太极贵人 and 金舆, appear in more than one group, so one name can lead to
     * several copy resources.
     */
    companion object {
        // Insight copy resource paired with the shen sha names that belong to it.
        @JvmField
        val insightGroups = listOf(
            R.string.ob_insight_shen_sha_insight_noble to listOf("天乙贵人", "天德贵人", "月德贵人", "天官贵人", "福星贵人", "天厨贵人", "金舆", "德秀贵人", "天德合", "月德合", "太极贵人"),
            R.string.ob_insight_shen_sha_insight_study to listOf("禄神", "文昌贵人", "太极贵人", "德秀贵人", "国印", "华盖", "十灵", "六秀"),
            R.string.ob_insight_shen_sha_insight_love to listOf("红艳", "桃花", "红鸾", "天喜"),
            R.string.ob_insight_shen_sha_insight_general to listOf("将星", "驿马", "金舆", "华盖", "国印", "天德合", "月德合"),
        )
    }
}
