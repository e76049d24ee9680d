/*
 * Exposes calcXTranslation as a singleton five-argument function object, forwarding each argument
 * unchanged and returning its Float.
 */
package belrerix.descriptors

import android.graphics.RectF
import layout.calcXTranslation

public object CalcXTranslationFunction : Function5<Float, RectF, RectF, Boolean, Boolean, Float> {
  public override fun invoke(
    p0: Float,
    p1: RectF,
    p2: RectF,
    p3: Boolean,
    p4: Boolean
  ): Float = calcXTranslation(p0, p1, p2, p3, p4)
}
