/*
 * Acts as a single three-argument composable lambda whose body is chosen by kind. Kind 0 draws a
 * refresh indicator, 1 wraps content in an account card, 2 emits one text chip per asset tag, and
 * 3 draws the refund action label. Any other kind draws a luck-column header. In every branch p0
 * is the branch's scope or value, p1 the composer and p2 the change flags, and each argument is
 * cast to the type that branch expects. color and content are fixed at construction.
 */
package app.chatui

import app.archive.BaziTextResolver
import app.archive.LuckColumn
import app.composable.ComposableBlock
import app.composable.ComposableLambdas
import app.layout.FlowRowContentScope
import app.layout.RowContentScope
import app.layout.Spacers
import app.lazy.ItemScope
import app.material.ProgressIndicators
import app.material.Texts
import app.modifier.EmptyModifier
import app.resources.StringResources
import app.runtime.ComposerSlots
import app.runtime.GroupComposer
import app.shapes.CornerShapes
import app.strings.StringHelpers
import app.systembars.SystemBarsController
import app.textlayout.TextAlignment
import app.ui.ContentSlotLambda
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.AccountCards
import com.galtator.www.account.AssetAction
import com.galtator.www.account.AssetCardDimens
import com.galtator.www.account.ChatSkillAsset

class ChatSkillLambda(
    @JvmField val color: Long,
    @JvmField val content: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * Fixes kind to 2, the tag-chip body, and reads AssetCardDimens.gridUnit while constructing.
     */
    constructor(content: ChatSkillAsset?, color: Long) : this(color, content, 2) {
        AssetCardDimens.gridUnit
    }

    /**
     * Same fields as the primary constructor, with content given before color.
     */
    constructor(content: Any?, color: Long, kind: Int) : this(color, content, kind)

    // kind selects which composable body this lambda renders.
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
        val modifier = EmptyModifier.INSTANCE
        when (kind) {
            0 -> {
                val booleanValue = p0 as Boolean
                val composer = p1 as GroupComposer
                var changedFlags = (p2 as Number).toInt()
                val state = content as RefreshState
                // When the caller supplied no change bits for the boolean (bits 6 clear), the
                // composer is asked. An unchanged value adds 2 and a changed one adds 4, so flags
                // 0 with a changed value become 4.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (!composer.changed(booleanValue)) 2 else 4)
                }
                // The second argument is false only when the masked bits equal exactly 18. For
                // example, flags 18 (2 plus 16) give false, while flags 20 give 20 & 0x13 = 16,
                // which is true.
                if (composer.shouldExecute(1 and changedFlags, (changedFlags and 0x13) != 18)) {
                    // A true value draws a spinner sized by spinnerSize with strokeWidth; false
                    // draws the arrow indicator. Each branch has its own replace-group key.
                    if (booleanValue) {
                        composer.startReplaceGroup(-499784343)
                        val strokeWidth = RefreshIndicators.strokeWidth
                        ProgressIndicators.circular(
                            androidx.compose.foundation.layout.d_2.n(modifier, RefreshIndicators.spinnerSize),
                            color, strokeWidth, 0L, 0, 0.0f, composer, 390, 56
                        )
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-499540745)
                        val changed = composer.changed(state)
                        var progress = composer.rememberedValue()
                        // ProgressLambda is rebuilt when state changed or on first composition,
                        // when the slot is EMPTY. Otherwise the remembered instance is passed
                        // again.
                        if (changed || progress === ComposerSlots.EMPTY) {
                            progress = ProgressLambda(state, 0)
                            composer.updateRememberedValue(progress)
                        }
                        RefreshIndicators.arrowIndicator(progress as ProgressLambda, color, composer, 0)
                        composer.endGroup(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val itemScope = p0 as ItemScope
                val composer = p1 as GroupComposer
                val changedFlags = (p2 as Number).toInt()
                // Skips only when the masked flags are exactly 16 and the composer is skipping.
                // Flags 17, for example, mask to 17 and always render.
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // content must be a ComposableBlock. It is wrapped in ContentSlotLambda and
                    // remembered under a fixed key before being handed to the card.
                    AccountCards.card(
                        color,
                        ComposableLambdas.remember(-481777925, ContentSlotLambda(content as ComposableBlock, 1), composer),
                        composer,
                        48
                    )
                }
            }
            2 -> {
                val flowScope = p0 as FlowRowContentScope
                val composer = p1 as GroupComposer
                val changedFlags = (p2 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // content must be a ChatSkillAsset whose tags iterate as Strings. An empty
                    // list emits nothing, and a non-String tag throws ClassCastException.
                    val tags = (content as ChatSkillAsset).tags as Iterable<*>
                    AssetCardDimens.gridUnit
                    for (item in tags) {
                        val tag = item as String
                        // Built inside out: the tag colour with a circle shape, then tagPadding,
                        // then tagMinHeight, with d_2.u as the outermost call.
                        val tagModifier = androidx.compose.foundation.layout.d_2.u(
                            androidx.compose.foundation.layout.d_2.i(
                                androidx.compose.foundation.layout.a_2.o(
                                    androidx.compose.foundation.a_2.b(
                                        modifier,
                                        SystemBarsController.colorResource(R.color.chat_asset_card_tag, composer),
                                        CornerShapes.circle
                                    ),
                                    AssetCardDimens.tagPadding, 1
                                ),
                                AssetCardDimens.tagMinHeight, 0.0f, 2
                            )
                        )
                        val style = FontStyles.tagStyle
                        Texts.text(
                            tag, tagModifier, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style,
                            composer, 0, 12582912, 131064
                        )
                    }
                }
            }
            3 -> {
                val rowScope = p0 as RowContentScope
                val composer = p1 as GroupComposer
                val changedFlags = (p2 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The replace group holds only the optional spinner and spacer, so the label
                    // after it sits outside the conditional group.
                    composer.startReplaceGroup(1753513182)
                    // Only the Refund action gets a 16-unit spinner with stroke 2 and a 4-unit
                    // spacer. Every action shows the same chat_skill_asset_refund label.
                    if ((content as AssetAction) == AssetAction.Refund) {
                        ProgressIndicators.circular(
                            androidx.compose.foundation.layout.d_2.n(modifier, 16f),
                            color, 2f, 0L, 0, 0.0f, composer, 390, 56
                        )
                        Spacers.spacer(composer, androidx.compose.foundation.layout.d_2.r(modifier, 4f))
                    }
                    composer.endGroup(false)
                    Texts.text(
                        StringResources.string(R.string.chat_skill_asset_refund, composer), null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, FontStyles.buttonStyle, composer, 0, 12582912, 131070
                    )
                }
            }
            else -> {
                // Handles any kind other than 0 to 3. It has no skip check, so it composes every
                // time.
                val column = p0 as LuckColumn
                val composer = p1 as GroupComposer
                (p2 as Number).toInt()
                val resolver = content as BaziTextResolver
                // A column key "a", for example, gives "header.a". The same string is also passed
                // as the resolver's last argument.
                val key = StringHelpers.concat("header.", column.key)
                val header = resolver.resolve(key, arrayOf(), key)
                val style = FontStyles.headerStyle
                val alignment = TextAlignment(3)
                Texts.text(
                    header, null, color, 0L, null, 0L, alignment, 0L, 0, false, 0, 0, null, style,
                    composer, 0, 12582912, 130042
                )
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
