/*
 * Handles a click on a cloud profile item. The selection counter is always bumped first. In grid
 * mode the handler calls onPageClick; otherwise, and only when the boolean argument is true, it
 * opens archivePlaceholderCard in Create mode for the item, with the d6.u0_2 value as detail.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.Unit
import kotlin.jvm.functions.Function3

class CloudProfileAction(
    private val `$isGrid`: Boolean,
    private val `$selectionState`: MutableIntState,
    private val `$sourceAssetIds`: m1.b_2,
    private val `$coroutineScope`: MutableIntState,
    private val `$occupation`: MutableState<String>,
    private val `$genre`: MutableState<String>,
    private val `$type`: MutableState<String>,
    private val `$medium`: MutableState<String>,
    private val `$frequency`: MutableState<String>,
    private val `$ages`: MutableState<String>,
    private val `$setting`: MutableState<String>,
    private val `$hours`: MutableIntState,
    private val `$composition`: MutableState<String>,
    private val `$audience`: MutableState<String>,
    private val `$duration`: MutableState<String>,
    private val `$volumes`: MutableState<String>,
    private val `$edition`: MutableState<String>
) : Function3<CloudProfile, d6.u0_2, Boolean, Unit> {
    override operator fun invoke(item: CloudProfile, `$pid`: d6.u0_2, `$ccid`: Boolean) {
        // The counter rises even when neither branch runs, for example in list mode with a false
        // flag.
        `$selectionState`.intValue = `$selectionState`.intValue + 1
        if (`$isGrid`) {
            onPageClick(`$occupation`, `$sourceAssetIds`, `$coroutineScope`, `$genre`, `$type`)
        } else if (`$ccid`) {
            archivePlaceholderCard(`$sourceAssetIds`, `$medium`, `$frequency`, `$ages`, `$setting`, `$hours`, `$composition`, `$audience`, `$duration`, `$volumes`, `$edition`, `$type`, item, ProfileEditMode.Create, detail = `$pid`)
        }
    }
}
