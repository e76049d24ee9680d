/*
 * A single () -> Unit class covers four actions, chosen by which public constructor builds it.
 * Each constructor stores a mode number plus its arguments in the generic slots, and invoke casts
 * them back per mode. Modes 0 and 1 both call SignedInHomeUtil.sidebarAction and differ only in
 * the onMoreGames action. Mode 2 toggles an element between the favorable and unfavorable lists,
 * and mode 3 advances onboarding. Each constructor's slot order must match the casts in its
 * branch.
 */
package com.galtator.www.account

import app.archive.AnalysisFavorableDraft
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.onboarding.AccountScreen
import app.onboarding.OnboardingScreensKt
import app.dispatch2.AccountRepository
import sidebar.SidebarActionHost

/**
 * The slots are untyped, so a mismatch between a constructor and its branch fails only at invoke
 * time, with a ClassCastException.
 */
internal class AccountAction2 private constructor(
    val mode: Int,
    val target: Any?,
    val flag: Boolean,
    val value: Any?,
    val first: Any?,
    val third: Any?,
    val source: Any?
) : () -> Unit {
    /**
     * Mode 3, handled by the else branch.
     */
    constructor(
        context: Context,
        prefs: SharedPreferences,
        pendingPage: MutableState<*>,
        repo: AccountRepository,
        page: AccountScreen,
        binding: Boolean
    ) : this(3, pendingPage, binding, page, repo, prefs, context)

    /**
     * Mode 0: target is cleared before the sidebar action runs.
     */
    constructor(
        target: MutableState<*>,
        state: MutableState<*>,
        flag: Boolean,
        host: SidebarActionHost,
        repo: MutableState<*>,
        mobile: MutableState<*>
    ) : this(0, target, flag, state, host, repo, mobile)

    /**
     * Mode 2: element is stored in first, the draft in source, and the unfavorable state in value.
     */
    constructor(
        draft: AnalysisFavorableDraft,
        element: String,
        favorable: Boolean,
        favorableState: MutableState<*>,
        unfavorableState: MutableState<*>,
        editingState: MutableState<*>
    ) : this(2, favorableState, favorable, unfavorableState, element, editingState, draft)

    /**
     * Mode 1: holder goes to source and is handed to NavigationAction.
     */
    constructor(
        holder: m1.b_2,
        target: MutableState<*>,
        flag: Boolean,
        host: SidebarActionHost,
        prefs: MutableState<*>,
        configVersion: MutableState<*>
    ) : this(1, target, flag, prefs, host, configVersion, holder)

    override fun invoke() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = value as MutableState<Any?>
                val createState = first as SidebarActionHost
                @Suppress("UNCHECKED_CAST")
                val repo = third as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val state2 = source as MutableState<Any?>
                // target is set to null before sidebarAction runs, so anything reading it during
                // the action already sees it cleared.
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Any?>).value = null

                SignedInHomeUtil.sidebarAction(
                    page = flag,
                    account = createState,
                    repo = repo,
                    mobile = state2,
                    onMoreGames = InfoActions.sidebar(state)
                )
            }
            1 -> {
                val moreInfo = first as SidebarActionHost
                val ctx = source as m1.b_2
                @Suppress("UNCHECKED_CAST")
                val prefs = value as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val configVersion = third as MutableState<Any?>

                SignedInHomeUtil.sidebarAction(
                    page = flag,
                    account = moreInfo,
                    repo = prefs,
                    mobile = configVersion,
                    onMoreGames = NavigationAction(ctx, target as MutableState<Any?>, 1)
                )
            }
            2 -> {
                val draft = source as AnalysisFavorableDraft
                val trimmed = first as String
                @Suppress("UNCHECKED_CAST")
                val finnhubKey = value as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val cacheKey = third as MutableState<Any?>
                val unfavorable = draft.unfavorable
                val favorable = draft.favorable

                // Toggles the element in the chosen list and removes it from the other one
                val nextDraft: AnalysisFavorableDraft
                // Example: favorable [a], unfavorable [b], element b, flag true gives favorable
                // [a, b] and unfavorable []. Running it again with the same arguments removes b
                // from favorable and leaves unfavorable unchanged.
                if (flag) {
                    if (favorable.contains(trimmed)) {
                        nextDraft = AnalysisFavorableDraft(favorable - trimmed, unfavorable)
                    } else {
                        nextDraft = AnalysisFavorableDraft(favorable + trimmed, unfavorable - trimmed)
                    }
                } else if (unfavorable.contains(trimmed)) {
                    nextDraft = AnalysisFavorableDraft(favorable, unfavorable - trimmed)
                } else {
                    nextDraft = AnalysisFavorableDraft(favorable - trimmed, unfavorable + trimmed)
                }

                (target as MutableState<Any?>).value = ArrayList(nextDraft.favorable)
                finnhubKey.value = ArrayList(nextDraft.unfavorable)
                cacheKey.value = false
            }
            else -> {
                val page = value as AccountScreen
                val config = third as SharedPreferences
                val accountKey = source as Context
                val repo = first as AccountRepository
                // Chart jumps to Login through advanceToPage. Any other page adds the next page in
                // enum order, so page must not be the last entry of AccountScreen.
                if (page == AccountScreen.Chart) {
                    OnboardingScreensKt.advanceToPage(
                        context = accountKey,
                        config = config,
                        pendingPage = target as MutableState<Any?>,
                        repo = repo,
                        page = AccountScreen.Login,
                        binding = flag
                    )
                } else {
                    OnboardingScreensKt.addPage(repo, AccountScreen.entries[page.ordinal + 1])
                }
            }
        }
    }
}
