/*
 * Builds the sign-in form in two columns: a header, a 20-unit spacer and mode tabs, then, 14 units
 * apart, the identifier input, either a code field with send-code content and a hint or a password
 * field with a forgot link, an optional error line and the submit button. Values are read from the
 * state holders on every pass, while each handler object is created once and reused until the
 * inputs it is checked against change. Every input gets !loading as its enabled flag.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import com.galtator.www.R
import kotlin.reflect.KFunction

/**
 * Implements Function3 so an instance can be passed wherever a three-argument lambda returning
 * Unit is expected; the d1.f1_2 holders are cast at each read, so a holder carrying the wrong type
 * fails with ClassCastException during rendering, not at construction.
 */
class AuthPageContent2(
    val loading: Boolean,
    val countryState: d1.f1_2,
    val errorState: d1.f1_2,
    val accountType: AuthChannel,
    val countries: List<*>,
    val identifierState: d1.f1_2,
    val emailState: d1.f1_2,
    val showCodeField: Boolean,
    val focusManager: v1.i_2,
    val keyboardController: r2.q2_2?,
    val tokenState: d1.f1_2,
    val context: Context,
    val loginScope: oc.y_2,
    val onLogin: Function2<*, *, *>,
    val navigator: AppNavigator,
    val codeValueState: d1.f1_2,
    val maxCodeLength: Int,
    val codeTimerState: d1.f1_2,
    val codeSentState: d1.f1_2,
    val sentCodeState: d1.f1_2,
    val passwordState: d1.f1_2,
    val agreementState: d1.f1_2
) : Function3<d0.w_2, d1.t_2, Int, Unit> {
    override fun invoke(columnScope: d0.w_2, composer: d1.t_2, changed: Int) {
        // Only bits 0 and 4 of changed are tested: with changed = 16 the mask gives 16, so only
        // composer.Z() runs when composer.F() is also true; with 17 or 0 the mask gives 17 or 0
        // and the full layout runs.
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.Z()
        } else {
            // Outer column: header, spacer and mode tabs
            val outerPolicy = d0.u_2.a(d0.l_2.c, q1.d_2.n, composer, 48)
            val outerKey = composer.T.hashCode()
            val outerLocals = composer.m()
            val modifier = q1.p.a
            val outerModifier = q1.a_2.c(composer, modifier)
            val nodeFactory = q2.k_2.b
            composer.i0()
            // A node is created with nodeFactory only when composer.S is true; otherwise
            // composer.s0() is called instead, and the setters after this run in both cases.
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.s0()
            }
            val setMeasurePolicy = q2.k_2.f
            d1.b_2.s(composer, outerPolicy, setMeasurePolicy)
            val setLocals = q2.k_2.e
            d1.b_2.s(composer, outerLocals, setLocals)
            val setCompoundKey = q2.k_2.g
            // The key step runs on a new node or when the value read back differs from outerKey,
            // and is skipped when they match.
            if (composer.S || composer.R() != outerKey) {
                j6.x_2.q(outerKey, composer, outerKey, setCompoundKey)
            }
            val setModifier = q2.k_2.d
            d1.b_2.s(composer, outerModifier, setModifier)
            AuthComponents.AuthHeader(6, composer, true)
            d0.f_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifier, 20f))
            // countryState's value is cast to ChatAuthRequest and drives the selected tab; the tab
            // handler is rebuilt only when composer.g flags countryState or the value read back is
            // still the empty marker.
            val tabValue = countryState.value as ChatAuthRequest
            val tabsEnabled = !loading
            composer.f0(-1633490746)
            val tabChanged = composer.g(countryState)
            var tabCallback = composer.R()
            val empty = d1.o_2.a
            if (tabChanged || tabCallback === empty) {
                // StateChangeHandler with tag 6 binds the tabs to countryState and errorState;
                // tags 7 and 8 below reuse the same class for the code and password fields.
                tabCallback = StateChangeHandler(countryState, errorState, 6)
                composer.p0(tabCallback)
            }
            val onTabSelected = tabCallback as Function1<*, *>
            // Each f0 call in this method is paired with an r(false) after its block, and each i0
            // with an r(true); adding or removing one without its partner breaks that pairing.
            composer.r(false)
            AuthForms.ModeTabs(tabValue, tabsEnabled, onTabSelected, composer, 0)
            composer.r(true)

            // Inner column: identifier, code or password, error and submit
            val spacing = 14f
            val innerPolicy = d0.u_2.a(d0.l_2.g(spacing), q1.d_2.m, composer, 6)
            val innerKey = composer.T.hashCode()
            val innerLocals = composer.m()
            val innerModifier = q1.a_2.c(composer, modifier)
            composer.i0()
            if (composer.S) {
                composer.l(nodeFactory)
            } else {
                composer.s0()
            }
            d1.b_2.s(composer, innerPolicy, setMeasurePolicy)
            d1.b_2.s(composer, innerLocals, setLocals)
            if (composer.S || composer.R() != innerKey) {
                j6.x_2.q(innerKey, composer, innerKey, setCompoundKey)
            }
            d1.b_2.s(composer, innerModifier, setModifier)

            // Only AuthChannel.Phone takes the phone branch; every other channel value gets the
            // email field.
            if (accountType == AuthChannel.Phone) {
                composer.f0(-1802588476)
                val number = emailState.value as String
                val countryCode = identifierState.value as String
                composer.f0(-1224400529)
                // Kotlin's or on Booleans evaluates both sides, so composer.g is called for both
                // holders on every pass; switching to || would skip the second call whenever the
                // first returns true.
                val phoneChanged = composer.g(identifierState) or composer.g(emailState)
                var phoneCallback = composer.R()
                if (phoneChanged || phoneCallback === empty) {
                    // PhoneChangeHandler also captures codeValueState and errorState, but only
                    // identifierState and emailState are checked before it is reused.
                    phoneCallback = PhoneChangeHandler(identifierState, emailState, codeValueState, errorState)
                    composer.p0(phoneCallback)
                }
                val onPhoneChange = phoneCallback as KFunction<*>
                composer.r(false)
                PhoneInputs.LinkedText(
                    number,
                    countryCode,
                    countries,
                    onPhoneChange as Function2<*, *, *>,
                    "auth.identifier",
                    "auth.country.open",
                    !loading,
                    false,
                    0f,
                    composer,
                    221184,
                    384
                )
                composer.r(false)
            } else {
                composer.f0(-1802392804)
                val email = emailState.value as String
                val emailOptions = m0.n0_2(6, 0, 123)
                val emailEnabled = !loading
                composer.f0(-1224400529)
                val emailChanged = composer.g(identifierState) or composer.g(emailState)
                var emailCallback = composer.R()
                if (emailChanged || emailCallback === empty) {
                    emailCallback = IdentifierChangeHandler(identifierState, emailState, codeValueState, errorState, 0)
                    composer.p0(emailCallback)
                }
                val onEmailChange = emailCallback as Function1<*, *>
                composer.r(false)
                AuthComponents.AuthTextField(
                    email, onEmailChange, R.string.auth_email_placeholder, "auth.identifier", emailOptions,
                    emailEnabled, R.drawable.auth_email, false, null, 0f, R.color.text_placeholder, null, spacing, 0f,
                    R.color.archive_control_border, null, composer, 27648, 384, 43904
                )
                composer.r(false)
            }
            if (showCodeField) {
                composer.f0(-1801896401)
                val code = codeValueState.value as String
                val codeOptions = m0.n0_2(3, 0, 123)
                val codeEnabled = !loading
                composer.f0(-1633490746)
                var codeCallback = composer.R()
                // No input is compared here, so this handler stays tied to the codeValueState and
                // errorState it was first built with until the value read back is the empty marker
                // again.
                if (codeCallback === empty) {
                    codeCallback = StateChangeHandler(codeValueState, errorState, 7)
                    composer.p0(codeCallback)
                }
                val onCodeChange = codeCallback as Function1<*, *>
                composer.r(false)
                // SendCodeContent captures the timer, sent flag and error holders; the wrapped
                // result fills the AuthTextField argument that the email and password fields leave
                // null.
                val sendCodeContent = l1.h_2.d(
                    -1085041958,
                    SendCodeContent(
                        maxCodeLength, loading, accountType, emailState, countries, identifierState, context,
                        focusManager, codeTimerState, errorState, codeSentState
                    ),
                    composer
                )
                AuthComponents.AuthTextField(
                    code, onCodeChange, R.string.auth_code_placeholder, "auth.code", codeOptions, codeEnabled,
                    R.drawable.auth_code, false, null, 0f, R.color.text_placeholder, null, spacing, 0f,
                    R.color.archive_control_border, sendCodeContent, composer, 27696, 196992, 11136
                )
                // The hint says the code was sent only when it went to the identifier currently entered
                val identifier = AuthForms.resolveIdentifier(accountType, countries, emailState, identifierState)
                // When resolveIdentifier returns null, auth_code_hint is shown even if
                // sentCodeState also holds null; if it returns the same string sentCodeState
                // holds, auth_code_sent is shown.
                z0.b3_2.b(
                    a.a_2.r0(
                        if (identifier != null && (sentCodeState.value as String?) == identifier) R.string.auth_code_sent
                        else R.string.auth_code_hint,
                        composer
                    ),
                    androidx.compose.ui.platform.a_2.a(modifier, "auth.code.hint"),
                    u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, b6.n_2.b, composer, 48, 12582912, 131064
                )
                composer.r(false)
            } else {
                composer.f0(-1800620596)
                val password = passwordState.value as String
                val passwordOptions = m0.n0_2(7, 0, 123)
                val passwordEnabled = !loading
                composer.f0(-1633490746)
                var passwordCallback = composer.R()
                if (passwordCallback === empty) {
                    passwordCallback = StateChangeHandler(passwordState, errorState, 8)
                    composer.p0(passwordCallback)
                }
                val onPasswordChange = passwordCallback as Function1<*, *>
                composer.r(false)
                AuthComponents.AuthTextField(
                    password, onPasswordChange, R.string.auth_password_placeholder, "auth.password", passwordOptions,
                    passwordEnabled, R.drawable.auth_lock, true, null, 0f, R.color.text_placeholder, null, spacing, 0f,
                    R.color.archive_control_border, null, composer, 12610608, 384, 43776
                )
                val forgotModifier = androidx.compose.ui.platform.a_2.a(HorizontalAlignElement(q1.d_2.o), "auth.forgot")
                composer.f0(-1224400529)
                // focusManager is checked with composer.i and the two holders with composer.g;
                // errorState is captured by the handler but not checked.
                val forgotChanged = composer.i(focusManager) or composer.g(keyboardController) or composer.g(tokenState)
                var forgotCallback = composer.R()
                if (forgotChanged || forgotCallback === empty) {
                    forgotCallback = c6.e0_2(focusManager, keyboardController, errorState, tokenState, 5)
                    composer.p0(forgotCallback)
                }
                val onForgot = forgotCallback as Function0<*>
                composer.r(false)
                z0.c2_2.j(
                    onForgot, forgotModifier, passwordEnabled, null, null, null, AuthLambdas.forgotPasswordText,
                    composer, 805306368, 504
                )
                composer.r(false)
            }
            val errorMsg = errorState.value as String?
            composer.f0(1465965020)
            if (errorMsg != null) {
                AuthComponents.ErrorMessage(0, 2, composer, errorMsg, null)
            }
            composer.r(false)

            val submitText = a.a_2.r0(R.string.auth_login, composer)
            composer.f0(-1224400529)
            // Twelve inputs are compared, Booleans with h and the channel by its ordinal;
            // codeValueState, passwordState, agreementState and errorState are captured but not
            // compared, so the handler keeps the holders it was built with.
            val submitChanged = composer.h(loading) or composer.e(accountType.ordinal) or composer.g(emailState) or
                composer.i(countries) or composer.g(identifierState) or composer.i(context) or
                composer.h(showCodeField) or composer.i(focusManager) or composer.g(keyboardController) or
                composer.i(loginScope) or composer.i(onLogin) or composer.i(navigator)
            var submitCallback = composer.R()
            if (submitChanged || submitCallback === empty) {
                // loading and showCodeField are copied into SubmitAction as plain Booleans, so
                // dropping either from the check above would leave a stored handler holding an
                // outdated flag.
                submitCallback = SubmitAction(
                    loading, showCodeField, focusManager, keyboardController, loginScope, accountType, countries,
                    emailState, identifierState, context, errorState, codeValueState, passwordState, agreementState,
                    onLogin, navigator
                )
                composer.p0(submitCallback)
            }
            val onSubmit = submitCallback as KFunction<*>
            composer.r(false)
            // agreementState's value is cast to Boolean?, so a null value passes through as null;
            // the button also receives !loading and the label resolved from R.string.auth_login
            // above.
            AuthComponents.SubmitButton(
                submitText, "auth.submit", onSubmit as Function0<*>, true, false, agreementState.value as Boolean?,
                !loading, null, false, false, 48, 0, f3.t_2.h, composer, 3120, 390, 2960
            )
            composer.r(true)
        }
    }
}
