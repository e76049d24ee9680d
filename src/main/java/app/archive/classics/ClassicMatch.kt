/*
 * Links one book entry to a basis text; priority defaults to book.code.
 */
package app.archive.classics

import com.galtator.www.archives.classics.ClassicEntry

internal data class ClassicMatch(
    val book: ClassicBook,
    val entry: ClassicEntry,
    val basis: String,
    val highlightTerms: List<String> = emptyList(),
    val priority: Int = book.code,
)
