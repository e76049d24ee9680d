/*
 * Wraps one of four callbacks chosen by mode. Three of them set the accessibility description and
 * state text on a SemanticsScope from key and title, and mode 2 rewrites a list of recent chat
 * entries. Only mode 2 returns something other than Unit.
 */
package app.almanac

import com.galtator.www.account.RecentChatCache
import semantics.SemanticsHelper
import semantics.SemanticsScope

class ChatSemanticsLambda(
    val mode: Int,
    val key: String,
    val title: String?,
) : Function1<Any, Any> {
    override fun invoke(item: Any): Any {
        when (mode) {
            1 -> {
                val scope =
                    item as SemanticsScope
                SemanticsHelper.setDescription(scope, key)
                title?.let(
                    block = { value: String ->
                        SemanticsHelper.setStateText(scope, value)
                    },
                )
            }

            2 -> {
                // Builds a new list in the same order and replaces each entry whose agent and
                // thread, joined by a slash, equal key with a copy that carries title and has
                // focused set to true; if a match occurs while title is null, the !! throws.
                val items = item as List<RecentChatCache.Entry>
                return ArrayList<RecentChatCache.Entry>(
                    items.size,
                ).apply {
                    for (entry in items) {
                        var entry = entry
                        val agent: String = entry.agent
                        val thread: String = entry.thread
                        if (agent + "/" + thread == key) {
                            entry =
                                entry.copy(
                                    agent = agent,
                                    thread = thread,
                                    title = title!!,
                                    focused = true,
                                )
                        }
                        add(entry)
                    }
                }
            }

            3 -> {
                val scope =
                    item as SemanticsScope
                // A null title shows up as the word null in the joined text.
                SemanticsHelper.setDescription(
                    scope,
                    key + " " + title,
                )
            }

            else -> {
                val scope =
                    item as SemanticsScope
                SemanticsHelper.setDescription(scope, key)
                SemanticsHelper.setStateText(scope, title)
            }
        }
        return Unit
    }
}
