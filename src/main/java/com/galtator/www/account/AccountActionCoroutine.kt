/*
 * Runs one of seventeen suspending bodies chosen by caseIndex, each pulling its inputs from six
 * untyped slots and casting them to the types it expects. Most bodies do one network, file or
 * render step, sometimes moved onto Dispatchers.IO or the main dispatcher with withContext, and
 * then write results, flags or string resource ids into state holders that were passed in the
 * slots. ApiException is usually turned into a message or an empty result, and finally blocks
 * reset busy or loading flags on success, failure and cancellation alike. Callers must put each
 * value in the slot the chosen case reads, because a mismatch fails with ClassCastException at the
 * cast.
 */
package com.galtator.www.account

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Toast
import calendar.CalendarDay
import calendar.CalendarPrefs
import chart.ArchiveActions
import chart.ArchiveApi
import chart.CardImage
import chart.ChartApi
import chart.ChartDate
import chart.ChartDateTime
import chart.ChartEngine
import chart.ChartInput
import chart.ChartSelection
import chart.ChartWork
import chart.ComposeCapture
import chart.ShareCard
import chart.ShareCardResult
import cloud.RelationStateApi
import com.galtator.www.R
import com.galtator.www.archives.ArchiveBirth
import daily.DailyReading
import feedback.Haptics
import ids.IdLists
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.FileCopyTask
import relation.RelationCleanupTask
import session.SessionManager
import state.StateWrites
import status.StatusBoard
import status.StatusUpdates
import tools.FileImportHost
import tools.FileImportNotice
import tools.FreeUsageRequest
import tools.UsageGate
import tools.UsageGrant
import tools.UsageRequest
import tools.UsageShortfall
import usage.UsageErrors
import java.io.File
import java.io.IOException
import java.util.TimeZone
import java.util.concurrent.CancellationException

/**
 * Suspending bodies behind the account screens' actions. [caseIndex] selects the body that runs;
 * the remaining arguments are the values that body captures.
 */
