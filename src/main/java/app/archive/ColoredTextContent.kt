/*
 * Shows a string resource as centered text with 16dp side padding, where the highlighted flag
 * switches both its color and its font weight.
 */
package app.archive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.FontStyles
import com.galtator.www.R

class ColoredTextContent(
    private val stringResId: Int,
    private val highlighted: Boolean,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            val stringResources = stringResource(stringResId)
            // The weight copy keeps headlineStyle13's other settings; highlighted text uses
            // f3.t_2.g, otherwise f3.t_2.f.
            val headlineStyle = FontStyles.headlineStyle13.copy(
                fontWeight = if (highlighted) f3.t_2.g else f3.t_2.f
            )
            // Color and weight are chosen from the same flag, so changing one branch without the
            // other splits the highlighted style.
            Text(
                text = stringResources,
                color = colorResource(if (highlighted) R.color.provider_white else R.color.text_secondary),
                style = headlineStyle
            )
        }
    }
}
