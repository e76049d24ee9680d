/*
 * Supplies a popup position that places the content in the middle of the window.
 */
package com.galtator.www.account

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

// Centers the popup in the window regardless of the anchor.
object CenteredPopupPositionProvider : PopupPositionProvider {
	override fun calculatePosition(
		anchorBounds: IntRect,
		windowSize: IntSize,
		layoutDirection: LayoutDirection,
		popupContentSize: IntSize
	): IntOffset {
		// Anchor and layout direction are ignored; with a 1081-wide window and a 400-wide popup, x
		// = 681 / 2 = 340 after integer truncation.
		val x = (windowSize.width - popupContentSize.width) / 2
		val y = (windowSize.height - popupContentSize.height) / 2

		return IntOffset(x, y)
	}
}
