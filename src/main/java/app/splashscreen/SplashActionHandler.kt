/*
 * Dispatches on kind. Kind 0 marks the owner active and locks the splash screen. Kind 1 hides it
 * only while the owner is inactive. Any other kind launches a coroutine on the owner's scope.
 */
package app.splashscreen

import expo.modules.splashscreen.SplashScreenOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashActionHandler(private val owner: ScopeHolder, private val kind: Int) : (Array<Any?>) -> Any?
{
  override fun invoke(args: Array<Any?>): Any?
  {
    return when (kind)
    {
      0 ->
      {
        owner.isActive = true
        SplashScreenState.isLocked = true
        true
      }

      1 ->
      {
        if (!owner.isActive) SplashScreenState.isVisible = false
        Unit
      }

      else -> catalystActiveHost(args[0] as SplashScreenOptions, owner)
    }
  }

  /**
   * args[0] must be SplashScreenOptions; the returned Job applies the options' duration as the
   * splash condition.
   */
  private fun catalystActiveHost(options: SplashScreenOptions, owner: ScopeHolder): Job
  {
    return owner.scope().coroutineScope.launch {
      SplashScreenCoroutine(0, options).run()
    }
  }
}
