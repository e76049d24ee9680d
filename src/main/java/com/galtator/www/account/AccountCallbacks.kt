/*
 * Runs one of nine small actions chosen by kind, each casting first and second to the types that
 * action expects, so a mismatched pairing throws ClassCastException. The secondary constructors
 * only reorder their arguments, and the rows form fixes kind at 5. Most actions return Unit; kind
 * 3 returns the result of d1.b_2.l on the chosen text.
 */
package com.galtator.www.account

import app.onboarding.BirthDraft
import com.galtator.www.archives.ArchiveRow
import model.Account
import report.ReportRefreshTask
import app.report.ReportViewModel

/**
 * Click and state callbacks of the account, archive and report screens; [kind] selects the action,
 * [first] and [second] are its captured values and [flag] the captured switch.
 */
class AccountCallbacks(
    val first: Any?,
    val second: Any?,
    val flag: Boolean,
    val kind: Int
) : Function0<Any?> {

    constructor(rows: List<*>, flag: Boolean, selection: d1.f1_2) : this(rows, selection, flag, 5)

    /**
     * Takes flag first but stores the same values as the primary constructor.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) : this(first, second, flag, kind)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 runs the callback when flag is set; otherwise it sets the state to true
                // instead.
                val function = first as Function0<*>
                val mutableState = second as d1.f1_2
                if (flag) {
                    function.invoke()
                } else {
                    mutableState.value = true
                }
            }
            1 -> {
                val function = first as Function1<Any?, Any?>
                val profile = second as CloudProfile
                if (!flag) {
                    function.invoke(profile.id)
                }
            }
            2 -> {
                val function = first as Function1<Any?, Any?>
                val mode = second as AuthMode
                if (!flag) {
                    function.invoke(mode)
                }
            }
            3 -> {
                // Kind 3 replaces the text with the input's country dial code when flag is set, or
                // with the empty string when the input is null; otherwise second is used
                // unchanged.
                val pv0 = first as InternationalPhoneInput?
                var text = second as String
                if (flag) {
                    var b: String?
                    if (pv0 != null) {
                        b = pv0.country.dialCode
                    } else {
                        b = null
                    }
                    text = b ?: ""
                }
                return d1.b_2.l(text)
            }
            4 -> {
                val account = first as Account
                val mutableState = second as d1.f1_2
                // Kind 4 sets the state to true only when flag is false and the account is not
                // loading.
                if (!flag && !account.isLoading()) {
                    mutableState.value = true
                }
            }
            5 -> {
                val mutableList = first as List<ArchiveRow>
                val mutableState = second as d1.f1_2
                // Kind 5 selects or clears all given rows by profile id: flag removes them,
                // otherwise they are added without duplicates. Example: current [a, b] and rows c,
                // b give [a, b, c] without flag and [a] with it.
                val collection = mutableList.map { it.profile.id }.toSet()
                // state.value must be an ArrayList, and a new ArrayList is always stored, so the
                // state always receives a new object.
                val current = mutableState.value as ArrayList<Any?>
                val collection2: List<Any?>
                if (flag) {
                    collection2 = current - collection
                } else {
                    collection2 = (current + collection).distinct()
                }
                mutableState.value = ArrayList(collection2)
            }
            6 -> {
                // Kind 6 passes first and a ReportRefreshTask for the view model and flag to
                // oc.c0_2.j.
                oc.c0_2.j(
                    first as oc.y_2, null, null, ReportRefreshTask(
                        second as ReportViewModel,
                        flag,
                        null,
                        0
                    ), 3
                )
            }
            // Kind 7 hands the callback the birth draft, copied with isLunar set to flag and then
            // normalized.
            7 -> {
                (first as Function1<Any?, Any?>).invoke(
                    (second as BirthDraft).copy(isLunar = flag).normalized()
                )
            }
            else -> {
                val function = first as Function1<Any?, Any?>
                val value = second as String
                if (!flag) {
                    function.invoke(value)
                }
            }
        }
        return Unit
    }
}
