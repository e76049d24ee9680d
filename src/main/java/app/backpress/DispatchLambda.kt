/*
 * Runs one of several bodies chosen by type. Cases 0 and 1 push boolVal into an enabled flag and
 * return a DisposeAction for the given scope. Case 2 stores edited text, case 3 sets layer values
 * from a repeating progress value, case 4 reports whether measured coordinates have a size, and
 * the default case appends sort entries to a JSON array. Each constructor fixes the target and
 * boolVal that the chosen case later casts and reads. A target of the wrong type for its case
 * fails with a ClassCastException when invoke runs.
 */
package app.backpress

import androidx.fragment.app.s0_2
import app.archive.SettingsModel
import com.galtator.www.account.EaseInOutCurves
import d1.d3_2
import d1.f1_2
import dd.s_2
import o2.x_2
import v.d0_2
import x1.j0_2
import kotlin.math.floor

/**
 * Function1 shared by several call sites; [type] selects which body runs.
 */
class DispatchLambda : Function1<Any?, Any?> {
    /**
     * Picks the branch in invoke; the second constructor always sets 3, and the other two take it
     * from the caller.
     */
    @JvmField
    val type: Int
    @JvmField
    val target: Any?
    @JvmField
    val boolVal: Boolean

    constructor(target: d.b_2, boolVal: Boolean, type: Int) {
        this.type = type
        this.target = target
        this.boolVal = boolVal
    }

    constructor(target: d0_2?, boolVal: Boolean) {
        this.type = 3
        EaseInOutCurves.easing
        this.target = target
        this.boolVal = boolVal
    }

    constructor(boolVal: Boolean, target: Any?, type: Int) {
        this.type = type
        this.boolVal = boolVal
        this.target = target
    }

    override fun invoke(o: Any?): Any? {
        when (type) {
            0 -> {
                // Both parts of the StateHolder, a and b, get the same flag, so they stay in step
                // before the DisposeAction tagged 0 is built.
                val key = target as StateHolder
                val scope = o as z4.f_2

                (key.a as s0_2).setEnabled(boolVal)
                (key.b as d.a_2).g(boolVal)

                return DisposeAction(scope, key, 0)
            }

            1 -> {
                val callback = target as ScopeCallback
                val scope = o as z4.f_2
                callback.updateEnabled(boolVal)

                return DisposeAction(scope, callback, 1)
            }

            2 -> {
                val ulevel = target as f1_2
                var s: String = o as String

                // When boolVal is set, only the characters 0 to 9 are kept, so "a1-2" becomes "12"
                // before it is stored.
                if (boolVal) {
                    // keep only digits
                    val filtered = StringBuilder()
                    for (c in s) {
                        if (c >= '0' && c <= '9') filtered.append(c)
                    }
                    s = filtered.toString()
                }

                ulevel.value = mc.k_2.w1(6, s)
                return Unit
            }

            3 -> { // layer values follow the eased progress; fixed values without progress
                val progress = target as d3_2?
                val layer = o as j0_2
                val number: Float? = if (progress != null) {
                    val floatValue = (progress.value as Number).toFloat()
                    val offset = if (boolVal) 0.10909091f else 0.0f
                    val easing = EaseInOutCurves.easing
                    val shifted = floatValue - offset
                    // Only the fractional part of the shifted progress counts, so the curve
                    // repeats every whole unit: an eased rise below 0.34, a hold at 1 up to 0.5,
                    // then an eased fall.
                    val phase = shifted - floor(shifted)
                    if (phase < 0.34f) {
                        easing.a(phase / 0.34f)
                    } else if (phase <= 0.5f) {
                        1.0f
                    } else {
                        1.0f - easing.a((phase - 0.5f) / 0.5f)
                    }
                } else {
                    null
                }
                // Maps number from 0..1 onto minimum..1; with boolVal false and number 0.5 this
                // gives 0.81 * 0.5 + 0.19 = 0.595.
                val minimum = if (boolVal) 0.1f else 0.19f
                layer.a(
                    if (number != null) (1.0f - minimum) * number + minimum
                    else if (boolVal) 0.62f else 0.8f
                )
                // This value runs from 0.85 at number 0 to 1.0 at number 1, and it is 1.0 when
                // there is no progress.
                layer.h(if (number != null) number * 0.15f + 0.85f else 1.0f)
                layer.j(layer.b)
                layer.s(x1.o_2.h(0.52f, 0.55f))
                return Unit
            }

            4 -> { // reports whether the coordinates have a non-empty size
                @Suppress("UNCHECKED_CAST")
                val callback = target as Function1<Boolean, Any?>
                val coordinates = o as x_2
                // S() packs two 32-bit integers, and both halves must be positive.
                val visible = (coordinates.S() and 0xffffffffL).toInt() > 0 &&
                        (coordinates.S() shr 32).toInt() > 0
                // With boolVal true, only a true result is reported; otherwise both results are.
                if (visible || !boolVal) {
                    callback.invoke(visible)
                }
                return Unit
            }

            else -> { // sort fields for the JSON array
                val settings = target as SettingsModel
                val tabs = o as dd.d_2

                // Entries reach the array in append order, so with boolVal the two fixed
                // descending keys come first and id ascending is always last.
                if (boolVal) {
                    val obj_gson_1 = s_2()
                    s7.a_2.W(obj_gson_1, "field", "isDefault")
                    s7.a_2.V(obj_gson_1, "order", -1)
                    tabs.a(obj_gson_1.a())

                    val obj_gson_2 = s_2()
                    s7.a_2.W(obj_gson_2, "field", "isCarePerson")
                    s7.a_2.V(obj_gson_2, "order", -1)
                    tabs.a(obj_gson_2.a())
                }

                val obj_gson_3 = s_2()
                s7.a_2.W(obj_gson_3, "field", settings.anchorY)
                s7.a_2.V(obj_gson_3, "order", settings.arrowClick)
                tabs.a(obj_gson_3.a())

                val obj_gson_4 = s_2()
                s7.a_2.W(obj_gson_4, "field", "id")
                s7.a_2.V(obj_gson_4, "order", 1)
                tabs.a(obj_gson_4.a())

                return Unit
            }
        }
    }
}
