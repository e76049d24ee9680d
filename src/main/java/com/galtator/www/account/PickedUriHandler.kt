/*
 * Adapts picked to a Uri callback by capturing its instruction, scope, five states, session,
 * context and profile, then forwarding them together with the Uri, which may be null.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class PickedUriHandler(
    val instruction: ChatInstruction,

    val scope: CoroutineScope,

    val firstState: MutableState<*>,

    val secondState: MutableState<*>,

    val thirdState: MutableState<*>,

    val fourthState: MutableState<*>,

    val session: AccountSession,

    val context: Context,

    val profile: CloudProfile,

    val fifthState: MutableState<*>
) : Function1<Uri?, Unit> {
    override fun invoke(p1: Uri?) {
        // The argument order follows picked's parameters: fifthState comes after profile rather
        // than with the other states, and the Uri is last.
        picked(
            instruction, scope, firstState, secondState, thirdState, fourthState,
            session, context, profile, fifthState, p1
        )
    }
}
