/*
 * Describes one chat thread preview. destinationPath joins the destination's agent and thread with
 * a slash, so agent a and thread 7 give a/7.
 */
package com.galtator.www.account

data class ChatThreadPreview(
    val destination: ChatDestination,
    val summary: String,
    val activity: Long?,
    val messageActivity: Long?,
    val threadActivity: Long?,
    val hasCustomTitle: Boolean,
) {
    fun destinationPath(): String = "${destination.agent}/${destination.thread}"

    // The list's sort keys: threads with a known activity time first (0), then those without (1);
    // updatedAt is that time, 0 when unknown.
    val statsPriority: Int get() = if (activity == null) 1 else 0
    val updatedAt: Long get() = activity ?: 0L
}
