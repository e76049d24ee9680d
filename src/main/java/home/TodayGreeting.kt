/* The Today page's greeting for the time of day, read again whenever Today shows. */
package home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.galtator.www.R
import java.util.Calendar

@Composable
fun rememberTodayGreeting(visible: Boolean, language: String): String {
    val hour = remember(visible, language) { Calendar.getInstance().get(Calendar.HOUR_OF_DAY) }
    return stringResource(
        when (hour) {
            in 5..11 -> R.string.today_greeting_morning
            in 12..17 -> R.string.today_greeting_afternoon
            else -> R.string.today_greeting_evening
        }
    )
}
