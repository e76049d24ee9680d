/*
 * Fetches the next page of skills for a filter and merges it into the loaded list. This happens
 * only while pageIndex still equals generationState.g() and filter still equals filterState.value.
 * That match is checked before saving, again after oc.z_2.d(scope), and in the catch and finally
 * paths. A request that fails the match writes none of the states. refreshingState is still
 * cleared when an exception other than ApiException propagates.
 */
package app.discover.ui

import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.SkillRepository

class LoadSkillsAction(
    val session: AccountSession,
    val filter: ContentFilter,
    val pageIndex: Int,
    val repository: SkillRepository,
    val generation: d1.m1_2,
    val loadedSkills: d1.p1_2<List<ChatSkillAsset>>,
    val generationState: d1.m1_2,
    val filterState: d1.f1_2<ContentFilter>,
    val excludedIds: Set<String>,
    val hasMoreState: d1.f1_2<Boolean>,
    val loadingState: d1.f1_2<Boolean>,
    val refreshingState: d1.f1_2<Boolean>,
) : suspend (oc.y_2) -> Unit {

    override suspend fun invoke(scope: oc.y_2) {
        // Results are applied only while the request still matches the current generation and filter
        try {
            val page = AssetRepository.fetchAll(
                session,
                filter,
                generation.g(),
                loadedSkills.value.map { it.id }.toSet()
            )
            if (pageIndex == generationState.g() && filter == filterState.value) {
                // Saving runs before the second check, so the assets are stored even if the merge
                // below is then skipped.
                repository.saveAssets(page.skills)
                oc.z_2.d(scope)
                if (pageIndex == generationState.g() && filter == filterState.value) {
                    // distinctBy keeps the first copy, so an already loaded skill wins over the
                    // page's; for example, loaded [a, b], page [b, c] and excluded {a} yield [b,
                    // c] with the old b.
                    loadedSkills.value = (loadedSkills.value + page.skills)
                        .distinctBy { it.id }
                        .filter { !excludedIds.contains(it.id) }
                    generation.i(page.nextPage)
                    hasMoreState.value = page.hasMore
                }
            }
        } catch (e: ApiException) {
            if (pageIndex == generationState.g() && filter == filterState.value) {
                loadingState.value = true
            }
        } finally {
            if (pageIndex == generationState.g() && filter == filterState.value) {
                refreshingState.value = false
            }
        }
    }
}
