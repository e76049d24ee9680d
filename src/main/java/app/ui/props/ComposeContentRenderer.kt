/*
 * Draws one of three composables for a given child, choosing by variant, and hands each one a
 * callback kept in the composition. Every branch casts child to its props type and opens a replace
 * group. It then uses the flags and composer.changed checks on scope3 and scope to decide whether
 * the stored callback is stale, and rebuilds and stores it if so. Finally it closes the group and
 * calls the matching helper.
 */
package app.ui.props

import androidx.compose.runtime.Composer
import button.FloatingActionButtonHelpers
import app.uicomponents.ComposeHelpers
import expo.modules.ui.button.FloatingActionButtonProps
import expo.modules.ui.menu.ExposedDropdownMenuBoxProps
import expo.modules.ui.menu.ExposedDropdownMenuProps
import menu.ExposedDropdownMenuHelpers
import shared.AnnotationEntry
import views.ComposeScope
import kotlin.jvm.functions.Function4

/**
 * Renders the content of a floating action button (variant 0), an exposed
 * dropdown menu box (variant 1) or an exposed dropdown menu (any other
 * variant). The callback built from [scope] is remembered and only rebuilt
 * when the content scope or [scope] changes.
 */
class ComposeContentRenderer(
    val scope: AnnotationEntry,
    val variant: Int,
) : Function4<ComposeScope, Any?, Composer, Int, Unit> {
    override fun invoke(
        scope3: ComposeScope,
        child: Any?,
        composer: Composer,
        flags: Int,
    ) {
        // A child whose type does not match the chosen branch throws ClassCastException.
        when (variant) {
            0 -> {
                val props = child as FloatingActionButtonProps
                composer.startReplaceGroup(-1633490746)
                val scopeFlags = flags and 0x0E
                // Worked cases: with flags 0, 0 xor 6 is 6, which is above 4, so
                // composer.changed(scope3) decides; with flags 4 that test fails, but (4 and 6) ==
                // 4 marks it changed; with flags 2 the result is 4, not above 4, so it counts as
                // unchanged without asking the composer.
                val scopeChanged = ((scopeFlags xor 6) > 4 && composer.changed(scope3)) || (flags and 6) == 4
                // A plain `or` evaluates both sides, so composer.changed(scope) runs on every pass
                // whatever scopeChanged is.
                val invalid = scopeChanged or composer.changed(scope)
                var callback = composer.rememberedValue()
                // Composer.Empty means nothing has been stored yet, as on the first composition,
                // so a callback is created even when nothing changed.
                if (invalid || callback === Composer.Empty) {
                    callback = ScopedAction(scope3, scope, 13)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceGroup()
                // The flags passed on keep the scope bits and the 0x70 bits of flags and add 0x8;
                // for flags 0x14 that gives 0x10 or 0x8 or 0x4 = 0x1C.
                FloatingActionButtonHelpers.FloatingActionButton(
                    scope3, props,
                    callback as Function0<*>,
                    composer,
                    ((flags and 0x70) or (8 or scopeFlags)),
                )
            }

            1 -> {
                val props = child as ExposedDropdownMenuBoxProps
                composer.startReplaceGroup(-1633490746)
                val scopeFlags = flags and 0x0E
                val scopeChanged = ((scopeFlags xor 6) > 4 && composer.changed(scope3)) || (flags and 6) == 4
                val invalid = scopeChanged or composer.changed(scope)
                var callback = composer.rememberedValue()
                if (invalid || callback === Composer.Empty) {
                    // This branch stores a ScopedValueAction and casts it to a one-argument
                    // function, where the other two branches use a no-argument ScopedAction.
                    callback = ScopedValueAction(scope3, scope, 9)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceGroup()
                ComposeHelpers.ExposedDropdownMenuBox(
                    scope3, props,
                    callback as Function1<*, *>,
                    composer,
                    ((flags and 0x70) or (8 or scopeFlags)),
                )
            }

            else -> {
                val props = child as ExposedDropdownMenuProps
                composer.startReplaceGroup(-1633490746)
                val scopeFlags = flags and 0x0E
                val scopeChanged = ((scopeFlags xor 6) > 4 && composer.changed(scope3)) || (flags and 6) == 4
                val invalid = scopeChanged or composer.changed(scope)
                var callback = composer.rememberedValue()
                if (invalid || callback === Composer.Empty) {
                    callback = ScopedAction(scope3, scope, 14)
                    composer.updateRememberedValue(callback)
                }
                composer.endReplaceGroup()
                ExposedDropdownMenuHelpers.ExposedDropdownMenu(
                    scope3, props,
                    callback as Function0<*>,
                    composer,
                    ((flags and 0x70) or (8 or scopeFlags)),
                )
            }
        }
    }
}
