/*
 * A suspend predicate that returns the Boolean unchanged for variants 0 and 1 and inverts it
 * otherwise.
 */
package com.galtator.www.account

class BooleanFlowLambda(private val variant: Int) :
    suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean = when (variant) {
        0, 1 -> value
        else -> !value
    }
}
