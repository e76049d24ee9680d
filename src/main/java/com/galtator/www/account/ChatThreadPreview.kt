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
    val destinationPath: String
        get() = "${destination.agent}/${destination.thread}"
}
