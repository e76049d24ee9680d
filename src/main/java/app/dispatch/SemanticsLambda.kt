/*
 * Applies the bound text to a receiver according to kind. Most kinds cast the receiver to y2.z_2
 * and pass the text to y2.x_2.d, kind 13 uses y2.x_2.i, and kinds 9, 14 and 26 write entries into
 * a kotlinx JSON object builder. Kind 19 is the only kind whose result is not Unit.
 */
package app.dispatch

import com.galtator.www.account.ChatInstructionWork
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

// Each kind is a separate semantics or JSON builder block bound to the same text.
class SemanticsLambda(
    private val text: String,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * The receiver's type must match the kind, since each branch casts it directly and a mismatch
     * throws ClassCastException.
     */
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            // Kind 0 calls e with 1 on the receiver before passing the text to f.
            0 -> { val semantics = receiver as y2.z_2; y2.x_2.e(semantics, 1); y2.x_2.f(semantics, text) }
            1, 2, 3, 4 -> y2.x_2.d(receiver as y2.z_2, text)
            5, 8 -> y2.x_2.d(receiver as y2.z_2, text)
            6 -> y2.x_2.d(receiver as y2.z_2, text)
            7 -> y2.x_2.d(receiver as y2.z_2, text)
            9 -> {
                val builder = receiver as JsonObjectBuilder
                // An empty text gives key "sonless-day", status "preferred" and no direction
                // entry, while text "east" gives "son-direction", "information" and direction
                // "east".
                builder.put("key", if (text.isEmpty()) "sonless-day" else "son-direction")
                builder.put("status", if (text.isEmpty()) "preferred" else "information")
                builder.put("source", "KOREAN_FOLK")
                if (text.isNotEmpty()) builder.put("direction", text)
            }
            10, 11, 12 -> y2.x_2.d(receiver as y2.z_2, text)
            13 -> y2.x_2.i(receiver as y2.z_2, text)
            // The backslash keeps the dollar sign literal, so the key is "$lt" with the text as
            // its value, as "$regex" is at kind 26.
            14 -> (receiver as JsonObjectBuilder).put("\$lt", text)
            15, 16, 17, 18 -> y2.x_2.d(receiver as y2.z_2, text)
            19 -> {
                val work = receiver as ChatInstructionWork
                // Only the work whose value matches the text is copied; any other yields null.
                return if (work.submitted == text) work.copy() else null
            }
            20, 21, 22, 23, 24, 25 -> y2.x_2.d(receiver as y2.z_2, text)
            26 -> (receiver as JsonObjectBuilder).put("\$regex", text)
            27, 28 -> y2.x_2.d(receiver as y2.z_2, text)
            else -> y2.x_2.d(receiver as y2.z_2, text)
        }
        // Every kind except 19 ends here.
        return Unit
    }
}
