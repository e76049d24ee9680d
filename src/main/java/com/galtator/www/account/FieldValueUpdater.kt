/*
 * Acts as a text-change callback: each call converts the text with dd.j.b and passes the result to
 * setFieldListItem, along with the fixed field, the index and both states.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState

internal class FieldValueUpdater(
    private val item: InstructionField,
    private val index: Int,
    private val column: CloudProfile,
    private val data: MutableState<Any?>,
    private val value: MutableState<Any?>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        val next = dd.j.b(text)
        column.setFieldListItem(data, value, item, index, next)
    }
}
