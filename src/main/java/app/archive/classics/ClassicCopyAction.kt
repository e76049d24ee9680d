/*
 * Copies one classic entry as a click callback: it picks the text by mode, puts the chapter and
 * title in front, writes a plain-text clip, plays a confirm haptic and records the copy against
 * the page key.
 */
package app.archive.classics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.archive.classics.ClassicMatch
import com.galtator.www.archives.classics.ClassicTextMode

class ClassicCopyAction(
    private val mode: ClassicTextMode,
    private val match: ClassicMatch,
    private val context: Context,
    private val haptics: HapticFeedback,
    private val pageKey: String,
    private val copiedState: MutableState<Pair<String, *>?>
) : () -> Unit {
    override fun invoke() {
        val text = when (mode) {
            ClassicTextMode.ORIGINAL -> match.entry.original
            ClassicTextMode.VERNACULAR -> match.entry.vernacular
            ClassicTextMode.BOTH -> match.entry.original + "\n\n" + match.entry.vernacular
        }
        val copyText = "${match.entry.chapter} · ${match.entry.title}\n$text"
        // If the clipboard service is unavailable, the clip is skipped, but the haptic and the
        // state update below still run.
        context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(match.entry.title, copyText))
        haptics.performHapticFeedback(HapticFeedbackType.Confirm)
        // A fresh Any makes each pair unequal to the previous one, so observers see a change even
        // when the same page is copied twice in a row.
        copiedState.value = Pair(pageKey, Any())
    }
}
