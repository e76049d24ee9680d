/*
 * Reads and writes the eight properties of a ResolvedSharePayload by position and builds one f_2
 * describing the class from a class annotation array, eight h_2 member entries and a flag array.
 * Positions 0 to 7 in a and b follow the order of the member entries. Each entry carries this
 * object and its own index, and that index must stay equal to the matching branch number in a and
 * b. The descriptor is built once, in the object's initializer.
 */
package app.sharing

import Df.f_2
import Df.h_2
import Df.i_2
import Df.q_2
import Df.r_2
import Yd.L_2
import expo.modules.sharing.ContentType
import expo.modules.sharing.ResolvedSharePayload
import expo.modules.sharing.ShareType

// Indexed property accessor and class descriptor for ResolvedSharePayload.
object ResolvedSharePayloadDescriptor : i_2 {
    /**
     * Each branch casts target, so an object of another type throws ClassCastException, and an
     * index outside 0..7 throws IndexOutOfBoundsException with the index as its message. For
     * example, a(5, p) returns p.contentSize, which may be null.
     */
    override fun a(index: Int, target: Any?): Any? {
        return when (index) {
            0 -> (target as ResolvedSharePayload).value
            1 -> (target as ResolvedSharePayload).shareType
            2 -> (target as ResolvedSharePayload).mimeType
            3 -> (target as ResolvedSharePayload).contentUri
            4 -> (target as ResolvedSharePayload).contentType
            5 -> (target as ResolvedSharePayload).contentSize
            6 -> (target as ResolvedSharePayload).contentMimeType
            7 -> (target as ResolvedSharePayload).originalName
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Uses the same positions as a, and the cast on value sets what is accepted. Indexes 0 to 2
     * cast to non-null types, so a null there throws before anything is assigned. Indexes 3 to 7
     * cast to nullable types and accept null.
     */
    override fun b(index: Int, target: Any?, value: Any?) {
        when (index) {
            0 -> (target as ResolvedSharePayload).value = value as String
            1 -> (target as ResolvedSharePayload).shareType = value as ShareType
            2 -> (target as ResolvedSharePayload).mimeType = value as String
            3 -> (target as ResolvedSharePayload).contentUri = value as String?
            4 -> (target as ResolvedSharePayload).contentType = value as ContentType?
            5 -> (target as ResolvedSharePayload).contentSize = value as Long?
            6 -> (target as ResolvedSharePayload).contentMimeType = value as String?
            7 -> (target as ResolvedSharePayload).originalName = value as String?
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
        // Order and indexes match a and b. The non-null String properties value and mimeType use
        // q_2.i, and the nullable String ones use q_2.j. The ShareType entry passes false as the
        // second argument of q_2.a, while the nullable ContentType entry passes true.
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
            h_2(
                "contentUri",
                r_2.PUBLIC,
                arrayOf(z3.a_2(3,
                    Rd.a_2::class.java, Lf.h_2.a)),
                q_2.j,
                3,
                this,
            ),
            h_2(
                "contentType",
                r_2.PUBLIC,
                arrayOf(z3.a_2(3,
                    Rd.a_2::class.java, Lf.h_2.a)),
                q_2.a(ContentType::class.java, true, null),
                4,
                this,
            ),
            h_2(
                "contentSize",
                r_2.PUBLIC,
                arrayOf(z3.a_2(3,
                    Rd.a_2::class.java, Lf.h_2.a)),
                q_2.d,
                5,
                this,
            ),
            h_2(
                "contentMimeType",
                r_2.PUBLIC,
                arrayOf(z3.a_2(3,
                    Rd.a_2::class.java, Lf.h_2.a)),
                q_2.j,
                6,
                this,
            ),
            h_2(
                "originalName",
                r_2.PUBLIC,
                arrayOf(z3.a_2(3,
                    Rd.a_2::class.java, Lf.h_2.a)),
                q_2.j,
                7,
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
            d5.c_2(2),
            d5.c_2(2),
            d5.c_2(2),
            d5.c_2(2),
            d5.c_2(2),
        )
        // This is assigned last in init, so the annotation, member and flag arrays, including the
        // members that hold this object, already exist when f_2 is constructed. Because descriptor
        // is a val, every read sees this one instance.
        descriptor = f_2(ResolvedSharePayload::class.java, classAnnotations, members, propertyFlags)
    }
}
