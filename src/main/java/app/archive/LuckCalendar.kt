/*
 * Holds luck decades with start and transition JSON, and checks whether a given decade counts as
 * valid.
 */
package app.archive

import com.galtator.www.account.AccountPayloads
import java.util.ArrayList
import kotlinx.serialization.json.JsonObject

data class LuckCalendar(
    val decades: ArrayList<LuckDecade>,
    val start: JsonObject,
    val transition: JsonObject,
) {
    fun isValidDecade(decade: LuckDecade): Boolean {
        if (decades.firstOrNull() != decade) {
            return false
        }
        // The first decade passes if it has fewer than 10 years, or if start has a positive
        // "year" field; a missing year counts as 0.
        return decade.years.size < 10 || (AccountPayloads.getIntField("year", start) ?: 0) > 0
    }
}
