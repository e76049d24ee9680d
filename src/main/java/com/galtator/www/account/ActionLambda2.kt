/*
 * Bundles several small UI callbacks into one function object that takes a single argument. A
 * constructor fixes the kind and stores up to six captured values in generic fields. invoke casts
 * those fields, and the argument, back to the types that kind expects. Most branches write Compose
 * state; others save a preference, launch a coroutine, or hand off to AccountActions2,
 * AccountStateActions or a layout placement call. A field holds a different value in each kind, so
 * the constructors, not the field names, define what each field means.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import archive.ArchiveUi
import com.galtator.www.archives.ArchiveRow
import app.discover.ui.ErrorInfo
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.report.ProcessingState
import app.report.ReportRepository
import sync.toSyncItems

/** Several captured actions in one class; [kind] selects the one that runs. */
class ActionLambda2 private constructor(
    val kind: Int,
    val target: Any?,
    val firstState: Any?,
    val secondState: Any?,
    val thirdState: Any?,
    val fourthState: Any?,
    val extra: Any?,
) : (Any?) -> Unit {

    /**
     * Kind 2. Parameters are named after the shared fields, so here extra is the MutableIntState
     * and target is the first value passed to openChat.
     */
    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        extra: MutableIntState,
        target: m1.b_2,
    ) : this(2, target, firstState, secondState, thirdState, fourthState, extra)

    /**
     * Kind 3. target is the save-version counter and fourthState is the refresh key, so swapping
     * these two arguments would bump the wrong counter.
     */
    constructor(
        firstState: MutableState<*>,
        target: MutableIntState,
        extra: m1.b_2,
        fourthState: MutableIntState,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
    ) : this(3, target, firstState, secondState, thirdState, fourthState, extra)

    /**
     * Kind 6. target and thirdState become the id and name handed to the coroutine.
     */
    constructor(
        extra: ProcessingState,
        fourthState: ReportRepository,
        firstState: CoroutineScope,
        secondState: Context,
        target: String,
        thirdState: String,
    ) : this(6, target, firstState, secondState, thirdState, fourthState, extra)

    /**
     * The only constructor that takes kind from the caller, so kinds 0 and 5 can be built only
     * through it.
     */
    constructor(
        target: Serializable,
        extra: List<*>,
        fourthState: Any?,
        firstState: Any?,
        secondState: Any?,
        thirdState: Any?,
        kind: Int,
    ) : this(kind, target, firstState, secondState, thirdState, fourthState, extra)

    /**
     * Kind 7, which has no branch of its own and runs the else branch of invoke.
     */
    constructor(
        extra: (Set<String>) -> Unit,
        target: String,
        fourthState: String,
        thirdState: String,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
    ) : this(7, target, firstState, secondState, thirdState, fourthState, extra)

    /**
     * Kind 1.
     */
    constructor(
        extra: (String, String) -> Unit,
        target: String,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        fourthState: Context,
        thirdState: MutableState<*>,
    ) : this(1, target, firstState, secondState, thirdState, fourthState, extra)

    /**
     * Kind 4.
     */
    constructor(
        target: m1.b_2,
        extra: AccountTab,
        fourthState: MutableIntState,
        firstState: MutableState<*>,
        thirdState: MutableIntState,
        secondState: MutableState<*>,
    ) : this(4, target, firstState, secondState, thirdState, fourthState, extra)

    /**
     * The argument's type depends on kind: a CloudProfile for 0, a dial code for 1, a
     * ChatDestination for 2, a change map for 3, an index for 4, a placement scope for 5, a Uri
     * for 6 and a Boolean otherwise. An argument of the wrong type fails with ClassCastException
     * at the cast.
     */
    override fun invoke(selectedRegion: Any?) {
        when (kind) {
            // Converts the chosen CloudProfile with toSyncItems and passes it, with the captured
            // id, list, repository and three states, to syncCloudAttachments.
            0 -> syncCloudAttachments(
                target as String, extra as List<*>, fourthState as AgentRepository, firstState as MutableState<Boolean>,
                secondState as MutableState<String?>, thirdState as MutableState<Boolean>, (selectedRegion as CloudProfile).toSyncItems(), true
            )
            1 -> {
                val selectPhoneIdentifier = extra as (String, String) -> Unit
                val phone = target as String
                val isSendingCode = firstState as MutableState<Boolean>
                val identifierStatus = secondState as MutableState<String?>
                val context = fourthState as Context
                val phoneCountdown = thirdState as MutableState<Boolean>
                val dialCode = selectedRegion as String
                // The state updates come first, so observers already see sending as true and the
                // status as null when selectPhoneIdentifier runs.
                isSendingCode.value = true
                identifierStatus.value = null
                // Remembers the chosen dial code under last_region. apply() writes it
                // asynchronously and reports no failure.
                context.getSharedPreferences("auth_phone", 0).edit().putString("last_region", dialCode).apply()
                phoneCountdown.value = false
                selectPhoneIdentifier(phone, dialCode)
            }
            // This kind always passes AccountTab.History; only the chosen ChatDestination varies
            // between calls.
            2 -> AccountActions2.openChat(
                target as m1.b_2, firstState as MutableState<Uri?>, secondState as MutableState<String>, extra as MutableIntState, thirdState as MutableState<Boolean>, fourthState as MutableState<Boolean>,
                selectedRegion as ChatDestination, AccountTab.History
            )
            3 -> {
                val archiveRows = firstState as MutableState<List<ArchiveRow>?>
                val saveVersion = target as MutableIntState
                val registry = extra as m1.b_2
                val refreshKey = fourthState as MutableIntState
                val activeTab = secondState as MutableState<AccountTab>
                val pendingCount = thirdState as MutableState<Int>
                val changes = selectedRegion as Map<*, *>
                // Apply the changed flags by archive id; rows without a change stay as they are.
                archiveRows.value = archiveRows.value?.map { row ->
                    val checked = changes[row.archive.id] as Boolean?
                    if (checked != null) row.copy(checked = checked) else row
                }
                // Take rows a (unchecked) and b with changes {a=true}: a becomes checked, b is
                // untouched, and a null list stays null. The save version then goes from, say, 4
                // to 5 before refresh reads the state.
                AccountActions2.setCounterValue(saveVersion, saveVersion.intValue + 1)
                AccountStateActions.refresh(registry, refreshKey, activeTab, pendingCount)
            }
            4 -> {
                val registry = target as m1.b_2
                val tab = extra as AccountTab
                val nextKeyCounter = fourthState as MutableIntState
                val snapshot = firstState as MutableState<AccountTab>
                val snapshotIndex = thirdState as MutableIntState
                val activeTab = secondState as MutableState<AccountTab>
                val index = selectedRegion as Int
                // The key uses the counter before the increment. With a counter of 2 this call
                // gets care-people-2, the counter becomes 3, and the next call gets care-people-3.
                registry.e("care-people-${nextKeyCounter.intValue}")
                nextKeyCounter.intValue++
                snapshot.value = tab
                snapshotIndex.intValue = index
                // The active tab switches only after the captured tab and the chosen index are
                // stored.
                activeTab.value = AccountTab.CarePeople
            }
            5 -> {
                val badges = target as Array<Placeable?>
                val placeables = extra as List<*>
                val layoutDirection = fourthState as MeasureScope
                val mostWidth = firstState as Ref.IntRef
                val totalHeight = secondState as Ref.IntRef
                val slots = thirdState as d0.r_2
                // Every badge must be non-null, and placeables needs at least as many entries as
                // badges, or the loop fails on the cast or the index. The width and height refs
                // are read during placement, not when this object is built.
                val scope = selectedRegion as Placeable.PlacementScope
                // Places every measured child with its matching measurable.
                badges.forEachIndexed { index, badge ->
                    d0.p.b(scope, badge as Placeable, placeables[index] as Measurable, layoutDirection.layoutDirection, mostWidth.element, totalHeight.element, slots.a)
                }
            }
            6 -> {
                val file = extra as ProcessingState
                val entry = fourthState as ReportRepository
                val scope = firstState as CoroutineScope
                val ctx = secondState as Context
                val id = target as String
                val name = thirdState as String
                val uri = selectedRegion as Uri?

                val claimed = file.cacheFile
                // The cache file is taken and cleared before the check, so it is used up even when
                // nothing launches. For example, a null uri leaves cacheFile null and starts no
                // work.
                file.cacheFile = null
                // Work starts only when there is a uri, a claimed file and a stale repository
                // entry.
                if (uri != null && claimed != null && entry.isStale) {
                    // The coroutine gets the claimed file, not the field, which is already null at
                    // this point.
                    scope.launch(block = AccountActionCoroutine(ctx, uri, claimed, file, id, name, null, 10))
                }
            }
            else -> {
                // Handles kind 7 and any other kind not matched above.
                val pid = target as String
                val file = extra as (Set<String>) -> Unit
                val ctx = fourthState as String
                val s = thirdState as String
                val message = firstState as MutableState<String?>
                val state = secondState as MutableState<ErrorInfo?>
                val isSuccess = selectedRegion as Boolean

                // Clears the message first. On success, the pid is reported to the callback as a
                // one-element set.
                message.value = null
                if (isSuccess) file(ArchiveUi.singletonSet(pid))
                // isSuccess true uses the fourthState text and false uses the thirdState text;
                // both use the same myContent.asset.unavailable key.
                state.value = ErrorInfo(if (isSuccess) ctx else s, "myContent.asset.unavailable")
            }
        }
    }
}
