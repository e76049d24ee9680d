/*
 * Wraps calcYTranslation in a second singleton function object of the same signature, passing its
 * five arguments straight through.
 */
package belrerix.descriptors

import android.graphics.RectF
import layout.calcYTranslation

public object CalcYTranslationFunctionCopy : Function5<Float, RectF, RectF, Boolean, Boolean, Float> {
  public override fun invoke(
    p0: Float,
    p1: RectF,
    p2: RectF,
    p3: Boolean,
    p4: Boolean
  ): Float = calcYTranslation(p0, p1, p2, p3, p4)
}
