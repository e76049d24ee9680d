/*
 * Composable item body for an ArchiveLoader. It registers an index callback through d1.m0_2.f and
 * renders a load-more control that calls LoadMoreAction. The control is enabled only while the
 * item is unselected, not loading and not exhausted. Both lambdas are cached in composer slots and
 * rebuilt only when their keys change.
 */
package com.galtator.www.account

import app.archive.ArchiveLoader

class ItemActionContent(
    val state: ArchiveLoader,
    val itemIndex: Int,
    val isSelected: Boolean,
    val controller: oc.y_2
) : Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as d1.t_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.Z()
        } else {
            val index: Int = itemIndex
            composer.f0(-1633490746)
            val selected = isSelected
            val selectedChanged = composer.h(selected)
            val item = state
            val invalid = selectedChanged or composer.i(item)
            var cachedEffect = composer.R()
            val empty = d1.o_2.a
            // CancelAction is rebuilt when isSelected or the loader changed, so the callback
            // always holds the current selection.
            if (invalid || cachedEffect === empty) {
                cachedEffect = CancelAction(selected, item, null, 2)
                composer.p0(cachedEffect)
            }
            val onIndexChanged = cachedEffect as Function2<*, *, *>
            composer.r(false)
            d1.m0_2.f(item, index, onIndexChanged, composer)
            // Any of selected, loading or exhausted disables the control. For example, an
            // unselected loader that is still loading stays disabled.
            val enabled = !selected && !(item.isLoading.value as Boolean) && !item.isExhausted()
            val filled = androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f)
            val padded = androidx.compose.foundation.layout.d_2.i(filled, ItemHorizontalPadding, 0.0f, 2)
            composer.f0(-1633490746)
            val scope = controller
            val actionInvalid = composer.i(scope) or composer.i(item)
            var cachedAction = composer.R()
            // LoadMoreAction is keyed on the controller and the loader only, so a change to
            // isSelected reuses it.
            if (actionInvalid || cachedAction === empty) {
                cachedAction = LoadMoreAction(scope, item, 1)
                composer.p0(cachedAction)
            }
            val onClick = cachedAction as Function0<*>
            composer.r(false)
            z0.c2_2.j(onClick, padded, enabled, null, null, null, RelationshipComposables.loadMoreContent, composer, 805306416, 504)
        }
        return Unit
    }
}
