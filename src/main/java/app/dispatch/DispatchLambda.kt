/*
 * Packs many unrelated single-argument callbacks into one class: the integer kind picks a branch,
 * the two captured values are cast to whatever that branch needs, and the call argument is cast to
 * the expected receiver or input. Some branches register a listener or observer and return a
 * cleanup object, so a disposable effect can undo the registration. Some fill a JSON builder, some
 * compute a modified copy of an account or chat state, and some place a child during layout. No
 * state is shared between instances, and each branch reads only its own captured values and the
 * argument.
 */
package app.dispatch

import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.layout.OffsetNode
import androidx.compose.foundation.layout.OffsetPxNode
import androidx.compose.foundation.layout.PaddingNode
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntSize
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import app.ui.CleanupAction
import app.ui.TouchExplorationListener
import app.backpress.RegistryCallback
import app.backpress.RegistryListener
import app.almanac.AlmanacLunarMonth
import app.almanac.CalendarModelBuilder
import app.almanac.Language
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ChatInstructionWork
import com.galtator.www.account.ChatOwner
import com.galtator.www.account.ChatThreadPreview
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.DisposableAction2
import com.galtator.www.account.InstructionTask
import com.galtator.www.account.JsonUtils
import com.galtator.www.account.LifecycleObserverAdapter
import com.galtator.www.account.LoginFormState
import com.galtator.www.account.PendingProfile
import com.galtator.www.account.SignedInAccount
import d.StateHolder
import app.archive.ArchiveDetail
import app.archive.ArchiveFilter
import app.archive.BaziTextResolver
import app.discover.ui.DiscoverSkillCover
import i0.HapticFeedbackHolder
import app.guidance.GuidanceDate
import app.onboarding.BirthDraft
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import ob.GanzhiDate
import ob.NamedItem
import pb.PendingProfileDate
import ua.ChartSource
import va.ElementLookup
import va.LuckLevel
import y2.x_2
import z0.RelocationTarget
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/** Function1 whose behaviour is selected by [kind]; [firstArg] and [secondArg] are the captured values. */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : (Any?) -> Any? {

    /**
     * Builds the kind 10 instance, capturing the pending profile and the raw profile list.
     */
    constructor(pending: PendingProfile, profiles: List<*>, client: ApiClient) : this(10, pending, profiles)

    /**
     * Each branch casts its inputs with unchecked casts, so an instance built with a kind and
     * mismatched captured values fails with a ClassCastException only when invoked.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = firstArg as CoroutineScope
            val target = secondArg as RelocationTarget
            val focusState = p1 as FocusState
            // A new coroutine is launched on every focus change, and the call itself returns Unit
            // without waiting for it.
            scope.launch(block = LaunchedLambda(focusState, target, null, 0) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        1 -> {
            val accessibilityManager = firstArg as AccessibilityManager?
            val explorationEnabled = secondArg as MutableState<Boolean>
            val listener = TouchExplorationListener(explorationEnabled, 0)
            // A null manager registers nothing, but a cleanup action is still returned, so the
            // caller always gets a disposable.
            accessibilityManager?.addTouchExplorationStateChangeListener(listener)
            CleanupAction(0, accessibilityManager, listener)
        }
        2 -> {
            val scale = firstArg as State<Float>
            val alphaState = secondArg as State<Float>
            val layer = p1 as GraphicsLayerScope
            // One scale value drives both axes, so the layer always scales uniformly.
            layer.scaleX = scale.value
            layer.scaleY = scale.value
            layer.alpha = alphaState.value
            Unit
        }
        3 -> {
            val stateHolder = firstArg as StateHolder
            val callback = secondArg as RegistryCallback
            // Registration happens before the cleanup action is built, so disposing it pairs with
            // this add.
            stateHolder.add(callback)
            CleanupAction(1, stateHolder, callback)
        }
        4 -> {
            val stateHolder = firstArg as StateHolder
            val listener = secondArg as RegistryListener
            stateHolder.add(listener)
            CleanupAction(2, stateHolder, listener)
        }
        5 -> {
            val month = firstArg as AlmanacLunarMonth
            val date = secondArg as GuidanceDate
            val builder = p1 as JsonObjectBuilder
            // The day is counted from the month's first day, one-based: with a start epoch day of
            // 100 and a date of 104, the day is 5. A month value of -4 yields month 4 with
            // isLeapMonth true.
            builder.put("year", month.year)
            // a negative month number marks a leap month
            val monthNumber = month.month
            builder.put("month", abs(monthNumber))
            builder.put("day", date.epochDay() - month.start.epochDay() + 1)
            builder.put("isLeapMonth", monthNumber < 0)
            Unit
        }
        6 -> {
            val date = firstArg as GanzhiDate
            val source: ChartSource = secondArg as GanzhiDate
            val array = p1 as JsonArrayBuilder
            val entries = ArrayList<ElementLookup>()
            // The code is formatted as two uppercase hex digits, so code 10 searches for ";0A" and
            // captures everything up to the next semicolon in the table row chosen by the day
            // pillar shifted back two.
            val m = Pattern.compile(String.format(";%02X(.[^;]*)", source.code))
                .matcher(ElementLookup.TABLE[NamedItem.of(date.dayPillar().shift(-2)).index])
            if (m.find()) {
                val s = m.group(1)
                // every entry is two hex digits
                var i = 0
                while (i < s.length) {
                    val next = i + 2
                    // A captured run such as "3C05" yields the codes 60 and 5.
                    entries.add(ElementLookup(ElementLookup.DEFAULT_GROUP, s.substring(i, next).toInt(16)))
                    i = next
                }
            }
            for (entry in entries) {
                array.add(buildJsonObject {
                    put("name", entry.displayName())
                    // Codes below 60 map to luck level 0 and the rest to level 1, so in the
                    // example above 60 gives level 1 and 5 gives level 0.
                    put("luck", LuckLevel.of(if (entry.code < 60) 0 else 1).displayName())
                })
            }
            Unit
        }
        7 -> {
            val builder = firstArg as CalendarModelBuilder
            val language = secondArg as Language
            var text = p1 as String
            // walks the dotted key path; falls back to the key itself
            val path = text.split('.')
            // For the key "a.b", the walk reads field a and then field b of the language's texts.
            // Any missing step or non-object yields null, and the key is returned unchanged.
            var element: JsonElement? = builder.textsFor(language)
            for (part in path) {
                element = (element as? JsonObject)?.get(part)
            }
            // A value that is not a primitive, or a JSON null, also leaves the original key as the
            // result.
            val value = (element as? JsonPrimitive)?.contentOrNull
            if (value != null) {
                text = value
            }
            text
        }
        8 -> {
            val label = firstArg as String
            val date = secondArg as GuidanceDate
            val semantics = p1 as SemanticsPropertyReceiver
            // The label is written first and the date's state text second, both onto the same
            // semantics receiver.
            x_2.d(semantics, label)
            x_2.i(semantics, date.stateText())
            Unit
        }
        9 -> {
            val birth = firstArg as PendingProfileDate
            val draft = secondArg as BirthDraft
            val builder = p1 as JsonObjectBuilder
            builder.put("year", birth.year)
            builder.put("month", birth.month)
            builder.put("day", birth.day)
            // When the time is unknown, the hour, minute and second fields are all omitted rather
            // than sent as zeros.
            if (!draft.timeUnknown) {
                builder.put("hour", birth.hour)
                builder.put("minute", birth.minute)
                // Seconds are always sent as 0 because only hour and minute are kept.
                builder.put("second", 0)
            }
            Unit
        }
        10 -> {
            val pending = firstArg as PendingProfile
            val profiles = secondArg as List<JsonObject>
            val account = p1 as SignedInAccount
            // Profiles that fail to parse or have no id are skipped, and the set removes duplicate
            // ids.
            val profileIds = profiles.mapNotNull { ApiClient.parseProfile(it)?.id }.toSet()
            account.copy(pendingProfile = pending.copy(profileIds = profileIds))
        }
        11 -> {
            val pending = firstArg as PendingProfile
            val profile = secondArg as CloudProfile
            val account = p1 as SignedInAccount
            // The pending profile is cleared. The new profile becomes focused unless the pending
            // one asked to keep the current focus.
            account.copy(
                pendingProfile = null,
                focusedProfile = if (pending.keepFocus) account.focusedProfile else profile
            )
        }
        12 -> {
            val account = p1 as SignedInAccount
            (firstArg as ApiClient).reportTracker.notifyChanged()
            account.copy(
                focusedProfile = (secondArg as CloudProfile).copy(reportView = true)
            )
        }
        13 -> CleanupAction(3, firstArg as AtomicBoolean, secondArg as MutableState<*>)
        14 -> {
            val threads = firstArg as List<ChatThreadPreview>
            val selected = secondArg as MutableState<Set<*>>
            // True selects every listed thread id, and false clears the selection entirely.
            selected.value = if (p1 as Boolean) threads.map { it.threadId() }.toSet() else emptySet<Any?>()
            Unit
        }
        15 -> {
            val lifecycle = firstArg as Lifecycle
            val formState = secondArg as LoginFormState
            val observer = LifecycleObserverAdapter(formState, 0)
            lifecycle.addObserver(observer)
            DisposableAction2(lifecycle, observer, formState, 0)
        }
        16 -> {
            val lastHeight = firstArg as Ref.IntRef
            val onHeightChanged = secondArg as () -> Unit
            val size = p1 as IntSize
            val previous = lastHeight.element
            // A negative stored height means no size has been seen yet. The first measurement only
            // records it, and later ones call back only on a real change, for example from 100 to
            // 120.
            if (previous >= 0 && size.height != previous) {
                onHeightChanged()
            }
            // The height is stored even when the callback is skipped, so the next comparison uses
            // the latest size.
            lastHeight.element = size.height
            Unit
        }
        17 -> {
            ChatOwner.launchStateUpdate(firstArg as CoroutineScope, secondArg as HapticFeedbackHolder)
            Unit
        }
        18 -> {
            val submitted = firstArg as Ref.BooleanRef
            val task = secondArg as InstructionTask
            val current = p1 as ChatInstructionWork
            // Once submitted, the task is only cleared as the active task. If another task is
            // active, the state is returned unchanged.
            if (submitted.element) {
                if (current.activeTaskId == task.id) current.copy(activeTaskId = null) else current
            } else {
                // Before submission, the task is appended to the end of the queue.
                current.copy(queue = current.queue + task)
            }
        }
        19 -> {
            val node = firstArg as OffsetNode
            val placeable = secondArg as Placeable
            with(p1 as Placeable.PlacementScope) {
                // The placeRelative call mirrors the x offset in right-to-left layouts, while
                // place ignores layout direction.
                if (node.rtlAware) placeable.placeRelative(node.x.roundToPx(), node.y.roundToPx())
                else placeable.place(node.x.roundToPx(), node.y.roundToPx(), 0f)
            }
            Unit
        }
        20 -> {
            val node = firstArg as OffsetPxNode
            val placeable = secondArg as Placeable
            with(p1 as Placeable.PlacementScope) {
                // The offset lambda is evaluated inside the placement scope on every placement, so
                // it can read state without triggering a remeasure.
                val offset = node.offset.invoke(this)
                if (node.rtlAware) placeable.placeRelativeWithLayer(offset.x, offset.y)
                else placeable.placeWithLayer(offset.x, offset.y)
            }
            Unit
        }
        21 -> {
            val node = firstArg as PaddingNode
            val placeable = secondArg as Placeable
            with(p1 as Placeable.PlacementScope) {
                // The child is shifted by the start and top padding, and the end and bottom
                // padding are already accounted for in the measured size.
                if (node.rtlAware) placeable.placeRelative(node.start.roundToPx(), node.top.roundToPx())
                else placeable.place(node.start.roundToPx(), node.top.roundToPx(), 0f)
            }
            Unit
        }
        22 -> {
            val holder = firstArg as WindowInsetsHolder
            val view = secondArg as View
            val listener = holder.insetsListener
            // the listeners are attached only for the first accessor
            if (holder.accessCount == 0) {
                ViewCompat.setOnApplyWindowInsetsListener(view, listener)
                // Requesting insets right away on an already attached view makes the listener
                // receive current insets without waiting for the next layout pass.
                if (view.isAttachedToWindow) view.requestApplyInsets()
                view.addOnAttachStateChangeListener(listener)
                ViewCompat.setWindowInsetsAnimationCallback(view, listener)
            }
            holder.accessCount++
            CleanupAction(5, holder, view)
        }
        23 -> {
            val composition = firstArg as ControlledComposition
            val modifiedValues = secondArg as MutableScatterSet<Any>?
            composition.recordWriteOf(p1 as Any)
            modifiedValues?.add(p1)
            Unit
        }
        24 -> {
            val recomposer = firstArg as Recomposer
            val throwable = secondArg as Throwable?
            val runnerJobCause = p1 as Throwable?
            synchronized(recomposer.stateLock) {
                // Under the state lock, the close cause and the shut-down state change together. A
                // null throwable leaves no close cause, and a non-cancellation runner failure is
                // attached as a suppressed exception.
                recomposer.closeCause = throwable?.apply {
                    if (runnerJobCause != null && runnerJobCause !is CancellationException) {
                        addSuppressed(runnerJobCause)
                    }
                }
                recomposer._state.value = Recomposer.State.ShutDown
            }
            Unit
        }
        25 -> {
            val resolver = firstArg as BaziTextResolver
            val text = secondArg as MutableState<String>
            val name = p1 as String
            val resolved = resolver.lookup("shensha", name)
            // A failed lookup keeps the previous text, so an unknown name never blanks the
            // display.
            if (resolved != null) {
                text.value = resolved
            }
            Unit
        }
        26 -> {
            val builder = p1 as JsonObjectBuilder
            // ALL adds no filter field, while LOVER and MINE each add one boolean field to the
            // query.
            when (firstArg as ArchiveFilter) {
                ArchiveFilter.ALL -> Unit
                ArchiveFilter.LOVER -> builder.put("isCarePerson", true)
                ArchiveFilter.MINE -> builder.put("isDefault", true)
            }
            val nickname = secondArg as String
            // An empty nickname adds no nickname condition at all.
            if (nickname.length > 0) {
                // regex metacharacters are escaped so the nickname matches literally
                val pattern = nickname.map { if (it in "\\.^$|?*+()[]{}") "\\" + it else it.toString() }
                    .joinToString("")
                builder.putJsonObject("nickname", NicknameQueryLambda(pattern, 26) as JsonObjectBuilder.() -> Unit)
            }
            Unit
        }
        27 -> {
            val onSkill = firstArg as Function2<DiscoverSkillCover, ArchiveDetail, Unit>
            // The call argument becomes the first parameter and the captured detail the second.
            onSkill.invoke(p1 as DiscoverSkillCover, secondArg as ArchiveDetail)
            Unit
        }
        28 -> {
            val profile = firstArg as JsonObject?
            val detail = secondArg as ArchiveDetail
            val builder = p1 as JsonObjectBuilder
            if (profile != null) {
                val genderId = JsonUtils.numberOf("性别id", profile)
                // The id is written only when the profile exists and holds a number under that
                // key, and it is narrowed to Int.
                if (genderId != null) {
                    builder.put("性别id", genderId.toInt())
                }
            }
            // The day entry is always nested inside the outer object, even when no gender id was
            // written.
            builder.putJsonObject("八字各柱信息") {
                putJsonObject("日", DayPillarLambda(detail, 26) as JsonObjectBuilder.() -> Unit)
            }
            Unit
        }
        else -> {
            val focusManager = firstArg as FocusManager
            val onSelected = secondArg as (Int) -> Unit
            val index = p1 as Int
            // Focus is cleared before the selection callback runs, so the callback sees no focused
            // field.
            focusManager.clearFocus()
            onSelected.invoke(index)
            Unit
        }
    }
}
