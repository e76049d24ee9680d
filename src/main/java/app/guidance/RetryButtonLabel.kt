/*
 * Provides the retry button's label as a RowScope content lambda, showing the localized retry
 * string in the shared button-label style.
 */
package app.guidance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.FontStyles
import com.galtator.www.R

internal val RetryButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.auth_retry),
        style = FontStyles.buttonLabel,
    )
}
