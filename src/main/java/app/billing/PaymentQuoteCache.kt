/*
 * Loads cached price quotes for one user and locale from shared preferences and keeps parsed maps
 * in a process-wide memory map. A load checks memory first, then parses the stored JSON, and
 * stores the result in memory only when it has at least one entry.
 */
package app.billing

import android.content.Context
import com.galtator.www.account.AccountPayloads
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.util.Locale

object PaymentQuoteCache {
    private const val prefsName = "payment_quote_cache"
    /**
     * Guarded by synchronizing on the map itself. The lock covers only the lookup and the store,
     * so two threads can parse the same key and the later write stands.
     */
    private val memory = mutableMapOf<String, Map<PaymentRecord, PaymentQuote>>()

    fun load(context: Context, userId: String, locale: Locale): Map<PaymentRecord, PaymentQuote> {
        // A blank user returns an empty map without touching memory or preferences.
        if (userId.isBlank()) return emptyMap()
        val key = key(userId, locale)
        synchronized(memory) {
            memory[key]?.let { return it }
        }
        val raw = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getString(key, null)
            ?: return emptyMap()
        if (raw.isBlank()) return emptyMap()
        // If the text is not valid JSON or its root is not an object, the result is an empty map.
        // Within the object, any entry is skipped if its slot id is unknown, its value is not an
        // object, or it has no non-blank "p". A blank "r" becomes null.
        val parsed = runCatching {
            val root = Json.parseToJsonElement(raw).jsonObject
            buildMap {
                for ((slot, token) in root) {
                    val kind = PaymentRecord.fromId(slot) ?: continue
                    val item = token as? JsonObject ?: continue
                    val price = AccountPayloads.getStringField("p", item) ?: continue
                    if (price.isBlank()) continue
                    val renewal = AccountPayloads.getStringField("r", item)?.takeIf { it.isNotBlank() }
                    put(kind, PaymentQuote(price, renewal))
                }
            }
        }.getOrDefault(emptyMap())
        // An empty result is not cached, so the next call reads preferences again.
        if (parsed.isNotEmpty()) synchronized(memory) {
            memory[key] = parsed
        }
        return parsed
    }

    /**
     * For uid "u1" and Locale.US, this gives "u1|stripe|en-US".
     */
    fun key(uid: String, locale: Locale): String = "$uid|stripe|${locale.toLanguageTag()}"
}
