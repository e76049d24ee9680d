/*
 * Wraps calcXTranslation in a second singleton function object of the same signature, passing its
 * five arguments straight through.
 */
package belrerix.descriptors

import android.graphics.RectF
import layout.calcXTranslation

public object CalcXTranslationFunctionCopy : Function5<Float, RectF, RectF, Boolean, Boolean, Float> {
  public override fun invoke(
    p0: Float,
    p1: RectF,
    p2: RectF,
    p3: Boolean,
    p4: Boolean
  ): Float = calcXTranslation(p0, p1, p2, p3, p4)
}
