/*
 * Wraps ArchiveDetailScreenKt.back as a Function0, capturing the list, the onBack callback, seven
 * MutableState values and a SaveableStateHolder so the call can be made later with no arguments.
 * The FunctionReferenceImpl super call records the name back and its JVM signature, whose
 * parameter order matches the order the fields are forwarded in.
 */
package app.archive

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class BackNavigationAction(
    val list: ArrayList<Any?>,
    val onBack: () -> Unit,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val thirdState: MutableState<Any?>,
    val fourthState: MutableState<Any?>,
    val fifthState: MutableState<Any?>,
    val sixthState: MutableState<Any?>,
    val stateHolder: SaveableStateHolder,
    val lastState: MutableState<Any?>
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "back",
    "ArchiveDetailScreen\$back(Ljava/util/List;Lkotlin/jvm/functions/Function0;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/saveable/SaveableStateHolder;Landroidx/compose/runtime/MutableState;)V",
    0
), Function0<Any?> {
    /**
     * Returns Unit after delegating, since Function0<Any?> must produce a value.
     */
    override fun invoke(): Any? {
        ArchiveDetailScreenKt.back(list, onBack, firstState, secondState, thirdState, fourthState, fifthState,
            sixthState, stateHolder, lastState)
        return Unit
    }
}
