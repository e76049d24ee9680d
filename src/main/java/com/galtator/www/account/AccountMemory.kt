/*
 * Pairs a disabled flag with the string items of an account memory.
 */
package com.galtator.www.account

data class AccountMemory(
    val disabled: Boolean,
    val items: List<String>,
)
