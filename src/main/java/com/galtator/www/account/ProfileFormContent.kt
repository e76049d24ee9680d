/*
 * Composable lambda body with two unrelated uses, selected by kind. Kind 0, from the second
 * constructor, renders a profile form footer with a loading element, an error caption, a retry
 * button and either a cancel or a dismiss control. Kind 1, from the first constructor, renders one
 * selectable chip per entry of ArchiveTags.options. The shared fields hold different types per
 * kind, so each branch casts them back to what its constructor received. Both branches create
 * their click lambdas through the composer's R and p0 slots, so the lambdas survive recomposition.
 */
package com.galtator.www.account

import android.content.Context
import archive.ArchiveDraft
import archive.ArchiveTagStyle
import archive.ArchiveTags
import kotlin.reflect.KFunction
import theme.AppDimens
import theme.AppTypography
import ui.UiHelpers

class ProfileFormContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixed by the constructor: 1 for the tag chip constructor, 0 for the profile footer
     * constructor. invoke treats any value other than 0 as the chip case.
     */
    val kind: Int
    /**
     * An ArrayList of selected tags for kind 1, or an oc.y_2 handed to CancelProfileAction for
     * kind 0.
     */
    val scopeOrTags: Any?
    val isLoading: d1.f1_2
    val errorMessage: d1.f1_2
    /**
     * An ArchiveDraft for kind 1 or an ApiClient for kind 0. Either one is part of the key that
     * decides whether the cached click action is rebuilt.
     */
    val clientOrDraft: Any?
    val isCentered: Boolean
    /**
     * A String prefix inserted into chip test tags for kind 1, or a Context for kind 0.
     */
    val contextOrPrefix: Any?
    val isSubmitting: d1.f1_2
    val cancelState: d1.f1_2
    /**
     * An ArchiveTagStyle passed to each chip for kind 1, or a d1.m1_2 wrapped by RetryAction for
     * kind 0.
     */
    val retryOrStyle: Any?

    constructor(
        scopeOrTags: ArrayList<*>, isLoading: d1.f1_2, errorMessage: d1.f1_2, clientOrDraft: ArchiveDraft,
        isCentered: Boolean, contextOrPrefix: String, isSubmitting: d1.f1_2, cancelState: d1.f1_2,
        retryOrStyle: ArchiveTagStyle
    ) {
        kind = 1
        this.scopeOrTags = scopeOrTags
        this.isLoading = isLoading
        this.errorMessage = errorMessage
        this.clientOrDraft = clientOrDraft
        this.isCentered = isCentered
        this.contextOrPrefix = contextOrPrefix
        this.isSubmitting = isSubmitting
        this.cancelState = cancelState
        this.retryOrStyle = retryOrStyle
    }

    constructor(
        isCentered: Boolean, scopeOrTags: oc.y_2, clientOrDraft: ApiClient, contextOrPrefix: Context,
        isLoading: d1.f1_2, errorMessage: d1.f1_2, retryOrStyle: d1.m1_2, isSubmitting: d1.f1_2,
        cancelState: d1.f1_2
    ) {
        kind = 0
        this.isCentered = isCentered
        this.scopeOrTags = scopeOrTags
        this.clientOrDraft = clientOrDraft
        this.contextOrPrefix = contextOrPrefix
        this.isLoading = isLoading
        this.errorMessage = errorMessage
        this.retryOrStyle = retryOrStyle
        this.isSubmitting = isSubmitting
        this.cancelState = cancelState
    }

    /**
     * p2 is the composer and p3 the changed bit mask; p1 is never read. When the mask's 0x11 bits
     * equal 16 and composer.F() is true, only composer.Z() runs. A mask of 16 masks to 16 and
     * skips; a mask of 17 masks to 17 and renders.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = d1.o_2.a
        when (kind) {
            0 -> {
                val client = clientOrDraft as ApiClient
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    // Each composer.f0 in this branch is closed by a matching composer.r(false) on
                    // every path, including when the guarded element is not emitted.
                    composer.f0(851014359)
                    val modifier = q1.p.a
                    if (isLoading.value as Boolean) {
                        z0.a2_2.a(
                            androidx.compose.foundation.layout.d_2.n(
                                androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 28f, 0.0f, 0.0f, 13), 24f
                            ), 0L, 2f, 0L, 0, 0.0f, composer, 390, 58
                        )
                    }
                    composer.r(false)
                    // The error caption appears whenever errorMessage is non-null, even while
                    // loading, and it is tagged auth.profile.error.
                    val message = errorMessage.value as String?
                    composer.f0(851018334)
                    if (message != null) {
                        val tagged = androidx.compose.ui.platform.a_2.a(modifier, "auth.profile.error")
                        val style = AppTypography.caption
                        z0.b3_2.b(
                            message, tagged, (composer.k(z0.d0_2.a) as z0.c0_2).w, 0L, null, 0L, null, 0L, 0, false,
                            0, 0, null, style, composer, 48, 12582912, 131064
                        )
                    }
                    composer.r(false)
                    // Retry and the cancel or dismiss control appear only when there is an error
                    // and isLoading is false, so setting isLoading to true hides them again.
                    if ((errorMessage.value as String?) != null && !(isLoading.value as Boolean)) {
                        val retryLabel = a.a_2.r0(com.galtator.www.R.string.auth_retry, composer)
                        composer.f0(5004770)
                        val retryTarget = retryOrStyle as d1.m1_2
                        // RetryAction is built only when the slot is empty, so the first
                        // retryOrStyle target stays in use across later recompositions.
                        var cachedRetry = composer.R()
                        if (cachedRetry === empty) {
                            cachedRetry = RetryAction(retryTarget, 4)
                            composer.p0(cachedRetry)
                        }
                        val onRetry = cachedRetry as Function0<*>
                        composer.r(false)
                        ButtonComponents.AuthButton(
                            retryLabel, "auth.profile.retry", onRetry, true, false, false,
                            !(isSubmitting.value as Boolean), null, false, false, 0.0f, 0, null, composer, 3504, 0, 8112
                        )
                        // isCentered picks the control. True builds a CancelProfileAction around
                        // the scope, client and context; false builds a ClearAction over
                        // cancelState.
                        val canCancel = isCentered
                        if (canCancel) {
                            composer.f0(612147337)
                            composer.f0(-1224400529)
                            // The cancel action is rebuilt whenever canCancel, the scope, the
                            // client or the context differ from the previous composition, not only
                            // on first use.
                            val invalid = composer.h(canCancel) or composer.i(scopeOrTags as oc.y_2) or
                                composer.i(client) or composer.i(contextOrPrefix as Context)
                            val scope = scopeOrTags as oc.y_2
                            val context = contextOrPrefix as Context
                            var cachedCancel = composer.R()
                            if (invalid || cachedCancel === empty) {
                                val cancelAction = CancelProfileAction(isCentered, scope, isLoading, client, context, errorMessage)
                                composer.p0(cancelAction)
                                cachedCancel = cancelAction
                            }
                            val onCancel = cachedCancel as KFunction<*>
                            composer.r(false)
                            z0.c2_2.j(
                                onCancel as Function0<*>,
                                androidx.compose.ui.platform.a_2.a(modifier, "auth.profile.cancel"), false, null,
                                null, null, ProfileComposables.cancelContent, composer, 805306416, 508
                            )
                            composer.r(false)
                        } else {
                            composer.f0(612384766)
                            composer.f0(5004770)
                            // The dismiss ClearAction is keyed on nothing, so it is created once
                            // and keeps the first cancelState.
                            var cachedDismiss = composer.R()
                            if (cachedDismiss === empty) {
                                cachedDismiss = ClearAction(8, cancelState)
                                composer.p0(cachedDismiss)
                            }
                            val onDismiss = cachedDismiss as Function0<*>
                            composer.r(false)
                            // Unlike the cancel control, this call receives !isSubmitting and no
                            // test tag modifier.
                            z0.c2_2.j(
                                onDismiss, null, !(isSubmitting.value as Boolean), null, null, null,
                                ProfileComposables.dismissContent, composer, 805306374, 506
                            )
                            composer.r(false)
                        }
                    }
                }
                return Unit
            }
            else -> {
                val composer = p2 as d1.t_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.Z()
                } else {
                    // Iterates every option in iteration order. An empty options list emits
                    // nothing, and a duplicated option yields two chips with the same test tag.
                    val options = ArchiveTags.options as Iterable<*>
                    val selectedTags = scopeOrTags as ArrayList<*>
                    val draft = clientOrDraft as ArchiveDraft
                    val prefix = contextOrPrefix as String
                    val style = retryOrStyle as ArchiveTagStyle
                    for (option in options) {
                        val tag = option as String
                        // Selection drives the border. A selected tag gets width 1 and
                        // accent_amber; an unselected one gets 0.5 and navigation_border.
                        val contains = selectedTags.contains(tag)
                        val shape = l0.f_2.a(AppDimens.chipCorner)
                        val bordered = i2.c_2.q(
                            androidx.compose.foundation.layout.d_2.i(q1.p.a, 44f, 0.0f, 2),
                            if (contains) 1f else 0.5f,
                            UiHelpers.colorOf(
                                if (contains) com.galtator.www.R.color.accent_amber
                                else com.galtator.www.R.color.navigation_border, composer
                            ), shape
                        )
                        val enabled = !UiHelpers.readFlag(isSubmitting)
                        val role = y2.i_2(1)
                        composer.f0(-1224400529)
                        val loading = isLoading
                        val loadingChanged = composer.g(loading)
                        val error = errorMessage
                        // TagToggleAction is rebuilt when isLoading, errorMessage, the draft, the
                        // tag or isCentered changed, or when the slot is still empty; otherwise
                        // the cached action is reused. In this branch isLoading and errorMessage
                        // are passed along as loading and error state.
                        val partlyInvalid = loadingChanged or composer.g(error) or composer.i(draft) or composer.g(tag)
                        val canCancel = isCentered
                        val invalid = partlyInvalid or composer.h(canCancel)
                        val cached = composer.R()
                        val toggle: Any?
                        if (!invalid && cached !== empty) {
                            toggle = cached
                        } else {
                            toggle = TagToggleAction(draft, tag, canCancel, loading, error, cancelState)
                            composer.p0(toggle)
                        }
                        val onToggle = toggle as Function0<*>
                        composer.r(false)
                        // The test tag joins prefix and tag, so prefix mood and tag calm give
                        // archiveDetail.editor.mood.calm.
                        val itemModifier = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.ui.platform.a_2.a(
                                androidx.compose.foundation.selection.a_2.a(bordered, contains, enabled, role, onToggle, 8),
                                "archiveDetail.editor.$prefix.$tag"
                            ), 6f
                        )
                        val measurePolicy = d0.p.d(q1.d_2.e, false)
                        val hashCode = composer.T.hashCode()
                        val locals = composer.m()
                        val materialized = q1.a_2.c(composer, itemModifier)
                        val nodeFactory = q2.k_2.b
                        // From here to composer.r(true), one child node is emitted per chip.
                        // composer.S selects composer.l(nodeFactory) over composer.s0(), and the
                        // hash write at setHash runs only when S is set or the stored value
                        // differs from hashCode.
                        composer.i0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                        d1.b_2.s(composer, locals, q2.k_2.e)
                        val setHash = q2.k_2.g
                        if (composer.S || composer.R() != hashCode) {
                            j6.x_2.q(hashCode, composer, hashCode, setHash)
                        }
                        d1.b_2.s(composer, materialized, q2.k_2.d)
                        // In this branch isCentered reaches the chip as its third argument.
                        UiHelpers.TagChip(tag, style, canCancel, false, composer, 3072)
                        composer.r(true)
                    }
                }
                return Unit
            }
        }
    }
}
