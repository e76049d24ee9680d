/*
 * Builds the Korean folk-direction part of an almanac JSON document, with one class serving two
 * steps chosen by constructor. The object step writes the time zone, direction and bokdan flag,
 * then fills the selectionReferences array through a second instance of this class in array mode.
 */
package app.almanac

import jsonbuild.addObject
import jsonbuild.putArray
import jsonbuild.putBoolean
import jsonbuild.putObject
import jsonbuild.putString
import jsonkit.ArrayBuilder
import jsonkit.JsonParser
import jsonkit.ObjectBuilder
import kotlinx.serialization.json.JsonNull
import shared.ModeLambda
import support.TextBoundLambda

class BokdanJsonLambda : Function1<Any, Any> {
    val mode: Int
    val direction: String
    val bokdanDay: Boolean

    override fun invoke(value: Any): Any {
        when (mode) {
            1 -> {
                with(value as ObjectBuilder) {
                    putString("timeZone", "Asia/Seoul")
                    // An empty direction is written as JSON null rather than as an empty string.
                    putElement("sonDirection", if (direction.isEmpty()) JsonNull else JsonParser.primitive(direction))
                    putBoolean("isBokdanDay", bokdanDay)
                    putObject("sources", ModeLambda(13))
                    putArray("selectionReferences", BokdanJsonLambda(bokdanDay, direction))
                }
            }

            else -> {
                with(value as ArrayBuilder) {
                    addObject(TextBoundLambda(direction, 9))
                    // The caution entry is added only on a bokdan day, and it comes after the
                    // direction entry.
                    if (bokdanDay) {
                        add(
                            ObjectBuilder().apply {
                                putString("key", "bokdan-day")
                                putString("status", "caution")
                                putString("source", "KOREAN_FOLK")
                            }.build(
                            ),
                        )
                    }
                }
            }
        }
        return Unit
    }

    /**
     * The two constructors differ only in parameter order, and that order is what selects mode 1
     * or mode 0.
     */
    constructor(direction: String, bokdanDay: Boolean) {
        mode = 1
        this.direction = direction
        this.bokdanDay = bokdanDay
    }

    constructor(bokdanDay: Boolean, direction: String) {
        mode = 0
        this.bokdanDay = bokdanDay
        this.direction = direction
    }
}
