/*
 * Reads and writes the three properties of a SharePayload by positions 0 to 2, and builds one f_2
 * describing the class from an annotation array, three h_2 member entries and a flag array. Each
 * member entry carries this object and an index that must match the branch for that property in a
 * and b.
 */
package app.sharing

import Df.f_2
import Df.h_2
import Df.i_2
import Df.q_2
import Df.r_2
import Yd.L_2
import expo.modules.sharing.SharePayload
import expo.modules.sharing.ShareType

// Indexed property accessor and class descriptor for SharePayload.
object SharePayloadDescriptor : i_2 {
    /**
     * If target is of another type, the cast throws ClassCastException. Any index other than 0, 1
     * or 2 throws IndexOutOfBoundsException with the index as its message.
     */
    override fun a(index: Int, target: Any?): Any? {
        return when (index) {
            0 -> (target as SharePayload).value
            1 -> (target as SharePayload).shareType
            2 -> (target as SharePayload).mimeType
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * All three properties are non-null, so a null value or one of the wrong type throws at the
     * cast, before anything is assigned.
     */
    override fun b(index: Int, target: Any?, value: Any?) {
        when (index) {
            0 -> (target as SharePayload).value = value as String
            1 -> (target as SharePayload).shareType = value as ShareType
            2 -> (target as SharePayload).mimeType = value as String
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    @JvmField
    val descriptor: f_2
    init {
        val classAnnotations = arrayOf(
            z3.a_2(3,
                L_2::class.java, Lf.h_2.a),
        )
        // The entries follow the index order of a and b. value and mimeType share q_2.i, and
        // shareType passes false to q_2.a.
        val members = arrayOf(
            h_2(
                "value",
                r_2.PUBLIC,
                arrayOf(z3.a_2(3,
                    Rd.a_2::class.java, Lf.h_2.a)),
                q_2.i,
                0,
                this,
            ),
            h_2(
                "shareType",
                r_2.PUBLIC,
                arrayOf(z3.a_2(3,
                    Rd.a_2::class.java, Lf.h_2.a)),
                q_2.a(ShareType::class.java, false, null),
                1,
                this,
            ),
            h_2(
                "mimeType",
                r_2.PUBLIC,
                arrayOf(z3.a_2(3,
                    Rd.a_2::class.java, Lf.h_2.a)),
                q_2.i,
                2,
                this,
            ),
        )
        val propertyFlags = arrayOf(
            d5.c_2(2),
            d5.c_2(2),
            d5.c_2(2),
            d5.c_2(2),
            d5.c_2(2),
            d5.c_2(2),
            d5.c_2(2),
        )
        descriptor = f_2(SharePayload::class.java, classAnnotations, members, propertyFlags)
    }
}
