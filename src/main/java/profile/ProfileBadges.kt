/*
 * Small pieces of a profile row: a round avatar showing the first character of the profile's
 * name, and the pill marking the default profile.
 */
package profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow

/** A blank name leaves the circle empty. */
@Composable
fun ProfileAvatar(row: ArchiveRow, size: Dp) {
    Box(
        Modifier.size(size).background(colorResource(R.color.subtle_fill), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(row.profile.name.trim().take(1), color = colorResource(R.color.text_primary), style = AppTextStyles.body)
    }
}

@Composable
fun DefaultProfileBadge() {
    Text(
        stringResource(R.string.profile_default_badge),
        Modifier.background(colorResource(R.color.premium_button_background), CircleShape).padding(horizontal = 6.dp, vertical = 1.dp),
        color = colorResource(R.color.text_primary),
        style = AppTextStyles.labelStyle11,
    )
}
