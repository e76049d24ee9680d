/*
 * The chat facade its callers name: IdPattern is the server-id rule of IdValidator.
 */
package com.galtator.www.account

object ChatActions {
    val IdPattern = ID_PATTERN
}
