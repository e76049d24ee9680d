/*
 * Draws a linear progress stop indicator. On each invocation, any unset part of the config is
 * filled from defaults: stopSize from LinearProgressDefaults, color and stroke cap from the
 * constructor.
 */
package app.ui.props

import app.graphics.DrawingScope
import app.providers.LinearProgressDefaults
import app.util.interop.StrokeCapMapper
import expo.modules.ui.DrawStopIndicatorConfig
import screens.util.ScreenHelpers

/** Draws the stop indicator from [config], falling back to [defaultColor] and [defaultStrokeCap]. */
internal class LinearProgressDrawer(
  val config: DrawStopIndicatorConfig,
  val defaultColor: Long,
  val defaultStrokeCap: Int
) : (DrawingScope) -> kotlin.Unit {
  override fun invoke(drawScope: DrawingScope) {
    val width = LinearProgressDefaults.defaultWidth
    val stopSize = config.stopSize ?: LinearProgressDefaults.defaultStopSize
    // If config.color is null, or toComposeColor returns null, the raw defaultColor is used.
    val stopColor = ScreenHelpers.toComposeColor(config.color)?.value ?: defaultColor
    // If the cap string is null or unmapped, the drawer falls back to defaultStrokeCap.
    val strokeCap = StrokeCapMapper.toStrokeCapRef(config.strokeCap)?.value ?: defaultStrokeCap
    LinearProgressDefaults.drawIndicator(drawScope, stopSize, stopColor, strokeCap)
  }
}
