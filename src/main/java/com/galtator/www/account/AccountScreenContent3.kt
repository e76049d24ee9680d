/*
 * Draws one of six pieces of account and sign-in UI from a single class whose five untyped fields
 * are reinterpreted per branch. The constructor picks the branch, and invoke casts first through
 * fifth to the types that branch expects. A caller must therefore pass values that match the
 * branch, or composition fails with a ClassCastException. The secondary constructors fix branch 1
 * (page view) and branch 5 (positioned box). Branches 0, 2, 3 and 4 are reached only through the
 * primary constructor. Several branches write into state objects passed in, such as the header
 * height, the loaded flag and layout coordinates, which is how results reach the caller.
 */
package com.galtator.www.account

import ai.AiProbeRepository
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.galtator.www.R
import components.ClearAction
import kotlinx.coroutines.CoroutineScope
import ui.ChatSessionController

/**
 * Composable content used by several account screens; [branch] selects which content is drawn
 * and how the captured values are read.
 */
class AccountScreenContent3(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val branch: Int,
) {
    /**
     * Builds branch 1. The parameter order differs from the field order: the URL string comes
     * fourth and is stored as second. third, fourth and fifth must be the states later handed to
     * createPageView and PageLoadingContent.
     */
    constructor(
        first: MutableState<Boolean>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        second: String,
        fifth: MutableState<*>,
    ) : this(first, second, third, fourth, fifth, 1)

    /**
     * Builds branch 5, which invoke handles in its else arm. first is the Box modifier, second
     * receives layout coordinates, third is the content drawn inside, and fourth is the callback
     * passed to fifth's b.
     */
    constructor(
        first: Modifier,
        second: MutableState<*>,
        third: ComposableLambda,
        fifth: t0.c_2,
        fourth: () -> Unit,
    ) : this(first, second, third, fourth, fifth, 5)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Every arm casts the stored fields on each composition. The casts to generic state types
        // are unchecked, so a wrong element type only surfaces when the value is read.
        when (branch) {
            0 -> {
                // Receives the header's measured height. The size callback is remembered, so the
                // modifier chain keeps the same lambda across recompositions.
                val headerHeight = first as MutableIntState
                val profile = third as kotlinx.serialization.json.c_2
                // widthIn comes before fillMaxWidth, so the column fills the available width only
                // up to AccountContentMaxWidth. onSizeChanged comes before padding, so the
                // reported height includes the 4dp top and 10dp bottom padding.
                Column(
                    modifier = Modifier
                        .widthIn(max = AccountContentMaxWidth)
                        .fillMaxWidth()
                        .onSizeChanged(remember { { size: IntSize -> headerHeight.intValue = size.height } })
                        .testTag("account.header")
                        .padding(
                            start = AccountHorizontalPadding,
                            top = 4.dp,
                            end = AccountHorizontalPadding,
                            bottom = 10.dp,
                        ),
                    verticalArrangement = Arrangement.spacedBy(AccountHeaderSpacing),
                ) {
                    AccountHeaderTitle(second as String, profile)
                    // fourth and fifth are the two header action callbacks, passed in that order.
                    AccountHeaderActions(profile, fourth as () -> Unit, fifth as () -> Unit)
                }
            }
            1 -> {
                val loaded = first as MutableState<Boolean>
                val url = second as String
                // Translucent backdrop until the page reports that it has loaded.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(if (loaded.value) Color.White else Color(0x33000000)),
                ) {
                    // The factory hands the URL and all four states, including loaded, to
                    // createPageView. onRelease passes the view to releasePageView when it leaves
                    // composition. The factory lambda is remembered with third, fourth and url as
                    // keys, so a new lambda is built only when one of them changes.
                    AndroidView(
                        factory = remember(third, fourth, url) {
                            { context: Context ->
                                createPageView(
                                    context,
                                    url,
                                    fifth as MutableState<*>,
                                    third as MutableState<*>,
                                    fourth as MutableState<*>,
                                    loaded,
                                )
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        onRelease = { view -> releasePageView(view) },
                    )
                    // Both this overlay and the backdrop read loaded.value. Once it turns true,
                    // one recomposition switches the backdrop to white and removes the loading
                    // surface.
                    if (!loaded.value) {
                        Surface(
                            modifier = Modifier.align(Alignment.Center),
                            shape = MaterialTheme.shapes.large,
                            color = colorResource(R.color.page_background),
                        ) {
                            PageLoadingContent(third as MutableState<*>, fifth as MutableState<*>)
                        }
                    }
                }
            }
            2 -> {
                val account = first as SignedInAccount
                // Keying on the user id discards SignedInHome and everything it remembered
                // whenever a different account is shown, so one user's composed state is not
                // reused for another. The last argument is a callback that sets fifth to true.
                key(account.user.id) {
                    SignedInHome(
                        account,
                        second as AuthController,
                        third as AiProbeRepository,
                        fourth as ChatSessionController,
                        { (fifth as MutableState<Boolean>).value = true },
                    )
                }
            }
            // Skip button of the set-password step. It is disabled while submitting is true. On
            // click it hands the keyboard controller (null when none is available), the scope,
            // submitting, fifth and the auth controller to skipPasswordSetup.
            3 -> {
                val keyboard = first as SoftwareKeyboardController?
                val scope = second as CoroutineScope
                val authController = third as AuthController
                val submitting = fourth as MutableState<Boolean>
                // The click lambda is remembered on keyboard, scope and authController only, so
                // submitting and fifth are the objects captured when one of those keys last
                // changed.
                TextButton(
                    onClick = remember(keyboard, scope, authController) {
                        {
                            skipPasswordSetup(
                                keyboard,
                                scope,
                                submitting,
                                fifth as MutableState<*>,
                                authController,
                            )
                        }
                    },
                    modifier = Modifier.testTag("auth.setPassword.skip"),
                    enabled = !submitting.value,
                ) {
                    SetPasswordSkipLabel()
                }
            }
            // Passes all five fields to ClearAction in field order, with third as the focus
            // requester and fourth as a callback.
            4 ->
                ClearAction(
                    first as MutableState<*>,
                    second as MutableState<*>,
                    third as FocusRequester,
                    fourth as () -> Unit,
                    fifth as MutableState<*>,
                )
            else -> {
                // Reached for branch 5 and for any other value not matched above. Every global
                // layout pass writes the Box's coordinates into second.
                val layoutCoordinates = second as MutableState<LayoutCoordinates?>
                // propagateMinConstraints gives the Box's minimum size to its children. The
                // content lambda in third is drawn first, and then fifth's b is called with the
                // fourth callback.
                Box(
                    modifier = (first as Modifier).onGloballyPositioned(
                        remember { { coordinates: LayoutCoordinates -> layoutCoordinates.value = coordinates } },
                    ),
                    propagateMinConstraints = true,
                ) {
                    (third as @Composable () -> Unit)()
                    (fifth as t0.c_2).b(fourth as () -> Unit)
                }
            }
        }
    }
}
