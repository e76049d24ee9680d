/*
 * Links one book entry to a basis text; priority defaults to book.code.
 */
package app.archive.classics

import com.galtator.www.archives.classics.ClassicEntry

data class ClassicMatch @JvmOverloads constructor(
    val book: ClassicBook,
    val entry: ClassicEntry,
    val basis: String,
    val highlightTerms: List<String> = emptyList(),
    val priority: Int = book.code,
)
