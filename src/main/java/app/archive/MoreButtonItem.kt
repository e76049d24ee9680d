/*
 * Chooses how a "more" control renders from its kind, passing the shared ArchiveState either to
 * FeedContent with a fixed key string or to a text label.
 */
package app.archive

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.galtator.www.R
import app.ui.FontStyles

class MoreButtonItem(
    val host: ArchiveState,
    val kind: Int
) {
    // Kinds 0..2 are list items; any other kind is the content of a TextButton.
    @Composable
    operator fun invoke(scope: Any) {
        // The cast to RowScope happens only in the else branch, so kinds 0 to 2 accept any scope
        // object, while other kinds throw ClassCastException on a non-RowScope.
        when (kind) {
            0 -> FeedContent(host, "archives.more")
            1 -> FeedContent(host, "archives.people.more")
            2 -> FeedContent(host, "archives.manage.more")
            else -> (scope as RowScope).Label()
        }
    }

    @Composable
    fun RowScope.Label() {
        // Shows retry instead of more whenever the host reports an error.
        Text(
            stringResource(if (host.hasError()) R.string.sidebar_retry else R.string.sidebar_more),
            style = FontStyles.headlineStyle13
        )
    }
}
