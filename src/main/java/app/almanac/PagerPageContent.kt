/*
 * Draws one page of a pager, used as the per-page content lambda. For each page index it works out
 * the page's date and emits a full-size Box layout node that stacks the current page on top and
 * applies a page-turn drawing effect. Inside the node it builds a page-selection callback,
 * remembers it until one of its inputs changes, and then draws AlmanacPage. Pages are connected to
 * one another only through the captured pager state and mutable states, which the remembered
 * callback reads and writes.
 */
package app.almanac

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.zIndex
import app.guidance.GuidanceDate
import app.onboarding.ComposeNodeHelper

class PagerPageContent(
    val isActive: Boolean,
    val pageSpec: GuidanceDate,
    val pagerState: PagerState,
    val pageStart: Long,
    val pageEnd: Long,
    val orientation: Language,
    val pageTitle: String,
    val flingBehavior: CalendarModelBuilder,
    val spacing: Float,
    val fraction: Float,
    val selectedPageState: MutableState<Int?>,
    val onPageChanged: MutableIntState,
    val pageCount: Int,
    val pageState: MutableState<Int?>,
    val pageMap: State<Map<String, String>>,
    val selectionState: MutableState<Int?>,
) : (PagerScope, Int, Composer, Int) -> Unit {
    /**
     * Runs once per visible page. The page index comes from the pager, while every other input is
     * shared by all pages.
     */
    override fun invoke(scope: PagerScope, page: Int, composer: Composer, changedFlags: Int) {
        val date = toDate(page, pageSpec.day, isActive)
        // the current page is drawn above its neighbours while turning
        val selectionModifier = androidx.compose.ui.draw.a_2.c(
            Modifier.fillMaxSize().zIndex(if (page == pagerState.currentPage) 1f else 0f),
            PageTurnDraw(pagerState, page, pageStart, pageEnd),
        )

        // a Box node holding the page
        val measurePolicy = d0.p.d(Alignment.TopStart, false)
        // The key hash is computed once and reused below, both to compare against the remembered
        // value and to set it on the node.
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(selectionModifier)
        val factory = ComposeUiNode.Constructor
        // A new node is created on first insertion; on recomposition the existing node is reused
        // and its properties are reset below.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // Writes the key hash only for a new node or when the stored hash differs, which avoids a
        // redundant update on every recomposition.
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            ComposeNodeHelper.updateKeyHash(hashCode, composer, hashCode, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

        val translations = pageMap.value
        composer.startReplaceGroup(-1224400529)
        // These changed() checks must run in the same order on every composition, because each one
        // reads the next remembered slot.
        var invalid = composer.changed(selectedPageState) or composer.changed(isActive)
        invalid = invalid or composer.changed(onPageChanged)
        invalid = invalid or composer.changed(pageCount)
        invalid = invalid or composer.changed(pagerState)
        // The page's bits in changedFlags decide the check. If they equal 32, the page counts as
        // changed without a lookup. If they are 0, or the high bit is set, composer.changed(page)
        // is consulted. Any other setting leaves this term false.
        invalid = (((changedFlags and 0x70) xor 0x30) > 32 && composer.changed(page) || (changedFlags and 0x30) == 32) or
            invalid or composer.changed(pageSpec)
        invalid = invalid or composer.changed(pageState)
        invalid = invalid or composer.changed(selectionState)
        invalid = invalid or composer.changed(orientation.ordinal)
        // the selection callback is kept until one of its inputs changes
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = PageSelectionLambda(
                isActive,
                pageCount,
                pagerState,
                page,
                orientation,
                selectedPageState,
                onPageChanged,
                pageSpec,
                pageState,
                selectionState,
            )
            composer.updateRememberedValue(remembered)
        }
        // The remembered value is always the callback built above, or one kept from an earlier
        // composition.
        val selectedPage = remembered as Function2<*, *, *>
        // Closes the group opened before the checks, so the remembered slot stays paired with this
        // call site.
        composer.endReplaceGroup()
        AlmanacPage(
            date,
            isActive,
            orientation,
            pageTitle,
            flingBehavior,
            translations,
            spacing,
            fraction,
            selectedPage,
            composer,
            0,
        )
        // Closes the node opened by startReusableNode, so the page content stays its child.
        composer.endNode()
    }
}
