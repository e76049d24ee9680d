/*
 * Binds closeAttachmentPage to a no-argument function value. The saveable state holder, the
 * selected index and the two state objects are captured at construction and passed on each call in
 * that order. The signature string records the parameter types: SaveableStateHolder,
 * MutableIntState and two MutableStates.
 */
package com.galtator.www.account

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class AttachmentPageCloserRef(
    val stateHolder: m1.b_2,
    val selectedIndex: d1.m1_2,
    val visibleState: d1.f1_2,
    val pageState: d1.f1_2,
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "closeAttachmentPage",
    "NativeChatContent\$closeAttachmentPage(Landroidx/compose/runtime/saveable/SaveableStateHolder;Landroidx/compose/runtime/MutableIntState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0,
), Function0<Unit> {
    override fun invoke() {
        closeAttachmentPage(stateHolder, selectedIndex, visibleState, pageState)
    }
}
