/*
 * Function object that takes the overlap between the installed skills and otherSkills and, when it
 * is not empty, passes a ChatStreamCoroutine built from it and the held state to oc.c0_2.j in
 * scope. The pending flag stops a second job from starting while one is marked running.
 */
package app.discover.ui

import com.galtator.www.account.AnalyticsSink
import com.galtator.www.account.ApiClient
import com.galtator.www.account.ChatStreamCoroutine

class SkillSyncAction(
    val otherSkills: Set<String>,
    val scope: oc.y_2,
    val loading: d1.f1_2<Boolean>,
    val installedSkills: d1.f1_2<ArrayList<String>>,
    val pending: d1.f1_2<Boolean>,
    val account: ApiClient,
    val profileState: AnalyticsSink,
    val onSynced: (String) -> Unit,
    val userId: String,
    val locale: String,
    val filter: d1.p1_2,
    val status: d1.f1_2<String?>,
    val selection: d1.m1_2,
    val busy: d1.f1_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // 仅在有共同技能且没有任务进行中时启动一次后台任务。
        loading.value = false
        val names = ub.f_2.V0(installedSkills.value)
        val missing = names intersect otherSkills
        // For example, if names is {a, b} and otherSkills is {b, c}, then missing is {b} and the
        // job goes ahead unless pending is already true.
        if (missing.isEmpty() || pending.value) return
        pending.value = true
        oc.c0_2.j(
            scope, null, null,
            ChatStreamCoroutine(
                account,
                missing,
                profileState,
                onSynced,
                userId,
                locale,
                filter,
                status,
                installedSkills,
                selection,
                busy,
                pending,
                null,
            ),
            3,
        )
    }
}
