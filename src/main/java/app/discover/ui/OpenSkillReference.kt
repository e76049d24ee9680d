/*
 * Wraps a call to ComposeHelpers.openSkill as a one-argument function object. invoke forwards the
 * seven captured values in constructor order, followed by the DiscoverSkillCover it receives.
 */
package app.discover.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import page.ComposeHelpers

/**
 * The arity 1, name and descriptor handed to FunctionReferenceImpl describe this reference. The
 * descriptor's parameter order matches the argument order in invoke, so reorder both together.
 */
class OpenSkillReference(
    val skillState: d1.f1_2<Any?>,
    val haptic: g2.a_2,
    val onOpen: Function1<Any?, Unit>,
    val pendingState: d1.f1_2<Any?>,
    val scope: oc.y_2,
    val confirmState: d1.f1_2<Any?>,
    val skillStore: DiscoverStore,
) : FunctionReferenceImpl(
    1,
    Intrinsics.Kotlin::class.java,
    "openSkill",
    "DiscoverPage\$openSkill(Landroidx/compose/runtime/State;Landroidx/compose/ui/hapticfeedback/HapticFeedback;Lkotlin/jvm/functions/Function1;Landroidx/compose/runtime/MutableState;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Lcom/galtator/www/discovery/DiscoverStore;Lcom/galtator/www/discovery/DiscoverSkillCover;)V",
    0
),
    Function1<DiscoverSkillCover, Unit> {

    override operator fun invoke(p0: DiscoverSkillCover) {
        ComposeHelpers.openSkill(
            skillState,
            haptic,
            onOpen,
            pendingState,
            scope,
            confirmState,
            skillStore,
            p0,
        )
    }
}
