/*
 * Bundles about twenty small UI callbacks into one zero-argument function object. The constructor
 * stores an integer kind and four untyped slots, and invoke switches on kind, casts the slots back
 * to the types that branch expects and runs it. The secondary constructors take the same five
 * values in different orders, with some slots declared as d1.f1_2, and all route them into the one
 * private constructor. A caller must put values in the slots that match the casts of the chosen
 * kind, or invoke throws ClassCastException. Most branches yield Unit; kind 6 yields the result of
 * d1.b_2.l.
 */
package app.almanac

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.archive.AnalysisExplanation
import app.archive.AnalysisFavorable
import app.archive.ArchiveSection
import app.archive.BaziTextResolver
import app.archive.analysisCopy
import app.archive.elementColor
import app.archive.getJsonObjectList
import app.archive.parseKnowledgePoints
import app.compose.ScreenState
import app.discover.ui.DiscoverQuickAction
import app.discover.ui.SettingsItem
import app.guidance.GuidanceDate
import app.relationship.ProfileEntry
import app.report.ReportViewModel
import app.report.ShareSession
import app.report.ShareStatus
import app.report.avatarFingerprint
import app.report.avatarPreferenceKey
import app.state.ListHeader
import com.galtator.www.R
import com.galtator.www.account.AccountProfileField
import com.galtator.www.account.AgentThreadCache
import com.galtator.www.account.ChatDestination
import com.galtator.www.account.ChatSection
import com.galtator.www.account.CloudProfile
import com.galtator.www.account.InviteDetails
import com.galtator.www.account.updateSelectedField

/**
 * The meaning of first to fourth depends on kind: for kind 3, first is the Context, fourth holds
 * the invite details, third takes the failure id and second the success stamp.
 */
