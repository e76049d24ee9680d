/*
 * Renders one of four account-sheet items, chosen by kind. source and callback are untyped and are
 * cast differently for each kind, so the creator must pass matching types or the casts throw. item
 * is the loading flag for kind 0 and a list index for every other kind. Kind 0 shows redeem-code
 * entry, kind 1 an agent thread row, kind 2 an archive wiki block with spacing that depends on the
 * block before it, and any other kind an add-person card.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.archive.AddPersonCard
import app.archive.countTableRows
import app.archive.renderBlock
import app.colors.ModalColors
import app.res.StringResources
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.archives.ArchiveRow
import kotlinx.serialization.json.JsonObject

private class AccountSheetContent2(
    private val kind: Int,
    private val source: Any?,
    private val callback: Any?,
) {
    @Composable
    operator fun invoke(
        scope: Any?,
        item: Any?,
    ) {
        when (this.kind) {
            0 -> {
                // While loading is true, the code input is disabled.
                val loading = item as Boolean
                val codeState = this.source as MutableState<String>
                val errorState = this.callback as MutableState<Int?>

                Text(
                    text = StringResources.getString(R.string.benefits_redeem_description),
                    color = ModalColors.resolveColor(R.color.text_secondary),
                    style = FontStyles.headlineStyle15,
                )
                val value = codeState.value
                // Keyed on codeState, so the setter is built again only when a different state
                // object arrives.
                val onCodeChange: (String) -> Unit = remember(codeState) {
                    StateSetterLambda(
                        codeState,
                        errorState,
                        2
                    )
                }

                AccountActions.CodeInput(
                    value,
                    onCodeChange,
                    R.string.benefits_redeem_code,
                    !loading
                )
                BenefitsError(errorState.value)
            }

            1 -> {
                val index = item as Int
                val agents = this.source as List<*>
                val chatDestination = agents[index] as ChatDestination
                val cb =
                    this.callback as (ChatDestination) -> Unit

                // Keyed on both values, so a new callback or a new destination produces a new
                // runner.
                val onClick = remember(cb, chatDestination) {
                    ActionRunner2(
                        3,
                        cb,
                        chatDestination
                    )
                }
                AccountActions.AgentThreadRow(
                    chatDestination, onClick, true
                )
            }

            2 -> {
                val index = item as Int
                val blocks = this.source as List<*>
                val previousBlocks = this.callback as List<*>
                val block = blocks[index] as JsonObject
                // The previous block comes from the callback list, not the source list. At index
                // 0, getOrNull(-1) gives null, so previousKind is "".
                val previous = previousBlocks.getOrNull(index - 1) as JsonObject?

                val previousKind = previous?.let {
                    JsonUtils.getStringField(
                        "kind",
                        it
                    )
                } ?: ""

                val blockKind = JsonUtils.getStringField("kind", block)
                // && binds tighter than ||. Heading then paragraph gives 14, list then list gives
                // 14, heading then heading gives 24 and paragraph then paragraph gives 24.
                val topPadding = if (!blockKind.equals("heading") && (previousKind == "heading" || previousKind == "list" && blockKind == "list")) 14 else 24

                // Only tables with at least four rows are tagged "table". Smaller tables share the
                // generic "block" tag.
                val wikiKind = if (blockKind == "table" && countTableRows(block) >= 4) "table" else "block"

                // The test tag joins the wiki kind and the block id, for example
                // "archiveWiki.table." followed by the id.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = topPadding.dp)
                        .testTag("archiveWiki.$wikiKind.${JsonUtils.getStringField("id", block)}"),
                ) {
                    renderBlock(block)
                }
            }

            else -> {
                val index = item as Int
                val callback = this.callback as (ArchiveRow) -> Unit
                // The cast needs an ArrayList specifically, so any other List implementation fails
                // here.
                val row = (this.source as ArrayList<*>)[index] as ArchiveRow
                val onClick = remember(callback, row) {
                    ActionRunner2(
                        4,
                        callback,
                        row
                    )
                }
                AddPersonCard(row, onClick)
            }
        }
    }
}
