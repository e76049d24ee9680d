/*
 * Both functions build callbacks that open a chat for an archive detail through openChat. They
 * pass the same navigation states and always use AccountTab.Profile, differing only in how the
 * ChatDestination is built.
 */
package com.galtator.www.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.archive.ArchiveDetail
import app.discover.ui.DiscoverSkillCover
import skills.SkillCatalog

/**
 * The skill catalog is read when the callback runs, not when it is built. When the lookup for
 * skill.id returns null, the header becomes "cantian", and the skill id is reused as the
 * sessionId.
 */
fun ActionLambda(
    skillCatalog: State<SkillCatalog>,
    navigator: m1.b_2,
    routeState: MutableState<*>,
    previousRoute: MutableState<*>,
    routeVersion: d1.m1_2,
    chatRequest: MutableState<*>,
    pendingSheet: MutableState<*>
): (DiscoverSkillCover, ArchiveDetail) -> Unit = { skill, detail ->
    val skillId = skill.id
    val agent = skillCatalog.value.lookup(skillId)
    openChat(
        navigator, routeState, previousRoute, routeVersion, chatRequest, pendingSheet,
        ChatDestination(
            header = agent?.header ?: "cantian",
            sessionId = skillId,
            cloudProfile = detail.row.cloudProfile
        ),
        AccountTab.Profile
    )
}

/**
 * agentKey.value is read at click time, so the latest key is used even if the key changed after
 * the callback was created.
 */
fun PromptActionLambda(
    agentKey: MutableState<String>,
    navigator: m1.b_2,
    routeState: MutableState<*>,
    previousRoute: MutableState<*>,
    routeVersion: d1.m1_2,
    chatRequest: MutableState<*>,
    pendingSheet: MutableState<*>
): (ArchiveDetail, String) -> Unit = { detail, prompt ->
    val key = agentKey.value
    val profile = detail.row.cloudProfile
    openChat(
        navigator, routeState, previousRoute, routeVersion, chatRequest, pendingSheet,
        ChatDestination(agentKey = key, prompt = prompt, cloudProfile = profile),
        AccountTab.Profile
    )
}
