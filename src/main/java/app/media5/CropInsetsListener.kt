/*
 * Turns window insets into margins. Each dispatch reads the insets for a fixed type mask, writes
 * them into the view's margins and returns the insets unconsumed.
 */
package app.media5

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class CropInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Keep the view clear of the insets selected by this type mask
        val cutout = insets.getInsets(647)
        // The parent must give the view MarginLayoutParams, otherwise this cast throws.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            cutout.left,
            cutout.top,
            cutout.right,
            cutout.bottom,
        )
        view.layoutParams = params
        return insets
    }
}
