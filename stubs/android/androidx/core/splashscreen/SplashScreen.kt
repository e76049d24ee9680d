/* Stand-in for androidx.core:core-splashscreen (an AAR that Maven Central does not serve): no splash
 * window exists in the host, so the exit listener runs as soon as it is set, with the activity's
 * decor view as the splash view. */
package androidx.core.splashscreen

import android.app.Activity
import android.view.View

class SplashScreenViewProvider(val view: View) {
    fun remove() {}
}

class SplashScreen private constructor(private val activity: Activity) {
    fun interface OnExitAnimationListener {
        fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider)
    }
    fun interface KeepOnScreenCondition {
        fun shouldKeepOnScreen(): Boolean
    }

    fun setOnExitAnimationListener(listener: OnExitAnimationListener) {
        listener.onSplashScreenExit(SplashScreenViewProvider(View(activity)))
    }

    fun setKeepOnScreenCondition(condition: KeepOnScreenCondition) {}

    companion object {
        fun Activity.installSplashScreen(): SplashScreen = SplashScreen(this)
    }
}
