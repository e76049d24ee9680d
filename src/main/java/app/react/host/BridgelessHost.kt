/*
 * Keeps one shared host whose defcon value, read once from stored preferences by getInstance, is
 * returned by the level queries, tags every log line and is the modulus for wrapIndex. Hosts built
 * directly start at defcon 0 unless the two-argument constructor sets it.
 */
package app.react.host

import android.content.Context
import availability.AvailabilityChecker
import hoststate.HostStateListener
import lifecycle.HostLifecycle
import logging.FormatLogger
import prefs.BeanstalkBroker

class BridgelessHost(@JvmField val kind: Int) : AvailabilityChecker, HostLifecycle, HostStateListener {

  @JvmField
  var defcon: Int = 0

  constructor(defcon: Int, kind: Int) : this(kind) {
    this.defcon = defcon
  }

  override fun resolveLevel(activity: Context, name: String, flag: Boolean): Int {
    return 0
  }
  override fun level(): Int {
    // Both branches return defcon, so kind never changes the result.
    return when (kind) {
      5 -> defcon
      else -> defcon
    }
  }
  override fun storedLevel(ctx: Context, str: String): Int {

    return defcon
  }

  companion object {
    @JvmField
    var instance: BridgelessHost? = null

    // The instance is published before the stored value is parsed; only values in 0..3 are applied.
    @JvmStatic
    @Synchronized
    fun getInstance(activity: Context): BridgelessHost? {
      if (null == instance) {
        val host = BridgelessHost(0)
        host.defcon = 0
        instance = host
        // If the stored text is not a number, valueOf throws, yet the instance is already
        // published, so later calls get that host with defcon 0.
        val value = Integer.valueOf(BeanstalkBroker.get(activity, "defcon", "0"))
        if (value >= 0 && value <= 3) {
          host.defcon = value
        }
      }
      return instance
    }
  }

  fun logCall(method: String, msg: String?) {
    val id = this.defcon
    if (null == msg) {
      FormatLogger.log(
        "BridgelessReact", "ReactHost{%d}.%s", id, method)
    } else {
      FormatLogger.log(
        "BridgelessReact", "ReactHost{%d}.%s: %s", id, method, msg)
    }
  }

/**
 * Maps any index into 0 until defcon, for example index -7 with defcon 3 gives remainder -1,
 * shifted to 2; defcon must be nonzero, since % by zero throws ArithmeticException.
 */
fun wrapIndex(index: Int): Int {
  val remainder = index % defcon
  // A negative remainder is shifted up by defcon
  return if (remainder >= 0) {
    remainder
  } else {
    remainder + defcon
  }
}

}
