/*
 * Packs three unrelated composable bodies into one Function3, chosen by kind. Kind 0 lays out
 * BottomSheetContent from strings and callbacks, kind 1 draws a runtimeTile from a chat account
 * and a loading state, and kind 2 picks an onboarding screen from the page's ordinal. The eight
 * generic slots mean different things for each kind, and only the matching secondary constructor
 * fills them, so the casts in invoke depend on kind and slot contents agreeing. Every branch reads
 * p2 as the composer and p3 as change flags. Callbacks given to child screens are cached through
 * the composer and rebuilt only when the values they are keyed on change.
 */
package com.galtator.www.account

import android.content.Context
import android.content.SharedPreferences
import app.archive.ArchiveDetail
import chat.ChatAccount
import chat.ChatSkillAssetHolder
import chat.SectionValue
import chatui.runtimeTile
import common.StateChangeLambda
import navigation.BackStackLambda
import onboarding.ChartPageAction
import onboarding.FlowPageAction
import onboarding.InputPageAction
import onboarding.InputPageResultAction
import onboarding.OnboardingAnswer
import onboarding.OnboardingInputPage
import onboarding.OnboardingPage
import onboarding.OnboardingQuestionPage
import onboarding.OnboardingStartPage
import onboarding.QuestionPageAction
import onboarding.StartPageAction

/**
 * The primary constructor is private, so kind can only be 0, 1 or 2 together with the matching
 * slot types; changing what one secondary constructor stores means changing the casts in the
 * matching invoke branch.
 */
