/* The check a typed verification code passes before it is sent: six digits. */
package validation

fun isValidVerificationCode(code: String): Boolean = code.length == 6 && code.all { it in '0'..'9' }
