/*
 * Composable content lambda that uses mode to render a segmented button, a date or time picker
 * dialog, a surface or a tooltip box from the props given at call time. For modes 0 to 3, the
 * constructor values p0 and p1 are AnnotationEntry callbacks. These are wrapped as Function0 or
 * Function1 through rememberCallback, so the same wrapper survives recomposition until its key or
 * the scope changes. Each branch ends in one composable call with a parameter mask derived from
 * changed.
 */
package app.ui.props

import expo.modules.ui.DatePickerDialogProps
import expo.modules.ui.SegmentedButtonProps
import expo.modules.ui.SurfaceProps
import expo.modules.ui.TimePickerDialogProps
import expo.modules.ui.TooltipBoxViewProps
import app.annotations.AnnotationEntry
import app.compose.ComposeScope
import app.compose.Composer
import app.compose.ComposerCompanion
import app.compose.ComposerImpl
import app.compose.EventDelegate
import app.dialogs.PickerDialogs
import app.tooltip.TooltipComposables
import app.util.interop.SegmentedButtonComposables
import app.util.interop.SurfaceComposables

class PickerContentLambda(
    private val mode: Int,
    private val p0: Any?,
    private val p1: Any?
) : Function4<ComposeScope, Any?, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ComposeScope, props: Any?, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // SegmentedButton
                val onValueChange = p1 as AnnotationEntry
                val value = p0 as AnnotationEntry
                val buttonProps = props as SegmentedButtonProps
                val impl = composer as ComposerImpl
                // The two rememberCallback calls must run in the same order on every composition,
                // because remembered values are read back by position.
                val onClick = rememberCallback(impl, scope, changed, value) {
                    { value.invoke(scope) }
                } as Function0<Unit>
                val onChange = rememberCallback(impl, scope, changed, onValueChange) {
                    { selected: Any? -> onValueChange(scope, selected) }
                } as Function1<Any?, Unit>
                // The mask keeps the change bits of scope (bits 1 to 3) and of props (bits 4 to 6)
                // and sets bit 3. For example, changed=0x16 gives 8 or 6 or 16 = 30.
                SegmentedButtonComposables.Content(scope, buttonProps, onClick, onChange, composer, 8 or (changed and 14) or (changed and 112))
            }
            1 -> {
                // DatePickerDialog
                val onDismiss = p1 as AnnotationEntry
                val onConfirm = p0 as AnnotationEntry
                val dialogProps = props as DatePickerDialogProps
                val impl = composer as ComposerImpl
                val confirm = rememberCallback(impl, scope, changed, onConfirm) {
                    { selected: Any? -> onConfirm(scope, selected) }
                } as Function1<Any?, Unit>
                val dismiss = rememberCallback(impl, scope, changed, onDismiss) {
                    { onDismiss.invoke(scope) }
                } as Function0<Unit>
                // Props occupy bits 4 to 6 of changed, and shifting right by 3 moves them into the
                // first-parameter slot, where dialogProps is passed. For example, changed=48 gives
                // 6.
                PickerDialogs.DatePickerDialog(dialogProps, confirm, dismiss, composer, (changed shr 3) and 14 or 0)
            }
            2 -> {
                // TimePickerDialog
                val onDismiss = p1 as AnnotationEntry
                val onConfirm = p0 as AnnotationEntry
                val dialogProps = props as TimePickerDialogProps
                val impl = composer as ComposerImpl
                val confirm = rememberCallback(impl, scope, changed, onConfirm) {
                    { selected: Any? -> onConfirm(scope, selected) }
                } as Function1<Any?, Unit>
                val dismiss = rememberCallback(impl, scope, changed, onDismiss) {
                    { onDismiss.invoke(scope) }
                } as Function0<Unit>
                PickerDialogs.TimePickerDialog(dialogProps, confirm, dismiss, composer, (changed shr 3) and 14 or 0)
            }
            3 -> {
                // Surface
                val content = p1 as AnnotationEntry
                val onClick = p0 as AnnotationEntry
                val surfaceProps = props as SurfaceProps
                val impl = composer as ComposerImpl
                val click = rememberCallback(impl, scope, changed, onClick) {
                    { onClick.invoke(scope) }
                } as Function0<Unit>
                val contentCallback = rememberCallback(impl, scope, changed, content) {
                    { item: Any? -> content(scope, item) }
                } as Function1<Any?, Unit>
                SurfaceComposables.Content(scope, surfaceProps, click, contentCallback, composer, 8 or (changed and 14) or (changed and 112))
            }
            else -> {
                // TooltipBox
                val tooltipProps = props as TooltipBoxViewProps
                // Any mode above 3, or a negative one, lands here, and p0 and p1 must then be
                // EventDelegate values, passed on without remembering.
                val first = p0 as EventDelegate
                val second = p1 as EventDelegate
                TooltipComposables.Content(scope, tooltipProps, first, second, composer, (changed and 112) or ((changed and 14) or 8))
            }
        }
    }

    // Reuses the callback cached in the composition until the scope or the key changes
    private fun rememberCallback(
        impl: ComposerImpl,
        scope: ComposeScope,
        changed: Int,
        key: Any?,
        factory: () -> Any
    ): Any? {
        // Every call opens a group with this fixed key, which holds one remembered slot for the
        // callback.
        impl.startReplaceGroup(-1633490746)
        // Scope counts as changed when its bits xor 6 exceed 4 and the composer reports a change,
        // or when the bits equal 4. Bits 0 give 6, so impl.changed(scope) decides; bits 4 give 2,
        // but the second test holds; bits 2 give neither.
        val scopeChanged = ((changed and 14) xor 6) > 4 && impl.changed(scope) || (changed and 6) == 4
        // The non-short-circuit `or` calls impl.changed(key) even when the scope already changed,
        // so the composer sees the same calls each time.
        val invalid = scopeChanged or impl.changed(key)
        var callback = impl.rememberedValue()
        // Empty marks a slot that was never written, so the first composition always builds the
        // callback.
        if (invalid || callback === ComposerCompanion.Empty) {
            callback = factory()
            impl.updateRememberedValue(callback)
        }
        impl.end(false)
        return callback
    }
}
