/*
 * Function object that closes the account editor by clearing both the open dialog and its edited
 * value.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

private class CloseEditorReference(
    private val isEditing: MutableState<AccountDialog?>,
    private val editValue: MutableState<String?>
) : () -> Unit {

    override fun invoke() {
        isEditing.value = null
        editValue.value = null
    }

}
