package app.discover.ui

/**
 * 推荐技能分组。
 */
data class DiscoverSkillGroup(val title: String, val skills: List<DiscoverSkillCover>, val tabTitle: String, val layout: String)
