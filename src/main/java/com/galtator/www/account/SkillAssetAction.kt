/*
 * Click handler for one skill asset. RELATION_MATCH assets open a result sheet that receives all
 * the shared states passed in. Every other asset only publishes its id into outputState for an
 * observer to act on.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private class SkillAssetAction(
    private val asset: ChatSkillAsset,
    private val skillHost: ChatDestination,
    private val callback: () -> Unit,
    private val queueState: MutableState<Any>,
    private val scope: g2.a_2,
    private val chatState: ChatState,
    private val settingsStore: v1.i_2,
    private val resultHandler: r2.q2_2,
    private val generator: m1.b_2,
    private val generatedFlag: MutableState<Any>,
    private val counter: MutableIntState,
    private val loadingState: MutableState<Any>,
    private val matchState: MutableState<Any>,
    private val outputState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Only this exact type string takes the sheet path. Any other value, including an unknown
        // or empty type, falls through to the id output.
        if (asset.assetType == "RELATION_MATCH") {
            showRelationMatchResultSheet(
                host = skillHost,
                callback = callback,
                queueState = queueState,
                scope = scope,
                chatState = chatState,
                settingsStore = settingsStore,
                resultHandler = resultHandler,
                generator = generator,
                generatedFlag = generatedFlag,
                counter = counter,
                loadingState = loadingState,
                matchState = matchState,
                assetId = asset.id
            )
        } else {
            // Only the id is written, so whoever observes outputState must resolve the asset from
            // it.
            outputState.value = asset.id
        }
    }
}
