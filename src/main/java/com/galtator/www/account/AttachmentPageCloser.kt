/*
 * Adapts closeAttachmentPage to a no-argument callback: it captures the saveable state holder and
 * three states at creation and passes them unchanged on each call.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder

internal class AttachmentPageCloser(
    private val thread: SaveableStateHolder,
    private val product: MutableIntState,
    private val content: MutableState<Any?>,
    private val continuation: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        closeAttachmentPage(thread, product, content, continuation)
    }
}
