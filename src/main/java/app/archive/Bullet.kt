/*
 * A content block that carries only a text string.
 */
package app.archive

data class Bullet(
    val text: String
) : ContentBlock
