/*
 * Lays out the account screen's constrained content and decides whether navigation and body fit
 * side by side. Two remembered int states hold the navigation and content widths, starting at 0.
 * Both are handed to the slot lambdas. Their sum plus a gap is compared with the width derived
 * from the box constraints. The resulting `fits` flag and `scrollKey` key a cached
 * `ActionBarPositionRounding5` content lambda, which is passed to `a.a_2.u` with a tagged
 * modifier.
 */
package com.galtator.www.account

import helpers.RememberHelpers

/** 账号页 BoxWithConstraints 的内容：量出导航与正文的宽度，判断两者加间距能否放进可用空间，再交给列表布局。 */
class BoxWithConstraintsContent(
    val scrollKey: Long,
    val onNavigationClick: Function0<Unit>,
    val title: String,
    val jsonData: kotlinx.serialization.json.c_2,
    val onPrimaryAction: Function0<Unit>,
    val onSecondaryAction: Function0<Unit>,
    val content: l1.c_2,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val boxWithConstraints = p1 as androidx.compose.foundation.layout.c_2
        val composer = p2 as d1.t_2
        val changed = (p3 as Number).toInt()
        // The bit test on `changed`, together with `composer.F()`, picks the branch that only
        // calls `composer.Z()` instead of building the content.
        if (((if ((changed and 6) == 0) changed or (if (composer.g(boxWithConstraints)) 4 else 2) else changed) and 0x13) == 18 && composer.F()) {
            composer.Z()
        } else {
            composer.f0(1849434622)
            val rememberedValue = composer.R()
            val empty = d1.o_2.a
            // A fresh state is created only when nothing is remembered yet, so the stored width
            // survives recomposition.
            val navigationWidth = (if (rememberedValue === empty) RememberHelpers.newIntState(0, composer) else rememberedValue) as d1.m1_2
            val rememberedValue2 = RememberHelpers.nextRemembered(1849434622, composer, false)
            val contentWidth = (if (rememberedValue2 === empty) RememberHelpers.newIntState(0, composer) else rememberedValue2) as d1.m1_2
            composer.r(false)
            val gap = (composer.k(r2.t1_2.h) as n3.c_2).U(Dimens.horizontalGap)
            val navigation = navigationWidth.g()
            // For example, navigation 120 + content 600 + gap 16 = 736 fits when the constraint
            // value is 800. On the first pass both widths are 0, so only the gap is checked.
            val fits = contentWidth.g() + navigation + gap <= n3.a_2.g(boxWithConstraints.b)
            val lambda2 = l1.h_2.d(-2103311602, NavigationContentLambda(navigationWidth, onNavigationClick, 0), composer)
            val lambda3 = l1.h_2.d(-1260843666, AccountScreenContent3(contentWidth, title, jsonData, onPrimaryAction, onSecondaryAction, 0), composer)
            val modifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.d_2.c, "account.scroll")
            composer.f0(-1224400529)
            // The lambda is rebuilt only when `fits` or `scrollKey` changed, or when nothing is
            // stored yet. Otherwise the stored instance is reused.
            val invalid = composer.h(fits) or composer.f(scrollKey)
            var obj = composer.R()
            if (invalid || obj === empty) {
                val contentLambda5 = ActionBarPositionRounding5(fits, scrollKey, lambda2, lambda3, content)
                composer.p0(contentLambda5)
                obj = contentLambda5
            }
            val function = obj as Function1<*, *>
            composer.r(false)
            a.a_2.u(modifier, null, null, null, q1.d_2.n, null, false, null, function, composer, 196614, 478)
        }
    }
}
