/*
 * Describes TextFieldTextStyleRecord for property access by index. The companion builds one f_2
 * descriptor that lists seven h_2 property entries. Each entry has a name, PUBLIC visibility, a
 * single a_2, a type and an index, and all of them point back at one shared accessor instance.
 * Code holding the descriptor reads a property by calling a with its index and writes it with b.
 * The index given to each entry, the order of the descriptor's property array and the branches of
 * a and b must all agree.
 */
package app.textfield.bridge

import Df.f_2
import Df.h_2
import Df.i_2
import Df.q_2
import Df.r_2
import android.graphics.Color
import d5.c_2
import expo.modules.ui.TextAlignType
import expo.modules.ui.TextFontWeight
import expo.modules.ui.textfield.TextFieldTextStyleRecord
import z3.a_2

class TextStyleRecordAccessor : i_2 {
    /**
     * descriptor is built once, in the companion's init block below.
     */
    companion object {
        @JvmField
        val descriptor: f_2

        init {
            // One accessor instance serves every entry, so reads and writes for all seven indices
            // go through a and b below.
            val accessor = TextStyleRecordAccessor()
            // This is the record-level a_2 list, passed as the descriptor's second argument; each
            // property below gets its own single-entry list.
            val moduleAnnotators: Array<a_2> = arrayOf<a_2>(
                a_2(
                    3,
                    Yd.L_2::class.java,
                    Lf.h_2.a
                )
            )
            // Every entry shares this one r_2 value.
            val annotation: r_2 = r_2.PUBLIC
            // The entry arguments are name, visibility, a_2 list, type, index and accessor. Index
            // 0 here must match case 0 in both a and b; moduleName holds the textAlign entry.
            val moduleName: h_2 = h_2(
                "textAlign",
                annotation,
                arrayOf<a_2>(
                    a_2(
                        3,
                        Rd.a_2::class.java,
                        Lf.h_2.a
                    )
                ),
                q_2.a(TextAlignType::class.java, true, null),
                0,
                accessor
            )
            // color takes index 1 and a type built by q_2.a from Color. textAlign and fontWeight
            // get their types the same way from their own classes.
            val typeCache: h_2 = h_2(
                "color",
                annotation,
                arrayOf<a_2>(
                    a_2(
                        3,
                        Rd.a_2::class.java,
                        Lf.h_2.a
                    )
                ),
                q_2.a(Color::class.java, true, null),
                1,
                accessor
            )
            // q_2.f is the type shared by fontSize, lineHeight and letterSpacing, the three
            // properties that b stores as Float?.
            val componentType: h_2 = h_2(
                "fontSize",
                annotation,
                arrayOf<a_2>(
                    a_2(
                        3,
                        Rd.a_2::class.java,
                        Lf.h_2.a
                    )
                ),
                q_2.f,
                2,
                accessor
            )
            // fontFamily uses q_2.j and is stored as String? by b.
            val componentId: h_2 = h_2(
                "fontFamily",
                annotation,
                arrayOf<a_2>(
                    a_2(
                        3,
                        Rd.a_2::class.java,
                        Lf.h_2.a
                    )
                ),
                q_2.j,
                3,
                accessor
            )
            val layoutNode: h_2 = h_2(
                "fontWeight",
                annotation,
                arrayOf<a_2>(
                    a_2(
                        3,
                        Rd.a_2::class.java,
                        Lf.h_2.a
                    )
                ),
                q_2.a(TextFontWeight::class.java, true, null),
                4,
                accessor
            )
            val props: h_2 = h_2(
                "lineHeight",
                annotation,
                arrayOf<a_2>(
                    a_2(
                        3,
                        Rd.a_2::class.java,
                        Lf.h_2.a
                    )
                ),
                q_2.f,
                5,
                accessor
            )
            val newValue: h_2 = h_2(
                "letterSpacing",
                annotation,
                arrayOf<a_2>(
                    a_2(
                        3,
                        Rd.a_2::class.java,
                        Lf.h_2.a
                    )
                ),
                q_2.f,
                6,
                accessor
            )
            // The descriptor pairs the record class with its record-level a_2 list, the seven
            // entries and a c_2 array.
            this.descriptor = f_2(
                TextFieldTextStyleRecord::class.java,
                moduleAnnotators,
                arrayOf<h_2>(
                    moduleName,
                    typeCache,
                    componentType,
                    componentId,
                    layoutNode,
                    props,
                    newValue
                ),
                arrayOf<c_2>(
                    c_2(2),
                    c_2(2),
                    c_2(2),
                    c_2(2),
                    c_2(2),
                    c_2(2),
                    c_2(2),
                    c_2(2),
                    c_2(2),
                    c_2(2),
                    c_2(2)
                )
            )
        }
    }

    // Indices follow the property order registered in the descriptor.
    override fun a(index: Int, instance: Any?): Any? {
        // Every branch casts instance, so an object that is not a TextFieldTextStyleRecord throws
        // ClassCastException. An index outside 0 to 6 throws IndexOutOfBoundsException with the
        // index as its message.
        return when (index) {
            0 -> (instance as TextFieldTextStyleRecord).textAlign
            1 -> (instance as TextFieldTextStyleRecord).color
            2 -> (instance as TextFieldTextStyleRecord).fontSize
            3 -> (instance as TextFieldTextStyleRecord).fontFamily
            4 -> (instance as TextFieldTextStyleRecord).fontWeight
            5 -> (instance as TextFieldTextStyleRecord).lineHeight
            6 -> (instance as TextFieldTextStyleRecord).letterSpacing
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Values are cast to nullable types, so null clears a property. A value of the wrong type
     * throws ClassCastException before anything is assigned.
     */
    override fun b(index: Int, instance: Any, value: Any?) {
        when (index) {
            0 -> (instance as TextFieldTextStyleRecord).textAlign = (value as TextAlignType?)
            1 -> (instance as TextFieldTextStyleRecord).color = (value as Color?)
            2 -> (instance as TextFieldTextStyleRecord).fontSize = (value as Float?)
            3 -> (instance as TextFieldTextStyleRecord).fontFamily = (value as String?)
            4 -> (instance as TextFieldTextStyleRecord).fontWeight = (value as TextFontWeight?)
            5 -> (instance as TextFieldTextStyleRecord).lineHeight = (value as Float?)
            6 -> (instance as TextFieldTextStyleRecord).letterSpacing = (value as Float?)
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
