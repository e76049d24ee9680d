/*
 * Zero-argument callback that writes null into the first state and then AccountTab.Picker into the
 * second, returning nothing.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

/** Function reference to SignedInHome's local openPicker: clears the first state and switches to the picker. */
class OpenPickerRef(
    private val pickerVisible: MutableState<Any?>,
    private val pickerType: MutableState<AccountTab>
) : Function0<Unit> {
    override fun invoke() {
        AccountActions2.assetSaver
        pickerVisible.value = null
        pickerType.value = AccountTab.Picker
    }
}
