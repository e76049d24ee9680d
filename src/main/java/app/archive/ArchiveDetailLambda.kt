/*
 * Draws part of an archive detail editor, and which part depends on branch. Branch 1 draws a
 * heading and item flow for the yes list and for the no list, then an error line, then a row. That
 * row's content is a second instance of this class set to branch 0, which draws the reset, cancel
 * and save buttons. Both instances hold the same MutableState objects and selection. Items edited
 * through ProfileFormContent are therefore the ones the button actions receive. The two actions
 * are built once and kept in the composer's remembered slots until one of their inputs changes.
 */
package app.archive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.almanac.UiActionTask
import app.archive2.ArchiveDetailUi
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.AccountActionTask
import com.galtator.www.account.ErrorMessageRes
import com.galtator.www.account.ProfileFormContent

/**
 * Called with a receiver, the composer and change flags. The receiver is never read, and every
 * value it draws comes from the references captured by its constructors.
 */
class ArchiveDetailLambda : Function3<Any?, Composer, Int, Unit> {
    private val viewModel: ClassicDate
    private val onEdit: Function2<Any?, Any?, Unit>
    private val selection: NoticeMessage
    private val onFavorable: Function0<Unit>
    private val yesItems: MutableState<ArrayList<Any?>>
    private val noItems: MutableState<ArrayList<Any?>>
    private val detailState: LuckPillars
    private val saveState: MutableState<Boolean>
    private val isLoading: MutableState<Boolean>
    private val repository: oc.y_2
    /**
     * Only the constructor sets this, and it never changes. 0 makes invoke draw the button row and
     * 1 makes it draw the editor body.
     */
    private val branch: Int

    /**
     * The only difference from the other constructor is the parameter order, and that order is
     * what selects branch 0. Every argument is stored in the field of the same name.
     */
    constructor(
        yesItems: MutableState<ArrayList<Any?>>,
        noItems: MutableState<ArrayList<Any?>>,
        viewModel: ClassicDate,
        onFavorable: Function0<Unit>,
        repository: oc.y_2,
        onEdit: Function2<Any?, Any?, Unit>,
        selection: NoticeMessage,
        saveState: MutableState<Boolean>,
        isLoading: MutableState<Boolean>,
        detailState: LuckPillars,
    ) {
        this.branch = 0
        this.yesItems = yesItems
        this.noItems = noItems
        this.viewModel = viewModel
        this.onFavorable = onFavorable
        this.repository = repository
        this.onEdit = onEdit
        this.selection = selection
        this.saveState = saveState
        this.isLoading = isLoading
        this.detailState = detailState
    }

    /**
     * This order selects branch 1. A caller who swaps two arguments of the same type, such as
     * saveState and isLoading, gets no compile error; it silently changes which flag each body
     * reads.
     */
    constructor(
        yesItems: MutableState<ArrayList<Any?>>,
        noItems: MutableState<ArrayList<Any?>>,
        detailState: LuckPillars,
        selection: NoticeMessage,
        saveState: MutableState<Boolean>,
        isLoading: MutableState<Boolean>,
        viewModel: ClassicDate,
        onFavorable: Function0<Unit>,
        repository: oc.y_2,
        onEdit: Function2<Any?, Any?, Unit>,
    ) {
        this.branch = 1
        this.yesItems = yesItems
        this.noItems = noItems
        this.viewModel = viewModel
        this.onFavorable = onFavorable
        this.repository = repository
        this.onEdit = onEdit
        this.selection = selection
        this.saveState = saveState
        this.isLoading = isLoading
        this.detailState = detailState
    }

