/*
 * Starts a star's animation to 1 after a delay chosen by its index, using the supplied easing.
 * Index 0 finishes at 1870 ms and index 1 at 2270 ms.
 */
package app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun animateStarIn(i: Int, animatable: Animatable<Float, AnimationVector1D>, easing: Easing) {
    when (i) {
        0 -> {
            delay(480L)
            animatable.animateTo(1f, tween(durationMillis = 1390, easing = easing))
        }
        1 -> {
            delay(1310L)
            animatable.animateTo(1f, tween(durationMillis = 960, easing = easing))
        }
        else -> {
            // Every other index, including negatives, shares this slowest timing, finishing at
            // 1680 + 2500 = 4180 ms.
            delay(1680L)
            animatable.animateTo(1f, tween(durationMillis = 2500, easing = easing))
        }
    }
}
