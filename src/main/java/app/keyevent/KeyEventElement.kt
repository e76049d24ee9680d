/*
 * Holds two optional key-event callbacks: a() builds a new KeyEventNode carrying both, and b()
 * copies them onto an existing node, which must be a KeyEventNode or the cast throws.
 */
package app.keyevent

import H0.r_2
import i1.d0_2

class KeyEventElement(
  @JvmField val onKeyEvent: ((KeyEventWrapper) -> Boolean)?,
  @JvmField val onPreviewKeyEvent: ((KeyEventWrapper) -> Boolean)?,
) : d0_2() {
  override fun a(): r_2 = KeyEventNode().also {
    it.onKeyEvent = onKeyEvent
    it.onPreviewKeyEvent = onPreviewKeyEvent
  }

  override fun b(node: r_2) {
    node as KeyEventNode
    node.onKeyEvent = onKeyEvent
    node.onPreviewKeyEvent = onPreviewKeyEvent
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KeyEventElement) return false
    // Compared by identity, so two separately created lambdas with the same body are unequal.
    if (onKeyEvent !== other.onKeyEvent) return false
    if (onPreviewKeyEvent !== other.onPreviewKeyEvent) return false
    return true
  }

  override fun hashCode(): Int {
    var result = onKeyEvent?.hashCode() ?: 0
    result = 31 * result + (onPreviewKeyEvent?.hashCode() ?: 0)
    return result
  }
}
