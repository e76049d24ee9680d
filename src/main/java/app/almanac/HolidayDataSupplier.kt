/*
 * Loads holiday and festival data through the loader according to mode, reading and parsing again
 * on every call with no caching.
 */
package app.almanac

import jsonkit.JsonParser
import kotlinx.serialization.json.b_2

class HolidayDataSupplier(
    val loader: CalendarModelBuilder,
    val mode: Int,
) : () -> Any {
    override fun invoke() =
        when (mode) {
            0 ->
                JsonParser.toList((JsonParser.parseObject(loader.readText("festivalRules.json"))["rules"])!! as b_2)
            1 ->
                JsonParser.parseObject(loader.readText("JP-holidays.json"))
            2 ->
                JsonParser.parseObject(loader.readText("KR-holidays.json"))
            3 ->
                loader.loadForLocale("ko")
            else ->
                loader.loadForLocale("vi")
        }
}
