/*
 * Packs the arguments of one of four calls into a single two-argument function object, so one
 * callback type can stand for a skill list, a profile chat start, a date picker or a checkout
 * dialog. Each constructor stores its arguments in the slots first to sixth and fixes kind. Later,
 * invoke switches on kind, casts the slots back and makes the call. Kinds 0, 2 and 3 read the
 * first invoke argument as the Composer. Kind 1 reads it as a CloudProfile and reads the second
 * argument as a name.
 */
package com.galtator.www.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import app.onboarding.BirthDraft
import app.chart.ChartType
import chart.DatePickerDialog
import checkout.CheckoutDialog
import checkout.CheckoutOptions
import checkout.CheckoutUiState
import com.galtator.www.payment.StripeAttempt

/** Shared callback object; [kind] picks which call [invoke] makes with the captured values. */
class SheetActionLambda : Function2<Any?, Any?, Unit> {
    /**
     * Set only to 0 to 3 by the constructors; any other value would also fall through to the
     * checkout branch of invoke.
     */
    val kind: Int
    /**
     * The meaning of each slot depends on the constructor, and invoke must read the slots in
     * exactly the mapping that constructor used.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        repository: SkillRepository,
        skills: List<*>,
        onSelect: Function1<*, *>,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        changed: Int,
    ) {
        kind = 0
        first = repository
        second = skills
        third = onSelect
        fourth = firstAction
        fifth = secondAction
        sixth = thirdAction
    }

    constructor(
        chat: RelationshipInsightsChat?,
        target: ChatTarget,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        index: MutableIntState,
        thirdState: MutableState<*>,
    ) {
        kind = 1
        first = chat
        second = target
        third = firstState
        fourth = secondState
        fifth = index
        sixth = thirdState
    }

    constructor(
        chartType: ChartType,
        draft: BirthDraft,
        values: Map<*, *>,
        types: ArrayList<*>,
        onDismiss: Function0<*>,
        onConfirm: Function4<*, *, *, *, *>,
        changed: Int,
    ) {
        kind = 2
        first = chartType
        second = draft
        third = values
        // Here types goes to fifth and onDismiss to fourth; invoke reads fifth before fourth to
        // restore the DatePickerDialog argument order.
        fifth = types
        fourth = onDismiss
        sixth = onConfirm
    }

    constructor(
        state: CheckoutUiState,
        attempt: StripeAttempt,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        options: CheckoutOptions,
        changed: Int,
    ) {
        kind = 3
        first = state
        second = attempt
        fourth = firstAction
        fifth = secondAction
        sixth = thirdAction
        // options is the last dialog argument but is stored in third; invoke passes third last to
        // match.
        third = options
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // The changed flags passed on are always updateChangedFlags(1), whatever changed value
            // the constructor received.
            0 -> SkillListContent(
                first as SkillRepository,
                second as List<*>,
                third as Function1<*, *>,
                fourth as Function0<*>,
                fifth as Function0<*>,
                sixth as Function0<*>,
                p1 as Composer,
                updateChangedFlags(1)
            )
            1 -> {
                val chat = first as RelationshipInsightsChat?
                val profile = p1 as CloudProfile
                val name = p2 as String
                // If no chat object was captured, the target becomes ChatTarget.Chat and the
                // stored target is ignored.
                startProfileChat(
                    third as MutableState<*>,
                    fourth as MutableState<*>,
                    fifth as MutableIntState,
                    sixth as MutableState<*>,
                    profile,
                    name,
                    if (chat == null) ChatTarget.Chat else second as ChatTarget
                )
            }
            2 -> DatePickerDialog(
                first as ChartType,
                second as BirthDraft,
                third as Map<*, *>,
                fifth as ArrayList<*>,
                fourth as Function0<*>,
                sixth as Function4<*, *, *, *, *>,
                p1 as Composer,
                updateChangedFlags(1)
            )
            else -> CheckoutDialog(
                first as CheckoutUiState,
                second as StripeAttempt,
                fourth as Function0<*>,
                fifth as Function0<*>,
                sixth as Function0<*>,
                third as CheckoutOptions,
                p1 as Composer,
                updateChangedFlags(1)
            )
        }
    }
}
