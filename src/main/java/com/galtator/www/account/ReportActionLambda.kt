/*
 * Builds callbacks for relationship screens. One selects a relationship and then closes the
 * picker, and the other opens a profile on the relationship report tab through openProfile.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import com.galtator.www.relationship.RelationshipRecord

/**
 * The RelationshipRecord argument is not read; selectRelationship uses the relationshipId captured
 * when the callback was built. The selection runs before the picker closes.
 */
fun ReportActionLambda(
    relationshipId: String,
    editorState: MutableState<*>,
    detailState: MutableState<*>,
    statusState: MutableState<*>,
    recordState: MutableState<*>,
    draft: RelationshipDraft,
    errorState: MutableState<*>,
    editorVersion: d1.m1_2,
    navigator: m1.b_2,
    pickerVersion: d1.m1_2,
    pickerVisible: MutableState<*>,
    pickerTarget: MutableState<*>
): (RelationshipRecord) -> Unit = {
    selectRelationship(relationshipId, editorState, detailState, statusState, recordState, draft, errorState, editorVersion)
    closeRelationshipPicker(navigator, pickerVersion, pickerVisible, pickerTarget)
}

/**
 * Every profile opened through this callback lands on AccountTab.RelationshipReport, with all the
 * navigation and screen states forwarded unchanged to openProfile.
 */
fun OpenReportLambda(
    navigator: m1.b_2,
    routeState: MutableState<*>,
    previousRoute: MutableState<*>,
    chatRequest: MutableState<*>,
    pendingSheet: MutableState<*>,
    routeVersion: d1.m1_2,
    profileState: MutableState<*>,
    reportState: MutableState<*>,
    drawerState: MutableState<*>,
    promptState: MutableState<*>,
    overlayState: MutableState<*>,
    detailState: MutableState<*>
): (CloudProfile) -> Unit = { profile ->
    val tab = AccountTab.RelationshipReport
    openProfile(
        navigator, routeState, previousRoute, chatRequest, pendingSheet, routeVersion,
        profileState, reportState, drawerState, promptState, overlayState, detailState,
        profile, tab
    )
}
