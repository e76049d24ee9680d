/*
 * Bundles many small UI callbacks into one Function0 class. Each instance captures up to three
 * values and an integer case, and invoke switches on that case, casts the fields back to the types
 * that case expects and runs one action. The secondary constructors only reorder their arguments
 * into field1..field3, so a case's reads must match the order its constructor stores them. Most
 * cases update f1_2 holders or forward to captured callbacks and return Unit, but cases 5, 16, 17
 * and 22 return a computed value. A field whose runtime type does not match its case's cast makes
 * invoke throw ClassCastException.
 */
package app.dispatch

import android.content.Context
import android.content.SharedPreferences
import com.galtator.www.account.AgentThreadCache
import com.galtator.www.account.AppUpdateChecker
import com.galtator.www.account.AuthChannel
import com.galtator.www.account.ChatDestination
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.ResetFlagSuspend
import d1.f1_2
import app.archive.AnalysisExplanation
import app.archive.ArchiveDetailKt2
import app.archive.ArchiveDetailKt3
import app.archive.ArchiveLoader
import app.archive.ArchivePage
import app.archive.ArchiveSection
import app.archive.BaziTextResolver
import app.billing.SubscriptionPlatform
import app.guidance.GuidanceDate
import app.onboarding.BirthPlaceSuggestion
import app.onboarding.SelectionSheetParams
import app.relationship.RelationshipComponents
import app.relationship.RelationType
import app.state.KeyedEntry
import app.ui.image.clearCachedImage
import app.ui.state.incrementCount

/**
 * Multi-case dispatch callback.
 *
 * The `caseId` property identifies which case this instance represents; calling [invoke]
 * executes that case with the captured reference fields (field1/field2/field3).
 *
 * Field roles differ per case.
 */
