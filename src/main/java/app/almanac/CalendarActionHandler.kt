/*
 * Handles two-argument callbacks in one of two roles, chosen by the public constructor that built
 * the instance. Branch 0 takes an action name and JSON details from a calendar page and first
 * checks that the page is the current one. It then selects a parsed date, steps by a day or a
 * month, or sets or clears a note. Branch 1 passes its stored callbacks and the first argument on
 * to z0.k_2.b. Both constructors fill the same untyped fields, so each field means something
 * different per branch and is cast back when used.
 */
package app.almanac

import app.calendar.toDate
import app.guidance.GuidanceDate
import com.galtator.www.account.AccountPayloads
import d1.f1_2
import d1.m1_2
import java.util.Calendar
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * Private, so branch is only ever set to 0 or 1 by the constructors below.
 */
class CalendarActionHandler private constructor(
    val branch: Int,
    val isAllowed: Boolean,
    val monthIndex: Int,
    val yearIndex: Int,
    val model: Any?,
    val language: Any?,
    val dateState: Any?,
    val edgeState: Any?,
    val notesState: Any?,
    val selectionState: Any?,
    val selectedDate: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Forwarding role (branch 1): the callbacks fill the slots in order: model, language,
     * dateState, edgeState, notesState, selectionState, selectedDate.
     */
    constructor(
        onSourceClick: Function2<*, *, *>,
        state: Function0<*>,
        modifier: q1.s_2,
        onSpeakTag: Function2<*, *, *>,
        ttsState: Function2<*, *, *>,
        isAllowed: Boolean,
        useGregorian: z0.c1_2,
        showToast: d0.f1_2,
        monthIndex: Int,
        yearIndex: Int,
    ) : this(1, isAllowed, monthIndex, yearIndex, onSourceClick, state, modifier, onSpeakTag, ttsState, useGregorian, showToast)

    /**
     * Page role (branch 0): the slots are reordered, with mode going to dateState, selectedState
     * to edgeState and calendar to selectionState.
     */
    constructor(
        isAllowed: Boolean,
        monthIndex: Int,
        viewModel: i0.z_2,
        yearIndex: Int,
        language: Language,
        mode: f1_2<*>,
        calendar: m1_2,
        selectedDate: GuidanceDate,
        selectedState: f1_2<*>,
        notes: f1_2<*>,
    ) : this(0, isAllowed, monthIndex, yearIndex, viewModel, language, mode, selectedState, notes, calendar, selectedDate)

    /**
     * p1 is the action name or the forwarding argument; p2 carries the JSON details and is not
     * read by branch 1.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (branch) {
            0 -> {
                val viewModel = model as i0.z_2
                val language = this.language as Language
                val mode = dateState as f1_2<Any?>
                val calendar = selectionState as m1_2
                val selectedDate = this.selectedDate as GuidanceDate
                val selectedState = edgeState as f1_2<Any?>
                val notes = notesState as f1_2<Any?>
                val action = p1 as String
                val details = p2 as JsonElement?
                val referenceDate: GuidanceDate = BillingStore.referenceDate
                // This flag must equal isAllowed to pass the check below, and it also chooses
                // month or day stepping for "step".
                val isGregorian = mode.value as Boolean
                // Ignore actions from pages that are not currently shown or still scrolling.
                if (isGregorian != isAllowed || calendar.g() != monthIndex || viewModel.q() != yearIndex || viewModel.k.b()) {
                    return Unit
                }
                when (action) {
                    "select" -> {
                        // Details that are not an object end the action.
                        val payload = details as? JsonObject ?: return Unit
                        val years = AlmanacRange.years
                        // Each field is required and range-checked in turn: year inside
                        // AlmanacRange.years, month 1..12, day 1..31. Any missing or out-of-range
                        // field returns with no change.
                        val parsedDate = AccountPayloads.getIntField("year", payload)
                            ?.takeIf { it >= years.first && it <= years.last }
                            ?.let { year ->
                                AccountPayloads.getIntField("month", payload)
                                    ?.takeIf { it in 1..12 }
                                    ?.let { month ->
                                        AccountPayloads.getIntField("day", payload)
                                            ?.takeIf { it in 1..31 }
                                            ?.let { day -> GuidanceDate(year, month, day) }
                                            ?.takeIf { it.plusDays(0) == it }
                                    }
                            } ?: return Unit
                        // Receives the current selectedDate along with the new date, plus the
                        // mode, calendar and selected states.
                        BillingStore.selectDate(selectedDate, mode, calendar, selectedState, parsedDate)
                    }
                    "step" -> {
                        // Only -1 or 1 is accepted; other numbers and non-numeric or non-primitive
                        // details end the action.
                        val direction = (details as? JsonPrimitive)?.intOrNull
                            ?.takeIf { it == -1 || it == 1 } ?: return Unit
                        val nextDate = if (isGregorian) {
                            // Gregorian mode moves by a calendar month; Calendar.add keeps the day
                            // within the target month, so 31 January plus one month lands on the
                            // last day of February.
                            selectedDate.toCalendar().apply { add(Calendar.MONTH, direction) }.toDate()
                        } else {
                            // Otherwise the step is a single day in either direction.
                            selectedDate.plusDays(direction)
                        }
                        BillingStore.selectDate(selectedDate, mode, calendar, selectedState, nextDate)
                    }
                    "note" -> {
                        // Notes are taken only in Simplified, Traditional or Japanese; other
                        // languages leave the current note untouched.
                        if (language !in arrayOf(
                                Language.Simplified,
                                Language.Traditional,
                                Language.Japanese,
                            )
                        ) {
                            return Unit
                        }
                        val payload = details as? JsonObject
                        val topic = payload
                            ?.let { AccountPayloads.getStringField("title", it) }
                            ?.takeUnless { it.isBlank() }
                        // A missing or untitled note clears the current one.
                        notes.value = if (payload != null && topic != null) {
                            // Missing or non-array rows give an empty list, and non-object items
                            // are skipped; each remaining row keeps its title and description
                            // strings as a pair.
                            val rows = ((payload["rows"] as? JsonArray)
                                ?.filterIsInstance<JsonObject>()
                                ?: emptyList())
                                .map { row ->
                                    Pair(
                                        AccountPayloads.getStringField("title", row),
                                        AccountPayloads.getStringField("description", row),
                                    )
                                }
                            // tone is read from the note object itself, not from a row.
                            AlmanacNote(
                                title = topic,
                                tone = AccountPayloads.getStringField("tone", payload),
                                entries = rows,
                            )
                        } else {
                            null
                        }
                    }
                }
            }
            else -> {
                // Forwarding branch: the stored slots are cast back to the types the first
                // constructor took, and p1 supplies the extra d1.t_2 argument.
                val onSourceClick = model as Function2<Any?, Any?, Unit>
                val state = language as Function0<Unit>
                val modifier = dateState as q1.s_2
                val onSpeakTag = edgeState as Function2<Any?, Any?, Unit>
                val ttsState = notesState as Function2<Any?, Any?, Unit>
                val useGregorian = selectionState as z0.c1_2
                val showToast = selectedDate as d0.f1_2
                val toastState = p1 as d1.t_2
                z0.k_2.b(onSourceClick, state, modifier, onSpeakTag, ttsState, isAllowed, useGregorian, showToast, toastState, d1.b_2.v(monthIndex or 1), yearIndex)
            }
        }
        // Every path, including the early returns, yields Unit.
        return Unit
    }
}
