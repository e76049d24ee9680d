/*
 * Keeps the splash screen up until AppClock.ready is true, but for no more than four seconds.
 */
package app.ui

import android.os.SystemClock
import androidx.core.splashscreen.SplashScreen

/** 未就绪且距 [AppClock.startTimeMillis] 不足 4 秒时，保持启动画面。 */
internal val HoldingStateCheck = SplashScreen.KeepOnScreenCondition {
    // Both times are uptime; for example, a start of 1000 and a now of 4500 give 3500 < 4000, so
    // the splash stays.
    !AppClock.ready && SystemClock.uptimeMillis() - AppClock.startTimeMillis < 4000L
}
