/*
 * Pairs a rule name with a predicate over two Int values.
 */
package app.onboarding

import kotlin.jvm.functions.Function2

data class StarRule(
    val name: String,
    val matches: Function2<TableColumns, Int, Boolean>,
)
