/*
 * Packs many small callbacks into one class: the kind chosen at construction selects which body
 * invoke runs, and up to three captured values wait in fields until then. Kinds 0–26, except 9,
 * each call one composable-style function, forwarding the captures with first as the Composer.
 * Kind 9 reassigns member roles across three shared states. Kind 27 tracks a node's root position
 * for a gesture pipeline. Every other kind performs one scroll step. The constructors only store
 * their arguments, and invoke casts them back according to kind.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.archive.AnalysisExplanation
import app.archive.ArchiveDetail
import app.archive.ArchiveLoader
import app.archive.ArchivePillar
import app.archive.ArchiveScreensKt
import app.archive.ArchiveSheets
import app.archive.ArchiveState
import app.archive.BaziTextResolver
import app.archive.ChartTab
import app.cards.RelationCard
import app.chart.ChartType
import app.chart.ChartUi
import app.chatui.ChatEffectHost
import app.content.ContentHolder
import app.detail.DetailScreens
import app.discover.ui.DiscoverRepository
import app.discover.ui.MyContentScreens
import app.gestures.AnimationHolder
import app.gestures.FlingConverter
import app.gestures.FrameEvent
import app.gestures.SmoothingState
import app.home.HomeState
import app.material.SurfaceLayouts
import app.modifier.ModifierHolder
import app.node.NodeCoordinates
import app.onboarding.AlmanacColumnLayouts
import app.onboarding.BirthDraft
import app.onboarding.LocationDropdown
import app.pointer.ChartVector
import app.relationship.MemberRole
import app.relationship.RelationReportContent
import app.relationship.RelationType
import app.report.ui.AlmanacViews
import app.runtime.Composer
import app.runtime.MutableState
import app.runtime.StateFactory
import app.runtime.StateHolder
import archive.ArchiveUi
import app.curve.PolynomialMath
import app.theme.ThemeHolder
import app.window.AnchorPosition
import app.window.ChartEvent
import com.galtator.www.account.AccountCards
import com.galtator.www.account.AccountDefaults
import com.galtator.www.account.AccountDialogs
import com.galtator.www.account.AccountItem
import com.galtator.www.account.AccountScreens
import com.galtator.www.account.AccountSheets
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ChatSkillAsset
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.c_2

class DispatchLambda : Function2<Any?, Any?, Unit> {
    /**
     * Selects the branch in invoke, and any value outside 0–27 falls to the scroll branch at the
     * end. A kind must therefore be paired with captures of the types its branch casts to, or
     * invoke throws ClassCastException.
     */
    val kind: Int
    /**
     * The three captures are untyped and their meaning depends only on kind: captured2, for
     * example, is a String in kind 4 but a FlingConverter in the scroll branch.
     */
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?

    constructor(captured1: Any?, captured2: Any?, captured3: Any?, kind: Int) {
        this.kind = kind
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
    }

    constructor(captured1: Any?, captured2: Any?, captured3: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
    }

    /**
     * Takes the captures in the order captured1, captured3, captured2, with captured2 required to
     * be a function, so call sites must follow this order rather than the field order.
     */
    constructor(captured1: Any?, captured3: Any?, captured2: Function<*>, flags: Int, kind: Int) {
        this.kind = kind
        this.captured1 = captured1
        this.captured3 = captured3
        this.captured2 = captured2
    }

    /**
     * Always builds kind 7, and the parameter order matches the order in which editorPanel
     * receives its three arguments in invoke.
     */
    constructor(captured3: Function0<*>, captured1: Function2<*, *, *>, captured2: Function1<*, *>, flags: Int) {
        this.kind = 7
        this.captured3 = captured3
        this.captured1 = captured1
        this.captured2 = captured2
    }

    /**
     * Kinds 0–26 other than 9 read first as a Composer and ignore second, while only kinds 9 and
     * 27 read second. A mismatched argument type fails at the cast, before any call is made.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> DestinationNavigation(captured1 as ProfileUpdate, captured2 as Function1<*, *>, captured3 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            1 -> DestinationTabBar(captured1 as ProfileUpdate, captured2 as Function1<*, *>, captured3 as LayoutWeightElement, first as Composer, StateFactory.updateChangedFlags(1))
            // Kinds 2, 3, 8, 10, 22 and 24 pass captured3 before captured2, and kind 7 leads with
            // captured3, so the stored slot, not the constructor position, decides where each
            // value lands.
            2 -> AccountDialogs.payloadDialog(captured1 as c_2, captured3 as Function0<*>, captured2 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            3 -> AccountSheets.sheet(captured1 as HomeState, captured3 as Function0<*>, captured2 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            4 -> AccountScreens.payloadHeader(captured1 as c_2, captured2 as String, captured3 as String, first as Composer, StateFactory.updateChangedFlags(1))
            5 -> AccountCards.card(captured1 as AccountItem, captured2 as String, captured3 as String, first as Composer, StateFactory.updateChangedFlags(1))
            6 -> AccountScreens.optionList(captured1 as String, captured2 as List<*>, captured3 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(385))
            7 -> AccountScreens.editorPanel(captured3 as Function0<*>, captured1 as Function2<*, *, *>, captured2 as Function1<*, *>, first as Composer, StateFactory.updateChangedFlags(1))
            8 -> AccountScreens.clientActions(captured1 as ApiClient, captured3 as Function0<*>, captured2 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            9 -> {
                // Each role is held by one member only; in a manager relation the other member gets the opposite role.
                val roles = captured1 as MutableState
                val relationType: StateHolder = captured2 as MutableState
                val memberIds: StateHolder = captured3 as MutableState
                val id = first as String
                val role = second as MemberRole
                val palette = AccountDefaults.palette
                // The current map is only read; a new map is built from it below, and the stored
                // one is replaced rather than edited.
                val current = roles.value as HashMap<*, *>
                val filtered = LinkedHashMap<Any?, Any?>()
                for (entry in current.entries) {
                    // Drops every entry that already holds role, and the LinkedHashMap keeps the
                    // remaining entries in the current map's iteration order.
                    if ((entry.value as MemberRole) !== role) {
                        filtered.put(entry.key, entry.value)
                    }
                }
                // Adding the pair overwrites any earlier role for id. Example: roles {A: Leader}
                // and a call (B, Leader) give filtered {} and then {B: Leader}.
                val updated = filtered + Pair(id, role)
                roles.value = HashMap(updated)
                // In a Manager relation the example continues: memberIds [A, B] makes A the other
                // member, A is given Subordinate, and the map ends as {B: Leader, A: Subordinate}.
                if ((relationType.value as RelationType) === RelationType.Manager) {
                    val ids = memberIds.value as ArrayList<*>
                    val size = ids.size
                    var i = 0
                    var other: Any?
                    do {
                        if (i >= size) {
                            other = null
                            break
                        }
                        other = ids[i]
                        i++
                    } while ((other as String) == id)
                    val otherId = other as String?
                    if (otherId != null) {
                        val leader = MemberRole.Leader
                        // Leader maps to Subordinate, and any other role, Subordinate included,
                        // maps to Leader.
                        val otherRole = if (role === leader) MemberRole.Subordinate else leader
                        // Reads roles.value again, so the map just written with id's new role is
                        // the base for the second entry.
                        @Suppress("UNCHECKED_CAST")
                        roles.value = HashMap((roles.value as HashMap<Any?, Any?>) + Pair(otherId, otherRole))
                    }
                }
            }
            10 -> AlmanacViews.archiveAnalysisTags(captured1 as ArrayList<*>, captured3 as BaziTextResolver, captured2 as Function1<*, *>, first as Composer, StateFactory.updateChangedFlags(1))
            11 -> AlmanacViews.renderDayDetail(captured1 as ArchivePillar, captured2 as c_2, captured3 as BaziTextResolver, first as Composer, StateFactory.updateChangedFlags(1))
            12 -> AlmanacViews.showPatternDetail(captured1 as c_2, captured2 as BaziTextResolver, captured3 as Function2<*, *, *>, first as Composer, StateFactory.updateChangedFlags(1))
            13 -> ArchiveSheets.ExplanationSheet(captured1 as AnalysisExplanation, captured2 as BaziTextResolver, captured3 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            14 -> DetailScreens.detailHeader(captured1 as ArchiveDetail, captured2 as String, captured3 as String, first as Composer, StateFactory.updateChangedFlags(1))
            15 -> DetailScreens.tabContent(captured1 as ChartTab, captured2 as Function1<*, *>, captured3 as ModifierHolder, first as Composer, StateFactory.updateChangedFlags(385))
            16 -> ArchiveScreensKt.ArchiveList(captured1 as ArchiveLoader, captured2 as Function1<*, *>, captured3 as Function1<*, *>, first as Composer, StateFactory.updateChangedFlags(1))
            17 -> ArchiveUi.relationCard(captured1 as RelationCard, captured2 as ModifierHolder, captured3 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            18 -> ArchiveUi.skillCard(captured1 as ChatSkillAsset, captured2 as ModifierHolder, captured3 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            19 -> ChartUi.EntryDateSummary(captured1 as BirthDraft, captured2 as ChartType, captured3 as String, first as Composer, StateFactory.updateChangedFlags(1))
            20 -> ChartUi.SubmissionScreen(captured1 as ArchiveDetail, captured2 as String, captured3 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(385))
            21 -> ChatEffectHost.render(captured1 as DiscoverRepository, captured2 as Function1<*, *>, captured3 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            22 -> MyContentScreens.ProfileList(captured1 as ApiClient, captured3 as String, captured2 as Function1<*, *>, first as Composer, StateFactory.updateChangedFlags(1))
            23 -> LocationDropdown.clickOverlay(captured1 as AnchorPosition, captured2 as AnchorPosition, captured3 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            24 -> AlmanacColumnLayouts.MountainBackground(captured1 as ModifierHolder, captured3 as Function0<*>, captured2 as Function0<*>, first as Composer, StateFactory.updateChangedFlags(1))
            25 -> SurfaceLayouts.themedContent(captured1 as ModifierHolder, captured2 as ThemeHolder, captured3 as ContentHolder, first as Composer, StateFactory.updateChangedFlags(385))
            26 -> RelationReportContent.renderDetail(captured1 as String, captured2 as String, captured3 as ArrayList<*>, first as Composer, StateFactory.updateChangedFlags(1))
            27 -> {
                val smoothing = captured1 as SmoothingState
                val last = captured2 as Ref.LongRef
                val tracker = captured3 as ArchiveState
                val change = first as ChartVector
                val event = second as ChartEvent
                // Shift the accumulated position by how far the node moved in the root since the last event.
                val current = NodeCoordinates.requireCoordinates(smoothing).localToRoot(0L)
                // Example: last (0, 100) and current (0, 80) give delta (0, -20), which shifts
                // smoothing.position by the same amount; an unchanged position skips the
                // arithmetic.
                if (!ChartEvent.equalsPacked(current, last.element)) {
                    val delta = ChartEvent.minus(current, last.element)
                    smoothing.position = ChartEvent.plus(smoothing.position, delta)
                }
                // Always recorded, so the next event measures movement from this one.
                last.element = current
                // Runs after the correction, so the buffers receive the adjusted position.
                PolynomialMath.updateBuffers(tracker, change, smoothing.position)
                val channel = smoothing.channel
                // Skipped when no channel is set, and the result of trySend is ignored.
                channel?.trySend(FrameEvent(event.packedValue))
            }
            else -> {
                // Scroll by the change since the last value and add up the amount consumed.
                val offsetRef = captured1 as Ref.FloatRef
                val converter = captured2 as FlingConverter
                val holder = captured3 as AnimationHolder
                val value = first as Float
                // value - offsetRef.element is the change since the last call; reverseIfNeeded is
                // applied before it is converted for scrollBy, and again to the amount read back.
                val delta = converter.toOffset(converter.reverseIfNeeded(value - offsetRef.element))
                val logic = holder.scrollingLogic
                val consumed = converter.reverseIfNeeded(converter.Container(logic.scrollBy(logic.scrollScope, delta, 1)))
                // Adds what was consumed, not what was asked for. With no reversal: offsetRef 0,
                // value 10 and 6 consumed give offsetRef 6, so a next value of 12 asks for 6 again
                // and carries the unconsumed 4 forward.
                offsetRef.element += consumed
            }
        }
    }
}
