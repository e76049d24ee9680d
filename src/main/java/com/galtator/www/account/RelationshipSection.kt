/*
 * Provides small Compose pieces for the account screens: a create button whose tag is built from
 * the archive kind, the two onboarding action buttons, and the relationship toolbar. The toolbar
 * has a sort chip, its menu dialog and an optional create chip. State comes in from the caller as
 * MutableState values, and the remembered actions read and write those same states.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.galtator.www.R
import app.discover.ui.ResetStateAction
import onboarding.actionButton
import app.relationship.RelationshipMenuContent
import app.relationship.StateValueGetter
import relationship.tagChip
import ui.ConfirmDialog

@Composable
fun ArchiveCreateButton(title: String, kind: ArchiveKind?, enabled: Boolean, onClick: () -> Unit) {
    // Without a kind the tag falls back to profiles.create; with one it is the kind's tagPrefix
    // plus .new. A disabled button is passed as secondary, and onClick goes through unchanged
    // either way.
    ArchiveButton(
        title = title,
        tag = kind?.let { it.tagPrefix + ".new" } ?: "profiles.create",
        isSecondary = !enabled,
        onClick = onClick,
        height = null
    )
}

@Composable
fun OnboardingButtons(
    onStart: () -> Unit,
    onLogin: () -> Unit,
    isRateLimited: MutableState<Boolean>,
    loading: Boolean
) {
    // Both buttons take isRateLimited.value in the same position. Only the start button gets
    // content, built from loading.
    actionButton(
        stringResource(R.string.ob_start),
        "onboarding.start",
        isRateLimited.value,
        false,
        { data -> ChatActionContent(false, loading) },
        null,
        onStart
    )
    actionButton(
        stringResource(R.string.ob_login),
        "onboarding.login",
        isRateLimited.value,
        true,
        null,
        null,
        onLogin
    )
}

@Composable
fun RelationshipSectionContent(
    onCreate: (() -> Unit)?,
    canManage: Boolean,
    showMenu: MutableState<Boolean>,
    chatSection: MutableState<Boolean>
) {
    // Nothing is drawn unless canManage is true, and that includes the create chip.
    if (canManage) {
        Box {
            // The sort chip and its dialog share one Box. The actions are remembered so the same
            // objects survive recomposition.
            tagChip(
                R.drawable.archive_sort,
                R.string.archives_sort,
                "relationship.sort",
                false,
                0L,
                remember { ResetStateAction(29, showMenu) }
            )
            // Reading showMenu here makes this section recompose when the menu opens or closes,
            // and the dialog follows it.
            val predicate = showMenu.value
            ConfirmDialog(
                predicate,
                remember { StateValueGetter(0, showMenu) },
                null,
                0L,
                { RelationshipMenuContent(showMenu, chatSection) }
            )
        }
        // The create chip only appears when a handler is supplied.
        if (onCreate != null) {
            tagChip(
                R.drawable.archive_add,
                R.string.relation_actions_new,
                "relationship.create",
                false,
                0L,
                onCreate
            )
        }
    }
}
