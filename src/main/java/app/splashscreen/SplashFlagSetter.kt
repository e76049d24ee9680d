/*
 * Kind 0 locks the splash screen, every other kind hides it, and args are ignored.
 */
package app.splashscreen

class SplashFlagSetter(private val kind: Int) : (Array<Any?>) -> Unit {
  override fun invoke(args: Array<Any?>) {
    when (kind) {
      0 -> SplashScreenState.isLocked = true
      else -> SplashScreenState.isVisible = false
    }
  }
}
