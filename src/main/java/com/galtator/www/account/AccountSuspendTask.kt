/*
 * Runs twelve unrelated account and chat jobs from one suspend-lambda class, and stateIndex
 * chooses which job runs. create copies the captured target, argument and extra into a fresh
 * instance with the same index. For the jobs that need it, create also puts the lambda's incoming
 * value in subject. invoke runs create and then invokeSuspend directly. invokeSuspend rethrows a
 * failed result and then calls one private job, and each job reads its inputs by casting the
 * untyped fields, so every index expects a fixed field layout. Several jobs take a shared class
 * lock and check that the coroutine scope is still active before touching stored data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.galtator.www.account

import actions.ActionState
import actions.ChatSessionTask
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AtomicFile
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.galtator.www.relationship.RelationshipRecord
import config.ChatConfig
import content.ContentLoader
import counter.StateCounter
import app.discover.ui.ContentFilter
import graphics.AvatarBitmap
import ids.IdPattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import app.billing.ChatRecordRef
import app.billing.OptionalParams
import app.billing.PaymentController
import app.image.RecommendationContext
import app.image.RecommendationRepository
import pointer.events.ChatSession
import storage.ChatInstructionStore
import tasks.ChatSessionTask2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * subject is a var because create sets it after construction; for indexes 0, 2, 8, 9 and 10 it is
 * copied from the current instance instead of taken from the create value.
 */
