/*
 * Plain data for one agent with its header and skill set.
 */
package app.discover.ui

import com.galtator.www.account.AgentInfo

data class DiscoverAgent(
    val id: String,
    val header: AgentInfo,
    val skills: Set<String>,
    val record: kotlinx.serialization.json.c_2,
) {
    /**
     * True only for these three fixed ids.
     */
    val isBuiltIn: Boolean
        get() = id == "cantian-time" || id == "cantian-wuxing" || id == "cantian-naming"
}
