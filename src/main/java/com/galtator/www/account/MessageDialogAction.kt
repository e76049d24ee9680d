/*
 * Describes one dialog button; the three-argument constructor makes an action that is always
 * enabled.
 */
package com.galtator.www.account

data class MessageDialogAction(
    val label: String,
    val tag: String,
    val enabled: Boolean,
    val onClick: () -> Unit,
) {
    constructor(label: String, tag: String, onClick: () -> Unit) : this(
        label = label,
        tag = tag,
        onClick = onClick,
        enabled = true
    )
}
