/*
 * Packs many small callbacks into one two-argument function object: an integer kind picks the
 * behaviour, and two captured values are cast to whatever that kind needs when the function is
 * invoked. Most kinds draw a composable; for those, the first call argument is the Composer and
 * the second is ignored. The remaining kinds update shared state or take part in layout measuring,
 * scrolling or rule checks, and there both call arguments carry data. The creator has to pair each
 * kind with captured values of the matching types, because nothing checks that pairing until
 * invoke runs.
 */
package app.almanac

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import app.archive.ArchiveDetail
import app.archive.ArchiveLoader
import app.archive.ArchiveTab
import app.archive.BaziTextResolver
import app.archive.FeedContent
import app.archive.PersonalCard
import app.archive.PolarityChart
import app.archive2.ArchiveDetailUi
import app.archive.showLoadingSkeleton
import app.archive.showPillars
import app.billing.ChatRecordRef
import app.billing.ManageSubscriptionDialog
import app.discover.ui.DiscoverSkillCover
import app.discover.ui.DiscoverSkillCoverCard
import app.discover.ui.showHints
import app.discover.ui.showNotice
import app.onboarding.StarRuleScope
import app.onboarding.onboardingHost
import app.relationship.ChipValue
import app.relationship.SectionTitle
import app.relationship.resultContent
import app.report.Localizer
import app.report.ReportType
import app.report.ui.AlmanacViews
import app.ui.effects.SpecialEffectsUtils
import com.galtator.www.account.AccountSession
import com.galtator.www.account.AccountSettingsScreen
import com.galtator.www.account.AssetPreviewContent
import com.galtator.www.account.AuthChannel
import com.galtator.www.account.ChatHistoryPageData
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.ChatThreadPreview
import com.galtator.www.account.MemoryScreen
import com.galtator.www.account.PendingProfile
import com.galtator.www.account.SignedInHomeUtil
import com.galtator.www.account.UserMemoryStore
import com.galtator.www.account.buildThreadPage
import com.galtator.www.account.drawUpgradePrompt
import com.galtator.www.account.showPendingProfile
import com.galtator.www.account.showSetPasswordScreen
import com.galtator.www.archives.ArchiveRow
import com.galtator.www.relationship.RelationshipRecord
import kotlin.jvm.internal.Ref

/**
 * The kind and the two captured values stay fixed for the object's lifetime, so every call with
 * the same kind repeats the same casts and dispatch.
 */
class CallbackDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Takes the same values in a different argument order; the Int named ignored is dropped and
     * has no effect on behaviour.
     */
    constructor(first: Any?, ignored: Int, kind: Int, second: Any?) : this(kind, first, second)

    /**
     * The lambda parameter is stored as first, which is the slot kinds 6, 19, 20 and 26 read their
     * () -> Unit from.
     */
    constructor(second: Any?, first: () -> Unit, ignored: Int, kind: Int) : this(kind, first, second)

    /**
     * Fixes kind to 22, whose branch reads first as the selection state and second as the string
     * callback.
     */
    constructor(second: (String) -> Unit, first: MutableState<*>) : this(22, first, second)

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (kind) {
        // Drawing branches pass a fixed changed-flags value instead of a caller's flags, so the
        // composable works out what changed for itself.
        0 -> AlmanacScreen(
            first as () -> Unit,
            second as (String) -> Unit,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        // The order here is second before first, so the captured values are stored in the reverse
        // of their parameter order.
        1 -> MemoryScreen(
            second as UserMemoryStore,
            first as () -> Unit,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        2 -> AssetPreviewContent(
            first as ChatSkillAsset,
            second as Bitmap?,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        3 -> AccountSettingsScreen(
            first as rc.e0_2,
            second as rc.e0_2,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        4 -> showSetPasswordScreen(
            first as AccountSession,
            second as AuthChannel,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        5 -> showPendingProfile(
            first as AccountSession,
            second as PendingProfile,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        6 -> drawUpgradePrompt(
            second as Modifier,
            first as () -> Unit,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        7 -> run {
            // The page data may be null, and in that case it stays null.
            val pages = first as MutableState<ChatHistoryPageData?>
            val version = second as MutableIntState
            val row = arg1 as ChatThreadPreview
            val title = arg2 as String
            @Suppress("UNUSED_VARIABLE")
            val saver = SignedInHomeUtil.assetSaver
            val currentPages = pages.value
            // renames the matching thread and rebuilds the page around it
            pages.value = currentPages?.let { current ->
                buildThreadPage(
                    current.threads.map { thread ->
                        if (thread.displayKeyForRules() == row.displayKeyForRules()) {
                            thread.copy(
                                destination = thread.destination.copy(displayName = title),
                            )
                        } else {
                            thread
                        }
                    },
                    current.nextOffset,
                )
            }
            // Bumps the counter even when there was no page to rename, so anything that reads it
            // still sees a change.
            SpecialEffectsUtils.incrementCount(version, 1)
            Unit
        }
        8 -> run {
            val placeable = first as MeasurePolicy
            val child = second as l1.c_2
            val scope = arg1 as SubcomposeMeasureScope
            val cons = arg2 as Constraints
            // Constraints are passed in their packed value form.
            val scopeOut = androidx.compose.foundation.layout.c_2(scope, cons.value)
            val callback = l1.c_2(d0.t_2(child, scopeOut, 0), true, -431986394)
            // The Unit key means every pass reuses the same subcomposition slot, so the child's
            // state survives remeasuring.
            val measured = scope.subcompose(Unit, callback)
            // The captured measure policy measures whatever the subcomposition produced, under the
            // incoming constraints, and its result is the return value.
            with(placeable) { scope.measure(measured, cons) }
        }
        9 -> run {
            val modifier = first as l1.i_2
            val composition = second as d1.t2
            val id = arg1 as Int
            // releases whatever the removed slot held
            when (arg2) {
                is d1.k_2 -> {
                    modifier.f.b(arg2)
                }

                is d1.k2_2 -> {
                    if (arg2.a !is d1.q_2) {
                        d1.v_2.h(composition, id, arg2)
                        modifier.e(arg2)
                    }
                }

                is d1.c2_2 -> {
                    d1.v_2.h(composition, id, arg2)
                    arg2.d()
                }
            }
            Unit
        }
        10 -> ArchiveDetailUi.showElementSection(
            first as String,
            second as BaziTextResolver,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        11 -> AlmanacViews.climateContent(
            first as kotlinx.serialization.json.c_2,
            second as BaziTextResolver,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        12 -> PolarityChart(
            first as Map<String, Int>,
            second as BaziTextResolver,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        13 -> showPillars(
            first as ArchiveDetail,
            second as BaziTextResolver,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        14 -> showLoadingSkeleton(
            first as ArchiveTab,
            second as Modifier,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        15 -> PersonalCard(
            first as ArchiveRow,
            second as (ArchiveRow?) -> Unit,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        // Passes a different fixed flags value from most branches.
        16 -> FeedContent(
            first as ArchiveLoader,
            second as String,
            arg1 as Composer,
            updateChangedFlags(49),
        )
        17 -> AlmanacViews.showReportIntro(
            first as ReportType,
            second as Localizer,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        18 -> run {
            val children = first as h0.w_2
            val measurementFactory = second as h0.z_2
            val measureScope = arg1 as SubcomposeMeasureScope
            val constraints = arg2 as Constraints
            // The constraints again go in as their packed value, together with the children
            // wrapped in the measure scope.
            measurementFactory.a(h0.a0_2(children, measureScope), constraints.value)
        }
        19 -> DiscoverSkillCoverCard(
            second as DiscoverSkillCover,
            first as () -> Unit,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        // Passes yet another fixed flags value.
        20 -> showNotice(
            second as String,
            first as () -> Unit,
            arg1 as Composer,
            updateChangedFlags(7),
        )
        21 -> showHints(
            first as List<String>,
            second as (String) -> Unit,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        22 -> {
            val selection = first as MutableState<Any?>
            val onSelect = second as (String) -> Unit
            val relationshipId = arg1 as String
            val isEnglish = arg2 as Boolean
            // Only non-English calls clear the selection first. In English the current selection
            // stays set while onSelect still receives the id.
            if (!isEnglish) {
                selection.value = null
            }
            onSelect(relationshipId)
            Unit
        }
        23 -> run {
            val last = first as Ref.FloatRef
            val state = second as f0.u_2
            val total = arg1 as Float
            @Suppress("UNUSED_VARIABLE")
            val leftForMinimumVelocity = arg2 as Float
            // scrolls by the step since the previous animation frame
            val consumed = state.b.a(total - last.element)
            last.element += consumed
            Unit
        }
        24 -> run {
            val test = first as (StarRuleScope, Any?, Int) -> Boolean
            val helperScope = arg1 as StarRuleScope
            val widgetId = arg2 as Int
            // The second captured value goes to the predicate uncast, and the Boolean result is
            // returned.
            test(helperScope, second, widgetId)
        }
        25 -> onboardingHost(
            first as AccountSession,
            second as rc.e0_2,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        26 -> ManageSubscriptionDialog(
            second as ChatRecordRef,
            first as () -> Unit,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        // Passes the same fixed flags value as the FeedContent branch.
        27 -> m0.k0_2.c(
            first as x0.t0_2,
            second as l1.c_2,
            arg1 as Composer,
            updateChangedFlags(49),
        )
        28 -> resultContent(
            first as RelationshipRecord,
            second as ArrayList<Pair<Int, Int>>,
            arg1 as Composer,
            updateChangedFlags(1),
        )
        else -> SectionTitle(
            first as ChipValue,
            second as Modifier,
            arg1 as Composer,
            updateChangedFlags(1),
        )
    }
}