class DispatchLambda2(
    val field1: Any?,
    val field2: Any?,
    val field3: Any?,
    val caseId: Int
) : Function0<Any?> {

    // The casts to Any? make the delegation resolve to the primary constructor.
    constructor(state: f1_2<*>, otherState: f1_2<*>, captured: Any?, caseId: Int) :
        this(otherState as Any?, captured, state as Any?, caseId)

    /**
     * Stores captured as field1, otherState as field2 and state as field3, whereas the constructor
     * above puts otherState first and captured second, so callers must pick the overload whose
     * layout matches the case they target.
     */
    constructor(captured: Any?, state: f1_2<*>, otherState: f1_2<*>, caseId: Int) :
        this(captured, otherState as Any?, state as Any?, caseId)

    /**
     * Fixes caseId at 15 and stores loader in field1, scope in field2 and state in field3, which
     * is exactly the layout case 15 reads back.
     */
    constructor(scope: oc.y_2, loader: ArchiveLoader, state: f1_2<*>) :
        this(loader, scope, state, 15)

    /**
     * Any caseId outside 0..28, negatives included, falls through to the else branch, so an
     * unexpected id runs the guard-and-count action instead of failing.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val sheet = field1 as z0.m3_2
                val scope = field2 as oc.y_2
                val expanded = field3 as f1_2<Boolean>

                // When sheet.b() is false nothing happens and expanded keeps its value; both the
                // call on scope and the reset happen only together.
                if (sheet.b()) {
                    oc.c0_2.j(scope, null, null, BackgroundTaskCoroutine(sheet, null, 0), 3)
                    expanded.value = false
                }
                Unit
            }
            1 -> {
                val hapticType = field1 as g2.b_2?
                val haptics = field2 as g2.a_2
                val onDone = field3 as Function0<*>

                // A null haptic type skips the feedback, but onDone runs in every case.
                if (hapticType != null) {
                    haptics.a(hapticType.a)
                }
                onDone.invoke()
                Unit
            }
            2 -> {
                // Toggles the flag and persists it under the given key.
                val prefs = field1 as SharedPreferences
                val key = field2 as String
                val flag = field3 as f1_2<Boolean>

                // The flag is flipped before the write so the stored value is the new one, for
                // example false becomes true and true is saved under key; apply() queues the write
                // to disk asynchronously.
                flag.value = !flag.value
                prefs.edit().putBoolean(key, flag.value).apply()
                Unit
            }
            3 -> {
                val onSelect = field1 as Function1<AuthChannel, Unit>
                val channel = field2 as AuthChannel
                val visible = field3 as f1_2<Boolean>

                // The callback runs before the holder is hidden, so it still sees visible as true.
                onSelect.invoke(channel)
                visible.value = false
                Unit
            }
            4 -> {
                // Starts the update check unless one is already running.
                val checker = field1 as AppUpdateChecker
                val scope = field2 as oc.y_2
                val uriHandler = field3 as r2.a1_2

                // The state value is cast to Boolean, so a non-Boolean value there throws instead
                // of being treated as false.
                if (!(checker.checkingState.value as Boolean)) {
                    oc.c0_2.j(scope, null, null, BackgroundTask(checker, uriHandler, null, 7), 3)
                }
                Unit
            }
            5 -> {
                val cache = field1 as AgentThreadCache
                val agentId = field2 as String
                val thread = (field3 as f1_2<*>).value as String

                // Threads are keyed by the pair of agent id and the holder's current string; a
                // missing pair passes null to d1.b_2.l, whose result becomes the return value of
                // invoke.
                d1.b_2.l(cache.threads[Pair(agentId, thread)])
            }
            6 -> {
                val haptics = field1 as g2.a_2
                val flag = field3 as f1_2<Boolean>
                val selection = field2 as f1_2<String?>

                // Sets flag to true and clears the selection after the haptic call; the argument
                // 26 is passed through unchanged.
                haptics.a(26)
                flag.value = true
                selection.value = null
                Unit
            }
            7 -> {
                // Marks as confirmed once the destination's relationship matches the current id.
                val destination = field1 as ChatDestination
                val currentId = field3 as d1.d3_2<*>
                val confirmed = field2 as f1_2<Boolean>

                val dtoRelId: String? = destination.relationship?.id
                // A null relationship on the destination equals a null current id, so two nulls
                // also set confirmed to true; a mismatch leaves confirmed untouched rather than
                // setting it false.
                if (dtoRelId == currentId.value as String?) {
                    confirmed.value = true
                }
                Unit
            }
            8 -> {
                val items = field1 as m1.b_2<Any?>
                val count = field3 as d1.m1_2
                val item = field2

                // The item is passed to items.e before the counter is raised by one, so the two
                // always change together.
                items.e(item)
                incrementCount(count, 1)
                Unit
            }
            9 -> {
                val onExplain = field1 as Function1<AnalysisExplanation, Unit>
                val resolver = field2 as BaziTextResolver
                val element = field3 as String

                // The same string is passed as both source arguments; for element "a" it is
                // "xiYongShen.a", and the element itself becomes the explanation's term.
                val source = "xiYongShen.$element"
                val explainResult = ArchiveDetailKt3.xiYongShenFor(resolver, source, source)
                onExplain.invoke(AnalysisExplanation(explainResult, term = element))
                Unit
            }
            10 -> {
                val section = field1 as ArchiveSection
                val resolver = field2 as BaziTextResolver
                val wikiTitle = field3 as f1_2<String?>

                val wiki = resolver.findWikiAlias(section.source, section.label)
                // A null alias leaves the previous wiki title in place instead of clearing it.
                if (wiki != null) {
                    wikiTitle.value = wiki
                }
                Unit
            }
            11 -> {
                val asset = field1 as ChatSkillAsset
                val onApply = field2 as Function1<ChatSkillAsset, Unit>?
                val pending = field3 as f1_2<ChatSkillAsset?>

                // Pending is cleared before onApply runs, so a callback that sets a new pending
                // asset is not overwritten; a null onApply only clears.
                pending.value = null
                if (onApply != null) {
                    onApply.invoke(asset)
                }
                Unit
            }
            12 -> {
                val items = field2 as m1.b_2<Any?>
                val state = field3 as f1_2<*>

                ArchiveDetailKt2.updateListFrom(field1 as ArrayList<*>, items, state, 0)
                Unit
            }
            13 -> {
                val entries = field3 as f1_2<ArrayList<Any?>>
                val refreshed = field2 as f1_2<Boolean>

                // The entries holder gets a fresh empty list rather than a cleared one, so it then
                // holds a different instance from before.
                v1.i_2.a(field1 as v1.i_2)
                entries.value = arrayListOf()
                refreshed.value = true
                Unit
            }
            14 -> {
                // Reports the page total, or the loaded item count when it is unknown.
                val page = field2 as ArchivePage?
                val items = field3 as ArrayList<*>
                val onTotal = field1 as Function1<Int, Unit>

                // For example, with a null page and 12 loaded items, onTotal receives 12.
                val total = page?.total ?: items.size
                onTotal.invoke(total)
                Unit
            }
            15 -> {
                val scope = field2 as oc.y_2
                val loader = field1 as ArchiveLoader
                val flag = field3 as f1_2<Boolean>

                // Passes the loader and flag to ResetFlagSuspend on the captured scope; the
                // constructor at the top of the class is the one that builds this case.
                oc.c0_2.j(scope, null, null, ResetFlagSuspend(loader, flag, null, 1), 3)
                Unit
            }
            16 -> {
                val anchor = field1 as d1.a_2?
                val writer = field2 as d1.t2
                val provider = field3 as e1.l0_2

                // With a non-null anchor, writer.a is called first with the anchor's writer.c
                // value minus writer.t_3, before the list is read from writer.
                if (anchor != null) {
                    writer.a(writer.c(anchor) - writer.t_3)
                }
                val allList = p1.b_2.a(writer, null, writer.t_3, null)
                val last = ub.f_2.C0(allList) as p1.c_2?
                val lastLine: Int? = last?.a
                // lastLine is the a of the final element in allList, or null when that list is
                // empty.
                var extra = provider.f(lastLine)
                if (lastLine != null && !extra.isEmpty()) {
                    // The first extra entry is replaced by one that carries the last line.
                    val first = ub.f_2.u0(extra) as p1.c_2
                    val rest = ub.f_2.q0(extra, 1)
                    extra = ub.f_2.G0(i2.c_2.I(p1.c_2(null, lastLine)), rest)
                }
                // The result of ub.f_2.G0 on allList and extra is the return value of invoke for
                // this case.
                ub.f_2.G0(allList, extra)
            }
            17 -> {
                val contentState = field1 as d1.h0_2<*>
                val listState = field2 as f0.z_2
                val scope = field3 as f0.c_2

                val content = contentState.value as f0.h_2
                // The map is built from the list state's current IntRange and the content, then
                // passed with both into f0.k_2, whose result is returned.
                val keyIndexMap = ed.o_2(listState.e.f.value as IntRange, content)
                f0.k_2(listState, content, scope, keyIndexMap)
            }
            18 -> {
                val visible = field3 as f1_2<Boolean>
                val imageState = field1 as f1_2<*>
                val context = field2 as Context

                // Hides the view first, then passes the image state and context to
                // clearCachedImage.
                visible.value = false
                clearCachedImage(imageState, context)
                Unit
            }
            19 -> {
                // Invokes the callback once for every section the entry does not have yet.
                val sections = field1 as ArrayList<*>
                val entry = field2 as KeyedEntry
                val onAdd = field3 as Function0<*>

                // For example, 5 sections against 3 already present calls onAdd twice; a zero or
                // negative difference calls it not at all.
                val delta = sections.size - entry.sections.size
                var idx = 0
                while (idx < delta) {
                    onAdd.invoke()
                    idx++
                }
                Unit
            }
            20 -> {
                val asset = field1 as ChatSkillAsset
                val onRelationMatch = field2 as Function2<String, Boolean, Unit>
                val visible = field3 as f1_2<Boolean>

                // The comparison is exact and case-sensitive; any other type only sets visible to
                // true.
                if (asset.assetType == "RELATION_MATCH") {
                    onRelationMatch.invoke(asset.id, true)
                } else {
                    visible.value = true
                }
                Unit
            }
            21 -> {
                val profile = field1 as CloudProfile?
                val onStartChat = field2 as Function2<CloudProfile, GuidanceDate, Unit>
                val date = field3 as GuidanceDate

                // A null profile skips the callback without any other effect.
                if (profile != null) {
                    onStartChat.invoke(profile, date)
                }
                Unit
            }
            22 -> {
                val node = field1 as j0.e_2
                // A null bounds value makes this case return null; otherwise it returns the result
                // of bounds.i.
                val bounds = j0.e_2.R0(node, field2 as q2.l1_2, field3 as k2.d_2)
                if (bounds != null) {
                    val coordinates = node.o
                    // The check runs on coordinates.w against 0L and reports through c0.b_2.c,
                    // whose message states that the requester must not be used before parents are
                    // placed.
                    if (n3.l_2.a(coordinates.w, 0L)) {
                        c0.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flips the sign of both packed float components.
                    val offset = coordinates.V0(bounds, coordinates.w) xor -0x7fffffff80000000L
                    bounds.i(offset)
                } else null
            }
            23 -> {
                val haptics = field1 as g2.a_2
                val params = field2 as SelectionSheetParams
                val suggestion = field3 as BirthPlaceSuggestion

                // The haptic call comes before the selection is forwarded.
                haptics.a(26)
                params.onSelect.invoke(suggestion)
                Unit
            }
            24 -> {
                val keyboard = field2 as r2.q2_2?
                val focusManager = field1 as v1.i_2
                val onDone = field3 as Function0<*>

                // Focus is handled first, the keyboard only when one is present, and onDone always
                // runs last.
                v1.i_2.a(focusManager)
                if (keyboard != null) {
                    (keyboard as r2.u1_2).a()
                }
                onDone.invoke()
                Unit
            }
            25 -> {
                // Opens the subscription management URL and records whether that failed.
                val uriHandler = field1 as r2.a1_2
                val platform = field2 as SubscriptionPlatform
                val openFailed = field3 as f1_2<Boolean>

                openFailed.value = try {
                    uriHandler.a(platform.manageUrl)
                    false
                } catch (e: IllegalArgumentException) {
                    true
                }
                Unit
            }
            26 -> {
                val onSave = field1 as Function1<CloudProfile, Unit>
                val first = field2 as String
                val second = field3 as String

                // The third constructor argument is always false in this case.
                onSave.invoke(CloudProfile(first, second, false))
                Unit
            }
            27 -> {
                val onSelect = field1 as (String) -> Unit
                val value = field2 as String
                val pending = field3 as f1_2<String?>

                // Pending is cleared before the callback, so a selection set during the callback
                // is kept.
                pending.value = null
                onSelect.invoke(value)
                Unit
            }
            28 -> {
                val onSelect = field1 as (RelationType) -> Unit
                val type = field2 as RelationType
                val pending = field3 as f1_2<RelationType?>

                // Same order as case 27: clear pending first, then forward the chosen type.
                pending.value = null
                onSelect.invoke(type)
                Unit
            }
            else -> {
                // Only acts while the guard state is false.
                val guard = field3 as d1.d3_2<*>
                val flag = field1 as f1_2<Boolean>
                val count = field2 as d1.m1_2

                // A non-Boolean guard value throws on this cast; when the guard is true, neither
                // the flag nor the counter changes.
                if (!(guard.value as Boolean)) {
                    RelationshipComponents.writeFlag(flag, true)
                    incrementCount(count, 1)
                }
                Unit
            }
        }
    }
}
