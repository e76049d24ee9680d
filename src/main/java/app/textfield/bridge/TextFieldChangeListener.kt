/*
 * Handles text-field edit events in one of two ways, fixed by mode when the object is constructed.
 * In mode 0 it may shorten the incoming z_2 edit to a maximum length and stores it in valueState.
 * It then reports a changed selection through inputState and onChange, and a changed text through
 * displayState, onValueChange and the optional worklet callback. In mode 1 it accepts only digit
 * input no longer than the format. It keeps that raw edit in the text state and, at full length,
 * parses it and reports the result through valueState and onChange.
 */
package app.textfield.bridge

import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback
import expo.modules.ui.textfield.TextFieldSelectionPayload
import expo.modules.ui.textfield.TextFieldValuePayload
import app.providers.I0_2
import app.ui2.P_2
import r0.i0_2
import java.util.Locale
import t1.F_2
import t1.N_2
import t1.g_2
import y1.z_2

class TextFieldChangeListener : (Any?) -> Unit {
    /**
     * Set to 0 by the text-field constructor and to 1 by the date constructor; invoke treats any
     * value other than 0 as the date branch.
     */
    @JvmField
    val mode: Int
    /**
     * Holds the maximum length in mode 0, where null means no limit, and the P_2 format in mode 1.
     * The other untyped fields are reused in the same way, with a different type in each mode.
     */
    @JvmField
    val config: Any?
    @JvmField
    val valueState: i0_2
    @JvmField
    val inputState: Any?
    @JvmField
    val onChange: (Any?) -> Any?
    @JvmField
    val displayState: Any?
    @JvmField
    val onValueChange: Any?
    @JvmField
    val onCallback: Any?

    // Text field edits: caps the text at the maximum length and mirrors selection and value into the states.
    @Suppress("UNCHECKED_CAST")
    constructor(
        config: Int?,
        valueState: i0_2,
        inputState: ObservableState,
        onChange: (TextFieldSelectionPayload) -> Unit,
        displayState: ObservableState,
        onValueChange: (TextFieldValuePayload) -> Unit,
        onCallback: WorkletCallback?,
    ) {
        this.mode = 0
        this.config = config
        this.valueState = valueState
        this.inputState = inputState
        // Callbacks with different parameter types are widened to one shared signature, and invoke
        // passes each one the payload type its constructor declared.
        this.onChange = onChange as (Any?) -> Any?
        this.displayState = displayState
        this.onValueChange = onValueChange
        this.onCallback = onCallback
    }

    // Date input edits: accepts digits only and parses the date once the pattern length is reached.
    @Suppress("UNCHECKED_CAST")
    constructor(
        config: P_2,
        valueState: i0_2,
        onChange: (Long?) -> Unit,
        inputState: app.ui2.F_2,
        displayState: Locale,
        onValueChange: I0_2,
        onCallback: i0_2,
    ) {
        this.mode = 1
        this.config = config
        this.valueState = valueState
        this.onChange = onChange as (Any?) -> Any?
        this.inputState = inputState
        this.displayState = displayState
        this.onValueChange = onValueChange
        this.onCallback = onCallback
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (this.mode) {
            0 -> {
                val inputState = this.inputState as ObservableState
                val displayState = this.displayState as ObservableState
                val onValueChange = this.onValueChange as (Any?) -> Any?
                val onCallback = this.onCallback as WorkletCallback?
                val maxLength = this.config as Int?
                val value = (p1 as z_2).a.b
                val selection = p1.b
                // Only text that is too long is rebuilt. The text is cut to maxLength, both
                // selection ends are clamped to it, and p1.c is carried over. For example, with
                // maxLength 5, the text "abcdefg" with the cursor at 7,7 becomes "abcde" with 5,5.
                // Any other edit is used unchanged.
                var next = if (maxLength != null && value.length > maxLength) {
                    val capped: String = value.substring(0, maxLength)
                    // Packed range: start in the high 32 bits, end in the low 32 bits.
                    val sel: Long = selection
                    val selStart = (sel shr 32).toInt()
                    val selEnd = (sel and 0xFFFFFFFFL).toInt()
                    z_2(
                        g_2(capped),
                        F_2.b(
                            if (selStart > maxLength) maxLength else selStart,
                            if (selEnd > maxLength) maxLength else selEnd
                        ),
                        p1.c
                    )
                } else {
                    null
                } ?: run {
                    p1
                }

                val finalValue = next.a.b
                val finalSelection: Long = next.b
                // The previous value must be read before the assignment below, because both change
                // checks compare against it.
                val prevState = valueState.value as z_2
                valueState.value = next
                // Selection handling runs only when N_2.c returns false for the new and previous
                // packed selections.
                if (!N_2.c(finalSelection, prevState.b)) {
                    val selectionMap = inputState.c.value as? Map<String, Any?>
                    val previousStart = (selectionMap?.get("start") as? Number)?.toInt()
                    val previousEnd = (selectionMap?.get("end") as? Number)?.toInt()
                    val start = (finalSelection shr 32).toInt()
                    val end = (finalSelection and 0xFFFFFFFFL).toInt()

                    // The observable map is rewritten only when it lacks a numeric start or end or
                    // holds different values. onChange below still fires whenever the selection
                    // differs from the previous value.
                    val needsSync = previousStart == null ||
                        previousStart != start ||
                        previousEnd == null ||
                        previousEnd != end
                    if (needsSync) {
                        inputState.u(mapOf("start" to start, "end" to end))
                    }
                    onChange(
                        TextFieldSelectionPayload(
                            start,
                            end
                        )
                    )
                }

                // This compares the text after any truncation, so an edit that is cut back to the
                // previous text sends no notification here.
                if (finalValue != prevState.a.b) {
                    displayState.u(finalValue)
                    onValueChange(
                        TextFieldValuePayload(
                            finalValue,
                            TextFieldSelectionPayload(
                                (finalSelection shr 32).toInt(),
                                (finalSelection and 0xFFFFFFFFL).toInt()
                            )
                        )
                    )
                    if (onCallback != null) {
                        onCallback.u(finalValue)
                    }
                }
            }
            else -> {
                val calendarModel = this.inputState as app.ui2.F_2
                val locale = this.displayState as Locale
                val validator = this.onValueChange as I0_2
                val textState = this.onCallback as i0_2
                val format = this.config as P_2
                val next1 = (p1 as z_2).a.b
                // Input longer than the format's length is ignored: neither state changes and
                // onChange is not called.
                if (next1.length <= format.c.length) {
                    run {
                        var cleaned = next1
                        for (c in cleaned) {
                            // Because run is inline, this return exits invoke itself. A single
                            // non-digit therefore rejects the edit before textState is touched;
                            // for example, "12a" changes nothing.
                            if (!Character.isDigit(c)) run {
                                return
                            }
                        }
                        // Raw digit-only edits are kept even when they are too short to parse.
                        textState.value = p1
                        cleaned = cleaned.trim().toString()
                        // Partial input, such as 4 digits against an 8-character format, clears
                        // valueState and reports null.
                        if (cleaned.isEmpty() || cleaned.length < format.c.length) {
                            valueState.value = ""
                            onChange(null)
                            return
                        }
                        val parsed = calendarModel.j(cleaned, format.c, locale)
                        valueState.value = validator.a(parsed, locale)
                        // valueState now holds the result of validator.a. parsed.d is reported
                        // only when that result is empty text and parsing returned non-null;
                        // otherwise onChange receives null.
                        onChange(if ((valueState.value as CharSequence).length == 0 && parsed != null) parsed.d else null)
                    }
                }
            }
        }
    }
}
