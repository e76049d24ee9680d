/*
 * Bundles a kind code and six untyped slots into one () -> Unit, so a single class can serve as
 * several click handlers. Each typed secondary constructor fixes the kind and stores its arguments
 * in the slot order that the matching branch of invoke casts back, so constructor order and casts
 * must change together. invoke reads MutableState values at click time, not at construction.
 */
package com.galtator.www.account

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import capture.captureFile
import capture.newCaptureFileName
import capture.showMessage
import com.galtator.www.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click and side-effect handlers; [kind] selects which one [invoke] runs. */
class ActionDispatcher private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
) : () -> Unit {
    /**
     * Takes the kind last and is the only constructor here that reaches kinds 3, 5 and the
     * fallback branch, so callers must match those branches' slot casts by hand.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        kind: Int,
    ) : this(kind, first, second, third, fourth, fifth, sixth)

    /**
     * Kind 6: scope, dialog, pending file, launcher, snackbar host and context fill slots one to
     * six.
     */
    constructor(
        context: Context,
        launcher: ActivityResultLauncher<Uri>,
        dialogState: MutableState<Boolean>,
        pendingFileState: MutableState<String?>,
        scope: CoroutineScope,
        snackbarHost: z0.u2_2,
    ) : this(6, scope, dialogState, pendingFileState, launcher, snackbarHost, context)

    /**
     * Kind 2: the navigator goes first and the visible state last, and invoke passes them on in a
     * different order to openSidebarAsset.
     */
    constructor(
        mainTabState: MutableState<*>,
        accountTabState: MutableState<*>,
        settingsTabState: MutableState<*>,
        visibleState: MutableState<*>,
        pageState: d1.m1_2,
        navigator: m1.b_2,
    ) : this(2, navigator, mainTabState, accountTabState, settingsTabState, pageState, visibleState)

    /**
     * Kind 1: the password state goes in the second slot and is read only when invoked.
     */
    constructor(
        passwordState: MutableState<String>,
        inputController: r2.q2_2,
        scope: CoroutineScope,
        submittingState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        session: AccountSession,
    ) : this(1, scope, passwordState, submittingState, errorState, session, inputController)

    constructor(
        scope: CoroutineScope,
        session: AccountSession,
        paywall: d1.n1,
        messageState: MutableState<String?>,
        source: String,
        resultState: MutableState<Boolean?>,
    ) : this(4, scope, messageState, resultState, paywall, session, source)

    /**
     * Kind 0: errorState is stored in the fourth slot although it is the last parameter.
     */
    constructor(
        scope: CoroutineScope,
        dialogState: MutableState<Boolean>,
        loadingState: MutableState<Boolean>,
        session: AccountSession,
        context: Context,
        errorState: MutableState<Boolean>,
    ) : this(0, scope, dialogState, loadingState, errorState, session, context)

    /**
     * Kind 7: scope first, payment session state second, and the optional uri flow third.
     */
    constructor(
        uriFlow: rc.e0_2?,
        paymentController: k6.l0_2,
        scope: CoroutineScope,
        subscriptionRepository: k6.w0_2,
        paymentAuthHandler: k6.b1_2,
        paymentSessionState: MutableState<*>,
    ) : this(7, scope, paymentSessionState, uriFlow, paymentController, subscriptionRepository, paymentAuthHandler)

    /**
     * Generic casts are unchecked, so a slot holding the wrong MutableState type passes the cast
     * and fails only where its value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                val dialogState = second as MutableState<Boolean>
                val loadingState = third as MutableState<Boolean>
                val session = fifth as AccountSession
                val context = sixth as Context
                val errorState = fourth as MutableState<Boolean>
                dialogState.value = false
                // Loading is switched on before the coroutine starts, so the UI shows it with the
                // dialog already closed.
                loadingState.value = true
                scope.launch(
                    block = AccountSessionTask(session, context, errorState, loadingState, null, 1)
                        as suspend CoroutineScope.() -> Unit,
                )
            }
            1 -> {
                val passwordState = second as State<*>
                validateAndSubmitPassword(
                    sixth as r2.q2_2,
                    first as CoroutineScope,
                    third as MutableState<Boolean>,
                    fourth as MutableState<String?>,
                    fifth as AccountSession,
                    passwordState.value as String,
                )
            }
            2 -> {
                openSidebarAsset(
                    second as MutableState<*>,
                    third as MutableState<*>,
                    fourth as MutableState<*>,
                    sixth as MutableState<*>,
                    fifth as d1.m1_2,
                    first as m1.b_2,
                )
            }
            3 -> {
                val navigator = first as m1.b_2
                val tabState = second as State<*>
                val menuState = third as MutableState<Boolean>
                val categoryState = fourth as MutableState<b6.w_2>
                val selectionState = fifth as MutableState<Any?>
                val openState = sixth as MutableState<Boolean>
                // A null tab passes the nullable cast and does not match Membership, and the
                // resets below run for every tab.
                if (tabState.value as AccountTab? == AccountTab.Membership) {
                    navigator.e("membership")
                }
                menuState.value = false
                categoryState.value = b6.w_2.Today
                selectionState.value = null
                openState.value = true
            }
            4 -> {
                val scope = first as CoroutineScope
                val session = fifth as AccountSession
                val paywall = fourth as d1.n1
                val messageState = second as MutableState<*>
                val source = sixth as String
                val resultState = third as MutableState<*>
                // Kind 4 reads its slots in constructor order, from scope first to source sixth,
                // and launches one coroutine per click.
                scope.launch(
                    block = c6.b1_2(session, paywall, messageState, source, resultState, null)
                        as suspend CoroutineScope.() -> Unit,
                )
            }
            5 -> {
                val scope = first as CoroutineScope
                val busyState = second as MutableState<Boolean>
                val doneState = third as MutableState<Boolean>
                val action = fourth as Function2<*, *, *>
                val target = fifth as d6.d_2
                val onDone = sixth as Function0<*>
                // busyState and doneState are written before launch, so both flags change before
                // the coroutine first runs.
                if (!u7.f_2.e(busyState)) {
                    busyState.value = true
                    doneState.value = false
                    scope.launch(
                        block = c6.b1_2(action, target, onDone, doneState, busyState, null, 10)
                            as suspend CoroutineScope.() -> Unit,
                    )
                }
            }
            6 -> {
                val context = sixth as Context
                val launcher = fourth as ActivityResultLauncher<Uri>
                val dialogState = second as MutableState<Boolean>
                val pendingFileState = third as MutableState<String?>
                val scope = first as CoroutineScope
                val snackbarHost = fifth as z0.u2_2
                dialogState.value = false
                val fileName = newCaptureFileName()
                val file = captureFile(context, fileName)
                try {
                    // The pending name is recorded before launch, and the catch undoes it and
                    // deletes the created file, so no name is left pointing at an unused capture.
                    pendingFileState.value = fileName
                    // FileProvider resolves the file only under an authority configured for the
                    // app, here the package name plus ".reportfiles".
                    val uri = FileProvider.getUriForFile(context, context.packageName + ".reportfiles", file)
                    launcher.launch(uri)
                } catch (e: ActivityNotFoundException) {
                    showMessage(scope, snackbarHost, context, R.string.chart_image_camera_unavailable)
                    pendingFileState.value = null
                    file.delete()
                }
            }
            7 -> {
                val uriFlow = third as rc.e0_2?
                val paymentController = fourth as k6.l0_2
                val scope = first as CoroutineScope
                val subscriptionRepository = fifth as k6.w0_2
                val paymentAuthHandler = sixth as k6.b1_2
                val paymentSessionState = second as MutableState<*>
                // The uri flow is optional, and with no flow the pending uri counts as null.
                val pendingUri = if (uriFlow != null) (uriFlow as rc.s0_2).value as Uri? else null
                // The coroutine starts only when no uri is pending and paymentController.c()
                // returns false.
                if (pendingUri == null && !paymentController.c()) {
                    scope.launch(
                        block = androidx.lifecycle.k0_2(
                            subscriptionRepository,
                            paymentController,
                            paymentAuthHandler,
                            paymentSessionState,
                            null,
                            20,
                        ) as suspend CoroutineScope.() -> Unit,
                    )
                }
            }
            else -> {
                val holder = first as m1.a_2
                val saver = second as m1.i_2
                val registry = third as m1.e_2
                val key = fourth as String
                val inputs = sixth as Array<Any?>
                // The registry entry has to be re-registered when the registry or key changes.
                var entryIsOutdated = false
                // The registry is compared by identity and the key by equality, so the same
                // registry with key "x" becoming "y" still marks the entry outdated.
                if (holder.b !== registry) {
                    holder.b = registry
                    entryIsOutdated = true
                }
                if (holder.c != key) {
                    holder.c = key
                    entryIsOutdated = true
                }
                // The saver, fifth slot and inputs are replaced on every call, whether or not the
                // entry is outdated.
                holder.a = saver
                holder.d = fifth
                holder.e = inputs
                val entry = holder.f
                // Only an existing entry that became outdated gets P() called and is dropped from
                // f, after which holder.a() runs.
                if (entry != null && entryIsOutdated) {
                    (entry as a7.d_2).P()
                    holder.f = null
                    holder.a()
                }
            }
        }
    }
}
