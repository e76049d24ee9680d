/*
 * A single () -> Unit type covering seven click behaviours, chosen by the kind that each
 * constructor sets. All constructors fill the same generic fields, but in different parameter
 * orders. invoke casts each field back per kind, so what a field holds depends on which
 * constructor built the object. Kinds 0 and 3 launch coroutines on the captured scope. Kind 1
 * edits the attachment list and report, and kind 2 hands its states to ChatSender.send. Kinds 4 to
 * 6 pass the four strings, three states and an f6 request to w3.c_2.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared click action; [kind] selects which of the account, chat attachment
 * and sign-in actions runs.
 */
@Suppress("UNCHECKED_CAST")
internal class BindAccountAction : () -> Unit {
    /**
     * Fixed per constructor: 0, 1, 2 and 3 by the typed constructors, 6 by the first one, and
     * whatever the caller passes for the generic one. invoke sends any value outside 0 to 5 to the
     * else branch.
     */
    private val kind: Int
    private val option: Any?
    private val client: Any?
    private val target: Any?
    private val primary: MutableState<Any?>
    private val secondary: MutableState<Any?>
    /**
     * first through fourth, option, client and target are untyped. Their meaning depends on kind;
     * the casts in invoke show the expected type for each.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val tertiary: MutableState<Any?>

    /**
     * Kind 6 constructor; option must be an f6.a2_2 because the else branch casts it back to that
     * type.
     */
    constructor(
        primary: MutableState<Any?>,
        secondary: MutableState<Any?>,
        tertiary: MutableState<Any?>,
        client: f6.i0_2,
        option: f6.a2_2,
        first: String,
        second: String,
        third: String,
        fourth: String,
        target: CoroutineScope,
    ) {
        kind = 6
        this.option = option
        this.client = client
        this.target = target
        this.primary = primary
        this.secondary = secondary
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.tertiary = tertiary
    }

    /**
     * The casts run on every click, so a field holding the wrong type for its kind surfaces as a
     * ClassCastException only when invoked.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val scope = target as CoroutineScope
                val form = second as k6.l0_2
                val account = third as AccountTarget
                val countryState = fourth as d1.n1
                val optionState = option as MutableState<Any?>
                val clientState = client as MutableState<Any?>
                val firstState = first as MutableState<Any?>
                // primary is cleared synchronously on the click, before the launched block gets to
                // run.
                primary.value = null
                scope.launch(
                    block = ca.i0_2(
                        form, account, countryState, secondary, tertiary,
                        optionState, clientState, firstState, null, 1,
                    ) as suspend CoroutineScope.() -> Unit,
                )
            }
            1 -> {
                val key = target as String
                val selected = first as o1.u_2
                val onRemove = second as (String) -> Unit
                val bar = third as m1.b_2
                val barState = fourth as d1.m1_2
                val optionState = option as MutableState<Any?>
                val clientState = client as MutableState<Any?>
                // The new contents come from ub.f_2 calls on the current list and key. Wrapping
                // the result in a new ArrayList gives primary its own copy.
                val remaining = ub.f_2.p0(ub.f_2.H0(primary.value as ArrayList<*>, key)) as Collection<*>
                primary.value = ArrayList(remaining)
                selected.remove(key)
                val report = (secondary.value as ChatAttachments).report
                // Removing the attachment that backs the report also clears the report
                if (report?.id == key) {
                    // copy keeps every other ChatAttachments field and only nulls report. Since
                    // key is a non-null String, a null report never matches.
                    secondary.value = (secondary.value as ChatAttachments).copy(report = null)
                    tertiary.value = false
                }
                // onRemove runs only after the list, selection and report states are updated, and
                // the input bar is refreshed last with the option and client states.
                onRemove.invoke(key)
                ChatInputBar.refreshInput(bar, barState, optionState, clientState)
            }
            2 -> {
                val scope = target as CoroutineScope
                val api = second as ApiClient
                val bar = third as m1.b_2
                val optionState = option as MutableState<Any?>
                val barState = fourth as d1.m1_2
                val clientState = client as MutableState<Any?>
                val firstState = first as MutableState<Any?>
                // All captured states go to ChatSender.send unchanged, with true as the final
                // argument.
                ChatSender.send(
                    scope, primary, api, bar, secondary, tertiary,
                    optionState, barState, clientState, firstState, true,
                )
            }
            3 -> {
                val focusManager = first as FocusManager
                val scope = target as CoroutineScope
                val api = second as ApiClient
                val handler = third as g2.a_2
                val onResult = fourth as (Any?) -> Unit
                val optionState = option as MutableState<Any?>
                val clientState = client as MutableState<Any?>
                // picked is taken before primary is reset to an empty list, so the click empties
                // the list even when no coroutine is launched below.
                val picked = ub.f_2.V0(primary.value as ArrayList<*>)
                primary.value = ArrayList<Any?>()
                // An empty picked list launches nothing. Otherwise secondary is set to true and
                // focus cleared before the launch, and the launched block also receives secondary.
                if (!d6.u6_2.s(secondary) && !picked.isEmpty()) {
                    secondary.value = true
                    focusManager.clearFocus()
                    scope.launch(
                        block = ca.i0_2(
                            api, picked, handler, onResult, tertiary,
                            optionState, clientState, secondary, null, 5,
                        ) as suspend CoroutineScope.() -> Unit,
                    )
                }
            }
            // Kinds 4 and 5 differ only in the request type and the f6 wrapper applied to it
            // before w3.c_2.i; kind 6 passes its request unwrapped to w3.c_2.N.
            4 -> {
                val request = option as f6.a_2
                val manager = client as f6.i0_2
                val scope = target as CoroutineScope
                w3.c_2.i(
                    primary, secondary, tertiary, manager, f6.t1_2(request),
                    first as String, second as String, third as String, fourth as String, scope,
                )
            }
            5 -> {
                val request = option as f6.k1_2
                val manager = client as f6.i0_2
                val scope = target as CoroutineScope
                w3.c_2.i(
                    primary, secondary, tertiary, manager, f6.x1_2(request),
                    first as String, second as String, third as String, fourth as String, scope,
                )
            }
            else -> {
                val request = option as f6.a2_2
                val manager = client as f6.i0_2
                val scope = target as CoroutineScope
                w3.c_2.N(
                    primary, secondary, tertiary, manager, request,
                    first as String, second as String, third as String, fourth as String, scope,
                )
            }
        }
    }

    /**
     * Kind 3 constructor; parameter order differs from the first one, e.g. the second parameter
     * fills first, which kind 3 reads as a FocusManager.
     */
    constructor(
        primary: MutableState<Any?>,
        first: FocusManager,
        target: CoroutineScope,
        secondary: MutableState<Any?>,
        second: ApiClient,
        third: g2.a_2,
        fourth: (Any?) -> Unit,
        tertiary: MutableState<Any?>,
        option: MutableState<Any?>,
        client: MutableState<Any?>,
    ) {
        kind = 3
        this.primary = primary
        this.first = first
        this.target = target
        this.secondary = secondary
        this.second = second
        this.third = third
        this.fourth = fourth
        this.tertiary = tertiary
        this.option = option
        this.client = client
    }

