/*
 * Draws one of two Compose button groups from a single Function2 entry point, with the mode set by
 * whichever secondary constructor built the instance. Both branches skip all layout when the
 * change flags and the composer allow it. Otherwise each remembers its click handler and rebuilds
 * it only when a captured input changes. The agreement branch emits its column node by hand and
 * reads one busy state for both buttons, so they disable together. The onboarding branch picks its
 * label from the step and holds the gender step until an answer exists.
 */
package com.galtator.www.account

import com.galtator.www.R
import lambdas.ActionLambdas
import onboarding.ComposeHelpers
import onboarding.OnboardingAnswers
import onboarding.OnboardingButtons
import onboarding.OnboardingStep
import strings.StringLookup
import uihelpers.GroupedStrings

/**
 * Composable content for bottom action buttons: mode 0 lays out the accept and decline buttons
 * of the agreement sheet, mode 1 the onboarding continue button.
 */
class ActionButtonsComposable private constructor(
    val mode: Int,
    val loggedIn: Boolean,
    val primaryState: Any?,
    val secondaryState: Any?,
    val tertiaryState: Any?,
    val stateFlow: Any?,
    val onConfirm: Function0<*>?
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the onboarding variant (mode 1): step, answers, focus manager and keyboard fill the
     * generic slots in that order, matching the casts in the else branch of invoke.
     */
    constructor(
        loggedIn: Boolean,
        step: OnboardingStep?,
        answers: OnboardingAnswers?,
        focusManager: v1.i_2?,
        keyboard: r2.q2_2?,
        onConfirm: Function0<*>?
    ) : this(1, loggedIn, step, answers, focusManager, keyboard, onConfirm)

    /**
     * Always returns Unit; changedArg must be a Number, because its low two bits decide whether
     * any work is done.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = composerArg as d1.t_2
                // For example, changedArg 6 gives 6 and 3 = 2; if composer.F() is also true, only
                // composer.Z() runs and nothing is laid out.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val modifier = androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f)
                    val arrangement = d0.l_2.g(12)
                    val scope = primaryState as oc.y_2?
                    val sheetState = secondaryState as z0.n2_2?
                    val onDecline = tertiaryState as Function0<*>?
                    val busy = stateFlow as d1.f1_2<*>?
                    // Column layout node holding both buttons
                    val measurePolicy = d0.u_2.a(arrangement, q1.d_2.m, composer, 6)
                    // From here to composer.r(true) the order matters: the node is created or
                    // reused first, and only then are its measure policy, locals, key hash and
                    // modifier written.
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, modifier)
                    val factory = q2.k_2.b
                    composer.i0()
                    // When composer.S is true a new node is built from factory; otherwise
                    // composer.s0() is called for the existing one.
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    // The key hash is written only for a new node or when the stored value differs
                    // from keyHash.
                    if (composer.S || composer.R() != keyHash) {
                        ComposeHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // Logged-in users see the login-agreement accept label; everyone else sees the
                    // privacy-consent accept label.
                    val acceptText = StringLookup.string(
                        if (loggedIn) R.string.auth_loginagreement_accept else R.string.privacy_consent_accept,
                        composer
                    )
                    composer.f0(-1224400529)
                    // The non-short-circuit or makes every composer.i/g call run, so each captured
                    // input is checked even after an earlier one reports a change.
                    val changed = composer.i(scope) or composer.g(sheetState)
                    val confirm = onConfirm
                    val changedConfirm = changed or composer.g(confirm)
                    var rememberedAccept = composer.R()
                    val empty = d1.o_2.a
                    // The handler is rebuilt when an input changed or nothing is stored yet (R()
                    // returns d1.o_2.a). Otherwise the stored instance is reused, so the button
                    // keeps the same callback across recompositions.
                    if (changedConfirm || rememberedAccept === empty) {
                        // AgreementActionLambda mode 0 wraps onConfirm here; the decline handler
                        // below uses mode 1 with onDecline.
                        val handler = AgreementActionLambda(confirm, scope, busy, sheetState, 0)
                        composer.p0(handler)
                        rememberedAccept = handler
                    }
                    val onAccept = rememberedAccept as Function0<*>
                    composer.r(false)
                    // busy must be non-null and hold a Boolean; while it is true, both this button
                    // and the decline button are disabled.
                    val enabled = !(busy!!.value as Boolean)
                    val buttonHeight = 48f
                    val weight = f3.t_2.h
                    AuthButton(
                        acceptText, "auth.agreement.accept", onAccept, true, false, false, enabled, null,
                        false, false, buttonHeight, 0, weight, composer, 3120, 390, 2992
                    )
                    val declineText = StringLookup.string(R.string.privacy_consent_decline, composer)
                    composer.f0(-1224400529)
                    val changedDecline = composer.i(scope) or composer.g(sheetState) or composer.g(onDecline)
                    var rememberedDecline = composer.R()
                    if (changedDecline || rememberedDecline === empty) {
                        val handler = AgreementActionLambda(onDecline, scope, busy, sheetState, 1)
                        composer.p0(handler)
                        rememberedDecline = handler
                    }
                    val onDeclineClick = rememberedDecline as Function0<*>
                    composer.r(false)
                    // The decline button differs from accept by false in the fourth slot and by
                    // the secondary border colour.
                    AuthButton(
                        declineText, "auth.agreement.decline", onDeclineClick, false, false, false,
                        !(busy.value as Boolean), null, false, false, buttonHeight,
                        R.color.secondary_button_border, weight, composer, 48, 390, 952
                    )
                    // Pairs with composer.i0() above, closing the column node that holds both
                    // buttons.
                    composer.r(true)
                }
            }

            else -> {
                val composer = composerArg as d1.t_2
                val flags = (changedArg as Number).toInt()
                val keyboard = stateFlow as r2.q2_2?
                val focusManager = tertiaryState as v1.i_2?
                val step = primaryState as OnboardingStep?
                if ((flags and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    composer.f0(1687000545)
                    // appName stays null when loggedIn is false, so step ordinal 7 fails
                    // checkNotNull unless loggedIn is true.
                    val appName = if (loggedIn) StringLookup.string(R.string.ob_app_name, composer) else null
                    composer.r(false)
                    // The label follows the step ordinal: 6 gives the summary-continue text, 7 the
                    // chart-login text formatted with appName, and any other ordinal the generic
                    // next text.
                    val buttonText = when (step!!.ordinal) {
                        6 -> GroupedStrings.groupedString(
                            composer, 1687004692, R.string.ob_summary_continue, composer, false
                        )

                        7 -> {
                            composer.f0(1687007300)
                            val text = StringLookup.formatted(
                                R.string.ob_chart_login, arrayOf<Any>(checkNotNull(appName)), composer
                            )
                            composer.r(false)
                            text
                        }

                        else -> GroupedStrings.groupedString(composer, 1687009864, R.string.ob_next, composer, false)
                    }
                    // The test tag follows loggedIn alone, not the step.
                    val testTag = if (loggedIn) "onboarding.chart.login" else "onboarding.next"
                    // The gender step may only continue once a gender has been picked
                    val enabled = step != OnboardingStep.Gender ||
                        (secondaryState as OnboardingAnswers).genderIndex >= 0
                    composer.f0(-1746271574)
                    val changed = composer.i(focusManager) or composer.g(keyboard)
                    val confirm = onConfirm
                    val changedAny = changed or composer.g(confirm)
                    var remembered = composer.R()
                    // The click handler wraps the focus manager, keyboard and confirm callback,
                    // and is rebuilt only when one of these changes or nothing is stored yet.
                    if (changedAny || remembered === d1.o_2.a) {
                        remembered = ActionLambdas(focusManager, keyboard, confirm, 24)
                        composer.p0(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    composer.r(false)
                    OnboardingButtons.continueButton(
                        buttonText, testTag, enabled, false, null, appName, onClick, composer, 0, 24
                    )
                }
            }
        }
        return Unit
    }

    /**
     * Builds the agreement variant (mode 0): onDecline goes to tertiaryState and busy to
     * stateFlow, while onConfirm keeps its own slot.
     */
    constructor(
        loggedIn: Boolean,
        scope: oc.y_2?,
        sheetState: z0.n2_2?,
        onConfirm: Function0<*>?,
        onDecline: Function0<*>?,
        busy: d1.f1_2<*>?
    ) : this(0, loggedIn, scope, sheetState, onDecline, busy, onConfirm)
}
