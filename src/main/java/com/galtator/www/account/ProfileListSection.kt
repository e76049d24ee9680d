/*
 * Sets up the sidebar's profile list as a three-argument function over a scope, a composer and a
 * changed-flags int. Each call either takes the early branch, which only calls composer.Z(), or
 * builds a modifier from the padding and the nested-scroll connection, gets an
 * ArchiveListContentBuilder over the profile inputs, and passes the modifier, refreshState and
 * that builder to a.a_2.u. The builder is reused between calls. It is replaced only when an input
 * check reports a change or composer.R() returns d1.o_2.a.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ProfileListSection(
    val horizontalPadding: Float,
    val nestedScrollConnection: SidebarScrollConnection,
    val refreshState: f0.z_2,
    val selectedProfileId: Int?,
    val profiles: List<*>,
    val profileFilter: PromoChecklist,
    val accountQuery: String,
    val loadingState: MutableState<*>,
    val isRefreshing: Boolean,
    val profileActions: g2.a_2,
    val onProfileClick: Function1<*, *>,
    val profileRepository: d6.s4_2,
    val accountSession: d6.k2_2,
    val coroutineScope: CoroutineScope,
    val hostState: o1.u_2,
) : Function3<d0.s_2, d1.t_2, Int, Unit> {
    override fun invoke(scope: d0.s_2, composer: d1.t_2, changed: Int) {
        // The early branch needs bit 0x10 set, bit 0x01 clear and composer.F() true. With changed
        // = 16 or 18 it qualifies, because 16 and 0x11 is 16 and 18 and 0x11 is 16. With 17 it
        // does not, because 17 and 0x11 is 17.
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.Z()
        } else {
            // The modifier calls nest from the inside out: q1.p.a with 1.0f, then
            // horizontalPadding with 0.0f and 2, then nestedScrollConnection, then i2.c_2.O. The
            // outermost call attaches the "sidebar.profileList" string.
            val listModifier = androidx.compose.ui.platform.a_2.a(
                i2.c_2.O(
                    androidx.compose.ui.input.nestedscroll.a_2.a(
                        androidx.compose.foundation.layout.d_2.i(
                            androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f),
                            horizontalPadding,
                            0.0f,
                            2,
                        ),
                        nestedScrollConnection,
                        null,
                    )
                ),
                "sidebar.profileList",
            )

            // Remembered content builder, rebuilt whenever one of the captured inputs changes.
            composer.f0(-1224400529)
            // Boolean or does not short-circuit, so all twelve checks run on every pass, even
            // after one of them returns true.
            val changedInputs = composer.g(selectedProfileId) or
                composer.i(profiles) or
                composer.i(profileFilter) or
                composer.g(accountQuery) or
                composer.g(loadingState) or
                composer.h(isRefreshing) or
                composer.i(profileActions) or
                composer.g(onProfileClick) or
                composer.i(profileRepository) or
                composer.i(accountSession) or
                composer.i(coroutineScope) or
                composer.i(hostState)
            var contentBuilder = composer.R()
            // d1.o_2.a is compared by identity. When it comes back, or when any check returned
            // true, a new builder is made from the current values and stored with composer.p0.
            if (changedInputs || contentBuilder === d1.o_2.a) {
                val builder = ArchiveListContentBuilder(
                    selectedProfileId,
                    profiles,
                    profileRepository,
                    accountSession,
                    profileFilter,
                    accountQuery,
                    isRefreshing,
                    profileActions,
                    onProfileClick,
                    loadingState,
                    hostState,
                    coroutineScope,
                )
                composer.p0(builder)
                contentBuilder = builder
            }
            // The stored value is cast without a check, so anything other than a function here
            // throws ClassCastException.
            val content = contentBuilder as Function1<*, *>
            composer.r(false)

            // The trailing 0 and 508 are passed as they are, together with the composer. The five
            // nulls and the false fill the remaining parameters.
            a.a_2.u(listModifier, refreshState, null, null, null, null, false, null, content, composer, 0, 508)
        }
    }
}
