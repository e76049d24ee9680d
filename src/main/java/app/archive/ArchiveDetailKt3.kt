/*
 * Text blocks of the archive sections: paragraphs of knowledge points.
 */
@file:JvmName("ArchiveDetailKt3")

package app.archive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ui.FontStyles

/** Each non-blank item as a paragraph; nothing when none is shown. */
@Composable
fun Paragraphs(items: List<String>, visible: Boolean = true) {
    val shown = items.filter { it.isNotBlank() }
    if (!visible || shown.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        shown.forEach { Text(it, style = FontStyles.headlineStyle14) }
    }
}
