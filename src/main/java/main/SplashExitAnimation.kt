/* Fades the splash screen out, then removes it. */
package main

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider

object SplashExitAnimation : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        // The view fades to alpha 0 over 200 ms; remove() runs only in the end action, so the
        // splash stays on screen until the fade completes.
        splashScreenViewProvider.view.animate()
            .alpha(0f)
            .setDuration(200L)
            .withEndAction { splashScreenViewProvider.remove() }
            .start()
    }
}
