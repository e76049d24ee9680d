/*
 * When enabled, builds a ResumedBlock from the recommendation context and repository and the page,
 * count, items, loading, error and refresh states. It hands the block to a lifecycle helper along
 * with the lifecycle and the RESUMED state. The textsEnabled flag is passed on unchanged.
 */
package com.galtator.www.account

import d1.MutableIntState
import d1.MutableState
import app.image.RecommendationContext
import app.image.RecommendationRepository

public class LifecycleCollector(
    private val enabled: Boolean,
    private val lifecycle: androidx.lifecycle.p,
    private val recommendationContext: RecommendationContext,
    private val textsEnabled: Boolean,
    private val recommendationRepository: RecommendationRepository,
    private val pageState: MutableIntState,
    private val countState: MutableIntState,
    private val itemsState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val refreshState: MutableIntState,
) {

    public suspend operator fun invoke(scope: oc.y_2) {
        // A disabled collector returns at once and never touches the lifecycle.
        if (!enabled) {
            return
        }
        val block = ResumedBlock(
            recommendationContext,
            textsEnabled,
            recommendationRepository,
            pageState,
            countState,
            itemsState,
            loadingState,
            errorState,
            refreshState,
        )
        androidx.lifecycle.t0_2.h(
            lifecycle,
            androidx.lifecycle.o_2.RESUMED,
            block,
        )
    }
}
