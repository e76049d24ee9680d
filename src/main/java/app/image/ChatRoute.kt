/*
 * A route that opens a chat with an agent, an optional skill and a prompt.
 */
package app.image

data class ChatRoute(val agent: String, val skill: String?, val prompt: String) : Profile {
    override fun toString(): String = "Chat(agent=$agent, skill=$skill, prompt=$prompt)"
}