    override fun invoke(
        receiver: Any?,
        p1: Composer,
        p2: Int,
    ) {
        val modifier = Modifier
        val gState = isLoading
        when (branch) {
            0 -> {
                // The body is skipped and the previous output kept only when the masked flags
                // equal 16 (no new input reported) and the composer allows skipping. Any other
                // flag combination recomposes everything.
                if ((p2 and 0x11) == 16 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    // Reset action, recreated only when its inputs change
                    p1.startReplaceableGroup(-1224400529)
                    // The action is rebuilt when either list state object or the view model
                    // instance differs from the previous composition. Changes to the lists'
                    // contents alone do not rebuild it.
                    val resetChanged = p1.changed(yesItems) or p1.changed(noItems) or p1.changedInstance(viewModel)
                    var value = p1.rememberedValue()
                    // On first composition the slot holds Composer.Empty, so the action is always
                    // created at least once.
                    if (resetChanged || value === Composer.Empty) {
                        value = UiActionTask(
                            viewModel,
                            yesItems,
                            noItems,
                            saveState,
                            9
                        )
                        p1.updateRememberedValue(value)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val resetAction = value as Function0<Unit>
                    p1.endReplaceableGroup()
                    val j = modifier.testTag("archiveDetail.favorable.reset")
                    // The reset button is disabled while ArchiveDetailUi.isStateTrue reports
                    // gState as true.
                    val bl = !ArchiveDetailUi.isStateTrue(gState)
                    val resetLabel = l1.h_2.d(-1322134354, FavorableButtonLabel(detailState, 0), p1)
                    z0.c2_2.j(resetAction, j, bl, null, null, null, resetLabel, p1, 805306416, 504)
                    val modifier2 = modifier.testTag("archiveDetail.favorable.cancel")
                    // The cancel button reads gState.value directly and is enabled only while it
                    // is false. It calls onFavorable with no remembered wrapper.
                    val bl2 = !gState.value
                    val cancelLabel = l1.h_2.d(272923555, FavorableButtonLabel(detailState, 1), p1)
                    z0.c2_2.h(onFavorable, modifier2, bl2, null, null, null, null, cancelLabel, p1, 805306416)
                    // Save action, recreated only when its inputs change
                    p1.startReplaceableGroup(-1224400529)
                    // The save action depends on the repository, onEdit, selection and
                    // onFavorable. isLoading and saveState are state holders passed along but not
                    // compared.
                    val saveChanged = p1.changedInstance(repository) or p1.changedInstance(onEdit) or
                        p1.changedInstance(selection) or p1.changed(onFavorable)
                    var value2 = p1.rememberedValue()
                    if (saveChanged || value2 === Composer.Empty) {
                        value2 = AccountActionTask(
                            repository,
                            isLoading,
                            saveState,
                            onEdit,
                            selection,
                            onFavorable,
                            5
                        )
                        p1.updateRememberedValue(value2)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val saveAction = value2 as Function0<Unit>
                    p1.endReplaceableGroup()
                    val j2 = modifier.testTag("archiveDetail.favorable.save")
                    // Save is enabled only when at least one of the two selection lists has an
                    // entry and gState is false. For example, both lists empty gives false; one
                    // unfavorable item with gState false gives true; any items with gState true
                    // gives false.
                    val bl3 = if ((selection.favorableItems.isEmpty() && selection.unfavorableItems.isEmpty())
                        || gState.value
                    ) {
                        false
                    } else {
                        true
                    }
                    z0.c2_2.b(
                        saveAction,
                        j2,
                        bl3,
                        null,
                        z0.u_2.a(
                            ArchiveDetailUi.resolveColor(R.color.accent_amber, p1),
                            ArchiveDetailUi.resolveColor(R.color.text_primary, p1),
                            0L,
                            0L,
                            p1,
                            12
                        ),
                        null,
                        null,
                        null,
                        l1.h_2.d(1014596001, FavorableSaveLabel(detailState, gState, 0), p1),
                        p1,
                        805306416,
                        488
                    )
                }
            }
            else -> {
                // This is the same skip test as branch 0 but inverted, so the editor body runs
                // whenever inputs changed or skipping is not allowed.
                if ((p2 and 0x11) != 16 || !p1.skipping) {
                    p1.startReplaceableGroup(-371482020)
                    // The true flag is paired with the yes list and the false flag with the no
                    // list. The loop therefore always draws the yes group first.
                    val arr = listOf(
                        Pair(true, yesItems.value),
                        Pair(false, noItems.value)
                    )
                    for ((bl3, value3) in arr) {
                        // The flag picks the key suffix: true gives "xi" and false gives "ji". So
                        // the second pass uses "xiYongShen.editor.ji".
                        val string = if (!bl3) "ji" else "xi"
                        val str = "xiYongShen.editor.$string"
                        // The same key is passed twice to DividerRenderer.analysisCopy for the
                        // group heading.
                        z0.b3_2.b(
                            DividerRenderer.analysisCopy(detailState, str, str),
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            FontStyles.displayStyle16,
                            p1,
                            0,
                            12582912,
                            131070
                        )
                        // Each flow gets a ProfileFormContent holding its own list snapshot plus
                        // both list states and selection. Edits made through one group can
                        // therefore change the other list.
                        d0.i0_2.a(
                            null,
                            Arrangement.spacedBy(8.dp),
                            Arrangement.spacedBy(8.dp),
                            null,
                            0,
                            0,
                            l1.h_2.d(
                                -438045792,
                                ProfileFormContent(
                                    value3,
                                    yesItems,
                                    noItems,
                                    selection,
                                    bl3,
                                    string,
                                    saveState,
                                    isLoading,
                                    detailState
                                ),
                                p1
                            ),
                            p1,
                            1573296,
                            57
                        )
                    }
                    p1.endReplaceableGroup()
                    // The error message sits in its own group so that showing or hiding it does
                    // not shift the slots of the row composed after it.
                    p1.startReplaceableGroup(-371447462)
                    // gState here is this instance's isLoading. The analysis error text appears
                    // only while that flag is true.
                    if (gState.value) {
                        ErrorMessageRes(R.string.analysis_error, null, p1, 0, 2)
                    }
                    p1.endReplaceableGroup()
                    // The button row spans the full width with 8 dp gaps in both directions.
                    val fillMaxWidth = modifier.fillMaxWidth(1.0f)
                    val horizontalArrangement = Arrangement.spacedBy(8.dp, q1.d_2.o)
                    val verticalArrangement = Arrangement.spacedBy(8.dp)
                    // The nested row receives the two flag states in swapped order
                    val state5 = ArchiveDetailLambda(
                        yesItems,
                        noItems,
                        viewModel,
                        onFavorable,
                        repository,
                        onEdit,
                        selection,
                        isLoading,
                        saveState,
                        detailState
                    )
                    // The branch-0 instance is rebuilt on every pass of this body. Inside it,
                    // gState is the outer saveState, so the three buttons' enabled flags follow
                    // saveState rather than isLoading.
                    d0.i0_2.a(
                        fillMaxWidth,
                        horizontalArrangement,
                        verticalArrangement,
                        null,
                        0,
                        0,
                        l1.h_2.d(-413708879, state5, p1),
                        p1,
                        1573302,
                        56
                    )
                } else {
                    p1.skipToGroupEnd()
                }
            }
        }
    }
}
