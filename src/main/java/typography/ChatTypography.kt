/*
 * The chat text's styles: the body of messages and the three heading sizes of rich answers.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ChatTypography {
    val body = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)

    fun titleLarge() = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)

    fun titleMedium() = TextStyle(fontSize = 19.sp, lineHeight = 25.sp, fontWeight = FontWeight.SemiBold)

    fun titleSmall() = TextStyle(fontSize = 17.sp, lineHeight = 23.sp, fontWeight = FontWeight.SemiBold)
}
