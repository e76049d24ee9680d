/*
 * Remembers the archive list behind a picker: an ArchiveLoader for the typed nickname that starts
 * from the rows the caller already has and then pages through the server's profile search.
 */
package data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.archive.ArchiveFilter
import app.archive.ArchiveLoader
import app.archive.ArchivePage
import app.archive.SettingsModel
import com.galtator.www.account.AccountSession
import com.galtator.www.archives.ArchiveRow

/**
 * A new session, seed or nickname gives a new loader. The seed is the revision its pages are
 * cached under. Newest profiles come first.
 */
@Composable
internal fun rememberArchiveListGenerator(
    session: AccountSession,
    totalSeed: Int,
    nickname: String,
    rows: List<ArchiveRow>? = null,
): ArchiveLoader {
    val loader = remember(session, totalSeed, nickname) {
        ArchiveLoader(session, nickname, SettingsModel.AddedDescending, ArchiveFilter.All, true, totalSeed, ArchivePage(rows.orEmpty(), null, null))
    }
    LaunchedEffect(loader) {
        loader.refreshPages(true)
        loader.loadAllPages()
    }
    return loader
}
