/*
 * Fills a lazy list scope from a single Function1 entry point, choosing chat or history content by
 * the mode set by the constructor used. The generic slots header and state1 to state6 hold
 * mode-specific values and are cast back on each invoke. Each constructor's argument order must
 * therefore match the casts in its branch. Each branch adds the item block with key and
 * content-type lambdas, then trailing items chosen from loading, pagination and empty states.
 */
package com.galtator.www.account

import chatui.CountHeaderContent
import history.HistoryLoadState
import history.HistoryPage
import historyui.LoadingMoreContent
import lambdas.KeyLambdas

/**
 * LazyColumn content: mode 0 fills the chat message list, mode 1 the history list,
 * each followed by a loading, pagination or empty item.
 */
class LazyListContentBuilder private constructor(
    val mode: Int,
    val items: List<*>?,
    val showEmpty: Boolean,
    val itemBuilder: Function1<*, *>?,
    val listState: d1.f1_2<*>?,
    val scope: oc.y_2?,
    val header: Any?,
    val state1: Any?,
    val state2: Any?,
    val state3: Any?,
    val state4: Any?,
    val state5: Any?,
    val state6: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds the history variant (mode 1): count goes to header, and page, loadState, historyMode,
     * selectedId, haptics and selection fill state1 to state6.
     */
    constructor(
        count: Int?,
        items: List<*>?,
        page: HistoryPage?,
        loadState: HistoryLoadState?,
        historyMode: HistoryListMode?,
        selectedId: String?,
        showEmpty: Boolean,
        haptics: g2.a_2?,
        itemBuilder: Function1<*, *>?,
        listState: d1.f1_2<*>?,
        selection: o1.u_2?,
        scope: oc.y_2?
    ) : this(
        1, items, showEmpty, itemBuilder, listState, scope,
        count, page, loadState, historyMode, selectedId, haptics, selection
    ) {
        ListDimens.spacing
    }

    override fun invoke(lazyListScope: Any?): Any? {
        when (mode) {
            0 -> {
                val chatState = header as ChatListState?
                val loadingState = state6 as d1.f1_2<*>?
                val listScope = lazyListScope as f0.h_2
                ChatListDefault.INSTANCE
                // items must be non-null; a null list throws here before anything is added.
                val list = items!!
                val size = list.size
                // ChatKeyLambda built from the list alone supplies item keys; built with 3 and the
                // list, it supplies content types.
                val key = ChatKeyLambda(list)
                val contentType = ChatKeyLambda(3, list)
                val content = ChatItemContent(
                    list, chatState, showEmpty, itemBuilder, listState,
                    state1 as d1.f1_2<*>?, state2 as d1.f1_2<*>?, state3 as d1.f1_2<*>?,
                    state4 as d1.f1_2<*>?, state5 as d1.f1_2<*>?
                )
                listScope.o(size, key, contentType, l1.c_2(content, true, 802480018))
                // At most one footer is added, checked in order. A history load in progress wins
                // over a pending next page, which wins over the empty state; for example,
                // loadingHistory true with nextPage set shows only the loading footer.
                if (chatState!!.loadingHistory.value as Boolean) {
                    val footer = ChatFooterContent(scope, chatState)
                    f0.h_2.n(listScope, null, l1.c_2(footer, true, 382958822), 3)
                } else if (chatState.nextPage.value != null) {
                    val footer = ChatFooterContent(chatState, scope)
                    // The pagination footer uses the fixed key "history-pagination", so the list
                    // holds at most one such item.
                    f0.h_2.n(listScope, "history-pagination", l1.c_2(footer, true, -1575496867), 2)
                } else if (list.isEmpty() && chatState.isReady() && !(loadingState!!.value as Boolean)) {
                    f0.h_2.n(listScope, null, ChatListSingletons.emptyState, 3)
                }
            }

            else -> {
                val count = header as Int?
                val page = state1 as HistoryPage?
                val loadState = state2 as HistoryLoadState?
                ListDimens.spacing
                val historyMode = state3 as HistoryListMode?
                val selectedId = state4 as String?
                val haptics = state5 as g2.a_2?
                val selection = state6 as o1.u_2?
                val listScope = lazyListScope as f0.h_2
                // The count header goes first and appears only when a count was supplied; zero
                // still shows it.
                if (count != null) {
                    val headerContent = CountHeaderContent(1, count)
                    f0.h_2.n(listScope, null, l1.c_2(headerContent, true, -516877581), 3)
                }
                val keyLambda = HistoryKeyLambda(7)
                val list = items!!
                val size = list.size
                // Item keys come from KeyLambdas wrapping HistoryKeyLambda(7) over the list;
                // content types come from ChatKeyLambda(5, list).
                val key = KeyLambdas(5, keyLambda, list)
                val contentType = ChatKeyLambda(5, list)
                val content = HistoryItemContent(
                    list, historyMode, selectedId, showEmpty, haptics, itemBuilder, listState, selection
                )
                listScope.o(size, key, contentType, l1.c_2(content, true, 802480018))
                // A null page with no load running shows the initial empty item. A page with no
                // items shows no-results only when it is neither loading nor in error.
                if (page == null && !loadState!!.isLoading()) {
                    f0.h_2.n(listScope, null, HistorySingletons.initialEmpty, 3)
                } else if (page != null && page.items.isEmpty() && !loadState!!.hasError() && !loadState.isLoading()) {
                    f0.h_2.n(listScope, null, HistorySingletons.noResults, 3)
                }
                // This check runs regardless of the empty items above, and loadState is
                // dereferenced unconditionally, so it must never be null.
                if (loadState!!.isLoading()) {
                    val loading = LoadingMoreContent(showEmpty, scope, loadState)
                    f0.h_2.n(listScope, null, l1.c_2(loading, true, -994585749), 3)
                } else if (page != null) {
                    val next = page.nextOffset
                    if (next != null) {
                        // For example, nextOffset 40 gives key "more-40", so each offset produces
                        // a distinct load-more item.
                        val offset = next.toInt()
                        val loadMore = LoadMoreItem(loadState, offset, showEmpty, scope)
                        f0.h_2.n(listScope, "more-$offset", l1.c_2(loadMore, true, 211286526), 2)
                    }
                }
            }
        }
        return Unit
    }

    /**
     * Builds the chat variant (mode 0): chatState goes to header, and state6 is the loading flag
     * read only for the empty-state check.
     */
    constructor(
        items: List<*>?,
        chatState: ChatListState?,
        showEmpty: Boolean,
        itemBuilder: Function1<*, *>?,
        listState: d1.f1_2<*>?,
        state1: d1.f1_2<*>?,
        state2: d1.f1_2<*>?,
        state3: d1.f1_2<*>?,
        state4: d1.f1_2<*>?,
        state5: d1.f1_2<*>?,
        scope: oc.y_2?,
        state6: d1.f1_2<*>?
    ) : this(
        0, items, showEmpty, itemBuilder, listState, scope,
        chatState, state1, state2, state3, state4, state5, state6
    )
}
