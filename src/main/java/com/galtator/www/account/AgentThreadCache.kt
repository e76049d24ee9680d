/*
 * Keeps conversation rows for each agent and thread pair, in insertion order.
 */
package com.galtator.www.account

import validation.IdPattern

class AgentThreadCache {
    val threads = LinkedHashMap<Pair<String, String>, List<ConversationRow>>()

    fun updateThreadItems(
        agent: String,
        thread: String,
        list: List<ConversationRow>?,
    ) {
        // Thread ids that fail the pattern are ignored silently, so they can be neither stored nor
        // removed.
        if (!IdPattern.matches(thread)) {
            return
        }

        val pair = Pair(agent, thread)

        // Null clears the entry; replacing a list keeps the key's original position.
        if (list == null) {
            threads -= pair
            return
        }
        threads[pair] = list
    }
}
