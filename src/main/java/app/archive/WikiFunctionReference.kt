/*
 * Adapts a two-argument wiki lookup to an untyped Function2. It asks the luck copy for text by
 * value and module, then stores any hit in shared mutable state.
 */
package app.archive

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class WikiFunctionReference(
    val copy: ArchiveLuckCopy,
    val wikiState: MutableState<String?>
) : FunctionReferenceImpl(
    2,
    Intrinsics.Kotlin::class.java,
    "wiki",
    "ArchiveAnalysis\$wiki(Lcom/galtator/www/archives/ArchiveLuckCopy;Landroidx/compose/runtime/MutableState;Ljava/lang/String;Ljava/lang/String;)V",
    0
), Function2<Any?, Any?, Any?> {
    fun invoke(value: String, module: String) {
        // A null lookup leaves wikiState untouched, so whatever text it already holds stays in
        // place.
        copy.wikiText(value, module)?.let {
            wikiState.value = it
        }
    }

    /**
     * Both arguments are cast to String, so a non-String argument throws ClassCastException; the
     * untyped result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as String, p2 as String)
        return Unit
    }
}
