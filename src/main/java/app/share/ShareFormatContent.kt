/*
 * With kind 0, invoke builds the share-format choice sheet: a padded column with a title and two
 * option rows, image and PDF. Each row's click handler is a ShareFormatClick that wraps
 * onDismissRequest and onFormatSelected with kind 0 or 1. Any other kind builds and returns a
 * modifier: it creates slot objects once, starts an effect keyed to Unit and passes a derived
 * value to onFormatSelected. Both paths read stored values with R() and build fresh objects,
 * stored through p0, only when the d1.o_2.a marker comes back or a tracked input changed.
 */
package app.share

import app.archive2.ArchiveDetailUi
import app.res.StringResources
import app.ui.AppTextStyles
import com.galtator.www.R
import d0.b2_2
import d0.l_2
import d0.u_2
import d1.b_2
import d1.d3_2
import d1.m0_2
import d1.t_2
import app.onboarding.x_2
import q1.p
import q1.s_2
import q2.k_2
import coroutines.e_2
import v.c_2
import x0.o0_2
import x0.p0_2
import z0.b3_2
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

// Composable lambda bodies; kind 0 is the share format sheet content, any other kind the modifier body
class ShareFormatContent(
    @JvmField val onDismissRequest: Function0<Any?>,
    @JvmField val onFormatSelected: Function1<Any?, Any?>,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * owner is never read. context must be a t_2 and label a Number, or the casts throw.
     */
    override operator fun invoke(owner: Any?, context: Any?, label: Any?): Any? {
        when (kind) {
            0 -> {
                var _fun = context as t_2
                var duration = (label as Number).toInt()
                // The body is skipped, and Z() is called, only when bits 0x11 of label equal 16
                // and F() returns true. So 16 can skip, while 17 or 0 always runs the body.
                if ((duration and 0x11) != 16 || !_fun.F()) {
                    var _then = p.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.a_2.p(
                            q1.a_2.a(androidx.compose.foundation.layout.d_2.e(_then, 1.0f), b2_2(1)),
                            20f,
                            0.0f,
                            2
                        ),
                        0.0f,
                        0.0f,
                        0.0f,
                        24f,
                        7
                    )
                    // Children are spaced by 12f through l_2.g. The column is padded 20f by the
                    // inner call, takes full width (1.0f) and gets 24f from the outer call.
                    val columnPolicy = u_2.a(l_2.g(12f), q1.d_2.m, _fun, 6)
                    val keyHash = _fun.T.hashCode()
                    val localMap = _fun.m()
                    val materialized = q1.a_2.c(_fun, columnModifier)
                    val nodeFactory = k_2.b
                    // Every node setup step, from i0 through the materialized modifier, comes
                    // before the closing r(true) near the end of the column.
                    _fun.i0()
                    if (_fun.S) {
                        _fun.l(nodeFactory)
                    } else {
                        _fun.s0()
                    }
                    b_2.s(_fun, columnPolicy, k_2.f)
                    b_2.s(_fun, localMap, k_2.e)
                    val setKeyHash = k_2.g
                    // The key hash is written again only on the S path or when the stored value
                    // differs from _fun.T's current hash.
                    if (_fun.S || _fun.R() != keyHash) {
                        x_2.q(keyHash, _fun, keyHash, setKeyHash)
                    }
                    b_2.s(_fun, materialized, k_2.d)
                    var read = StringResources.stringOf(R.string.share_format_title, _fun)
                    _fun.f0(1849434622)
                    var arg8 = _fun.R()
                    // The lambda passed to the title's modifier is built once and then reused from
                    // the slot on later calls.
                    if (arg8 == d1.o_2.a) {
                        arg8 = o1.k_2(1)
                        _fun.p0(arg8)
                    }
                    _fun.r(false)
                    val titleModifier = y2.o_2.b(_then, false, arg8 as Function1<*, *>)
                    val titleStyle = AppTextStyles.titleStyle(_fun)
                    // The title uses the text_primary color and titleStyle. The other arguments
                    // are left at zero or null, with 131064 as the final flag word.
                    b3_2.b(
                        read,
                        titleModifier,
                        ArchiveDetailUi.colorOf(R.color.text_primary, _fun),
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleStyle,
                        _fun,
                        0,
                        0,
                        131064
                    )
                    var read2 = StringResources.stringOf(R.string.share_format_image, _fun)
                    var read3 = StringResources.stringOf(R.string.share_format_image_hint, _fun)
                    _fun.f0(-1633490746)
                    var onDismissRequest2 = onDismissRequest
                    var changed = _fun.g(onDismissRequest2)
                    var onFormatSelected = onFormatSelected
                    var changed2 = _fun.g(onFormatSelected)
                    var arg18 = _fun.R()
                    // The image handler is rebuilt only when g reports a change in either callback
                    // or the slot is empty. Otherwise the stored ShareFormatClick is reused.
                    if (changed or changed2 || arg18 == d1.o_2.a) {
                        var onImageClick = ShareFormatClick(onDismissRequest2, onFormatSelected, 0)
                        _fun.p0(onImageClick)
                        arg18 = onImageClick
                    }
                    _fun.r(false)
                    // The row gets the fixed tag share.format.image, so a test or lookup can find
                    // it by that string.
                    ShareOptionRow.render(
                        read2,
                        read3,
                        "share.format.image",
                        arg18 as Function0<Unit>,
                        _fun,
                        384
                    )
                    var read4 = StringResources.stringOf(R.string.share_format_pdf, _fun)
                    var read5 = StringResources.stringOf(R.string.share_format_pdf_hint, _fun)
                    _fun.f0(-1633490746)
                    var onDismissRequest3 = onDismissRequest
                    var changed3 = _fun.g(onDismissRequest3)
                    var onFormatSelected2 = onFormatSelected
                    // Both g calls always run before the check, so each callback is compared even
                    // when the first one has changed.
                    changed = _fun.g(onFormatSelected2) or changed3
                    var arg24 = _fun.R()
                    if (changed or (arg24 == d1.o_2.a)) {
                        // Kind 1 marks the PDF choice, while the image row above uses 0. Both wrap
                        // the same two callbacks.
                        var onPdfClick = ShareFormatClick(onDismissRequest3, onFormatSelected2, 1)
                        _fun.p0(onPdfClick)
                        arg24 = onPdfClick
                    }
                    _fun.r(false)
                    ShareOptionRow.render(
                        read4,
                        read5,
                        "share.format.pdf",
                        arg24 as Function0<Unit>,
                        _fun,
                        384
                    )
                    // This r(true) closes the column setup begun with i0. Each f0 above is already
                    // paired with r(false).
                    _fun.r(true)
                } else {
                    _fun.Z()
                }
                return Unit
            }
        }
        // In this branch label is ignored, and onDismissRequest is used as an input value rather
        // than called.
        var _fun = context as t_2
        _fun.f0(759876635)
        var obj = _fun.R()
        if (obj == d1.o_2.a) {
            obj = b_2.h(onDismissRequest)
            _fun.p0(obj)
        }
        var owner2 = obj as d3_2<*>
        var obj2 = _fun.R()
        if (obj2 == d1.o_2.a) {
            // The value held by owner2 must be a w1.a_2. Its a field seeds the first w1.a_2, and
            // p0_2.c seeds the second one.
            var colorSlot = c_2(
                w1.a_2((owner2.value as w1.a_2).a),
                p0_2.b,
                w1.a_2(p0_2.c),
                8
            )
            _fun.p0(colorSlot)
            obj2 = colorSlot
        }
        var floatSlot = obj2 as c_2<*, *>
        var changed = _fun.i(floatSlot)
        var arg19 = _fun.R()
        // The effect object is rebuilt only when i reports that floatSlot changed. Because
        // floatSlot is created once, this is usually reused.
        if (changed || arg19 == d1.o_2.a) {
            arg19 = e_2(owner2, floatSlot, null, 7)
            _fun.p0(arg19)
        }
        // m0_2.d is keyed to the constant Unit, so the key itself never changes between calls.
        m0_2.d(_fun, Unit, arg19 as Function2<*, *, *>)
        val slot = floatSlot.c
        val changed5 = _fun.g(slot)
        var next = _fun.R()
        // An o0_2 wrapping floatSlot.c is rebuilt whenever g reports that this slot changed.
        if (changed5 || next == d1.o_2.a) {
            next = o0_2(slot, 0)
            _fun.p0(next)
        }
        // onFormatSelected must return an s_2, or the cast throws. That result becomes this
        // branch's return value, instead of Unit.
        val modifier = onFormatSelected.invoke(next) as s_2
        // This r(false) closes the group opened with key 759876635 at the start of the branch.
        _fun.r(false)
        return modifier

    }

}