class UiActionTask private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
) : Function0<Any?> {

    /**
     * The overloads differ only in parameter order and in which slots are declared d1.f1_2, which
     * lets them coexist. Each routes its arguments by name, so a field means the same thing
     * whichever constructor built the task.
     */
    constructor(kind: Int, fourth: d1.f1_2<*>, first: Any?, second: Any?, third: Any?) :
        this(kind, first, second, third, fourth)

    constructor(first: Any?, fourth: d1.f1_2<*>, third: Any?, second: d1.f1_2<*>, kind: Int) :
        this(kind, first, second, third, fourth)

    constructor(first: Any?, third: Any?, fourth: d1.f1_2<*>, second: d1.f1_2<*>, kind: Int) :
        this(kind, first, second, third, fourth)

    constructor(first: Any?, fourth: Any?, second: Any?, third: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * The else branch catches every kind above 18, so an unexpected kind is cast as the last case.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Today's date is read when the task runs, not when it is built, so a long-lived task
            // still compares against the current day.
            onDateSelected(
                date = first as GuidanceDate,
                viewingMonth = fourth as d1.f1_2<YearMonth>,
                selectedDayOfMonth = third as d1.m1_2,
                hasManuallySelectedDate = second as d1.f1_2<Boolean>,
                today = GuidanceDate.today()
            )
            Unit
        }

        1 -> {
            // The leading -1 is the same for every task of this kind; the three holders let
            // updateSelectedField update the form, status and message together.
            updateSelectedField(
                -1,
                first as AccountProfileField,
                fourth as d1.f1_2<AccountFormState>,
                second as d1.f1_2<AccountStatus?>,
                third as d1.f1_2<String?>
            )
            Unit
        }

        2 -> {
            val scope = first as oc.y_2
            val busy = fourth as d1.f1_2<Boolean>
            val action = third as Function1<*, *>
            val result = second as d1.f1_2<*>
            // Starts the work only while it is not already running.
            if (!busy.value) {
                // The busy holder is passed to the started work along with the action and result
                // holders. invoke itself never sets it, so a second invoke is skipped only while
                // the flag already reads true.
                oc.c0_2.j(scope, null, null, a1.m_2(action, busy, result, null, 8), 3)
            }
            Unit
        }

        3 -> {
            val context = first as Context
            val clipboard = context.getSystemService(ClipboardManager::class.java)
            val code = (fourth as d1.f1_2<InviteDetails>).value.inviteCode
            // A missing clipboard service and a blank code report the same error id through third,
            // and nothing is copied.
            if (clipboard == null || code.isBlank()) {
                (third as d1.f1_2<Int?>).value = R.string.invite_copy_failed
            } else {
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(context.getString(R.string.invite_code_title), code)
                )
                (second as d1.f1_2<Long?>).value = System.nanoTime()
            }
        }

        4 -> {
            val activityContext = first as Context
            val launcher = third as c.o_2
            val details = (fourth as d1.f1_2<InviteDetails>).value
            val failure = second as d1.f1_2<Int?>
            // A blank code fails early with the same message id that is used when no app can take
            // the share.
            if (details.inviteCode.isBlank()) {
                failure.value = R.string.share_failed_retry
            } else {
                val host = "https://app.invite.example"
                // The code goes in as the inviteCode query parameter, so Uri.Builder encodes any
                // characters that are not allowed in a URL.
                val text = Uri.parse(host).buildUpon()
                    .appendQueryParameter("inviteCode", details.inviteCode).build().toString()
                val title = activityContext.getString(R.string.invite_title)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                if (!title.isNullOrBlank()) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, title)
                }
                // If launching the chooser finds no activity, the ActivityNotFoundException
                // becomes the failure id instead of crashing.
                try {
                    launcher.a(
                        Intent.createChooser(intent, activityContext.getString(R.string.share_menu_title))
                    )
                } catch (e: ActivityNotFoundException) {
                    failure.value = R.string.share_failed_retry
                }
            }
            Unit
        }

        5 -> {
            // The steps run in this order: v1.i_2.a on first, a() on third when it is not null,
            // then the Long holder is cleared and the flag holder is set to true.
            v1.i_2.a(first as v1.i_2)
            (third as r2.q2_2?)?.let { (it as r2.u1_2).a() }
            (fourth as d1.f1_2<Long?>).value = null
            (second as d1.f1_2<Boolean>).value = true
        }

        6 -> {
            val baseConversation = first as ChatDestination
            val scope = second as AgentThreadCache
            val category = third as String
            val searchQuery = fourth as d1.f1_2<String>
            // The attached id is kept only for the "cantian" category and only when it is not
            // blank. Any other category leaves it null, and the result is then empty.
            val conversationId = baseConversation.attachedProfile?.id
                ?.takeIf { category == "cantian" && it.isNotBlank() }
            val query = searchQuery.value
            // Looks up the exact (category, query) pair; a pair with no entry gives null ids.
            val ids = scope.profilesByThread[category to query]?.map(CloudProfile::id)
            // For example, with query "li" and attached id a: cached ids [a, b] give [a], cached
            // ids [a] give an empty list, and no cache entry gives an empty list. An empty query
            // always keeps a.
            val attached = if (conversationId != null &&
                (query.isEmpty() || (ids != null && ids != listOf(conversationId)))
            ) {
                mutableListOf(conversationId)
            } else {
                mutableListOf()
            }
            d1.b_2.l(attached)
        }

        7 -> {
            (first as m1.b_2).e(third as String)
            (second as d1.f1_2<ChatSection>).value =
                (fourth as d1.f1_2<ChatSection>).value
        }

        8 -> {
            val formComposer = first as d1.t_2
            val values = fourth as e1.a_2
            val state = second as d1.o2_2
            val formSnapshot = third as d1.e1_2
            val writer = formComposer.M
            // The previous change list is saved before the outer try, so the finally restores it
            // even if anything below throws.
            val previousChangeList = writer.b
            // Runs the content against the given change list and reader, restoring the previous ones afterwards.
            try {
                writer.b = values
                val previousReader = formComposer.G
                val previousCounts = formComposer.o
                val previousUpdates = formComposer.v
                // o and v stay null for the duration of the call and are restored together with G
                // in the inner finally, so a throw from H cannot leave them cleared.
                formComposer.o = null
                formComposer.v = null
                try {
                    formComposer.G = state
                    val previousFlag = writer.e
                    try {
                        // The flag is forced false only around H. The nested finally blocks undo
                        // the changes in the reverse of the order they were made.
                        writer.e = false
                        formComposer.H(formSnapshot.a, formSnapshot.g, formSnapshot.b, true)
                    } finally {
                        writer.e = previousFlag
                    }
                } finally {
                    formComposer.G = previousReader
                    formComposer.o = previousCounts
                    formComposer.v = previousUpdates
                }
            } finally {
                writer.b = previousChangeList
            }
            Unit
        }

        9 -> {
            val recommendation = first as AnalysisFavorable
            val combined = recommendation.combined
            (fourth as d1.f1_2<List<Any?>>).value = ArrayList(combined.favorable)
            (second as d1.f1_2<List<Any?>>).value = ArrayList(combined.unfavorable)
            (third as d1.f1_2<Boolean>).value = false
        }

        10 -> {
            val chartSection = first as ArchiveSection
            val resolver = second as BaziTextResolver
            val fallbackTitle = third as String
            // For a section key of wealth, this reads analysisGuides.wealth.title, falling back to
            // third, and analysisGuides.wealth.text, whose fallback is empty.
            val prefix = "analysisGuides.${chartSection.key}"
            (fourth as (AnalysisExplanation) -> Unit)(
                AnalysisExplanation(
                    title = resolver.resolve("$prefix.title", fallback = fallbackTitle),
                    body = resolver.resolve("$prefix.text", fallback = "")
                )
            )
        }

        11 -> {
            val resolver = fourth as BaziTextResolver
            val root = second as kotlinx.serialization.json.c_2
            val color = third as String
            (first as (AnalysisExplanation) -> Unit)(
                AnalysisExplanation(
                    title = resolver.analysisCopy(
                        key = "rizhuStrength.energy.title",
                        fallback = "rizhuStrength.energy.title"
                    ),
                    impacts = getJsonObjectList("强弱分析", root).parseKnowledgePoints(),
                    color = color.elementColor()
                )
            )
        }

        12 -> {
            val swatchContext = first as Context
            val avatarAccountId = fourth as String
            val archiveId = second as String
            val avatarMessage = third as String
            // The stored avatar is removed only for a non-blank archive id, and apply writes that
            // removal asynchronously.
            if (archiveId.isNotBlank()) {
                swatchContext.getSharedPreferences("cantian.archive.avatars", 0)
                    .edit()
                    .remove(avatarPreferenceKey(avatarAccountId, archiveId))
                    .apply()
                // Bumps the fingerprint to its current value plus one, for example from 4 to 5.
                // The toast is shown whether or not the archive id was blank.
                avatarFingerprint.k(null, avatarFingerprint.value + 1)
            }
            Toast.makeText(swatchContext, avatarMessage, Toast.LENGTH_SHORT).show()
        }

        13 -> {
            val score = first as ShareSession
            val repository = second as ReportViewModel
            val theme = third as () -> Unit
            val state = fourth as d1.f1_2<ShareStatus?>
            // Acts only when the holder still refers to this same session object, by identity, so
            // a task left over from an older session does nothing. The holder is cleared before
            // the shareRepository check.
            if (state.value === score) {
                state.value = null
                if (repository.shareRepository.d()) {
                    theme()
                }
            }
        }

        14 -> {
            val button = first as DiscoverQuickAction
            val analyticsTracker = second as g2.a_2
            val destination = third as (SettingsItem) -> Unit
            val dialogVisible = fourth as d1.f1_2<Boolean>
            // When the requirement passes, the tracker records 16 and the settings item is opened.
            // Otherwise only the dialog holder is set to true.
            if (i2.c_2.R(button.requirement)) {
                val item = button.settingsItem
                analyticsTracker.a(16)
                destination(item)
            } else {
                dialogVisible.value = true
            }
        }

        15 -> {
            (first as ScreenState).header.value = fourth as ListHeader?
            (first as ScreenState).compatibilities.value = second as List<ProfileChartCompatibility>?
            (first as ScreenState).labels.value = third as List<String>?
        }

        16 -> {
            val current = first as ProfileEntry
            val selected = second as ProfileEntry
            val onRelationSelected = third as (ProfileEntry) -> Unit
            val sourceChartAvatar = fourth as d1.f1_2<Boolean>
            // The flag is cleared in every case. The callback fires only when the tapped entry is
            // a different object from the selected one, compared by reference.
            sourceChartAvatar.value = false
            if (current !== selected) {
                onRelationSelected(current)
            }
        }

        17 -> {
            val savedInitialValue = first as Float
            val savedTargetValue = second as Float
            val initialHost = fourth as v.d0_2
            val targetToAnimate = third as v.c0_2
            // Repeated invokes with an unchanged pair do nothing. On a change, a and b take the
            // new pair, d is rebuilt from them, h.b is set true, e is set false and f true.
            if (savedInitialValue != initialHost.a || savedTargetValue != initialHost.b) {
                initialHost.a = savedInitialValue
                initialHost.b = savedTargetValue
                initialHost.d = v.k1_2(targetToAnimate, v.d_2.j, savedInitialValue, savedTargetValue, null)
                initialHost.h.b.value = true
                initialHost.e = false
                initialHost.f = true
            }
        }

        18 -> {
            val windowSizeClass = first as z0.n2_2
            val maxValue = fourth as v.c1_2
            val value4 = second as v.c1_2
            val isEnabled = third as v.c1_2
            // Copies the three values onto e, f and c with no check.
            windowSizeClass.e = maxValue
            windowSizeClass.f = value4
            windowSizeClass.c = isEnabled
        }

        else -> {
            val columns = first as z0.n2_2
            val context = fourth as oc.y_2
            val height = second as v.c_2
            val primarySize = third as () -> Unit
            // This path is taken only when g reads Expanded and the map from d().a contains
            // PartiallyExpanded. It then starts two jobs in the scope.
            if (columns.d.g.value == z0.o2_2.Expanded &&
                columns.d.d().a.containsKey(z0.o2_2.PartiallyExpanded)
            ) {
                oc.c0_2.j(context, null, null, b6.c0_2(height, null, 24), 3)
                oc.c0_2.j(context, null, null, z0.o1_2(columns, null, 0), 3)
            } else {
                // The handler passed to j ignores its Throwable argument and always calls
                // primarySize.
                oc.c0_2.j(context, null, null, z0.o1_2(columns, null, 1), 3)
                    .j { _: Throwable? -> primarySize() }
            }
            Unit
        }
    }
}
