/*
 * Wraps an Android KeyEvent; equality, hash code and the text form all defer to the wrapped event.
 */
package app.keyevent

import android.view.KeyEvent

class KeyEventWrapper(@JvmField val nativeKeyEvent: KeyEvent) {
  override fun equals(other: Any?) = other is KeyEventWrapper && nativeKeyEvent == other.nativeKeyEvent

  override fun hashCode(): Int {
    return nativeKeyEvent.hashCode()
  }

  override fun toString(): String {
    return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
  }
}
