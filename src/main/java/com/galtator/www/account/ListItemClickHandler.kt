/*
 * Click handler for settings list items that routes each SettingsItem to a navigation helper.
 * Archive goes to visitClearArchive, Edit goes to visitArchive, and a ChatTarget goes to
 * visitRelationshipList with settings built from the target. The route field selects a branch, and
 * both branches dispatch the same way.
 */
package com.galtator.www.account

import app.discover.ui.ChatTarget
import app.discover.ui.SettingsItem

class ListItemClickHandler(
    val flow: d1.f1_2,
    val targetList: d1.m1_2,
    val draftState: d1.f1_2,
    val title: d1.m1_2,
    val subtitle: d1.f1_2,
    val backHandler: m1.b_2,
    val loader: d1.m1_2,
    val onBack: d1.f1_2,
    val errorLabel: d1.f1_2,
    val error: d1.m1_2,
    val dialog: d1.f1_2,
    val route: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        when (route) {
            0 -> {
                // A p1 that is not a SettingsItem fails with ClassCastException. A SettingsItem
                // that is neither Archive, Edit nor a ChatTarget throws
                // NoWhenBranchMatchedException.
                val target = p1 as SettingsItem
                val isArchive = target == SettingsItem.Archive
                if (isArchive) {
                    visitClearArchive(flow, targetList, draftState, title, subtitle, null)
                } else {
                    val isEdit = target == SettingsItem.Edit
                    if (isEdit) {
                        visitArchive(subtitle, loader, backHandler)
                    } else {
                        if (target !is ChatTarget) {
                            throw NoWhenBranchMatchedException()
                        }
                        // A null skill becomes an empty name. A ChatTarget with an agent and no
                        // skill yields BaziSettings with that agent as archive and an empty name.
                        val settings = BaziSettings(
                            archive = target.agent,
                            name = target.skill ?: ""
                        )
                        visitRelationshipList(backHandler, onBack, errorLabel, error, dialog, subtitle, settings, null)
                    }
                }
                return Unit
            }
            else -> {
                // Any route other than 0 lands here, and the handling matches route 0 case for
                // case.
                val target = p1 as SettingsItem
                val isArchive = target == SettingsItem.Archive
                if (isArchive) {
                    visitClearArchive(flow, targetList, draftState, title, subtitle, null)
                } else {
                    val isEdit = target == SettingsItem.Edit
                    if (isEdit) {
                        visitArchive(subtitle, loader, backHandler)
                    } else {
                        if (target !is ChatTarget) {
                            throw NoWhenBranchMatchedException()
                        }
                        val settings = BaziSettings(
                            archive = target.agent,
                            name = target.skill ?: ""
                        )
                        visitRelationshipList(backHandler, onBack, errorLabel, error, dialog, subtitle, settings, null)
                    }
                }
                return Unit
            }
        }
    }
}
