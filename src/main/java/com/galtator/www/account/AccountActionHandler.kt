/*
 * Routes four account-screen callbacks through one handler, where `kind` selects the behavior.
 * Each constructor fixes `kind` and stores the captured values in the same eight untyped fields.
 * `invoke` then casts those fields back to the types its branch needs. Kinds 0 and 3 use
 * `flagState` as a busy flag and hand a task to `oc.c0_2.j`. Kind 1 builds a chat destination.
 * Kind 2 updates a luck selection held in `resultState`. The fields mean different things per
 * kind, so a field must only be read in the branch whose constructor filled it.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import app.almanac.ArchiveSyncTask
import app.archive.Granularity
import app.archive.LuckCalendar
import app.archive.LuckPeriod
import app.archive.LuckSelection
import app.chart.RecognizeTask
import app.chart.newImageName
import app.chart.setBooleanState
import app.guidance.GuidanceDate
import com.galtator.www.archives.ArchiveRow

/** 账号页的几个回调合在一个类里，由 kind 决定执行哪一个。 */
class AccountActionHandler : Function1<Any?, Unit> {
    /**
     * Set only by the constructors, each to a fixed value: 0, 1, 2 or 3.
     */
    val kind: Int
    val owner: Any
    val subject: Any
    val flagState: d1.f1_2<Any?>
    val payload: Any
    val extra: Any
    val resultState: d1.f1_2<Any?>
    val host: Any

    /**
     * Kind 3 constructor, used for the recognize-image callback.
     */
    constructor(owner: AccountSession, subject: oc.y_2, flagState: d1.f1_2<Any?>, payload: Context, extra: g2.a_2, resultState: d1.f1_2<Any?>, host: z0.u2_2) {
        this.kind = 3
        this.owner = owner
        this.subject = subject
        this.flagState = flagState
        this.payload = payload
        this.extra = extra
        this.resultState = resultState
        this.host = host
    }