class AccountSuspendTask(
    var subject: Any?,
    val target: Any?,
    val argument: Any?,
    val extra: Any?,
    completion: Continuation<Any?>?,
    val stateIndex: Int
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * Keeps target, argument and extra in their usual slots and leaves subject null until create
     * fills it.
     */
    constructor(target: Any?, argument: Any?, extra: Any?, completion: Continuation<Any?>?, stateIndex: Int) :
        this(null, target, argument, extra, completion, stateIndex)

    /**
     * Takes extra before argument and types it as String, but stores both in the same slots as the
     * primary constructor, so only the parameter order and the String type differ.
     */
    constructor(target: Any?, extra: String, argument: Any?, completion: Continuation<Any?>?, stateIndex: Int) :
        this(null, target, argument, extra, completion, stateIndex)

    /**
     * Builds the instance that will actually run, always with the same index as this one except
     * that every index above 11 maps to 12.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (stateIndex) {
            0 -> return AccountSuspendTask(subject, target, argument, extra, continuation, 0)
            1 -> {
                val task = AccountSuspendTask(target, extra as String, argument, continuation, 1)
                task.subject = value
                return task
            }
            2 -> return AccountSuspendTask(subject, target, argument, extra, continuation, 2)
            3 -> {
                val task = AccountSuspendTask(target, extra as String, argument, continuation, 3)
                task.subject = value
                return task
            }
            4 -> {
                val task = AccountSuspendTask(target, extra as String, argument, continuation, 4)
                task.subject = value
                return task
            }
            5 -> {
                val task = AccountSuspendTask(target, argument, extra, continuation, 5)
                task.subject = value
                return task
            }
            6 -> {
                val task = AccountSuspendTask(target, extra as String, argument, continuation, 6)
                task.subject = value
                return task
            }
            7 -> {
                val task = AccountSuspendTask(target, argument, extra, continuation, 7)
                task.subject = value
                return task
            }
            8 -> return AccountSuspendTask(subject, target, argument, extra, continuation, 8)
            9 -> return AccountSuspendTask(subject, target, argument, extra, continuation, 9)
            10 -> return AccountSuspendTask(subject, target, argument, extra, continuation, 10)
            11 -> {
                val task = AccountSuspendTask(target, argument, extra, continuation, 11)
                task.subject = value
                return task
            }
            else -> {
                // Every unmatched index, negatives included, becomes 12, so launchSessionTasks is
                // also the fallback job.
                val task = AccountSuspendTask(target, argument, extra, continuation, 12)
                task.subject = value
                return task
            }
        }
    }

    /**
     * The new instance runs at once with a success Unit result, and the job's return value is the
     * lambda's result.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as Continuation<*>) as AccountSuspendTask).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A resume with a failure rethrows its exception here, before any job runs.
        result.getOrThrow()
        return when (stateIndex) {
            0 -> readRecord()
            1 -> decodeDiagram()
            2 -> retainSelection()
            3 -> mergeInstructionWork()
            4 -> updateInstructionWork()
            5 -> saveRecentChats()
            6 -> loadContent()
            7 -> editPreference()
            8 -> removeSkills()
            9 -> filterSelection()
            10 -> applyPaymentResult()
            11 -> applyRecommendation()
            else -> launchSessionTasks()
        }
    }

    /** Applies the payload only while the repository still runs the same generation. */
    private fun applyRecommendation(): Any? {
        val instance = subject as CoroutineScope
        val lock = RecommendationRepository.lock
        val targetObj = target as RecommendationRepository
        val argObj = argument as RecommendationContext
        val extraObj = extra as kotlinx.serialization.json.c_2
        // The generation check and applyResult run under the repository's shared lock, so no other
        // holder of that lock can change the state between them.
        synchronized(lock) {
            // A cancelled scope throws CancellationException here, so a cancelled load writes
            // nothing.
            instance.ensureActive()
            val currentGeneration = targetObj.tracker.generation.get()
            // When the tracker's generation has moved on, for example current 5 against a context
            // taken at 4, the result is dropped silently.
            if (!(currentGeneration == argObj.generation)) return@synchronized
            RecommendationRepository.applyResult(targetObj, argObj, extraObj)
        }

        return Unit
    }

    /** Reads the stored record and tells whether the file is younger than 30 minutes. */
    private fun readRecord(): Any? {
        val instance = subject as AnalyticsSink
        val lock = AnalyticsSink.lock
        val atomicFile = target as AtomicFile
        val serializer = argument as KSerializer<RelationshipRecord>
        val key = extra as String
        synchronized(lock) {
            // Loads the sink's state before pending is read, under the lock every
            // AnalyticsSink.lock user shares.
            instance.ensureLoaded()

            // Age in milliseconds since the last write; File.lastModified gives 0 for a missing
            // file, which makes the age huge and the record not fresh.
            val time = System.currentTimeMillis() - atomicFile.baseFile.lastModified()
            // The decoded record survives only if its mainComponent equals key, it has at least
            // one participant and the age is not negative; otherwise the first element is null.
            var decoded = AnalyticsSink.read(atomicFile, serializer) as RelationshipRecord?
            val valid =
                if (decoded != null && time >= 0 && decoded!!.mainComponent == key && decoded!!.participants.isNotEmpty()) decoded else null
            // Fresh covers ages from 0 up to 1 799 999 ms, so an age of exactly 1 800 000 ms is
            // stale, and a negative age from a clock set back counts as neither fresh nor valid.
            val fresh = 0.toLong() <= time && time < (30 * 60 * 1000).toLong()

            // Returns the checked record or null, the pending value for key and the freshness flag
            // together.
            return Triple(valid, instance.pending[key], fresh)
        }
    }

    /** Decodes the Base64 image, caches the resulting diagram and returns it. */
    private fun decodeDiagram(): Any? {
        val b64 = extra as String
        // Malformed Base64 throws IllegalArgumentException, which is caught here and becomes a
        // null result, so bad input never reaches the cache.
        val bytes: ByteArray? = try {
            Base64.decode(b64, Base64.DEFAULT)
        } catch (ignored: Throwable) {
            null
        }

        if (bytes == null) return null

        // decodeByteArray returns null when the bytes are not an image format it can read.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (bitmap == null) return null

        // The label is read from the label field of the JSON object held in target.
        val diagram = ChatDiagram(AvatarBitmap(bitmap), JsonUtils.optString("label", target as kotlinx.serialization.json.c_2))
        val key = argument as String
        // The diagram is cached under the key in argument and replaces any earlier entry for that
        // key.
        AvatarCache.items.put(key, diagram)

        return diagram
    }

    /** Keeps only listed items selected and finishes choosing once the list is empty. */
    private fun retainSelection(): Any? {
        val selected = argument as MutableState<Set<Any?>>
        val items = subject as List<ChatHistoryItem>
        val ids = items.map { it.id }.toSet()
        // Drops ids that are no longer listed; a selection of {a, b, c} with items {b, d} becomes
        // {b}.
        selected.value = selected.value intersect ids
        // Choosing ends only when the list is empty and the repository is not loading, so a list
        // that is empty during a load keeps choosing mode.
        if (items.isEmpty() && !(target as ThreadRepository).isLoading()) {
            AccountActions.finishChoosing(extra as MutableState<Any?>, selected)
        }
        return Unit
    }

    /** Loads the instruction work and merges in the work stored under the other key. */
    private fun mergeInstructionWork(): Any? {
        val instance = subject as CoroutineScope
        val lock = CallbackHandler.lock
        val alarmHandler = target as CallbackHandler
        val tempKey = extra as String
        val targetKey = argument as String

        // Loading, merging, writing and removal all happen under one lock, so no other holder of
        // CallbackHandler.lock sees a half-merged state.
        return synchronized(lock) {
            instance.ensureActive()
            CallbackHandler.prepare(alarmHandler)

            var tempWork = CallbackHandler.loadWork(alarmHandler, tempKey)
            // When both keys are equal there is nothing to merge, and the stored work is returned
            // unchanged.
            if (targetKey == tempKey) return@synchronized tempWork

            // A targetKey that matches IdPattern aborts with a retryable storage error before
            // anything is read or written.
            if (IdPattern.matches(targetKey)) {
                throw ApiException(code = "CHAT_INSTRUCTION_STORAGE", retryable = true)
            }

            val targetWork = CallbackHandler.loadWork(alarmHandler, targetKey)
            // If nothing is waiting under the other key, the stored work is returned and nothing
            // is written.
            if (targetWork.waiting.isEmpty()) return@synchronized tempWork

            // The temp entries come first, so on a duplicate id the temp version wins; temp [a1,
            // b1] with target [b2, c2] gives [a1, b1, c2].
            val combined = ArrayList(tempWork.waiting + targetWork.waiting)
            val seen = HashSet<String>()
            val uniqueWaiting = ArrayList<InstructionTask>()
            for (item in combined) {
                if (seen.add(item.id)) uniqueWaiting.add(item)
            }

            tempWork = tempWork.copy(waiting = uniqueWaiting)

            // Store the merged work and drop the entry of the other key
            val update = alarmHandler.prefs.edit().remove(alarmHandler.keyPrefix + targetKey)
            // The removal and the merged put share one edit, and commit writes them synchronously;
            // a false result throws a retryable error instead of returning the merged work.
            val writeSuccess = CallbackHandler.putWork(alarmHandler, update, tempKey, tempWork).commit()
            if (!writeSuccess) {
                throw ApiException(code = "CHAT_INSTRUCTION_STORAGE", retryable = true)
            }

            return@synchronized tempWork
        }
    }

    /** Maps the stored instruction work and saves the result when it changed. */
    private fun updateInstructionWork(): Any? {
        val instance = subject as CoroutineScope
        val lock = CallbackHandler.lock
        val alarmHandler = target as CallbackHandler
        val key = extra as String
        val mapper = argument as (ChatInstructionWork) -> ChatInstructionWork?

        return synchronized(lock) {
            instance.ensureActive()
            CallbackHandler.prepare(alarmHandler)

            val beforeMap = CallbackHandler.loadWork(alarmHandler, key)
            // A null from the mapper means no change is wanted, so null is returned and nothing is
            // written.
            val outMap = mapper(beforeMap) ?: return@synchronized null

            // When the mapped work equals the loaded work, the write is skipped.
            if (outMap == beforeMap) return@synchronized outMap

            // Persist the changed work
            val update = alarmHandler.prefs.edit()
            val writeSuccess = CallbackHandler.putWork(alarmHandler, update, key, outMap).commit()
            if (!writeSuccess) {
                throw ApiException(code = "CHAT_INSTRUCTION_STORAGE", retryable = true)
            }

            return@synchronized outMap
        }
    }

    /** Writes the drawer chats to the recent chat store while the condition still holds. */
    private fun saveRecentChats(): Any? {
        val instance = subject as CoroutineScope
        // The entries are built before the lock is taken, which keeps the locked section to the
        // check and the write.
        val entries = (target as ChatHistoryPageData).drawerChats.map { entry ->
            val dest = entry.destination
            RecentChatCache.Entry(dest.agent, dest.thread, dest.name, entry.activity, entry.threadActivity, entry.hasCustomTitle)
        }
        val lock = RecentChatStore.lock
        val snapshotGetter = argument as () -> Boolean
        val store = extra as RecentChatStore

        synchronized(lock) {
            instance.ensureActive()
            // The getter is checked under the lock just before writing, so a condition that turned
            // false while this job waited for the lock blocks the write.
            if (!snapshotGetter()) return@synchronized

            RecentChatStore.write(store.file, entries)
        }

        return Unit
    }

    /** Loads the content and wraps the outcome in a Result. */
    private fun loadContent(): Any? {
        val ctx = target as Context
        val name = extra as String
        val keySeed = argument as String
        // Any Throwable from loading, cancellation included, becomes a failed Result instead of
        // propagating.
        return kotlin.runCatching { ContentLoader.load(ctx, name, keySeed) }
    }

    /** Sets or removes the preference and hands the edited preferences to the store. */
    private fun editPreference(): Any? {
        val key = argument as Preferences.Key<Any>
        val instance = subject as MutablePreferences
        val store = extra as ChatInstructionStore

        val valueToSave = target
        // A null target removes the key rather than storing a value for it.
        if (valueToSave != null) {
            instance[key] = valueToSave
        } else {
            instance.remove(key)
        }

        ChatInstructionStore.notifyChanged(store, instance)
        return Unit
    }

    /** Drops removed skills from the selection and from the asset list. */
    private fun removeSkills(): Any? {
        val revision = extra as d1.m1_2
        val assets = argument as MutableState<List<ChatSkillAsset>>
        val removed = subject as Set<String>
        val selected = target as MutableState<String?>

        val current = selected.value
        // The selection is cleared only when the selected id is among the removed ones.
        if (current != null && current in removed) {
            selected.value = null
        }

        // Returns early when no asset is affected, so the list is not reassigned and the revision
        // is not bumped.
        if (assets.value.none { it.id in removed }) return Unit
        assets.value = assets.value.filterNot { it.id in removed }
        // The revision increases by exactly one for each run that really removes assets.
        StateCounter.add(revision, 1)

        return Unit
    }

    /** Keeps only allowed entries while the given filter is still the current one. */
    private fun filterSelection(): Any? {
        val m = target as State<ContentFilter?>
        // The filter captured in subject must still be the current one; after any change of filter
        // this run does nothing.
        if (!(m.value == subject as ContentFilter?)) return Unit

        val list = argument as MutableState<ArrayList<String>>
        // Keeps the order of the list and drops entries outside the allowed set; [a, b, c] with
        // {a, c} becomes [a, c].
        list.value = ArrayList((list.value as List<String>).filter { it in extra as Set<String> })

        return Unit
    }

    /** Publishes the result of the params if they are still the controller's current ones. */
    private fun applyPaymentResult(): Any? {
        val controller = target as PaymentController
        val params = subject as OptionalParams?
        if (params == null) return Unit

        val response = params.recordRef
        // This is an identity check, so the params must be the exact object the controller holds
        // and not merely an equal one.
        if (controller.currentParams() !== params) return Unit

        val optionMutable = argument as MutableState<ChatRecordRef?>
        optionMutable.value = response

        val nullableRef = extra as MutableState<OptionalParams?>
        // When a record exists the pending params are cleared; when it does not, the params stay
        // in nullableRef.
        nullableRef.value = if (response != null) null else params
        // The controller's current params are cleared in both cases, so a repeat run stops at the
        // identity check.
        controller.setCurrentParams(null)

        return Unit
    }

    /** Starts both session tasks without dispatching. */
    private fun launchSessionTasks(): Any? {
        val instance = subject as CoroutineScope
        // UNDISPATCHED runs each block on the current thread until its first suspension, so the
        // first task gets that far before the second starts.
        val start = CoroutineStart.UNDISPATCHED
        val parent = target as ChatSession

        instance.launch(start = start, block = ChatSessionTask(parent, argument as ActionState, null, 0))
        instance.launch(start = start, block = ChatSessionTask2(parent, extra as ChatConfig, null, 25))
        return Unit
    }
}
