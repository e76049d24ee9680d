/*
 * Renders the credits part of the account screen in one of three forms chosen by mode: an error
 * message with a retry button, a loading indicator that starts the credits load, or a lazy list of
 * credits. It runs as a composable lambda taking scope, composer and change flags, and every
 * branch first skips its work when the composer says nothing changed. Each branch keeps its
 * callback or content object in a remembered slot and rebuilds it only when a captured state, the
 * navigator, the retry scope or the user id changes.
 */
package com.galtator.www.account

import colors.ColorResources
import com.galtator.www.R
import helpers.NodeUpdates
import kotlin.reflect.KFunction
import layout.Arrangements
import layout.ColumnPolicies
import material.TextComponents
import node.NodeSetters
import resources.ComposeFunctions
import runtime.ComposeContext
import runtime.Effects
import runtime.IntValueState
import runtime.NodeUpdater
import runtime.RememberSentinel
import runtime.ValueState
import tasks.TaskScope
import typography.TextStyles
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers

/**
 * Every field except mode is handed on to the object built in invoke and also serves as a change
 * key for that remembered object.
 */
class AccountCreditsContent(
    val retryState: ValueState,
    val balanceState: ValueState,
    val hintState: ValueState,
    val errorState: ValueState,
    val navigator: AccountSession,
    val userId: Long,
    val creditsList: IntValueState,
    val onRetry: TaskScope,
    val loadingState: ValueState,
    // 0: error item with retry button, 1: loading item, otherwise: the credits list
    val mode: Int,
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Builds the list form: mode is fixed to 2, which falls to the else branch. The parameter
     * order differs from the primary constructor, with userId and navigator first.
     */
    constructor(
        userId: Long,
        navigator: AccountSession,
        retryState: ValueState,
        balanceState: ValueState,
        hintState: ValueState,
        errorState: ValueState,
        loadingState: ValueState,
        creditsList: IntValueState,
        onRetry: TaskScope,
    ) : this(retryState, balanceState, hintState, errorState, navigator, userId, creditsList, onRetry, loadingState, 2)

    /**
     * scopeArg is never read. composerArg must be a ComposeContext and changedArg a Number, or the
     * casts throw ClassCastException.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        // The composer returns this sentinel for a slot never written, which marks the first
        // composition.
        val emptySentinel = RememberSentinel.empty
        when (mode) {
            0 -> {
                val composer = composerArg as ComposeContext
                val changedFlags = (changedArg as Number).toInt()
                // Masking with 0x11 keeps bits 0 and 4. For example, flags 0x10 give 16, and with
                // a skipping composer the whole group is skipped, while flags 0x11 give 17 and
                // force drawing.
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifierRoot = EmptyModifier
                    val columnModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(modifierRoot, 1.0f),
                        0.0f,
                        16,
                        1,
                    )
                    // Children are stacked with a spacing of 8 and aligned to the start.
                    val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.spacedBy(8), Alignments.start, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = Modifiers.materialize(composer, columnModifier)
                    val factory = NodeSetters.nodeFactory
                    // Node setup keeps a fixed order: start the reusable node, create or reuse it,
                    // then set measure policy, locals, key hash and modifier before any child is
                    // emitted. end(true) closes this node after the button.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    NodeUpdater.set(composer, locals, NodeSetters.setLocals)
                    val keySetter = NodeSetters.setKeyHash
                    // The key hash is written only when inserting or when the remembered value
                    // differs, which avoids a write on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeUpdates.applyKeyHash(keyHash, composer, keyHash, keySetter)
                    }
                    NodeUpdater.set(composer, materialized, NodeSetters.setModifier)
                    val errorText = ComposeFunctions.stringOf(R.string.auth_error_request, composer)
                    val style = TextStyles.body
                    TextComponents.text(
                        errorText, null, ColorResources.colorOf(R.color.text_secondary, composer), 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, style, composer, 0, 12582912, 131066,
                    )
                    val retryLabel = ComposeFunctions.stringOf(R.string.auth_retry, composer)
                    // All three branches use the same group key. The group wraps only the remember
                    // step and is closed by end(false) before the callback is used.
                    composer.startReplaceGroup(-1224400529)
                    // Kotlin's or on Booleans does not short-circuit, so every changed call runs
                    // and keeps its slot position even after an earlier key has already changed.
                    val invalid = composer.changed(retryState) or
                        composer.changed(balanceState) or
                        composer.changed(hintState) or
                        composer.changed(errorState) or
                        composer.changedInstance(navigator) or
                        composer.changedLong(userId) or
                        composer.changed(creditsList) or
                        composer.changedInstance(onRetry) or
                        composer.changed(loadingState)
                    var retryAction = composer.rememberedValue()
                    // A new instance is built on first composition or when any key changed. For
                    // example, a new userId makes changedLong true and a fresh CreditsRetry
                    // replaces the stored one.
                    if (invalid || retryAction === emptySentinel) {
                        retryAction = CreditsRetry(
                            userId, navigator, retryState, balanceState, hintState, errorState, loadingState,
                            creditsList, onRetry,
                        )
                        composer.updateRememberedValue(retryAction)
                    }
                    val function = retryAction as KFunction<*>
                    composer.end(false)
                    // The retry button fills the width and carries the tag account.credits.retry.
                    accountPrimaryButton(
                        retryLabel, "account.credits.retry", function as () -> Unit,
                        androidx.compose.foundation.layout.d_2.e(modifierRoot, 1.0f), null, false, false, true, false,
                        null, 0, composer, 12586032, 1904,
                    )
                    composer.end(true)
                }
            }
            1 -> {
                val composer = composerArg as ComposeContext
                val changedFlags = (changedArg as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val placeholder = creditsPlaceholder
                    // This value, not the state object, is the key passed to Effects.launched
                    // below, so the load effect follows changes in the list's current value.
                    val listSize = creditsList.currentValue()
                    composer.startReplaceGroup(-1224400529)
                    val invalid = composer.changed(retryState) or
                        composer.changed(balanceState) or
                        composer.changed(hintState) or
                        composer.changed(errorState) or
                        composer.changedInstance(navigator) or
                        composer.changedLong(userId) or
                        composer.changed(creditsList) or
                        composer.changedInstance(onRetry) or
                        composer.changed(loadingState)
                    var loadEffect = composer.rememberedValue()
                    // The load effect is rebuilt under the same rule as the retry action, so a
                    // changed key swaps the function handed to Effects.launched.
                    if (invalid || loadEffect === emptySentinel) {
                        loadEffect = CreditsLoadEffect(
                            navigator, userId, onRetry, retryState, balanceState, hintState, errorState,
                            creditsList, loadingState, null, 1,
                        )
                        composer.updateRememberedValue(loadEffect)
                    }
                    val function = loadEffect as Function2<Any?, Any?, Any?>
                    composer.end(false)
                    Effects.launched(composer, listSize, function)
                    // The indicator is emitted whatever state the load is in; this branch reacts
                    // to load progress only through the effect.
                    creditsLoadingIndicator(16, 6, composer)
                }
            }
            else -> {
                val composer = composerArg as ComposeContext
                val changedFlags = (changedArg as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The list carries the tag account.credits.list.
                    val listModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.c,
                        "account.credits.list",
                    )
                    // The padding passed to the list uses the shared accountListBottomPadding
                    // value.
                    val contentPadding = androidx.compose.foundation.layout.a_2.d(0.0f, accountListBottomPadding, 5)
                    composer.startReplaceGroup(-1224400529)
                    // The keys match the other branches but loadingState comes fifth here. Within
                    // a branch the order must stay the same between recompositions, because each
                    // changed call compares against its own slot.
                    val invalid = composer.changed(retryState) or
                        composer.changed(balanceState) or
                        composer.changed(hintState) or
                        composer.changed(errorState) or
                        composer.changed(loadingState) or
                        composer.changedInstance(navigator) or
                        composer.changedLong(userId) or
                        composer.changed(creditsList) or
                        composer.changedInstance(onRetry)
                    var listContent = composer.rememberedValue()
                    // The new CreditsListContent is stored first and then used, so later
                    // compositions read this same builder back until a key changes.
                    if (invalid || listContent === emptySentinel) {
                        val content = CreditsListContent(
                            userId, navigator, retryState, balanceState, hintState, errorState, loadingState,
                            creditsList, onRetry,
                        )
                        composer.updateRememberedValue(content)
                        listContent = content
                    }
                    val function = listContent as Function1<Any?, Unit>
                    composer.end(false)
                    // The lazy column gets the remembered builder as its content, so list items
                    // are rebuilt only when a key changes.
                    ComposeFunctions.lazyColumn(
                        listModifier, null, contentPadding, null, null, null, false, null, function, composer,
                        390, 506,
                    )
                }
            }
        }
    }
}
