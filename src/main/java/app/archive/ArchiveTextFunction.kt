/*
 * Runs one of several text actions on its argument, chosen by kind: kind 0 looks up an
 * xiYongShen-prefixed key, kinds 1 and 2 localize a shensha entry on a single line, and any other
 * kind resolves the scoring guide title and hands it to y2.x_2.d.
 */
package app.archive

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ArchiveTextFunction(val owner: BaziTextResolver, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // kind is fixed at construction, and value must be the type its branch casts to, or invoke
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val key = "xiYongShen." + value as String
                // The built key is also passed as the fallback.
                return analysisCopy(owner, key, key)
            }
            1 -> {
                val raw = value as String
                val translated = owner.localizeInGroup("shensha", raw)
                // Line breaks become spaces, so "a\nb" returns "a b".
                return translated.replace("\n", " ")
            }
            2 -> {
                val raw = value as String
                val translated = owner.localizeInGroup("shensha", raw)
                return translated.replace("\n", " ")
            }
            else -> {
                val scope = value as SemanticsPropertyReceiver
                val text = owner.resolve("scoring.guideDes.title", emptyArray<Pair<String, Any?>>(), "scoring.guideDes.title")
                y2.x_2.d(scope, text)
                return Unit
            }
        }
    }
}
