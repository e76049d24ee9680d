/*
 * Configures a y2.z_2 scope in two independent steps. When hasReset is true, selected is passed to
 * y2.x_2.h. When hasActions is true, each label is paired with its action wrapped in
 * InvokeThenTrue, and the two pairs are handed to y2.k_2.w.a as a list.
 */
package com.galtator.www.account

import app.ui.InvokeThenTrue

class AccountSemanticsSetter(
    val hasReset: Boolean,
    val selected: Boolean,
    val hasActions: Boolean,
    val firstLabel: String,
    val secondLabel: String,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
) : Function1<y2.z_2, Unit> {
    override fun invoke(scope: y2.z_2) {
        if (hasReset) {
            y2.x_2.h(scope, selected)
        }
        if (hasActions) {
            // Two labelled custom actions
            val list = d9.t1_2.o(
                arrayOf(
                    y2.d_2(firstLabel, InvokeThenTrue(1, firstAction)),
                    y2.d_2(secondLabel, InvokeThenTrue(2, secondAction)),
                ),
            )
            y2.k_2.w.a(scope, list)
        }
    }
}
