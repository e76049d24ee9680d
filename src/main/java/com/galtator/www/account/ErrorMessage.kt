/*
 * Holds a single message string for an error shown to the user.
 */
package com.galtator.www.account

class ErrorMessage(val message: String)
