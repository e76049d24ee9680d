/*
 * Suspending contract that runs a projected query through a resolver, returning a Cursor.
 */
package app.media2

import android.content.ContentResolver
import android.database.Cursor

interface MediaQuery {
    suspend fun run(projection: Array<out String>, resolver: ContentResolver): Cursor
}
