/*
 * Hides the splash screen once React reports that content has appeared, unless the shared state
 * has locked it visible.
 */
package app.splashscreen

import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants

class ContentAppearedListener : ReactMarker.MarkerListener {
  override fun logMarker(name: ReactMarkerConstants, tag: String?, instanceKey: Int) {
    if (name == ReactMarkerConstants.CONTENT_APPEARED && !SplashScreenState.isLocked) {
      SplashScreenState.isVisible = false
    }
  }
}
