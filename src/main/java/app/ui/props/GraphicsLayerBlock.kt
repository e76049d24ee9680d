/*
 * Applies a fixed set of layer values to the scope object passed to invoke, as a one-argument
 * function returning Unit. The constructor captures every number, the params object, a clip shape
 * and a compositing strategy. invoke hands each one to a call on the scope in a set order,
 * multiplying three of them by density. The shadow colours from params are passed only when they
 * are non-null.
 */
package app.ui.props

import expo.modules.ui.convertibles.GraphicsLayerParams
import O0.C_2
import O0.O_2
import O0.S_2
import screens.util.toColorLong

class GraphicsLayerBlock(
  val scaleX: Float,
  val scaleY: Float,
  val alpha: Float,
  val translationX: Float,
  val translationY: Float,
  val rotationX: Float,
  val rotationZ: Float,
  val density: Float,
  val cameraDistanceFactor: Float,
  val params: GraphicsLayerParams,
  val shadowElevation: Float,
  val clipShape: S_2,
  val compositingStrategy: Int,
) : Function1<O_2, Unit> {
  override fun invoke(graphicsLayerScope: O_2) {
    graphicsLayerScope.j(scaleX)
    graphicsLayerScope.k(scaleY)
    graphicsLayerScope.l(alpha)

    graphicsLayerScope.m(translationX)
    graphicsLayerScope.n(translationY)
    graphicsLayerScope.c(rotationX)
    // Both camera distances and the shadow elevation are multiplied by density. The
    // other values are passed as given. For example, cameraDistanceFactor 8 at density 2.5 gives
    // 20.
    graphicsLayerScope.w(rotationZ)

    graphicsLayerScope.z(cameraDistanceFactor * density)
    graphicsLayerScope.e(params.cameraDistance * density)
    graphicsLayerScope.p(shadowElevation * density)

    graphicsLayerScope.v(C_2.j(params.transformOriginX, params.transformOriginY))
    graphicsLayerScope.f(params.clip)
    graphicsLayerScope.q(clipShape)
    graphicsLayerScope.h(compositingStrategy)

    // A null colour skips the call entirely rather than passing a default value.
    params.ambientShadowColor?.let { graphicsLayerScope.d(toColorLong(it)) }
    params.spotShadowColor?.let { graphicsLayerScope.s(toColorLong(it)) }
  }
}
