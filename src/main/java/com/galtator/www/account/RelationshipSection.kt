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
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.galtator.www.R
import app.onboarding.actionButton
import app.onboarding.brandRing
import app.relationship.tagChip
import app.ui.ConfirmDialog

@Composable
fun ArchiveCreateButton(title: String, kind: ArchiveKind?, enabled: Boolean, onClick: () -> Unit) {
    // Without a kind the tag falls back to profiles.create; with one it is the kind's tagPrefix
    // plus .new. A disabled button is passed as secondary, and onClick goes through unchanged
    // either way.
    ArchiveButton(
        label = title,
        tag = kind?.let { it.tagPrefix + ".new" } ?: "profiles.create",
        enabled = enabled,
        onClick = onClick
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
        { brandRing(loading) },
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
                Color.Unspecified,
                { showMenu.value = true }
            )
            // Reading showMenu here makes this section recompose when the menu opens or closes,
            // and the dialog follows it.
            val predicate = showMenu.value
            ConfirmDialog(
                predicate,
                { showMenu.value = false }
            ) {
                DropdownMenuItem(text = { Text(stringResource(R.string.relation_list_time_ascending)) }, onClick = { chatSection.value = true; showMenu.value = false }, modifier = Modifier.testTag("relationship.sort.ascending"))
                DropdownMenuItem(text = { Text(stringResource(R.string.relation_list_time_descending)) }, onClick = { chatSection.value = false; showMenu.value = false }, modifier = Modifier.testTag("relationship.sort.descending"))
            }
        }
        // The create chip only appears when a handler is supplied.
        if (onCreate != null) {
            tagChip(
                R.drawable.archive_add,
                R.string.relation_actions_new,
                "relationship.create",
                false,
                Color.Unspecified,
                onCreate
            )
        }
    }
}
