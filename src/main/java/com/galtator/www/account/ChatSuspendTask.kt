/*
 * Runs one archive loader call, chosen by an index.
 */
package com.galtator.www.account

import app.archive.ArchiveLoader

class ChatSuspendTask(
    private val index: Int,
    private val repository: ArchiveLoader,
) {
    suspend fun run() {
        // Index 0 or 3–9 refreshes; 1, 2, negatives and 10 upward load the next page.
        when (index) {
            0 -> repository.refreshPages(false)
            1 -> repository.loadNextPage()
            in 3..9 -> repository.refreshPages(false)
            else -> repository.loadNextPage()
        }
    }
}
