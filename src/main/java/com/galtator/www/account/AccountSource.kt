/*
 * Holds a visibility alpha that starts at 1 or 0 and reads it from one of two values: fadeValue
 * while fading or detached, otherwise the alpha that animateVisibility drives toward 1 or 0.
 */
package com.galtator.www.account

class AccountSource(isVisible: Boolean) {
    val alpha = v.d_2.a(if (isVisible) 1f else 0f)
    val fadeValue = d1.l1_2(alpha.d())
    val isFading = d1.b_2.l(false)
    val isDetached = d1.b_2.l(false)
    val revision = d1.m1_2(0)
    val currentAlpha: Float
        get() = if (isDetached.value || isFading.value) {
            fadeValue.g()
        } else {
            alpha.d()
        }
    val isHidden: Boolean
        get() = currentAlpha == 0f && !isDetached.value
    suspend fun animateVisibility(visible: Boolean) {
        if (isDetached.value) return
        // Continue from the manually set value instead of the last animated one.
        if (isFading.value) {
            alpha.f(fadeValue.g())
            isFading.value = false
        }
        val target = if (visible) 1f else 0f
        alpha.c(
            target,
            v.d_2.l(250, 2, Dimens2.FadeEasing)
        )
    }

}
