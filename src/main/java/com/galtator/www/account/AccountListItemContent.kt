/*
 * Renders the list entry at a given index of items as an AccountActions.ChatThreadRow. It reads
 * the shared selection, busy and current-id states, and asks viewModel for the item's entry and
 * working flag. The row gets four callbacks built from those same shared states, so a row's
 * actions write back into state that every row reads. Each callback object is kept between calls
 * and rebuilt only when one of its own inputs changes.
 */
package com.galtator.www.account

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

class AccountListItemContent(
    @JvmField val items: List<ChatSkillList>,
    @JvmField val viewModel: AccountViewModel,
    @JvmField val selectable: Boolean,
    @JvmField val onSelect: (String) -> Unit,
    @JvmField val selectedIdsState: d1.f1_2<Set<String>>,
    @JvmField val busyState: d1.f1_2<Boolean>,
    @JvmField val selectedIdState: d1.f1_2<String?>,
    @JvmField val draftState: d1.f1_2<String>,
    @JvmField val errorState: d1.f1_2<Boolean>,
    @JvmField val pendingState: d1.f1_2<Boolean>,
) : Function4<f0.c_2, Int, d1.t_2, Int, Unit> {
    override fun invoke(scope: f0.c_2, index: Int, composer: d1.t_2, changed: Int) {
        // Change bits: the scope bits become 4 or 2 from composer.g unless changed already carries
        // bits 6, and the index bits become 32 or 16 unless changed carries 0x30. For example,
        // changed 0 with both checks true gives dirty 4 or 32 = 36.
        var dirty = if ((changed and 6) == 0) (if (composer.g(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(index)) 32 else 16)
        }
        // The body runs only when W returns true, and Z is called otherwise. W gets false as its
        // second argument only when dirty masked with 0x93 equals 146, as for dirty 146 itself.
        if (composer.W(dirty and 1, (dirty and 0x93) != 146)) {
            val item = items[index]
            composer.f0(-866280816)
            // Both selection tests compare against destinationPath, so two items with the same
            // path are selected or current together.
            val selected = selectedIdsState.value.contains(item.destinationPath())
            val entry = viewModel.findEntry(item)
            val busy = busyState.value
            val notWorking = !viewModel.isWorking()
            val current = selectedIdState.value == item.destinationPath()

            // Remembered callbacks, recreated only when their inputs change
            composer.f0(-1633490746)
            val itemChanged = composer.i(item)
            var cursorAction = composer.R()
            val empty = d1.o_2.a
            // Only item is part of this change test, so the stored object keeps the
            // selectedIdState it was built with.
            if (itemChanged || cursorAction === empty) {
                cursorAction = a1.p0_2(1, item, selectedIdState)
                composer.p0(cursorAction)
            }
            val onCursor = cursorAction as Function1<*, *>
            composer.r(false)

            composer.f0(-1224400529)
            val selectChanged = composer.h(selected) or composer.i(item) or composer.g(onSelect)
            var selectAction = composer.R()
            if (selectChanged || selectAction === empty) {
                val action = ChatThreadRowAction(selected, item, onSelect, busyState, selectedIdsState)
                composer.p0(action)
                selectAction = action
            }
            val onHover = selectAction as Function0<*>
            composer.r(false)

            composer.f0(-1224400529)
            val selectableChanged = composer.h(selectable)
            val resetChanged = composer.i(viewModel) or selectableChanged or composer.i(item)
            var resetAction = composer.R()
            if (resetChanged || resetAction === empty) {
                val action = ResetInputStateLambda(item, selectable, selectedIdState, viewModel, draftState, errorState)
                composer.p0(action)
                resetAction = action
            }
            val onReset = resetAction as Function0<*>
            composer.r(false)

            composer.f0(-1224400529)
            val deleteChanged = composer.h(selectable) or composer.i(item)
            var deleteAction = composer.R()
            if (deleteChanged || deleteAction === empty) {
                deleteAction = DeleteSkillAction(item, selectable, selectedIdState, pendingState)
                composer.p0(deleteAction)
            }
            val onDelete = deleteAction as Function0<*>
            composer.r(false)

            AccountActions.ChatThreadRow(
                item,
                entry,
                busy,
                selected,
                notWorking,
                selectable,
                current,
                onCursor,
                onHover,
                onReset,
                onDelete,
                composer,
                0,
            )
            composer.r(false)
        } else {
            composer.Z()
        }
    }
}
