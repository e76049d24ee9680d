/*
 * Runs one of eighteen small coroutine bodies chosen by caseIndex, with argument and receiver
 * carrying that body's inputs. create makes a fresh instance for the same case. Most cases copy
 * the current receiver and argument, but cases 0, 9, 11, 14, 15 and 16 take the value passed to
 * create as their receiver. invoke builds that instance and runs invokeSuspend at once.
 * invokeSuspend has no suspension points, so each body runs to completion on the calling thread
 * and casts receiver and argument to the types its case expects. The bodies cover preference
 * writes, locked cache reads, encrypted account storage, asset decoding, geocoding and job
 * bookkeeping.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.util.AtomicFile
import android.util.Base64
import app.ui.SuspendTask
import app.cache.FileStore
import app.cache.FileStoreEntry
import app.dispatch.SuspendBlock
import app.connection.ConnectionJob
import app.export.ExportFailed
import app.export.ExportReady
import app.export.ExportState
import app.graphics.BitmapHolder
import app.json.JsonCodec
import app.lifecycle.LifecycleHolder
import app.measurement.MeasurementClient
import app.onboarding.BirthPlaceResults
import app.onboarding.BirthPlaceSuggestion
import app.onboarding.PlaceSearchService
import app.prefs.MutablePreferences
import app.screens.isSearchActive
import app.security.AccountStore
import app.state.MutableState
import app.state.StateHolder
import app.subscription.SubscriptionSlot
import com.galtator.www.account.ApiException
import com.galtator.www.account.ChatArchiveAttachment
import com.galtator.www.account.ChatReplacementStore
import com.galtator.www.account.ChatSession
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.SignedInAccount
import com.galtator.www.account.SkillRepository
import java.io.IOException
import java.net.URI
import javax.crypto.Cipher
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

// One suspend block class shared by several call sites; caseIndex selects the body that runs.
class ChatSyncCoroutine(
    val argument: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Stays null until the secondary constructor or create sets it. Every case casts it to a fixed
     * type, so an instance built with the wrong receiver fails with ClassCastException when its
     * body runs.
     */
    var receiver: Any? = null

    /**
     * Used when the receiver is already known at construction. It runs the primary constructor
     * first and then stores the receiver.
     */
    constructor(
        receiver: Any?,
        argument: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int,
    ) : this(argument, completion, caseIndex) {
        this.receiver = receiver
    }

    /**
     * Two patterns are used. For case 0, create(prefs, k) returns a new instance whose argument is
     * still the stored string and whose receiver becomes prefs. For case 1, this.receiver is
     * reused and the value is ignored. Any caseIndex outside 0..16 produces an instance with index
     * 17.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (this.caseIndex) {
            0 -> {
                val instance = ChatSyncCoroutine(argument as String, completion as Continuation<Any?>?, 0)
                instance.receiver = value
                instance
            }

            1 -> ChatSyncCoroutine(
                this.receiver as SkillRepository,
                this.argument as Set<String>,
                completion as Continuation<Any?>?,
                1,
            )

            2 -> ChatSyncCoroutine(
                this.receiver as SkillRepository,
                this.argument as String,
                completion as Continuation<Any?>?,
                2,
            )

            3 -> ChatSyncCoroutine(
                this.receiver as ChatSession,
                this.argument as ChatArchiveAttachment,
                completion as Continuation<Any?>?,
                3,
            )

            4 -> ChatSyncCoroutine(
                this.receiver as AccountStore,
                this.argument as SignedInAccount?,
                completion as Continuation<Any?>?,
                4,
            )

            5 -> ChatSyncCoroutine(
                this.receiver as ChatReplacementStore,
                this.argument as MutableState<*>,
                completion as Continuation<Any?>?,
                5,
            )

            6 -> ChatSyncCoroutine(
                this.receiver as ChatReplacementStore,
                this.argument as String,
                completion as Continuation<Any?>?,
                6,
            )

            7 -> ChatSyncCoroutine(
                this.receiver as AssetManager,
                this.argument as String?,
                completion as Continuation<Any?>?,
                7,
            )

            8 -> ChatSyncCoroutine(
                this.receiver as Function1<Any?, Unit?>,
                this.argument as MutableState<*>,
                completion as Continuation<Any?>?,
                8,
            )

            9 -> {
                val instance = ChatSyncCoroutine(argument as List<Any?>, completion as Continuation<Any?>?, 9)
                instance.receiver = value
                instance
            }

            10 -> ChatSyncCoroutine(
                this.receiver as Function2<String?, Boolean?, Unit?>,
                this.argument as ChatSkillAsset,
                completion as Continuation<Any?>?,
                10,
            )

            11 -> {
                val instance = ChatSyncCoroutine(argument as AtomicFile, completion as Continuation<Any?>?, 11)
                instance.receiver = value
                instance
            }

            12 -> ChatSyncCoroutine(
                this.receiver as PlaceSearchService,
                this.argument as String,
                completion as Continuation<Any?>?,
                12,
            )

            13 -> ChatSyncCoroutine(
                this.receiver as FileStore,
                this.argument as FileStoreEntry,
                completion as Continuation<Any?>?,
                13,
            )

            14 -> {
                val instance =
                    ChatSyncCoroutine(argument as MeasurementClient, completion as Continuation<Any?>?, 14)
                instance.receiver = value
                instance
            }

            15 -> {
                val instance = ChatSyncCoroutine(argument as ExportState, completion as Continuation<Any?>?, 15)
                instance.receiver = value
                instance
            }

            16 -> {
                val instance = ChatSyncCoroutine(argument as SubscriptionSlot, completion as Continuation<Any?>?, 16)
                instance.receiver = value
                instance
            }

            else -> ChatSyncCoroutine(
                this.receiver as LifecycleHolder,
                this.argument as androidx.lifecycle.o_2?,
                completion as Continuation<Any?>?,
                17,
            )
        } as Continuation<Unit>

    /**
     * Every branch passes p1 to create as the value and p2 as the continuation. It then runs the
     * body directly with a success Unit result. invokeSuspend never reads that result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (this.caseIndex) {
            0 -> (this.create(p1, p2 as Continuation<*>) as ChatSyncCoroutine).invokeSuspend(Result.success(Unit))
            15 -> (this.create(p1, p2 as Continuation<*>) as ChatSyncCoroutine).invokeSuspend(Result.success(Unit))
            14 -> {
                (this.create(p1, p2 as Continuation<*>) as ChatSyncCoroutine).invokeSuspend(Result.success(Unit))
                throw NullPointerException()
            }

            else -> (this.create(p1, p2 as Continuation<*>) as ChatSyncCoroutine).invokeSuspend(Result.success(Unit))
        }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.caseIndex) {
            0 -> {
                (this.receiver as MutablePreferences).put(PrefKeys.valueKey, this.argument as String)
                return Unit
            }

            1 -> {
                val argument = this.argument as Set<String>
                val receiver = this.receiver as SkillRepository
                val synchronized = SkillRepository.lock
                // The shared SkillRepository.lock is held across the invalidate call and the whole
                // loop, so other code taking the same lock never sees a half-synced batch. An
                // empty set only invalidates.
                synchronized(synchronized) {
                    receiver.invalidate()
                    for (id in argument) {
                        SkillRepository.syncEntry(receiver, id)
                    }
                }
                return Unit
            }

            2 -> return this.argument.let { id ->
                val sessionId = id as String
                val receiver = this.receiver as SkillRepository
                val synchronized = SkillRepository.lock
                synchronized(synchronized) {
                    receiver.invalidate()
                    // Age is now minus the file's last-modified time. A missing file reports 0,
                    // which makes the age equal to the current time and far outside the range.
                    val age = System.currentTimeMillis() - receiver.fileFor(sessionId, false).baseFile.lastModified()
                    // All three values are read inside the lock so they describe the same moment.
                    // The flag means modified under 30 minutes ago: 600000 ms (10 minutes) gives
                    // true, while 1800000 ms or a negative age from a future timestamp gives
                    // false.
                    Triple(
                        receiver.readFresh(sessionId, true),
                        receiver.memoryCache[sessionId],
                        age in 0..1799999L,
                    )
                }
            }

            3 -> return this.argument.let { attachment ->
                val session = this.receiver as ChatSession
                val resource = (attachment as ChatArchiveAttachment).toCloudProfile()
                val key = resource.id
                // A null placeholder claims the key before the launch, so a repeated attachment
                // with the same id launches nothing. containsKey is checked rather than the value
                // because the placeholder itself is null.
                if (!session.messages.containsKey(key)) {
                    session.messages[key] = null
                    session.scope.launch(
                        block = SuspendBlock(session, resource, null, 7) as suspend CoroutineScope.() -> Unit,
                    )
                }
                Unit
            }

            4 -> return this.argument.let { account ->
                val onSignedInAccount = account as SignedInAccount?
                val receiver = this.receiver as AccountStore
                try {
                    val prefs = (receiver.prefs as SharedPreferences).edit()
                    // A null account clears the stored entry instead of encrypting anything.
                    if (onSignedInAccount == null) {
                        prefs.remove("sealed")
                    } else {
                        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                        // Mode 1 is Cipher.ENCRYPT_MODE. The keyPrefix bytes are bound as AES-GCM
                        // additional data, so decrypting needs the same bytes.
                        cipher.init(1, receiver.key())
                        cipher.updateAAD((receiver.keyPrefix as String).toByteArray(Charsets.UTF_8))
                        // The IV is generated by the provider during init and read back here. It
                        // has to be stored alongside the data because it is not derived from the
                        // key.
                        val iv = cipher.iv
                        val plaintext = JsonCodec
                            .encode(SignedInAccount.serializer() as KSerializer<SignedInAccount?>, onSignedInAccount)
                            .toByteArray(Charsets.UTF_8)
                        val ciphertext = cipher.doFinal(plaintext)
                        // The IV is placed in front of the ciphertext, which carries the GCM tag.
                        // The result is encoded with flag 2 (Base64.NO_WRAP), so it is stored as
                        // one line.
                        prefs.putString("sealed", Base64.encodeToString(iv + ciphertext, 2))
                    }
                    // commit writes synchronously and reports failure as false, which becomes a
                    // STORAGE error.
                    if (!prefs.commit()) {
                        throw ApiException(code = "STORAGE")
                    }
                } catch (error: Exception) {
                    // This catch also wraps the ApiException thrown just above. Cipher,
                    // serialization and write failures therefore all reach the caller as the same
                    // STORAGE code.
                    throw ApiException(code = "STORAGE")
                }
                Unit
            }

            5 -> return this.argument.let { replacements ->
                val holder = this.receiver as ChatReplacementStore
                val state = replacements as StateHolder<*>
                // The session id is the state's current value at the moment the body runs. The
                // loaded replacement is returned from inside ChatReplacementStore.lock.
                val sessionId = state.value as String
                val synchronizedLock = ChatReplacementStore.lock
                synchronized(synchronizedLock) {
                    holder.loadReplacement(sessionId)
                }
            }

            6 -> return this.argument.let { messages ->
                val receiver = this.receiver as ChatReplacementStore
                // Case 6 does the same locked load as case 5, but takes the session id directly as
                // a string.
                val sessionId = messages as String
                val synchronized = ChatReplacementStore.lock
                synchronized(synchronized) {
                    receiver.loadReplacement(sessionId)
                }
            }

            7 -> return this.argument.let { path ->
                val assetPath = "guidance/zodiac_${path as String?}.png"
                (this.receiver as AssetManager).open(assetPath).use { stream ->
                    BitmapFactory.decodeStream(stream)?.let(::BitmapHolder)
                }
            }

            8 -> {
                (this.receiver as Function1<Any?, Unit>)
                    .invoke(isSearchActive(this.argument as MutableState<*>))
                return Unit
            }

            9 -> return this.argument.let { tasks ->
                val scope = this.receiver as CoroutineScope
                // Each URI gets its own SuspendTask launched on the receiver scope. The launches
                // are not awaited, and an empty list launches nothing.
                for (url in tasks as List<URI>) {
                    scope.launch(block = SuspendTask(url, null, 10) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }

            10 -> {
                (this.receiver as Function2<Any?, Boolean?, Unit>)
                    .invoke((this.argument as ChatSkillAsset).id, false)
                return Unit
            }

            11 -> return this.argument.let { store ->
                val exportState = store as AtomicFile
                // A read error, a parse error, or a parsed element that is not the expected object
                // type all collapse to null through runCatching and the safe cast.
                runCatching {
                    JsonCodec.parseElement(exportState.readFully().toString(Charsets.UTF_8)) as? kotlinx.serialization.json.c_2
                }.getOrNull()
            }

            12 -> {
                // This fails before any lookup when the platform has no geocoder.
                if (!Geocoder.isPresent()) {
                    throw IOException("No geocoding provider is available")
                }
                val service = this.receiver as PlaceSearchService
                val addresses = Geocoder(service.context, service.locale)
                    .getFromLocationName(this.argument as String, 5) ?: emptyList()
                val suggestions = ArrayList<BirthPlaceSuggestion>()
                for (address in addresses) {
                    // The city name falls back from locality to subAdminArea to featureName, and
                    // may still be null.
                    val cityName = address.locality
                        ?: address.subAdminArea
                        ?: address.featureName
                    val displayText = address.getAddressLine(0) ?: cityName
                    // The display text is the first address line or, failing that, the city. An
                    // address with neither produces no suggestion.
                    val suggestion = if (displayText == null) {
                        null
                    } else {
                        // Example: city Toronto, adminArea Ontario, country Canada gives "Ontario,
                        // Canada". If the city, adminArea and country are all Singapore, every
                        // label is filtered out, and the blank string becomes null.
                        val secondaryText = listOfNotNull(address.adminArea, address.countryName)
                            .filter { label ->
                                label != cityName
                            }
                            .distinct()
                            .joinToString(", ")
                            .ifBlank { null }
                        // The city falls back to the display text, so the second field is never
                        // null.
                        BirthPlaceSuggestion(displayText, cityName ?: displayText, secondaryText, displayText)
                    }
                    if (suggestion != null) {
                        suggestions.add(suggestion)
                    }
                }
                val distinct = ArrayList<BirthPlaceSuggestion?>()
                val seen = HashSet<String>()
                for (suggestion in suggestions) {
                    // Duplicates are dropped by fullText, keeping the first occurrence and the
                    // geocoder's order.
                    if (seen.add(suggestion.fullText)) {
                        distinct.add(suggestion)
                    }
                }
                return BirthPlaceResults(distinct, false)
            }

            // Case 13 delegates to deleteCachedEntry.
            13 -> return deleteCachedEntry()
            14 -> {
                (this.receiver as CoroutineScope)
                throw NullPointerException()
            }

            15 -> return this.argument.let { nextState ->
                val receiver = this.receiver as ExportState
                val state = nextState as ExportState
                // This compares by identity, not equality. It returns true only when the new state
                // is the very same object as the receiver and is neither ready nor failed.
                state !is ExportReady && state !is ExportFailed && receiver === state
            }

            16 -> return this.argument.let { slot ->
                val subscriptionSlot = slot as SubscriptionSlot
                // getAndSet atomically empties the slot and hands the previous job to the new
                // ConnectionJob.
                val existingJob = subscriptionSlot.jobRef.getAndSet(null) as oc.g1_2?
                val subscriptionJob =
                    (this.receiver as CoroutineScope).launch(
                        block = ConnectionJob(existingJob, subscriptionSlot, null, 8)
                            as suspend CoroutineScope.() -> Unit,
                    )
                // Store the new job only while the slot is still empty.
                do {
                    // A successful compareAndSet installs the new job and returns true. If another
                    // job was installed first, the loop ends and returns false, and the new job,
                    // already launched, is cancelled. If the slot became empty again
                    // in between, the loop retries.
                    if (subscriptionSlot.jobRef.compareAndSet(null, subscriptionJob)) {
                        return@let true
                    }
                } while (subscriptionSlot.jobRef.get() == null)
                subscriptionJob.cancel()
                false
            }

            else -> {
                (this.receiver as LifecycleHolder).current = this.argument as androidx.lifecycle.o_2?
                (this.receiver as LifecycleHolder).refresh()
                return Unit
            }
        }
    }

    /**
     * The version is compared by identity under FileStore.lock, so an entry from an older version
     * never deletes the current file. It returns Unit whether or not a file was deleted.
     */
    private fun deleteCachedEntry(): Any? {
        val store = this.receiver as FileStore
        val entry = this.argument as FileStoreEntry
        synchronized(FileStore.lock) {
            // Only delete when the entry still belongs to the current version.
            if (store.state.version.get() === entry.version) {
                store.fileFor(entry).delete()
            }
        }
        return Unit
    }
}
