/*
 * Defines a three-argument function object that stores ten captured values in untyped fields and
 * draws one of two layouts when invoked. The variant field picks the layout. The two constructors
 * put different kinds of value into the same fields, so each branch of invoke casts every field
 * back to what its own constructor stored. Variant 0 remembers a pager, a pager sync effect and
 * callbacks, each keyed on the state it reads, and places an ask button over the pager. The
 * button's recorded height feeds the pager's top padding. Variant 1 lays out a leading image and
 * caption row, then exactly one attachment chosen by priority.
 */
package app.almanac

import android.graphics.Bitmap
import app.calendar.CalendarDay
import app.ui.common.AppTextStyles
import app.ui.common.AskButton
import com.galtator.www.account.AccountActions
import com.galtator.www.account.ChatPillarsKt
import com.galtator.www.account.ChatPreparedContent
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.ChatSkillAssetUi
import com.galtator.www.account.EmptyAction
import com.galtator.www.account.MessageBubble
import com.galtator.www.account.MessageRole
import com.galtator.www.account.NativeMessage
import com.galtator.www.archives.ArchiveRow
import com.galtator.www.relationship.RelationshipRecord
import d0.l1_2
import d1.d3_2
import d1.h1_2
import d1.m1_2
import r2.t1_2
import z0.b3_2

/**
 * Composable body shared by the almanac pager (variant 0) and the chat share frame (variant 1).
 */
class ShareAlmanacLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructors, to 1 or 0; invoke sends 0 to the pager branch and every other
     * value to the share branch.
     */
    @JvmField
    val variant: Int

    /**
     * Holds a NativeMessage when variant is 1 and a CalendarDay when variant is 0, so it must
     * never be read without checking variant first.
     */
    @JvmField
    val chatState: Any?

    @JvmField
    val archiveRows: Any?

    @JvmField
    val relationships: Any?

    @JvmField
    val skill: Any?

    @JvmField
    val query: String

    /**
     * Holds the Bitmap? for the skill card in variant 1, and in variant 0 the m1_2 page index
     * holder, which invoke casts in three separate places.
     */
    @JvmField
    val avatar: Any?

    @JvmField
    val feedbackState: Any?

    @JvmField
    val painter: Any?

    @JvmField
    val brand: Any?

    @JvmField
    val text: Any?

    constructor(
        chatState: NativeMessage,
        archiveRows: List<*>?,
        relationships: o1.u_2<*, *>,
        skill: ChatSkillAsset?,
        query: String,
        avatar: Bitmap?,
        feedbackState: ChatPreparedContent,
        painter: x1.f_2?,
        brand: String,
        text: String,
    ) {
        // Each argument lands in the field of the same name. invoke's else branch depends on
        // exactly this mapping.
        variant = 1
        this.chatState = chatState
        this.archiveRows = archiveRows
        this.relationships = relationships
        this.skill = skill
        this.query = query
        this.avatar = avatar
        this.feedbackState = feedbackState
        this.painter = painter
        this.brand = brand
        this.text = text
    }

    /**
     * Maps the almanac arguments into fields named for chat data. chatState gets almanac,
     * archiveRows gets expandedState, avatar gets pageIndexState and relationships gets
     * currentPageState. feedbackState gets settings, query gets label, painter gets entry and
     * brand gets dialogState. skill gets selectionState and text gets onAsk. Any change here must
     * match the casts in invoke's variant 0 branch.
     */
    constructor(
        almanac: CalendarDay,
        expandedState: d1.f1_2<*>,
        pageIndexState: m1_2,
        currentPageState: d1.f1_2<*>,
        settings: AlmanacSettings,
        label: String,
        entry: AlmanacEntry,
        dialogState: d1.f1_2<*>,
        selectionState: d1.f1_2<*>,
        onAsk: Function1<*, *>,
    ) {
        variant = 0
        this.chatState = almanac
        this.archiveRows = expandedState
        this.avatar = pageIndexState
        this.relationships = currentPageState
        this.feedbackState = settings
        this.query = label
        this.painter = entry
        this.brand = dialogState
        this.skill = selectionState
        this.text = onAsk
    }

    /**
     * p1 is the layout scope, p2 the composer and p3 the Int change flags. Both branches return
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val currentPageState = relationships as d1.f1_2<*>
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                val pageIndexState = avatar as m1_2
                val expandedState = archiveRows as d1.f1_2<*>
                val almanac = chatState as CalendarDay
                // When the low bits of changed (mask 6) are clear, 4 or 2 is ORed in, depending on
                // composer.g(scope). The result is masked with 0x13 and compared to 18. Example:
                // changed = 18 keeps 18, so when composer.F() is true only composer.Z() runs.
                // Example: changed = 0 with g false becomes 2, and 2 and 0x13 = 2, so the body is
                // drawn.
                if (((if ((changed and 6) == 0) changed or (if (composer.g(scope)) 4 else 2) else changed) and 0x13) == 18 && composer.F()) {
                    composer.Z()
                } else {
                    composer.f0(1849434622)
                    val remembered = composer.R()
                    val empty: h1_2 = d1.o_2.a
                    // The remembered value is reused unless it is the sentinel d1.o_2.a held in
                    // empty, in which case l5.a_2.g(0, composer) supplies a new holder.
                    val askHeight = (if (remembered === empty) l5.a_2.g(0, composer) else remembered) as m1_2
                    composer.r(false)
                    // Derived from the current value of askHeight through w0 on the object
                    // returned by composer.k(t1_2.h), plus 8. askHeight is the holder later given
                    // to SizeRecorder, so the padding follows the ask button.
                    val topPadding = (composer.k(t1_2.h) as n3.c_2).w0(askHeight.g()) + 8.0f
                    val maxHeight = scope.b()
                    val background = u7.f_2.B(com.galtator.www.R.color.page_background, composer)
                    val foreground = u7.f_2.B(com.galtator.www.R.color.text_primary, composer)
                    val expandedValue = expandedState.value as Boolean
                    val expanded: Boolean = expandedValue
                    val pageIndex = pageIndexState.g()
                    composer.d0(-973107218, composer.I(expandedValue, pageIndex))
                    val pageCount: Int
                    // The expanded flag alone chooses between the two AlmanacPager page counts,
                    // and initialPage below uses the same flag.
                    if (expanded) {
                        pageCount = AlmanacPager.EXPANDED_PAGE_COUNT
                    } else {
                        pageCount = AlmanacPager.COLLAPSED_PAGE_COUNT
                    }
                    val initialPage = AlmanacPager.initialPage(almanac, expanded)
                    composer.f0(5004770)
                    val pageCountChanged = composer.e(pageCount)
                    var pageCountProvider = composer.R()
                    // A new PageCountLambda is made only when pageCountChanged is true or nothing
                    // is stored yet. Toggling expanded therefore swaps in a count function with
                    // the other page count, while unchanged passes reuse the stored one.
                    if (pageCountChanged || pageCountProvider === empty) {
                        pageCountProvider = PageCountLambda(pageCount, 0)
                        composer.p0(pageCountProvider)
                    }
                    val pageCountFunction = pageCountProvider as Function0<*>
                    composer.r(false)
                    val pagerState = i0.c0_2.b(initialPage, pageCountFunction, composer, 0, 2)
                    val almanacState = d1.b_2.r(almanac, composer)
                    composer.f0(-1224400529)
                    // Kotlin's infix or does not short-circuit, so every composer.g, composer.h
                    // and composer.e call here runs on each pass even when an earlier one returned
                    // true.
                    val pagerChanged = composer.g(pagerState) or composer.g(expandedState) or composer.h(expanded)
                    // Any change in the pager state, expanded state or flag, page index holder or
                    // value, current page state or almanacState rebuilds PagerSyncEffect. The
                    // effect then always holds the latest values rather than the ones from its
                    // first creation.
                    val effectChanged = composer.g(pageIndexState) or pagerChanged or composer.e(pageIndex) or
                        composer.g(currentPageState) or composer.g(almanacState)
                    // avatar is the same object as pageIndexState, so the effect gets the same
                    // holder whose value pageIndex was read from.
                    val pageIndexHolder = avatar as m1_2
                    var effect = composer.R()
                    if (effectChanged || effect === empty) {
                        val syncEffect = PagerSyncEffect(
                            pagerState, expanded, pageIndex, expandedState, pageIndexHolder, almanacState,
                            currentPageState, null,
                        )
                        composer.p0(syncEffect)
                        effect = syncEffect
                    }
                    val effectBlock = effect as Function2<*, *, *>
                    composer.r(false)
                    // pagerState is passed alongside the effect block built above.
                    d1.m0_2.d(composer, pagerState, effectBlock)
                    // Pager holding the almanac pages
                    val pagesModifier = androidx.compose.ui.platform.a_2.a(
                        i2.c_2.u(androidx.compose.foundation.layout.d_2.c),
                        "almanac.pages",
                    )
                    // These reinterpret the variant 0 fields: settings from feedbackState, entry
                    // from painter, dialogState from brand and selectionState from skill. All of
                    // them go into AlmanacPageContent with the pager state.
                    val settings = feedbackState as AlmanacSettings
                    val entry = painter as AlmanacEntry
                    val pageIndexForContent = avatar as m1_2
                    val dialogState = brand as d3_2<*>
                    val selectionState = skill as d1.f1_2<*>
                    val label = query
                    a.a_2.t(
                        pagerState, pagesModifier, null, null, 1, 0.0f, null, null, false, null, null, null, null,
                        l1.h_2.d(
                            1729784834,
                            AlmanacPageContent(
                                expanded, almanac, pagerState, background, foreground, settings, label, entry,
                                maxHeight, topPadding, expandedState, pageIndexForContent, pageIndex,
                                currentPageState, dialogState, selectionState,
                            ),
                            composer,
                        ),
                        composer,
                        24624, 24576, 16364,
                    )
                    composer.r(false)
                    // Ask button anchored to the top end
                    val topEnd = q1.d_2.i
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val modifier = q1.p.a
                    // boxScope.a applies topEnd to the plain modifier, and the 20f is the only
                    // non-zero float passed to r. This modifier is for the box that wraps the
                    // button, not for the button itself.
                    val askModifier = androidx.compose.foundation.layout.a_2.r(
                        boxScope.a(modifier, topEnd), 0.0f, 0.0f, 20f, 0.0f, 11,
                    )
                    val onAsk = text as Function1<*, *>
                    val measurePolicy = d0.p.d(q1.d_2.a, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val boxModifier = q1.a_2.c(composer, askModifier)
                    val nodeFactory = q2.k_2.b
                    composer.i0()
                    // composer.S picks the branch: the node factory goes to composer.l when S is
                    // set, and composer.s0 is called otherwise. The same sequence recurs for the
                    // row in variant 1.
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    // The measure policy, local map and materialized modifier go to d1.b_2.s with
                    // their own q2.k_2 targets. The key hash is passed only when S is set or the
                    // stored value differs.
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != compositeKeyHash) {
                        j6.x_2.q(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, boxModifier, q2.k_2.d)
                    composer.f0(-1633490746)
                    // The click lambda is rebuilt whenever onAsk or almanac changes, so a tap
                    // always passes the almanac currently shown.
                    val askChanged = composer.g(onAsk) or composer.g(almanac)
                    var askClick = composer.R()
                    if (askChanged || askClick === empty) {
                        askClick = AskClickLambda(onAsk, almanac, 1)
                        composer.p0(askClick)
                    }
                    val onAskClick = askClick as Function0<*>
                    var sizeCallback = l5.a_2.i(5004770, composer, false)
                    // SizeRecorder is built once, on the empty sentinel only, and never rebuilt.
                    // That is enough because askHeight is itself a remembered holder that stays
                    // the same object across passes.
                    if (sizeCallback === empty) {
                        sizeCallback = SizeRecorder(askHeight, 0)
                        composer.p0(sizeCallback)
                    }
                    val onPositioned = sizeCallback as Function1<*, *>
                    composer.r(false)
                    // Built on the plain modifier, so the position callback and the semantics
                    // below attach to the button, while askModifier positions the enclosing box.
                    val positionedModifier = androidx.compose.ui.layout.a_2.f(modifier, onPositioned)
                    composer.f0(5004770)
                    val almanacChanged = composer.g(almanac)
                    var semantics = composer.R()
                    // The semantics lambda is keyed only on almanac, so it is replaced when a
                    // different day is shown.
                    if (almanacChanged || semantics === empty) {
                        semantics = AskSemanticsLambda(almanac, 0)
                        composer.p0(semantics)
                    }
                    val semanticsBlock = semantics as Function1<*, *>
                    composer.r(false)
                    // The button is tagged "almanac.ask" and receives the click lambda and the
                    // combined positioned and semantics modifier.
                    AskButton.askButton(
                        384, 2, composer, "almanac.ask", onAskClick,
                        y2.o_2.b(positionedModifier, false, semanticsBlock), false,
                    )
                    composer.r(true)
                }
                return Unit
            }
            else -> {
                val rowScope = p1 as d0.w_2
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                // The casts undo the variant 1 constructor mapping, and archive is read once from
                // the message for the attachment choice below.
                val skillAsset = skill as ChatSkillAsset?
                val message = chatState as NativeMessage
                val archive = message.archive
                // Only bits 0x11 are tested, so for example changed = 16 gives 16 and skips
                // drawing if composer.F() is true, while changed = 17 gives 17 and draws.
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    val modifier = q1.p.a
                    val rowModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    val spacing = d0.l_2.g(8f)
                    val bitmap = painter as x1.f_2?
                    val brandName = brand as String
                    val caption = text as String
                    // The row uses the 8f spacing and q1.d_2.k, and rowModifier is derived from
                    // d_2.e with 1.0f.
                    val rowPolicy = l1_2.a(spacing, q1.d_2.k, composer, 54)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, rowModifier)
                    val nodeFactory = q2.k_2.b
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, rowPolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != compositeKeyHash) {
                        j6.x_2.q(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // The leading image follows a fixed priority. A supplied painter wins.
                    // Otherwise the brand_ring drawable appears only when brandName equals the
                    // literal tested. Otherwise no image is drawn.
                    if (bitmap != null) {
                        composer.f0(132470263)
                        w3.c_2.m(
                            bitmap, null,
                            i2.c_2.t(androidx.compose.foundation.layout.d_2.n(modifier, 28f), l0.f_2.a),
                            o2.k_2.a, null, composer, 24624, 232,
                        )
                        composer.r(false)
                    } else if (brandName == "cantian") {
                        composer.f0(132655147)
                        w3.c_2.l(
                            yd.b_2.C0(com.galtator.www.R.drawable.brand_ring, 0, composer), null,
                            androidx.compose.foundation.layout.d_2.n(modifier, 28f), null, null, 0.0f, null,
                            composer, 432, 120,
                        )
                        composer.r(false)
                    } else {
                        // Even with no image, f0 and r are still called with a key distinct from
                        // the other two branches.
                        composer.f0(132786804)
                        composer.r(false)
                    }
                    val captionStyle = AppTextStyles.shareCaption
                    // The caption is drawn in the chat_answer_text color with
                    // AppTextStyles.shareCaption.
                    b3_2.b(
                        caption, null, u7.f_2.B(com.galtator.www.R.color.chat_answer_text, composer), 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 12582912, 131066,
                    )
                    composer.r(true)
                    // report is a var because a matching relationship record can replace it before
                    // the card is drawn.
                    var report = message.report
                    // Only one attachment is drawn, in this priority: archive pillars, report
                    // card, skill card, then message bubble.
                    if (archive != null) {
                        composer.f0(-46899301)
                        val rows = archiveRows as List<*>?
                        var row: ArchiveRow? = null
                        var found: Any? = null
                        if (rows != null) {
                            // Takes the first row whose profile.id equals archive.id. Example:
                            // rows with ids a, b and archive.id b picks the second row. With a
                            // null list or no match, row stays null and resolveArchive still runs.
                            for (candidate in rows) {
                                if ((candidate as ArchiveRow).profile.id == archive.id) {
                                    found = candidate
                                    break
                                }
                            }
                            row = found as ArchiveRow?
                        }
                        val resolved = ChatPillarsKt.resolveArchive(archive, row, composer, 4)
                        ChatPillarsKt.pillarsRow(
                            resolved.title, resolved.details, u.w0_2.f("chat.share.profile.", archive.id), false,
                            null, null, composer, 0, 56,
                        )
                        composer.r(false)
                    } else if (report != null) {
                        composer.f0(-278593799)
                        // relationships is looked up by report.relationshipId. A found
                        // RelationshipRecord is turned into a fresh attachment; otherwise the
                        // message's own report is used.
                        val record = (relationships as o1.u_2<*, *>).get(report.relationshipId) as RelationshipRecord?
                        if (record != null) {
                            report = AccountActions.toReportAttachment(record)
                        }
                        composer.f0(1849434622)
                        var dismiss = composer.R()
                        // EmptyAction(2) is created once, on the sentinel only, with no keys,
                        // because it captures nothing that changes.
                        if (dismiss === d1.o_2.a) {
                            dismiss = EmptyAction(2)
                            composer.p0(dismiss)
                        }
                        val onDismiss = dismiss as Function0<*>
                        composer.r(false)
                        AccountActions.reportCard(report, null, false, null, null, onDismiss, composer, 196992, 26)
                        composer.r(false)
                    } else if (skillAsset != null && mc.j.a1(query)) {
                        composer.f0(-278586186)
                        // avatar holds the Bitmap? that the variant 1 constructor received.
                        ChatSkillAssetUi.skillAssetCard(skillAsset, avatar as Bitmap?, composer, 0)
                        composer.r(false)
                    } else {
                        composer.f0(-46142932)
                        // Widget is chosen whenever skillAsset, widget or media is non-null.
                        // Example: a skill asset whose query fails the check above still gets a
                        // Widget bubble. With none of the three set, isUser decides between
                        // UserMessage and AssistantReply.
                        val role = if (skillAsset == null && message.widget == null && message.media == null) {
                            if (message.isUser) MessageRole.UserMessage else MessageRole.AssistantReply
                        } else {
                            MessageRole.Widget
                        }
                        // feedbackState holds the ChatPreparedContent passed to the variant 1
                        // constructor.
                        val preparedContent = feedbackState as ChatPreparedContent
                        MessageBubble.messageBubble(
                            query, role, null, false, false, preparedContent, null, composer, 3072, 84,
                        )
                        composer.r(false)
                    }
                }
                return Unit
            }
        }
    }
}
