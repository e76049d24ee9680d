/*
 * One function object that does one of two jobs, chosen by the variant each secondary constructor
 * passes. Variant 0 receives a LazyListScope and fills it with entry rows followed by footer items
 * that depend on the paging state and the flag. Variant 1 receives a Boolean result for a selected
 * entry and either runs the action or hands the entry's source to the detail handler. All fields
 * are untyped and are cast back inside invoke, so each constructor's argument order must match the
 * casts there.
 */
package app.archive

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.report.ArchiveEntry
import app.report.ReportViewModel
import app.archive.ArchiveState
import app.archive.ItemsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Callers can only use the typed constructors, and the order of their arguments decides which
 * field each cast reads.
 */
internal class ArchiveListContent2 private constructor(
    private val variant: Int,
    private val subject: Any?,
    private val model: Any?,
    private val onAction: () -> Unit,
    private val selectedState: Any?,
    private val coroutineScope: CoroutineScope,
    private val inputState: Any?,
    private val resultState: Any?,
    private val label: Any?,
    private val hint: Any?,
    private val flag: Any?,
    private val extra: Any?,
) : (Any?) -> Any? {
    /**
     * Builds the list variant, with the items view model stored in the extra slot.
     */
    constructor(
        entries: List<ArchiveEntry>,
        state: ArchiveState,
        selectedState: MutableState<String?>,
        inputState: MutableState<String>,
        resultState: MutableState<String>,
        label: MutableState<String>,
        hint: MutableState<String>,
        flag: MutableState<Boolean>,
        coroutineScope: CoroutineScope,
        viewModel: ItemsViewModel,
        onAction: () -> Unit,
    ) :
        this(0, entries, state, onAction, selectedState, coroutineScope, inputState, resultState, label, hint, flag, viewModel)

    /**
     * Builds the result variant, where label, hint, flag and extra carry plain strings passed on
     * to the detail handler.
     */
    constructor(
        entry: ArchiveEntry,
        viewModel: ReportViewModel,
        onAction: () -> Unit,
        selectedState: MutableState<ArchiveEntry?>,
        coroutineScope: CoroutineScope,
        inputState: MutableState<String>,
        label: String,
        hint: String,
        flag: String,
        extra: String,
        resultState: MutableState<String>,
    ) :
        this(1, entry, viewModel, onAction, selectedState, coroutineScope, inputState, resultState, label, hint, flag, extra)

    override operator fun invoke(o: Any?): Any? {
        when (variant) {
            0 -> {
                val entries = this.subject as List<ArchiveEntry>
                val state = this.model as ArchiveState
                val label = this.label as MutableState<String>
                val hint = this.hint as MutableState<String>
                val flag = this.flag as MutableState<Boolean>
                val viewModel = this.extra as ItemsViewModel
                val listScope = o as LazyListScope
                // Adds one row per entry, keyed from the entry itself so Compose keeps each row's
                // identity when the list changes.
                listScope.items(
                    count = entries.size,
                    key = { LambdaDispatcher(27)(entries[it]) },
                    itemContent = { ArchiveRow(entries, selectedState, inputState, resultState, label, hint)(it) },
                )
                // At most one status footer is added, and the first matching branch wins. If the
                // state is not exhausted but the flag is set and an error exists, the error item
                // is shown rather than the loading item.
                when {
                    state.isExhausted() || flag.value && state.hasError() -> {
                        listScope.item {
                            AccountContentLambda7(coroutineScope, state, flag, resultState, 8)()
                        }
                    }
                    // Shows the loading item when there is no current page yet, a load is running,
                    // or the flag is set while pageState is true.
                    state.currentPage() == null || state.isLoading() || flag.value && state.pageState.value ->
                        listScope.item(content = ArchiveListSingletons.loadingItem)
                    entries.isEmpty() && state.currentPage()?.source == null -> listScope.item { EmptyArchiveContent(0, flag)() }
                }
                // While the flag is set, neither the card nor the more button is added.
                if (!(flag.value)) {
                    if (state.currentPage()?.source != null && !state.isExhausted()) {
                        listScope.item { ArchiveCardView(state, 2)() }
                    }
                }
                if (!(flag.value)) listScope.item { MoreButtonItem(viewModel, onAction, resultState, 15)() }
                // Returns Unit because the function type requires a value.
                return Unit
            }
            else -> {
                val entry = this.subject as ArchiveEntry
                val viewModel = this.model as ReportViewModel
                val label = this.label as String
                val hint = this.hint as String
                val flag = this.flag as String
                val extra = this.extra as String
                val favorable = o as Boolean
                val state = selectedState as MutableState<ArchiveEntry?>
                // Acts only when the selected entry is this exact object by reference. Selection
                // is cleared first, so a repeated call for the same entry does nothing.
                if (state.value === entry) {
                    state.value = null
                    // A true result runs the action only when the view model status is ready. A
                    // false result routes the entry's source to the detail handler.
                    if (favorable) {
                        if (viewModel.status.isReady()) {
                            onAction()
                        }
                    } else {
                        val source = entry.source
                        ArchiveDetailUi.handleEntryResult(
                            inputState, state, resultState, viewModel, source, label, hint, flag, extra, coroutineScope,
                        )
                    }
                }
                return Unit
            }
        }
    }
}
