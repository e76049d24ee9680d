/*
 * Draws one of two auth page bodies, chosen by pageKind. Kind 0 shows either an error with a retry
 * button or a divider, depending on a Boolean in messageState. Any other kind shows an error
 * message from a string resource id in messageState above a labeled retry button. Both paths build
 * their retry action from navigator and keep it until navigator changes.
 */
package com.galtator.www.account

import com.galtator.www.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

class AuthPageContent(
    @JvmField val pageKind: Int,
    @JvmField val messageState: d1.f1_2<*>,
    @JvmField val navigator: d1.m1_2,
) : Function3<d0.w_2, d1.t_2, Int, Unit> {
    override fun invoke(scope: d0.w_2, composer: d1.t_2, changed: Int) {
        // messageState holds a Boolean for kind 0 and a nullable resource id otherwise; a value of
        // the other type makes the cast throw.
        if (pageKind == 0) {
            val dirty = if ((changed and 6) == 0) changed or (if (composer.g(scope)) 4 else 2) else changed
            if ((dirty and 0x13) == 18 && composer.F()) {
                composer.Z()
            } else if (messageState.value as Boolean) {
                composer.f0(1753773552)
                TextComponents.ErrorMessageRes(R.string.auth_error_request, null, composer, 0, 2)
                composer.f0(5004770)
                val navigatorChanged = composer.g(navigator)
                var retry = composer.R()
                if (navigatorChanged || retry === d1.o_2.a) {
                    // The two paths give RetryAction different numbers, 1 here and 3 below, while
                    // sharing the same navigator.
                    retry = RetryAction(navigator, 1)
                    composer.p0(retry)
                }
                val onRetry = retry as Function0<*>
                composer.r(false)
                z0.c2_2.j(onRetry, null, false, null, null, null, ActionButtonContent.errorButton, composer, 805306368, 510)
                composer.r(false)
            } else {
                composer.f0(1857693845)
                AccountActions.showDivider(d0.w_2.c(scope, q1.p.a), composer, 0, 0)
                composer.r(false)
            }
        } else {
            // This branch never checks scope, so only bits 0x11 of changed are tested; for
            // example, changed 16 lets Z run when F returns true.
            if ((changed and 0x11) == 16 && composer.F()) {
                composer.Z()
            } else {
                TextComponents.ErrorMessageRes(messageState.value as Int?, null, composer, 0, 2)
                val retryLabel = a.a_2.r0(R.string.auth_retry, composer)
                composer.f0(5004770)
                val navigatorChanged = composer.g(navigator)
                var retry = composer.R()
                if (navigatorChanged || retry === d1.o_2.a) {
                    retry = RetryAction(navigator, 3)
                    composer.p0(retry)
                }
                val onRetry = retry as Function0<*>
                composer.r(false)
                TextComponents.AuthButton(
                    retryLabel,
                    "auth.retry",
                    onRetry,
                    true,
                    false,
                    false,
                    false,
                    null,
                    false,
                    false,
                    0.0f,
                    0,
                    null,
                    composer,
                    3120,
                    0,
                    8176,
                )
            }
        }
    }
}