    /**
     * Generic constructor for kinds 4 and 5. option's type must match the chosen kind: 4 expects
     * f6.a_2 and 5 expects f6.k1_2, while a value above 5 lands in the branch that casts option to
     * f6.a2_2.
     */
    constructor(
        option: Any?,
        client: f6.i0_2,
        target: CoroutineScope,
        primary: MutableState<Any?>,
        first: String,
        second: String,
        third: String,
        fourth: String,
        secondary: MutableState<Any?>,
        tertiary: MutableState<Any?>,
        kind: Int,
    ) {
        this.kind = kind
        this.option = option
        this.client = client
        this.target = target
        this.primary = primary
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 1 constructor; target is the attachment key that branch 1 removes from the list, the
     * selection and possibly the report.
     */
    constructor(
        target: String,
        first: o1.u_2,
        second: (String) -> Unit,
        primary: MutableState<Any?>,
        secondary: MutableState<Any?>,
        tertiary: MutableState<Any?>,
        third: m1.b_2,
        fourth: d1.m1_2,
        option: MutableState<Any?>,
        client: MutableState<Any?>,
    ) {
        kind = 1
        this.target = target
        this.first = first
        this.second = second
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.third = third
        this.fourth = fourth
        this.option = option
        this.client = client
    }

    /**
     * Kind 2 constructor; here first is a MutableState, unlike kind 3 where the same field holds a
     * FocusManager.
     */
    constructor(
        target: CoroutineScope,
        primary: MutableState<Any?>,
        second: ApiClient,
        third: m1.b_2,
        secondary: MutableState<Any?>,
        tertiary: MutableState<Any?>,
        option: MutableState<Any?>,
        fourth: d1.m1_2,
        client: MutableState<Any?>,
        first: MutableState<Any?>,
    ) {
        kind = 2
        this.target = target
        this.primary = primary
        this.second = second
        this.third = third
        this.secondary = secondary
        this.tertiary = tertiary
        this.option = option
        this.fourth = fourth
        this.client = client
        this.first = first
    }

    /**
     * Kind 0 constructor; second, third and fourth carry the k6.l0_2, AccountTarget and d1.n1
     * values that branch 0 passes to the launched block.
     */
    constructor(
        target: CoroutineScope,
        primary: MutableState<Any?>,
        second: k6.l0_2,
        third: AccountTarget,
        fourth: d1.n1,
        secondary: MutableState<Any?>,
        tertiary: MutableState<Any?>,
        option: MutableState<Any?>,
        client: MutableState<Any?>,
        first: MutableState<Any?>,
    ) {
        kind = 0
        this.target = target
        this.primary = primary
        this.second = second
        this.third = third
        this.fourth = fourth
        this.secondary = secondary
        this.tertiary = tertiary
        this.option = option
        this.client = client
        this.first = first
    }
}
