/*
 * Builds the lazy-list content for an account list from the shared loading, error and item state
 * holders. Each call first emits the "columns" header, an optional "empty" item and one row per
 * item, then at most one footer picked from the same flags. The retry and load-more footers get
 * the repository, account id, scope, callback and every state holder, so they can update the state
 * themselves; their final argument, 0 or 1, tells them apart.
 */
package com.galtator.www.account

import d1.f1_2
import d1.m1_2
import f0.h_2
import l1.c_2
import oc.y_2

class AccountListContent(
    val accountId: Long,
    val repository: ApiClient,
    val isLoading: f1_2<Boolean>,
    val hasError: f1_2<Boolean>,
    val items: f1_2<List<*>>,
    val isPending: f1_2<Boolean>,
    val hasMore: f1_2<Boolean>,
    val onStateChange: m1_2,
    val scope: y_2,
) : (h_2) -> Unit {
    override fun invoke(lazyListScope: h_2) {
        with(lazyListScope) {
            // Header and rows appear only while loading or after an error; with both flags false,
            // only the "loading" footer is emitted.
            if (isLoading.value || hasError.value) {
                h_2.n(this, "columns", AccountTransitions.PrimaryTransition, 2)
                // Skipped when an error is set, so an empty failed load shows only the retry
                // footer.
                if (items.value.isEmpty() && !hasError.value) {
                    h_2.n(this, "empty", AccountTransitions.SecondaryTransition, 2)
                }
                // The list is read once, so the row count and the row content use the same
                // snapshot.
                val values = items.value
                o(values.size, null, AccountItemContentType(0, values), c_2(AccountItemContent(0, values), true, 802480018))
            }
            // Footer item: retry after an error, load more, or a loading indicator
            if (hasError.value) {
                val content = AccountCreditsContent(isPending, isLoading, hasMore, hasError, repository, accountId, onStateChange, scope, items, 0)
                h_2.n(this, "retry", c_2(content, true, 2003934072), 2)
            } else if (isLoading.value && hasMore.value) {
                val content = AccountCreditsContent(isPending, isLoading, hasMore, hasError, repository, accountId, onStateChange, scope, items, 1)
                h_2.n(this, "more", c_2(content, true, 2007644513), 2)
            } else if (!isLoading.value) {
                h_2.n(this, "loading", AccountTransitions.TertiaryTransition, 2)
            }
        }
    }
}
