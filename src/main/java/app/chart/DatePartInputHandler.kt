/*
 * Applies one typed character to a fixed-width date entry string and picks which of its eight
 * parts gets focus next, using state shared with the caller.
 */
package app.chart

import app.onboarding.BirthDraft
import d1.MutableIntState
import d1.MutableState

internal class DatePartInputHandler(
    private val partText: MutableState<String>,
    private val usedPartsMask: MutableIntState,
    private val pendingValue: MutableState<Int?>,
    private val pendingIndex: MutableState<Int?>,
    private val editorOptions: MutableState<BirthDraft>,
    private val nextPartIndex: MutableState<Int?>,
) : Function2<Int, Char, Unit> {

    override fun invoke(value: Int, index: Char) {
        partText.value = partText.value.replaceRange(value, value + 1, index.toString())
        usedPartsMask.intValue = usedPartsMask.intValue or (1 shl value)
        pendingValue.value = null
        pendingIndex.value = null
        // Wraps after part 7: typing into part 7 proposes part 0, which becomes next only if bit 0
        // of the mask is still clear; otherwise focus is cleared to null.
        val proposed = (value + 1) % 8
        // Parts 6 and 7 (hour and minute) are skipped when the time is unknown; filled parts are not revisited.
        val next =
            if ((!editorOptions.value.unknownTime || proposed < 6) && (usedPartsMask.intValue and (1 shl proposed)) == 0) proposed else null
        nextPartIndex.value = next
    }
}
