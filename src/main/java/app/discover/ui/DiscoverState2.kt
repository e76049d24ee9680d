/*
 * Snapshot of the loaded config and agents, with loading flags and an update time.
 */
package app.discover.ui

data class DiscoverState(
    val config: DiscoverConfig?,
    val agents: List<DiscoverAgent>?,
    val loadingConfig: Boolean,
    val loadingAgents: Boolean,
    val agentsUpdatedAt: Long,
) {
    // 优先返回非 "cantian" 的智能体。
    fun findAgentForSkill(slug: String): DiscoverAgent? {
        val found = (agents.orEmpty().filter { it.skillIds.contains(slug) })
        // If every matching agent has the id "cantian", the first match is returned; null agents
        // count as an empty list.
        return found.firstOrNull { it.id != "cantian" } ?: found.firstOrNull()
    }
}
