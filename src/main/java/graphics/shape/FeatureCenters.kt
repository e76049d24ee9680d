/*
 * centerOf packs the midpoint between the first cubic's start point and the last cubic's end, so a
 * start of (0,0) and an end of (2,4) give (1,2).
 */
package graphics.shape

import collection.packFloats

import util.ArrayUtils

object FeatureCenters {

   val unitPoints: List<Pair<Float, Float>> =
       ArrayUtils.listOf(
           Pair(0f, 0f),
           Pair(0.5f, 0.5f)
       )

   /**
    * Throws NoSuchElementException when the feature has no cubics, because first() and last() need
    * at least one.
    */
   fun centerOf(feature:Feature):Long {
      val cubics = feature.cubics
      return packFloats(
           (cubics.first().points[0] + cubics.last().endX()) / 2f,
           (cubics.first().points[1] + cubics.last().endY()) / 2f
       )
   }

}
