/*
 * What the visual preview shows while its picture loads or when it fails: a flat fill, dark for
 * the lock-screen preview and warm for the page.
 */
package products

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.galtator.www.R

object VisualSlots {
    val fullscreenPlaceholder: @Composable () -> Unit = { Box(Modifier.fillMaxSize().background(Color.DarkGray)) }
    val previewPlaceholder: @Composable () -> Unit = { Box(Modifier.fillMaxSize().background(colorResource(R.color.subtle_fill))) }
}