class AccountLambda private constructor(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val flag: Boolean,
    val state: Any?,
    val callback: Any?,
    val handler: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * For kind 1, unread goes into flag, the loading state into state, onDelete into callback and
     * onSend into handler; invoke reads them back under those slot names.
     */
    constructor(
        account: ChatAccount,
        repository: kotlinx.serialization.json.c_2,
        detail: ArchiveDetail,
        messages: ChatSkillAssetHolder,
        loading: d1.f1_2,
        unread: Boolean,
        onDelete: () -> Unit,
        onSend: (Any?) -> Unit,
    ) : this(
        kind = 1,
        primary = account,
        secondary = repository,
        tertiary = detail,
        quaternary = messages,
        flag = unread,
        state = loading,
        callback = onDelete,
        handler = onSend,
    )

    /**
     * For kind 0, section is stored in state, onClose in callback and backgroundColor in flag.
     * BottomSheetContent receives them in the order section, backgroundColor, closeDescription,
     * topAction, onClose, titleTag, contentTag, which is not the parameter order here.
     */
    constructor(
        testTag: String,
        section: (Any?, Any?, Any?) -> Unit,
        backgroundColor: Boolean,
        closeDescription: String,
        topAction: String,
        onClose: (Any?, Any?) -> Unit,
        titleTag: String,
        contentTag: l1.c_2,
    ) : this(
        kind = 0,
        primary = testTag,
        secondary = closeDescription,
        tertiary = topAction,
        quaternary = titleTag,
        flag = backgroundColor,
        state = section,
        callback = onClose,
        handler = contentTag,
    )

    /**
     * For kind 2, runStartupMigration sits in flag and currentUser in state; storageVersion, held
     * in callback, is the state whose value becomes the answer shown on question and credential
     * pages.
     */
    constructor(
        runStartupMigration: Boolean,
        fontStyles: SharedPreferences,
        selectedTab: d1.f1_2,
        context: Context,
        repository: e5.h_2,
        currentUser: AccountSession,
        storageVersion: d1.f1_2,
        createdAt: rc.e0_2,
    ) : this(
        kind = 2,
        primary = fontStyles,
        secondary = selectedTab,
        tertiary = context,
        quaternary = repository,
        flag = runStartupMigration,
        state = currentUser,
        callback = storageVersion,
        handler = createdAt,
    )

    /**
     * invoke always returns Unit; p1 is ignored for kinds 0 and 1 and must be an OnboardingPage
     * for kind 2.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                // Only flags with bit 16 set and bit 1 clear ask F(); for example, 16 does, while
                // 0 or 17 go straight to building the content.
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    val modifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(q1.p.a, 1.0f),
                        primary as String,
                    )
                    // primary (the test tag) is passed with the modifier to
                    // androidx.compose.ui.platform.a_2.a, and the other slots feed
                    // BottomSheetContent, which d0.f_2.a draws under a fixed key.
                    val content = BottomSheetContent(
                        state as Function3<*, *, *, *>,
                        flag,
                        secondary as String,
                        tertiary as String,
                        callback as Function2<*, *, *>,
                        quaternary as String,
                        handler as l1.c_2,
                    )
                    d0.f_2.a(modifier, null, l1.h_2.d(785588823, content, composer), composer, 3072, 6)
                }
            }
            1 -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                // loading is cast before the skip test, but its value is read only when drawing,
                // so a skipped pass never casts the value to SectionValue.
                val loading = state as d1.f1_2
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    val account = primary as ChatAccount
                    val repository = secondary as kotlinx.serialization.json.c_2
                    val detail = tertiary as ArchiveDetail
                    val messages = quaternary as ChatSkillAssetHolder
                    val value = loading.value as SectionValue
                    // The setter is cached between f0 and r(false). The value from R() is reused
                    // unless g(loading) reports a change or R() returned d1.o_2.a; in either of
                    // those cases, a new StateUpdateLambda kind 6 over loading is built and stored
                    // with p0.
                    composer.f0(5004770)
                    val loadingChanged = composer.g(loading)
                    var onValueChange = composer.R()
                    if (loadingChanged || onValueChange === d1.o_2.a) {
                        onValueChange = StateUpdateLambda(6, loading)
                        composer.p0(onValueChange)
                    }
                    composer.r(false)
                    runtimeTile(
                        account,
                        repository,
                        detail,
                        messages,
                        value,
                        onValueChange as Function1<*, *>,
                        flag,
                        callback as Function0<*>,
                        handler as Function1<*, *>,
                        composer,
                        0,
                    )
                }
            }
            else -> {
                val currentUser = state as AccountSession
                val page = p1 as OnboardingPage
                val composer = p2 as d1.t_2
                var changed = (p3 as Number).toInt()
                val context = tertiary as Context
                val selectedTab = secondary as d1.f1_2
                val fontStyles = primary as SharedPreferences
                val storageVersion = callback as d1.f1_2
                val repository = quaternary as e5.h_2
                // As in the other lambdas, the low bits are filled from e(page.ordinal) only when
                // the caller left them clear: 4 when it returns true, 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.e(page.ordinal)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.F()) {
                    composer.Z()
                } else {
                    val ordinal = page.ordinal
                    val runStartupMigration = flag
                    val empty = d1.o_2.a
                    // Ordinal 0 gets the start page, 8 and 9 get the input page, 10 gets the page
                    // flow, 11 gets the credential page and every other ordinal gets the question
                    // page, so reordering OnboardingPage entries changes which screen each page
                    // gets.
                    if (ordinal != 0) {
                        when (ordinal) {
                            // Both callbacks here are keyed only on repository through i, so they
                            // are kept across passes in which only the page or other slots change.
                            8, 9 -> {
                                composer.f0(-685669905)
                                composer.f0(5004770)
                                val backChanged = composer.i(repository)
                                var onBack = composer.R()
                                if (backChanged || onBack === empty) {
                                    onBack = InputPageAction(repository)
                                    composer.p0(onBack)
                                }
                                composer.r(false)
                                composer.f0(5004770)
                                val resultChanged = composer.i(repository)
                                var onResult = composer.R()
                                if (resultChanged || onResult === empty) {
                                    onResult = InputPageResultAction(repository)
                                    composer.p0(onResult)
                                }
                                composer.r(false)
                                OnboardingInputPage(
                                    page,
                                    onBack as Function0<*>,
                                    onResult as Function1<*, *>,
                                    composer,
                                    changed and 0xe,
                                )
                                composer.r(false)
                            }
                            10 -> {
                                composer.f0(-685667266)
                                // The flow state comes from currentUser.flowConfig; only the close
                                // callback is cached, keyed on repository.
                                val flowState = rememberPageFlowState(currentUser.flowConfig, false, composer, 2)
                                composer.f0(5004770)
                                val closeChanged = composer.i(repository)
                                var onClose = composer.R()
                                if (closeChanged || onClose === empty) {
                                    onClose = FlowPageAction(repository)
                                    composer.p0(onClose)
                                }
                                composer.r(false)
                                PageFlow(flowState, onClose as Function0<*>, null, composer, 0, 4)
                                composer.r(false)
                            }
                            11 -> {
                                composer.f0(-685664022)
                                // The stored answer is typed as Any? at this point; in the chart
                                // case it is cast to OnboardingAnswer?, so a non-null value of
                                // another type would throw ClassCastException there.
                                val answer = storageVersion.value
                                // The answer is only carried over when the previous page was the chart
                                val chartAnswer = if (ub.f_2.x0(ub.b_2.Y(repository) - 1, repository) != OnboardingPage.Chart) {
                                    null
                                } else {
                                    answer as OnboardingAnswer?
                                }
                                val scope = handler as rc.e0_2
                                composer.f0(5004770)
                                val backChanged = composer.i(repository)
                                var onBack = composer.R()
                                if (backChanged || onBack === empty) {
                                    onBack = ChartPageAction(repository)
                                    composer.p0(onBack)
                                }
                                composer.r(false)
                                CredentialPage(currentUser, chartAnswer, scope, onBack as Function0<*>, composer, 0)
                                composer.r(false)
                            }
                            else -> {
                                composer.f0(-685656758)
                                // This cast is non-nullable, so a null storageVersion value throws
                                // on every question page, unlike the nullable cast used for the
                                // credential page.
                                val answer = storageVersion.value as OnboardingAnswer
                                composer.f0(5004770)
                                val answerChanged = composer.g(storageVersion)
                                var onAnswerChange = composer.R()
                                if (answerChanged || onAnswerChange === empty) {
                                    onAnswerChange = StateChangeLambda(13, storageVersion)
                                    composer.p0(onAnswerChange)
                                }
                                composer.r(false)
                                composer.f0(5004770)
                                val backChanged = composer.i(repository)
                                var onBack = composer.R()
                                if (backChanged || onBack === empty) {
                                    onBack = QuestionPageAction(repository)
                                    composer.p0(onBack)
                                }
                                composer.r(false)
                                // onNext is the only callback also keyed on the page: pageChanged
                                // equals 4 when e(page.ordinal) returned true earlier, or when the
                                // caller passed 4 in those bits, so moving to another question
                                // page rebuilds it.
                                composer.f0(-1224400529)
                                val pageChanged = changed and 0xe
                                // The tests are joined with or rather than ||, so all six
                                // comparison calls run on every pass, whatever the earlier ones
                                // return.
                                val nextChanged = (pageChanged == 4) or composer.h(runStartupMigration) or
                                    composer.i(fontStyles) or composer.g(selectedTab) or
                                    composer.i(context) or composer.i(repository)
                                var onNext = composer.R()
                                if (nextChanged || onNext === empty) {
                                    // OnboardingNextAction captures the current page and
                                    // runStartupMigration, so both must stay in the key above or a
                                    // cached instance would keep the old ones.
                                    onNext = OnboardingNextAction(
                                        context,
                                        fontStyles,
                                        selectedTab,
                                        repository,
                                        page,
                                        runStartupMigration,
                                    )
                                    composer.p0(onNext)
                                }
                                composer.r(false)
                                OnboardingQuestionPage(
                                    page,
                                    answer,
                                    onAnswerChange as Function1<*, *>,
                                    onBack as Function0<*>,
                                    onNext as Function0<*>,
                                    composer,
                                    pageChanged,
                                )
                                composer.r(false)
                            }
                        }
                    } else {
                        // The start page gets two StartPageAction callbacks that differ only in
                        // their last argument, 0 or 1; each is cached in its own f0 group with
                        // identical keys.
                        composer.f0(-685679687)
                        composer.f0(-1224400529)
                        val firstChanged = composer.h(runStartupMigration) or composer.i(fontStyles) or
                            composer.g(selectedTab) or composer.i(context) or composer.i(repository)
                        var onFirst = composer.R()
                        if (firstChanged || onFirst === empty) {
                            onFirst = StartPageAction(runStartupMigration, fontStyles, context, selectedTab, repository, 0)
                            composer.p0(onFirst)
                        }
                        composer.r(false)
                        composer.f0(-1224400529)
                        val secondChanged = composer.h(runStartupMigration) or composer.i(fontStyles) or
                            composer.g(selectedTab) or composer.i(context) or composer.i(repository)
                        var onSecond = composer.R()
                        if (secondChanged || onSecond === empty) {
                            onSecond = StartPageAction(runStartupMigration, fontStyles, context, selectedTab, repository, 1)
                            composer.p0(onSecond)
                        }
                        composer.r(false)
                        composer.f0(5004770)
                        val thirdChanged = composer.i(repository)
                        var onThird = composer.R()
                        if (thirdChanged || onThird === empty) {
                            // The third callback is BackStackLambda kind 23 over repository and is
                            // keyed only on repository.
                            onThird = BackStackLambda(repository, 23)
                            composer.p0(onThird)
                        }
                        composer.r(false)
                        // The start page receives 0 as its flags, while the other onboarding pages
                        // receive changed and 0xe.
                        OnboardingStartPage(
                            onFirst as Function0<*>,
                            onSecond as Function0<*>,
                            onThird as Function0<*>,
                            composer,
                            0,
                        )
                        composer.r(false)
                    }
                }
            }
        }
        return Unit
    }
}
