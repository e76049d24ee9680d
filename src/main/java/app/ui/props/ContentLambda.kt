/*
 * Adapts one four-argument function to two kinds of Compose content, picked by the index fixed at
 * construction. Indices 0 to 3 render an item through the receiver's ComposeScope.show with a
 * fresh ItemParams. Every other index, negatives included, renders a snackbar host with the
 * receiver as its ModifierHolder.
 */
package app.ui.props

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.carousel.CarouselItemScope
import androidx.compose.runtime.Composer
import app.compose.ComposeScope
import app.compose.ModifierHolder
import app.snackbar.renderSnackbarHost
import expo.modules.ui.SnackbarHostProps
import kotlin.jvm.functions.Function4

// Lambda classes for content lambdas
class ContentLambda(private val receiver: Any, private val index: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
    // Branches 0 to 2 differ from 3 only in the scope type p1 must have. Each cast throws on a
    // wrong or null argument. p2 and p4 take any Number, truncated by toInt, so 2.9 becomes 2.
    when (index) {
      0 -> {
        val it = p1 as CarouselItemScope
        val compoundIndex = (p2 as Number).toInt()
        val composer = p3 as Composer
        // Infix and and or bind left to right, so show receives (changed and 112) or 512; changed
        // = 255 yields 112 or 512 = 624.
        val changed = (p4 as Number).toInt()
        (receiver as ComposeScope).show(
          props = ItemParams(),
          index = compoundIndex,
          composer = composer,
          changed = changed and 112 or 512
        )
      }
      1 -> {
        val it = p1 as CarouselItemScope
        val compoundIndex = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        (receiver as ComposeScope).show(
          props = ItemParams(),
          index = compoundIndex,
          composer = composer,
          changed = changed and 112 or 512
        )
      }
      2 -> {
        val it = p1 as CarouselItemScope
        val compoundIndex = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        (receiver as ComposeScope).show(
          props = ItemParams(),
          index = compoundIndex,
          composer = composer,
          changed = changed and 112 or 512
        )
      }
      3 -> {
        val it = p1 as PagerScope
        val compoundIndex = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        (receiver as ComposeScope).show(
          props = ItemParams(),
          index = compoundIndex,
          composer = composer,
          changed = changed and 112 or 512
        )
      }
      else -> {
        val it = p1 as ComposeScope
        val props = p2 as SnackbarHostProps
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        // Here the flags are (changed and 112) or ((changed and 14) or 8): changed = 255 gives
        // 126, and changed = 0 gives 8.
        renderSnackbarHost(it, props, receiver as ModifierHolder, composer, changed and 112 or (changed and 14 or 8))
      }
    }
  }
}
