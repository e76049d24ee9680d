/*
 * Plain data for one agent with its header and skill set.
 */
package app.discover.ui

import com.galtator.www.account.AgentInfo
import kotlinx.serialization.json.JsonObject

data class DiscoverAgent(
    val id: String,
    val profile: AgentInfo,
    val skillIds: Set<String>,
    val json: JsonObject,
) {
    /**
     * True only for these three fixed ids.
     */
    val isBuiltIn: Boolean
        get() = id == "cantian-time" || id == "cantian-wuxing" || id == "cantian-naming"
}
