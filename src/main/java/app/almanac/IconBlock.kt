/*
 * Holds two small composable bodies behind one Function2, with source and tint shared by both and
 * kind picking the branch. Kind 0 places a tinted close icon in a start-padded, full-width box,
 * and its content description comes from the label lookup held in source. The other kind shows the
 * first letter of a ChatAgentHeader's name in the tint colour. When the change flags and composer
 * allow skipping, neither branch runs and the children are skipped.
 */
package app.almanac

import com.galtator.www.R
import com.galtator.www.account.ChatAgentHeader
import com.galtator.www.account.KeyQuoteTransform
import compat.CompositeKeys
import layouts.BoxPolicies
import material.IconComposable
import material.TextComposable
import modifier.Alignments
import modifier.EmptyModifier
import modifier.Modifiers
import resources.Painters
import runtime.ComposerConstants
import runtime.NodeUpdates
import runtime.UiComposer
import semantics.SemanticsModifiers
import strings.StringSlices
import typography.TextStyles
import uinode.NodeSetters

class IconBlock(
    @JvmField val source: Any?,
    @JvmField val tint: Long,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as UiComposer
        // Rendering is skipped only when the low two flag bits equal 2 and the composer is
        // skipping; any other flag value redraws.
        if ((((p2 as Number).toInt()) and 3) != 2 || !composer.isSkipping()) when (kind) {
            0 -> {
                val startPadded = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.d_2.e(EmptyModifier.instance, 1.0f), 5f, 0.0f, 0.0f, 0.0f, 14
                )
                // Here source must be the key-to-text function, which supplies the icon's
                // accessible label.
                val labels = source as (String) -> String
                val measurePolicy = BoxPolicies.measurePolicy(Alignments.centerStart, false)
                val hash = composer.compositeKeyHash.hashCode()
                val locals = composer.currentLocals()
                val resolved = Modifiers.resolve(composer, startPadded)
                val factory = NodeSetters.factory
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdates.update(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                NodeUpdates.update(composer, locals, NodeSetters.setLocals)
                val setHash = NodeSetters.setCompositeHash
                if (composer.inserting || composer.rememberedValue() != hash) {
                    CompositeKeys.apply(hash, composer, hash, setHash)
                }
                NodeUpdates.update(composer, resolved, NodeSetters.setModifier)
                IconComposable.icon(
                    Painters.painterFor(R.drawable.chat_back, 0, composer), labels("actions.close"),
                    null, tint, composer, 0, 4
                )
                // Closes the node opened by startNode above; the icon is its only child.
                composer.endGroup(true)
            }

            else -> {
                val name = (source as ChatAgentHeader?)?.name
                // The name is sliced with a count of 1 for the initial. A null header or null name
                // leaves initial null, and nothing is emitted.
                val initial = if (name != null) StringSlices.take(1, name) else null
                if (initial != null) {
                    composer.startGroup(1849434622)
                    var remembered = composer.rememberedValue()
                    // The semantics lambda is created once, when the slot is still empty, and has
                    // no keys, so later passes reuse the same instance.
                    if (remembered === ComposerConstants.empty) {
                        remembered = KeyQuoteTransform(9)
                        composer.updateRememberedValue(remembered)
                    }
                    val properties = remembered as (Any?) -> Unit
                    composer.endGroup(false)
                    // The letter is drawn in the same tint given to the icon branch.
                    TextComposable.text(
                        initial,
                        SemanticsModifiers.withSemantics(EmptyModifier.instance, properties),
                        tint, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        TextStyles.body, composer, 0, 12582912, 131064
                    )
                }
            }
        } else composer.skipChildren()
        return Unit
    }
}
