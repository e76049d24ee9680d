/*
 * Opens the stored value through the UriHandler whenever a link annotation is clicked.
 */
package com.galtator.www.account

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class AccountActionConsumer(
  text: b3.e_2,
  private val callback: UriHandler,
  private val value: String,
  private val kind: Int,
) : LinkInteractionListener {
  override fun onClick(it: LinkAnnotation) {
    val route = value
    // A failure from openUri is caught and dropped, so a bad link does nothing.
    runCatching {
      callback.openUri(route)
    }
  }
}