    /**
     * The argument type depends on `kind`: an `ArchiveRow` for kind 0, a `GuidanceDate` for kind
     * 1, a `LuckPeriod` for kind 2, and a nullable `Uri` otherwise.
     */
    override fun invoke(p: Any?) {
        when (this.kind) {
            0 -> {
                val scope = this.subject as oc.y_2
                val session = this.owner as AccountSession
                val payloadState = this.payload as d1.f1_2<Any?>
                val counterState = this.host as d1.m1_2
                val extraState = this.extra as d1.f1_2<Any?>
                val archiveRow = p as ArchiveRow
                val busy = this.flagState
                // Acts as a re-entry guard. While `busy` stays true, further calls do nothing, so
                // a second tap cannot start a second sync.
                if (!(busy.value as Boolean)) {
                    busy.value = true
                    val errorState = this.resultState
                    // Clears the previous error before the new attempt; the same state is passed
                    // into the task.
                    errorState.value = null
                    oc.c0_2.j(scope, null, null, ArchiveSyncTask(session, archiveRow, payloadState, counterState, extraState, errorState, busy, null, 8), 3)
                }
            }
            1 -> {
                val format = this.subject as String
                val navigator = this.owner as m1.b_2
                val counterState = this.host as d1.m1_2
                val payloadState = this.payload as d1.f1_2<Any?>
                val extraState = this.extra as d1.f1_2<Any?>
                val date = p as GuidanceDate
                // The date text is substituted into the captured format, so a format "about %s"
                // with date text "X" gives the prompt "about X".
                val destination = ChatDestination(prompt = String.format(format, date.dateText()))
                val section = ChatSection.Almanac
                AccountActions2.openChat(navigator, this.flagState, this.resultState, counterState, payloadState, extraState, destination, section)
            }
            2 -> {
                var selection = this.subject as LuckSelection
                val options = this.payload as List<*>
                val current = this.extra as List<*>
                val granularity = this.owner as Granularity
                val calendar = this.host as LuckCalendar
                val luckPeriod = p as LuckPeriod
                // When `flagState` is true, the selection is left alone.
                if (!(this.flagState.value as Boolean)) {
                    val selectionState = this.resultState
                    // Applies only if the state still holds the selection this handler captured,
                    // the period is one of the offered options, and it differs from the one
                    // already chosen at this granularity. This stops a stale handler from
                    // overwriting a newer selection.
                    if ((selectionState.value as LuckSelection?) == selection && options.contains(luckPeriod)
                        && luckPeriod != current[granularity.ordinal]
                    ) {
                        when (granularity.ordinal) {
                            0 -> {
                                // If no decade has this period, `selection` stays as captured, and
                                // the unchanged value is written back below.
                                val luckDecade = calendar.decades.firstOrNull { it.period == luckPeriod }
                                if (luckDecade != null) {
                                    // The year passed along is whatever `ub.f_2.w0` gives for the
                                    // decade's years. It is kept only when
                                    // `calendar.isValidDecade` accepts the decade.
                                    val firstYear = ub.f_2.w0(luckDecade.years) as LuckPeriod?
                                    selection = LuckSelection(luckDecade, if (calendar.isValidDecade(luckDecade)) firstYear else null)
                                }
                            }
                            // Ordinal n puts the period in slot n+1 and keeps the n slots above
                            // it. Deeper slots are not passed on, so picking a year here drops any
                            // month, day or later level.
                            1 -> selection = LuckSelection(selection.decade, luckPeriod)
                            2 -> selection = LuckSelection(selection.decade, selection.year, luckPeriod)
                            3 -> selection = LuckSelection(selection.decade, selection.year, selection.month, luckPeriod)
                            4 -> selection = LuckSelection(selection.decade, selection.year, selection.month, selection.day, luckPeriod)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        selectionState.value = selection
                    }
                }
            }
            else -> {
                val session = this.owner as AccountSession
                val scope = this.subject as oc.y_2
                val context = this.payload as Context
                val service = this.extra as g2.a_2
                val hostState = this.host as z0.u2_2
                val uri = p as Uri?
                if (uri != null) {
                    // The session counter value is read before the task starts and handed to it
                    // with the new image name.
                    val stamp = session.counter.get()
                    val newImageName = newImageName()
                    val busy = this.flagState
                    setBooleanState(busy, true)
                    oc.c0_2.j(scope, null, null, RecognizeTask(context, uri, newImageName, session, stamp, service, null, this.resultState, scope, hostState, busy, null), 3)
                }
            }
        }
    }

    /**
     * Kind 2 constructor, used for the luck-period picker.
     */
    constructor(subject: LuckSelection, payload: List<*>, extra: List<*>, owner: Granularity, host: LuckCalendar, flagState: d1.f1_2<Any?>, resultState: d1.f1_2<Any?>) {
        this.kind = 2
        this.subject = subject
        this.payload = payload
        this.extra = extra
        this.owner = owner
        this.host = host
        this.flagState = flagState
        this.resultState = resultState
    }

    /**
     * Kind 1 constructor; `subject` is the format string for the chat prompt.
     */
    constructor(subject: String, owner: m1.b_2, flagState: d1.f1_2<Any?>, resultState: d1.f1_2<Any?>, host: d1.m1_2, payload: d1.f1_2<Any?>, extra: d1.f1_2<Any?>) {
        this.kind = 1
        this.subject = subject
        this.owner = owner
        this.flagState = flagState
        this.resultState = resultState
        this.host = host
        this.payload = payload
        this.extra = extra
    }

    /**
     * Kind 0 constructor, used for the archive sync callback.
     */
    constructor(subject: oc.y_2, flagState: d1.f1_2<Any?>, resultState: d1.f1_2<Any?>, owner: AccountSession, payload: d1.f1_2<Any?>, host: d1.m1_2, extra: d1.f1_2<Any?>) {
        this.kind = 0
        this.subject = subject
        this.flagState = flagState
        this.resultState = resultState
        this.owner = owner
        this.payload = payload
        this.host = host
        this.extra = extra
    }
}