@Suppress("UNCHECKED_CAST")
class AccountActionCoroutine(
    private val caseIndex: Int,
    private var firstArg: Any?,
    private var secondArg: Any?,
    private var thirdArg: Any?,
    private var fourthArg: Any?,
    private var fifthArg: Any?,
    private var sixthArg: Any?,
) : suspend (Any?) -> Unit {

    /**
     * The receiver is used only by cases 9, 15 and 16. Any caseIndex outside 0..15, negative
     * values included, falls through to the last body instead of failing.
     */
    override suspend fun invoke(receiver: Any?) {
        when (caseIndex) {
            0 -> runCase0()
            1 -> runCase1()
            2 -> runCase2()
            3 -> runCase3()
            4 -> runCase4()
            5 -> runCase5()
            6 -> runCase6()
            7 -> runCase7()
            8 -> runCase8()
            9 -> runCase9(receiver as d1.z1_2<Any?>)
            10 -> runCase10()
            11 -> runCase11()
            12 -> runCase12()
            13 -> runCase13()
            14 -> runCase14()
            15 -> runCase15(receiver as CoroutineScope)
            else -> runCase16(receiver as CoroutineScope)
        }
    }

    /**
     * Nothing here clears loadingState on the success path; only a null snapshot turns it off. On
     * success, checked is set first, then c() runs on the store, and only then is the snapshot
     * handed to the callback.
     */
    private suspend fun runCase0(): Any? {
        val captureSnapshot: suspend () -> Any? = secondArg as suspend () -> Any?
        val snapshotStore: z0.n2_2 = fourthArg as z0.n2_2
        val currentOnSnapshot: (Any?) -> Unit = thirdArg as (Any?) -> Unit
        val loadingState = fifthArg as d1.f1_2<Any?>
        val hasCheckedState = sixthArg as d1.f1_2<Any?>
        val snapshot = captureSnapshot()
        if (snapshot == null) {
            loadingState.value = false
        } else {
            hasCheckedState.value = true
            snapshotStore.c()
            currentOnSnapshot(snapshot)
        }
        return Unit
    }

    private suspend fun runCase1(): Any? {
        // The size is computed on Dispatchers.IO. The returned Number is widened with toLong
        // before it is stored, so an Int result is also accepted.
        val cacheBytes =
            withContext(
                Dispatchers.IO,
                CacheSizeTask(secondArg as Context, null, 1) as suspend CoroutineScope.() -> Number,
            )
        val haptics: Haptics = firstArg as Haptics
        val clearResultMessage = thirdArg as d1.f1_2<Any?>
        val activeTabState = fourthArg as d1.m1_2
        val cacheSize = fifthArg as d1.f1_2<Any?>
        val isCalculatingCache = sixthArg as d1.f1_2<Any?>
        // These writes run on the caller's dispatcher once withContext has returned. The cache
        // figure is stored before the calculating flag is cleared.
        cacheSize.value = cacheBytes.toLong()
        isCalculatingCache.value = false
        haptics.perform(16)
        clearResultMessage.value = R.string.account_settings_cache_cleared
        // The tab holder receives 1 only after the haptic and the message are set.
        StateWrites.write(activeTabState, 1)
        return Unit
    }

    private suspend fun runCase2(): Any? {
        val sessionManager = firstArg as SessionManager
        val scope = secondArg as d1.n1
        val scopeDeleteAccountStep = sixthArg as d1.f1_2<Any?>
        val currentDeleteAccountStep = thirdArg as d1.f1_2<Any?>
        val hasCircleData = fourthArg as d1.f1_2<Any?>
        val deleteAccountStep = fifthArg as d1.f1_2<Any?>
        // The current step is read from the holder at call time and cast to DeletionStep. A holder
        // that holds anything else fails here before any deletion logic runs.
        AccountDeletion.proceed(
            sessionManager,
            scope,
            scopeDeleteAccountStep,
            currentDeleteAccountStep,
            hasCircleData,
            deleteAccountStep,
            deleteAccountStep.value as DeletionStep,
        )
        return Unit
    }

    private suspend fun runCase3(): Any? {
        val successMessageState = fourthArg as d1.f1_2<Any?>
        val uidList: List<Any?> = thirdArg as List<Any?>
        // Only ApiException is caught, so other failures propagate. A delete that returns false
        // changes nothing and shows no message.
        try {
            val deleteSuccess: Boolean = (firstArg as HistoryRepository).delete(uidList) as Boolean
            if (deleteSuccess) {
                (secondArg as (List<Any?>) -> Unit).invoke(uidList)
                HistorySelection.clear(fifthArg as d1.f1_2<Any?>, sixthArg as d1.f1_2<Any?>)
                successMessageState.value = UiMessage(R.string.history_delete_success)
            }
        } catch (error: ApiException) {
            successMessageState.value = UiMessage(R.string.history_delete_error)
        }
        return Unit
    }

    private suspend fun runCase4(): Any? {
        val isLoadedState = fifthArg as d1.f1_2<Any?>
        // A refresh happens only while the loaded flag is false. The flag is not set here, so
        // repeated runs keep refreshing until something else marks it loaded.
        if (!(isLoadedState.value as Boolean)) {
            val client: CloudClient = firstArg as CloudClient
            val activeTabState = secondArg as d1.n1
            val guideState = sixthArg as d1.f1_2<Any?>
            val currentActiveTab: String = thirdArg as String
            val shouldShowGuide = fourthArg as d1.f1_2<Any?>
            CloudSync.refresh(client, activeTabState, guideState, currentActiveTab, shouldShowGuide)
        }
        return Unit
    }

    private suspend fun runCase5(): Any? {
        val activeTabState = fourthArg as d1.m1_2
        val reading: DailyReading? = secondArg as DailyReading?
        val timeZoneState = thirdArg as d1.f1_2<Any?>
        val dayState = sixthArg as d1.f1_2<Any?>
        // A null deadline ends the body at once. Example: a deadline 1500 ms ahead waits 1500 ms.
        // A deadline already past is clamped to 0, so delay returns immediately and the update
        // runs at once.
        val deadline: Long = firstArg as Long? ?: return Unit
        val delayMs: Long = (deadline - System.currentTimeMillis()).coerceAtLeast(0L)
        delay(delayMs)
        val scheduledState = fifthArg as d1.f1_2<Any?>
        // The scheduled marker is cleared before the day and time zone are refreshed.
        scheduledState.value = null
        dayState.value = CalendarDay.today()
        timeZoneState.value = TimeZone.getDefault().id
        // The tab holder is written only when the reading's day key and time zone id both match
        // the freshly stored values.
        if (reading?.dayKey == (dayState.value as CalendarDay).key() &&
            reading?.timeZoneId == timeZoneState.value as String
        ) {
            StateWrites.write(activeTabState, 1)
        }
        return Unit
    }

    private suspend fun runCase6(): Any? {
        val context: Context = thirdArg as Context
        val busyState = sixthArg as d1.f1_2<Any?>
        // Whether the delete succeeds, throws ApiException or is cancelled, the finally block
        // still clears the busy flag.
        try {
            val client: CloudClient = firstArg as CloudClient
            val profileId: String = (secondArg as CloudProfile).id
            ArchiveApi.delete(client, IdLists.of(profileId))
            // A duration of 0 is Toast.LENGTH_SHORT. The toast is shown before the caller's
            // completion callback runs.
            Toast.makeText(context, R.string.archive_actions_deleted, 0).show()
            (fourthArg as () -> Unit).invoke()
        } catch (error: ApiException) {
            ArchiveActions.showError(context, fifthArg as d1.f1_2<Any?>, R.string.archive_actions_delete_failed)
        } finally {
            ArchiveActions.setBusy(busyState, false)
        }
        return Unit
    }

    private suspend fun runCase7(): Any? {
        // If any of the first three slots is null, the body returns without touching the result
        // holder.
        val year: Int = firstArg as Int? ?: return Unit
        val chartDate: ChartDate = secondArg as ChartDate? ?: return Unit
        val selection: ChartSelection = thirdArg as ChartSelection? ?: return Unit
        // On January 1 only, a selection whose "year" field is 0 stops the body. Example: date 1/1
        // with year 0 leaves the previous spec in place, while 1/2 recomputes it.
        if (chartDate.month == 1 && chartDate.day == 1) {
            val selectedYear: Int? = JsonFields.intValue("year", selection.values)
            if (selectedYear != null && selectedYear == 0) return Unit
        }
        // A null result from ChartWork is stored as an empty list, so the holder never receives
        // null from this path.
        val spec = ChartWork.compute(a1.n_2(fourthArg as ChartEngine, year, null, 3)) as List<Any?>?
        (sixthArg as d1.f1_2<Any?>).value = spec ?: emptyList<Any?>()
        return Unit
    }

    private suspend fun runCase8(): Any? {
        val resultState = sixthArg as d1.f1_2<Any?>
        val input: ChartInput = firstArg as ChartInput
        val values = input.values
        val dateTime: ChartDateTime? = secondArg as ChartDateTime?
        val birth: ArchiveBirth? = input.birth ?: input.profile.birth
        // A missing date-time, birth or gender returns early and leaves the result holder as it
        // was.
        if (dateTime == null || birth == null || JsonFields.intValue("gender", values) == null) return Unit
        // A missing sect counts as 0, which also returns early.
        val sect: Int = JsonFields.intValue("sect", values) ?: 0
        if (sect == 0) return Unit
        val hour: Int? = dateTime.hour
        val day: Int? = dateTime.day
        val month: Int? = dateTime.month
        // Nothing is requested for a time before the birth time.
        var isBeforeBirth = false
        // Fields are compared from year down to hour, and the comparison stops at the first field
        // that differs or is null. Example: with birth 1990-05-10 at 8, a time of 1990-05-10 at 6
        // is before birth. An hour of 0 or null counts as unknown, so the same day is not before
        // birth. A missing birth hour counts as 12, so hour 11 on the birth day is skipped.
        if (dateTime.year != birth.year) {
            if (dateTime.year < birth.year) isBeforeBirth = true
        } else if (month != null) {
            if (month != birth.month) {
                if (month < birth.month) isBeforeBirth = true
            } else if (day != null) {
                if (day != birth.day) {
                    if (day < birth.day) isBeforeBirth = true
                } else if (hour != null && hour != 0) {
                    if (hour < (birth.hour ?: 12)) isBeforeBirth = true
                }
            }
        }
        if (isBeforeBirth) return Unit
        try {
            // On ApiException the holder gets an empty list, so older results are replaced rather
            // than kept.
            val profiles = ChartApi.fetch(thirdArg as CloudClient, fourthArg as String, dateTime) as List<Any?>
            resultState.value = profiles
        } catch (error: ApiException) {
            resultState.value = emptyList<Any?>()
        }
        return Unit
    }

    private suspend fun runCase9(produceScope: d1.z1_2<Any?>): Any? {
        val shareCard: ShareCard = thirdArg as ShareCard
        // The bitmap stays null unless the render finishes.
        var avatarBitmap: Bitmap? = null
        try {
            val context: Context = secondArg as Context
            val cardImage =
                withContext(
                    Dispatchers.IO,
                    AvatarLoadTask(shareCard.imageUrl, context, null) as suspend CoroutineScope.() -> CardImage,
                )
            val view: View = fourthArg as View
            val configuration: Configuration = fifthArg as Configuration
            val compositionContext = sixthArg as d1.r_2
            val content = l1.c_2(a1.h0_2(9, shareCard, cardImage), true, -1741977738)
            // The render receives 420 together with the view, the configuration and the
            // composition context.
            avatarBitmap = ComposeCapture.render(view, configuration, compositionContext, 420, content) as Bitmap?
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (error: Exception) {
            // A failed render leaves the card without a bitmap.
        }
        // A result is always published, with a null bitmap after a failure, using the
        // configuration from the fifth slot.
        produceScope.value = ShareCardResult(shareCard, fifthArg as Configuration, avatarBitmap)
        return Unit
    }

    private suspend fun runCase10(): Any? {
        val callback: FileImportHost = fourthArg as FileImportHost
        try {
            // The copy runs on Dispatchers.IO. The notice built from the fifth slot is shown only
            // after the copy returns without throwing.
            withContext(
                Dispatchers.IO,
                FileCopyTask(firstArg as Context, secondArg as Uri, thirdArg as File, null, 16)
                    as suspend CoroutineScope.() -> Any?,
            )
            withContext(
                Dispatchers.Main.immediate,
                FileImportNotice(callback, fifthArg as String, null, 0) as suspend CoroutineScope.() -> Any?,
            )
        } catch (ioException: IOException) {
            // Only IOException switches to the notice built from the sixth slot with mode 1. Other
            // exceptions propagate and no notice is shown.
            withContext(
                Dispatchers.Main.immediate,
                FileImportNotice(callback, sixthArg as String, null, 1) as suspend CoroutineScope.() -> Any?,
            )
        }
        return Unit
    }

    private suspend fun runCase11(): Any? {
        val request: UsageRequest = secondArg as UsageRequest
        val loadingState = fourthArg as d1.f1_2<Any?>
        val gate: UsageGate = firstArg as UsageGate
        val fetchSource = gate.source
        try {
            try {
                // The gate is refreshed first. The body stops if the source is disabled or the
                // request's key has already been handled.
                gate.refresh()
                if (!fetchSource.isEnabled() || gate.isHandled(request.key())) return Unit
                // Fetching suspends, so enablement and the handled check are tested again before
                // any result is written.
                val available: Int = (fetchSource.fetchAvailable() as Number).toInt()
                if (fetchSource.isEnabled() && !gate.isHandled(request.key())) {
                    // Example: required 5 with 3 available gives UsageShortfall(5, 3). A
                    // FreeUsageRequest with 0 available still gets a grant.
                    val required = request.required
                    (fifthArg as d1.f1_2<Any?>).value =
                        if (available < required && request !is FreeUsageRequest) {
                            UsageShortfall(required, available)
                        } else {
                            UsageGrant(request, available)
                        }
                }
            } catch (error: ApiException) {
                UsageErrors.report(gate, sixthArg as d1.f1_2<Any?>, thirdArg as String)
            }
        } finally {
            // Loading is finished on every exit, including the early return and the error report.
            UsageErrors.finish(loadingState)
        }
        return Unit
    }

    private suspend fun runCase12(): Any? {
        while (true) {
            // The first fetch happens only after a 5000 ms wait. The loop ends only when handle
            // returns true, or when the coroutine is cancelled at a delay.
            delay(5000L)
            try {
                val snapshots =
                    (firstArg as RelationStateStore).fetchStates(secondArg as Set<Any?>, true) as Map<*, *>
                val shouldStopWork: Boolean =
                    StatusUpdates.handle(
                        thirdArg as StatusBoard,
                        fourthArg as d1.p1_2,
                        fifthArg as d1.p1_2,
                        sixthArg as d1.m1_2,
                        snapshots,
                    )
                if (shouldStopWork) break
            } catch (error: ApiException) {
                // A failed poll is retried on the next tick.
            }
        }
        return Unit
    }

    private suspend fun runCase13(): Any? {
        val syncSourceProfile: CloudProfile? = firstArg as CloudProfile?
        if (syncSourceProfile != null) {
            // coroutineScope suspends until the sync task and every child it launches have
            // completed. A null profile skips the sync entirely.
            coroutineScope(
                ProfileSyncTask(
                    secondArg as CalendarDay,
                    thirdArg as List<Any?>,
                    fourthArg as o1.u_2,
                    fifthArg as CalendarPrefs,
                    syncSourceProfile,
                    sixthArg as ArchiveBirth?,
                    null,
                    2,
                ) as suspend CoroutineScope.() -> Any?,
            )
        }
        return Unit
    }

    private suspend fun runCase14(): Any? {
        val cloudUid: String = secondArg as String
        val isRefreshingState = sixthArg as d1.f1_2<Any?>
        try {
            try {
                RelationStateApi.delete(firstArg as CloudClient, cloudUid)
                // The local cleanup runs under NonCancellable, so once the remote delete has
                // succeeded it completes even if this coroutine is cancelled. The success callback
                // runs after it.
                withContext(
                    NonCancellable,
                    RelationCleanupTask(fourthArg as RelationStateStore, cloudUid, null, 0)
                        as suspend CoroutineScope.() -> Any?,
                )
                (thirdArg as () -> Unit).invoke()
            } catch (error: ApiException) {
                (fifthArg as d1.f1_2<Any?>).value = R.string.relation_states_delete_error
            }
        } finally {
            // The refreshing flag is cleared on success, on API failure and on cancellation.
            isRefreshingState.value = false
        }
        return Unit
    }

    private suspend fun runCase15(scope: CoroutineScope): Any? {
        val channel = thirdArg as Channel<Any?>
        // The loop ends when the channel is closed. Each received item is replaced by the next
        // buffered one if one is already waiting, so of two queued values only the later one is
        // launched.
        for (item in channel) {
            // Skip ahead to the most recent queued value when one is waiting.
            val latest = channel.tryReceive().getOrNull() ?: item
            // Each value starts its own child coroutine in the receiver scope, and the loop does
            // not wait for it. Several of these children can run at once.
            scope.launch(
                block = androidx.lifecycle.k0_2(
                    latest,
                    fourthArg as v.c_2,
                    fifthArg as d1.f1_2<Any?>,
                    sixthArg as d1.f1_2<Any?>,
                    null,
                    25,
                ) as suspend CoroutineScope.() -> Unit,
            )
        }
        return Unit
    }

    private suspend fun runCase16(scope: CoroutineScope): Any? {
        val pointerScope = fourthArg as k2.z_2
        // The value derived from the fourth slot is built once, before the call, and passed into
        // the block alongside it.
        val pressScope = z.y1_2(pointerScope)
        // The second, third and sixth slots may be null and are passed through as nullable
        // single-argument functions.
        z.j3_2.c(
            pointerScope,
            z.e3_2(
                scope,
                fifthArg as Function3<Any?, Any?, Any?, Any?>,
                secondArg as Function1<Any?, Unit>?,
                thirdArg as Function1<Any?, Unit>?,
                sixthArg as Function1<Any?, Unit>?,
                pressScope,
                null,
            ),
        )
        return Unit
    }
}
