/*
 * Selects behaviour by caseIndex like BoundLambda, but without a captured receiver, so each branch
 * works only with its argument and static values. Several branches only cast the argument and
 * return Unit, null, -1 or an empty list, and several others forward semantics to x_2.b. The
 * restore branches rebuild objects from saved lists or bundles.
 */
package app.dispatch2

import android.os.Bundle
import android.webkit.WebView
import cd.f1_2
import f0.q_2
import g0.y_2
import app.chart.k0_2
import kotlinx.serialization.descriptors.SerialDescriptor
import o2.c1_2
import y2.x_2
import y2.z_2

// Runs one of several merged lambda bodies, chosen by caseIndex.
class LambdaDispatcher(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
        0 -> { return Unit }
        1 -> { val semantics = (p1 as z_2); x_2.b(semantics); return Unit }
        2 -> { val semantics = (p1 as z_2); x_2.b(semantics); return Unit }
        3 -> { val semantics = (p1 as z_2); x_2.b(semantics); return Unit }
        4 -> { val builder = (p1 as dd.g_2); builder.a = true; return Unit }
        5 -> { p1 as Int; return null }
        6 -> { p1 as c1_2; return Unit }
        // The saved list must hold at least two numbers, the first and second constructor values,
        // or indexing throws.
        7 -> { val saved = (p1 as List<*>); return f0.z_2(((saved[0] as Number).toInt()), ((saved[1] as Number).toInt())) }
        8 -> { p1 as h0.i0_2; return Unit }
        // Throws the value built by u.w0_2.e instead of returning.
        9 -> { throw u.w0_2.e(p1) }
        10 -> { val builder = (p1 as ad.a_2); ad.a_2.a(builder, "type", f1_2.b); ad.a_2.a(builder, "value", w3.c_2.T("", arrayOf<SerialDescriptor>())); return Unit }
        11 -> { val semantics = (p1 as z_2); x_2.b(semantics); return Unit }
        12 -> { val semantics = (p1 as z_2); x_2.b(semantics); return Unit }
        // Loading is stopped before the view is destroyed.
        13 -> { val view = (p1 as WebView); view.stopLoading(); view.destroy(); return Unit }
        14 -> { p1 as WebView; return Unit }
        15 -> { val semantics = (p1 as z_2); x_2.b(semantics); return Unit }
        16 -> { val semantics = (p1 as z_2); x_2.b(semantics); return Unit }
        17 -> { p1 as c1_2; return Unit }
        18 -> { val saved = (p1 as List<*>); return y_2(((saved[0] as Number).toInt()), ((saved[1] as Number).toInt())) }
        19 -> { p1 as Int; return emptyList<Any>() }
        20 -> { p1 as Int; return -1 }
        21 -> {
            val saved = (p1 as List<*>)
            val textValue = saved[0]
            val textSaver = b3.c0_2.a
            // A saved value of false or null restores to null.
            val text: b3.h_2? = if (textValue == false || textValue == null) null else ((textSaver.b as (Any?) -> Any?).invoke(textValue) as b3.h_2)
            val rangeValue = saved[1]
            val rangeSaver = b3.c0_2.p
            val range: b3.n0_2? = if (rangeValue == false || rangeValue == null) null else ((rangeSaver.b as (Any?) -> Any?).invoke(rangeValue) as b3.n0_2)
            // An element saved as false or null makes these !! calls throw NullPointerException.
            return g3.z_2(text!!, range!!.a, null)
        }
        // Entries whose nested bundle is missing or whose restore returns null are dropped from
        // the map.
        22 -> { val source = (p1 as Bundle); return (k0_2.f as List<k0_2>).mapNotNull { entry: k0_2 -> source.getBundle(entry.name)?.let { saved: Bundle -> ((j6.e_2.a_4.b as (Any?) -> Any?).invoke(saved) as j6.d_2?) }?.let { restored: j6.d_2 -> entry to restored } }.toMap() }
        23 -> { p1 as Boolean; return Unit }
        24 -> { return mc.i_2.Q0(p1 as String, "#", false) }
        25 -> { return ub.f_2.m0(mc.j.i1(p1 as String, charArrayOf(','), 6) as Iterable<*>) }
        // Pairing the runtime class with the key keeps elements that share a key but differ in
        // class apart.
        26 -> { val element = (p1 as g5.c_2); return Pair(element::class, element.key) }
        27 -> { p1 as u.o_2; return u.z_2(u.i0_2.b(v.d_2.l(700, 6, null), 2), u.i0_2.c(v.d_2.l(700, 6, null), 2)) }
        28 -> { p1 as u.o_2; return u.z_2(u.i0_2.b(v.d_2.l(700, 6, null), 2), u.i0_2.c(v.d_2.l(700, 6, null), 2)) }
        else -> {
            val semantics = (p1 as z_2); x_2.b(semantics); return Unit
        }
        }
    }
    /**
     * Both secondary constructors ignore their arguments and fix the index at 8 or 9.
     */
    constructor(index: Int, source: q_2) : this(8)
    constructor(owner: n3.e_2) : this(9)

}
