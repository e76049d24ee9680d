/*
 * Adapts a text-field body to a four-argument function. invoke takes a scope, raw props, a
 * composer and change flags, and builds four callbacks. It then hands them, with five
 * ModifierHolder or FocusState stores, to TextFieldImpl.TextFieldContent or
 * BasicTextFieldImpl.BasicTextFieldContent. The variant is fixed when the object is built. Each
 * callback comes from rememberCallback, which reuses the value read through composer.L() unless
 * the scope bits or the handler report a change.
 */
package app.ui.props

import app.annotations.AnnotationEntry
import app.compose.view.ComposeScope
import app.compose.view.ModifierHolder
import app.focus.FocusState
import app.textfield.TextFieldImpl
import app.textfield.bridge.BasicTextFieldImpl
import expo.modules.ui.textfield.BasicTextFieldProps
import expo.modules.ui.textfield.TextFieldProps
import r0.M_2
import r0.m_2
import r0.n_2

class TextFieldContentLambda(
    @JvmField val firstHandler: AnnotationEntry,
    @JvmField val secondHandler: AnnotationEntry,
    @JvmField val thirdHandler: AnnotationEntry,
    @JvmField val fourthHandler: AnnotationEntry,
    @JvmField val valueStore: ModifierHolder,
    @JvmField val focusStore: FocusState,
    @JvmField val colorStore: ModifierHolder,
    @JvmField val shapeStore: ModifierHolder,
    @JvmField val paddingStore: ModifierHolder,
    @JvmField val variant: Int
) : Function4<ComposeScope, Any?, n_2, Int, Unit> {
    override fun invoke(psi: ComposeScope, rawProps: Any?, composer: n_2, flags: Int) {
        // Variant 0 expects TextFieldProps, and every other value takes the BasicTextFieldProps
        // branch. A mismatched rawProps, or a composer that is not an M_2, throws
        // ClassCastException.
        when (variant) {
            0 -> {
                val props = rawProps as TextFieldProps
                val composerImpl = composer as M_2
                // The callbacks use variant numbers 1 to 4 here and 5 to 8 in the other branch, so
                // no two of the eight share a number.
                val firstCallback = rememberCallback(composerImpl, psi, flags, firstHandler, 1)
                val secondCallback = rememberCallback(composerImpl, psi, flags, secondHandler, 2)
                val thirdCallback = rememberCallback(composerImpl, psi, flags, thirdHandler, 3)
                val fourthCallback = rememberCallback(composerImpl, psi, flags, fourthHandler, 4)
                // The last argument keeps only the 0x0e and 0x70 bits of flags and sets 8. For
                // example, flags 0x1F3 gives 8 or 0x2 or 0x70 = 0x7A.
                TextFieldImpl.TextFieldContent(
                    psi,
                    props,
                    valueStore,
                    focusStore,
                    colorStore,
                    shapeStore,
                    paddingStore,
                    firstCallback,
                    secondCallback,
                    thirdCallback,
                    fourthCallback,
                    composer,
                    // Passes the scope and props change bits on to the content
                    8 or (flags and 0xe) or (flags and 0x70)
                )
            }
            else -> {
                val props = rawProps as BasicTextFieldProps
                val composerImpl = composer as M_2
                val firstCallback = rememberCallback(composerImpl, psi, flags, firstHandler, 5)
                val secondCallback = rememberCallback(composerImpl, psi, flags, secondHandler, 6)
                val thirdCallback = rememberCallback(composerImpl, psi, flags, thirdHandler, 7)
                val fourthCallback = rememberCallback(composerImpl, psi, flags, fourthHandler, 8)
                BasicTextFieldImpl.BasicTextFieldContent(
                    psi,
                    props,
                    valueStore,
                    focusStore,
                    colorStore,
                    shapeStore,
                    paddingStore,
                    firstCallback,
                    secondCallback,
                    thirdCallback,
                    fourthCallback,
                    composer,
                    // Passes the scope and props change bits on to the content
                    8 or (flags and 0xe) or (flags and 0x70)
                )
            }
        }
    }

    // Remembers a callback bound to the scope, recreating it when the scope or the handler changed.
    @Suppress("UNCHECKED_CAST")
    private fun rememberCallback(
        composer: M_2,
        scope: ComposeScope,
        flags: Int,
        handler: AnnotationEntry,
        callbackVariant: Int
    ): (Any?) -> Unit {
        composer.X(-1633490746)
        // By precedence this reads (A && h(scope)) || B. If flags and 0xe is 0, then 0 xor 6 = 6 >
        // 4, so h(scope) decides. If it is 4, the xor gives 2, h(scope) is skipped, and (flags and
        // 6) == 4 makes the result true. If it is 6, the result is false.
        val scopeChanged = ((flags and 0xe) xor 6) > 4 && composer.h(scope) || (flags and 6) == 4
        // Kotlin's Boolean `or` evaluates both sides, so h(handler) is called on every pass.
        val invalid = scopeChanged or composer.h(handler)
        var callback = composer.L()
        // A new lambda is made and passed to h0 when something changed or L() returned m_2.a.
        // Otherwise the earlier object is returned unchanged.
        if (invalid || callback === m_2.a) {
            callback = ScopedCallbackLambda(scope, handler, callbackVariant)
            composer.h0(callback)
        }
        val function = callback as (Any?) -> Unit
        // Both paths reach this call, so each X(-1633490746) above is followed by p(false).
        composer.p(false)
        return function
    }
}
