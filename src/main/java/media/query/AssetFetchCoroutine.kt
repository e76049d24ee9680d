/*
 * Queries media rows and turns the cursor into a list. With kind 0, each row's id and media type
 * become a content URI; otherwise each full row goes through two mapping steps. Both paths call
 * queryCursor with their own projection, check the scope, read every row into a list, and let use
 * close the cursor afterwards, even when reading throws.
 */
package media.query

import android.database.Cursor
import android.os.Build
import app.lambdas.LambdaDispatcher
import app.media2.MediaQuery
import app.media4.AndroidUtils
import app.media5.CursorRows
import columns.ColumnReader
import concurrency.CoroutineLauncher
import concurrency.CoroutineScopeHolder
import cursors.CursorReader
import expo.modules.medialibrary.next.objects.query.Query
import legacy.QueryParams
import media.store.MediaStoreFile
import scoped.SearchParams

/** Runs [query]; [kind] 0 resolves row ids to URIs, any other value maps whole rows. */
internal class AssetFetchCoroutine(private val kind: Int, private val query: Query) {

    /**
     * Both branches return a List, so callers get a list whatever value kind holds.
     */
    suspend operator fun invoke(scope: CoroutineScopeHolder): Any? =
        when (kind) {
            0 -> fetchUris(scope)
            else -> fetchSequence(scope)
        }

    private suspend fun Query.queryCursor(projection: Array<String>): Cursor {
        // API 30 and later use a different query implementation.
        val q: MediaQuery =
            if (Build.VERSION.SDK_INT >= 30) {
                SearchParams(y, C, D, E, F)
            } else {
                QueryParams(y, C, D, E, F)
            }
        return q.run(projection, x)
    }

    private suspend fun fetchUris(scope: CoroutineScopeHolder): List<*> {
        val cursor = query.queryCursor(arrayOf("_id", "media_type"))
        cursor.use { c ->
            CoroutineLauncher.ensureActive(scope)
            // getColumnIndexOrThrow throws if the cursor lacks a column, so the projection passed
            // above must keep both names.
            val idIndex = c.getColumnIndexOrThrow("_id")
            val typeIndex = c.getColumnIndexOrThrow("media_type")

            val uris =
                CursorRows(c, 2)
                    .map { row ->
                        AndroidUtils.getMediaContentUri(
                            row.getLong(idIndex),
                            CursorReader.mediaType(row, typeIndex),
                        )
                    }
                    .map { query.c.b(it) }
                    .toList()
            return uris
        }
    }

    private suspend fun fetchSequence(scope: CoroutineScopeHolder): List<*> {
        val cursor = query.queryCursor(MediaStoreFile.projection)
        cursor.use { c ->
            CoroutineLauncher.ensureActive(scope)
            val indexes = ColumnReader.readIndexes(c)
            // The sequence is lazy and yields the same cursor object each time, so each row passes
            // through both maps before moveToNext advances it. toList drains it inside use, while
            // the cursor is still open.
            val seq =
                sequence {
                    while (c.moveToNext()) {
                        yield(c)
                    }
                }
                    .map(LambdaDispatcher(indexes, 2))
                    .map(LambdaDispatcher(query, 3))
                    .toList()
            return seq
        }
    }
}
