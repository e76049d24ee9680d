/*
 * Renders the recent-chats block: a header row with a label, a hide button and a link to all
 * chats, then either a small spinner or one tappable row per chat. The caller owns all state; this
 * composable only reads the list and the loading flag and reports taps through the three
 * callbacks. Because of the early return, an empty list shows the spinner only while loading is
 * true. Chat rows and the spinner box share SectionPadding as their minimum height, so one row and
 * the loading placeholder take the same space.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.ChatDestination

object TodayChatSection {
    /**
     * Kept as a Float and turned into dp where it is used, as the minimum height of each chat row
     * and of the spinner box.
     */
    const val SectionPadding = 48f

    /**
     * Shows the recent chats under a heading with a hide button and a link to all chats.
     * Nothing is drawn when there are no chats and nothing is loading.
     */
    @Composable
    fun List(
        chats: List<ChatDestination>,
        loading: Boolean,
        onHide: () -> Unit,
        onOpenAll: () -> Unit,
        onOpenChat: (ChatDestination) -> Unit,
        modifier: Modifier
    ) {
        if (chats.isEmpty() && !loading) return
        // Both colours are resolved once per composition and reused by the header, the spinner and
        // every row.
        val primary = colorResource(R.color.text_primary)
        val secondary = colorResource(R.color.text_secondary)
        Column(modifier = modifier.testTag("today.chat.section")) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.today_chat_recent),
                    color = secondary,
                    style = AppTextStyles.headlineStyle15,
                    modifier = Modifier.testTag("today.chat.heading")
                )
                // Read here rather than inside the semantics lambda, because stringResource is
                // composable and that lambda is not.
                val hideLabel = stringResource(R.string.today_chat_hide)
                // The 44dp box is the touch target for an 18dp icon. Padding comes after
                // clickable, so the whole box still takes taps while the icon sits 6dp in from the
                // start.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clickable(role = Role.Button, onClick = onHide)
                        .semantics { contentDescription = hideLabel }
                        .testTag("today.chat.hide")
                        .padding(start = 6.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The description is null because the enclosing box already carries the hide
                    // label, which avoids a second announcement.
                    Icon(
                        painter = painterResource(R.drawable.today_hide_chats),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = secondary
                    )
                }
                // The weighted spacer takes all the free width, which pushes the "all" link to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The minimum sizes keep the link at least 66 by 44dp even when the translated
                // label is short, and the text sits at the end of that area.
                Box(
                    modifier = Modifier
                        .widthIn(min = 66.dp)
                        .heightIn(min = 44.dp)
                        .clickable(role = Role.Button, onClick = onOpenAll)
                        .testTag("today.chat.all"),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(
                        text = stringResource(R.string.sidebar_all),
                        color = primary,
                        style = AppTextStyles.headlineStyle13
                    )
                }
            }
            // When the list has entries, rows render even if loading is true. The spinner branch
            // is reached only for an empty list, which the early return allows only while loading.
            if (chats.isEmpty()) {
                val status = stringResource(R.string.today_loading_status)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = SectionPadding.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner carries the loading status as its description, so screen readers
                    // announce something while no rows exist.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(20.dp)
                            .semantics { contentDescription = status },
                        color = secondary,
                        strokeWidth = 2.dp
                    )
                }
            } else {
                // Each row's test tag embeds chat.thread, so tests can target one chat; two chats
                // with the same thread would get identical tags.
                chats.forEach { chat ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = SectionPadding.dp)
                            .clickable(role = Role.Button) { onOpenChat(chat) }
                            .testTag("today.chat.${chat.thread}"),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1 gives the name all width left over beside the 20dp chevron, and
                        // a long name is cut to one ellipsized line.
                        Text(
                            text = chat.name.ifBlank {
                                // A name that is empty or only whitespace falls back to this
                                // label; ifBlank is inline, so stringResource may be called in its
                                // lambda.
                                stringResource(R.string.conversation_agent_dailychat)
                            },
                            color = primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTextStyles.headlineStyle15,
                            modifier = Modifier.weight(1f)
                        )
                        // The chevron is decorative, so clearAndSetSemantics removes it from the
                        // accessibility tree and leaves the row's own click semantics.
                        Text(
                            text = "›",
                            color = primary,
                            textAlign = TextAlign.End,
                            softWrap = false,
                            maxLines = 1,
                            style = AppTextStyles.buildSubtitleStyle().copy(
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily.SansSerif
                            ),
                            modifier = Modifier
                                .width(20.dp)
                                .clearAndSetSemantics { }
                        )
                    }
                }
            }
        }
    }
}
