/*
 * One page of skill assets, with the next offset and whether more follow.
 */
package app.discover.ui

import com.galtator.www.account.ChatSkillAsset

data class MyContentPage(
    val assets: List<ChatSkillAsset>,
    val nextOffset: Int,
    val hasMore: Boolean
)
