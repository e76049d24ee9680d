package app.ui.props

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import expo.modules.ui.TimePickerDialogProps

// Text button content: variant 0 shows the confirm label, any other variant the dismiss label.
class TimePickerButtonContent(
  private val props: TimePickerDialogProps,
  private val variant: Int
) {
  @Composable
  operator fun RowScope.invoke() {
    when (variant) {
      // A null label falls back to the platform OK or Cancel string, looked up in the current
      // composition.
      0 -> Text(props.confirmButtonLabel ?: stringResource(android.R.string.ok))
      else -> Text(props.dismissButtonLabel ?: stringResource(android.R.string.cancel))
    }
  }
}
