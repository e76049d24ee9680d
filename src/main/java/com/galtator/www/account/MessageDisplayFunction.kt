/*
 * Wraps onSelected together with a context, so that each Int passed in is handed to
 * emitResourceString along with that context.
 */
package com.galtator.www.account

import android.content.Context
import kotlin.Unit
import kotlin.jvm.functions.Function1

class MessageDisplayFunction(
    val onSelected: Function1<Int, Unit>,
    val context: Context,
) : Function1<Int, Unit> {
    override fun invoke(p1: Int): Unit {
        onSelected.emitResourceString(context, p1)
    }
}
