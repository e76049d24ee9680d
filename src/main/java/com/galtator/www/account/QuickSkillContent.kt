/*
 * Draws a horizontally scrolling strip of skill chips, each with an optional icon and a one-line
 * prompt, and passes a tapped chip's skill to onSkillClick. The same ScrollState drives the
 * scrolling and the ScrollFadeDrawer that paints over the strip's content. The shape passed as
 * density clips, fills and borders every chip, and backgroundColor and contentColor give the fill
 * and border colours.
 */
package com.galtator.www.account

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import app.ui.FontStyles
import ui.rememberClickHandler

@Composable
fun QuickSkillContent(themeState: ScrollState, offset: Long, skills: List<ComposerSkill>, density: Shape, backgroundColor: Color, contentColor: Color, enabled: Boolean, onSkillClick: (ComposerSkill) -> Unit) {
    BoxWithConstraints {
        val contentWidth = maxWidth
        // Keying remember on both themeState and offset recreates the drawer when either changes
        // and reuses it across other recompositions.
        Box(modifier = Modifier.fillMaxWidth().drawWithContent(remember(themeState, offset) { ScrollFadeDrawer(themeState, offset, 1) }), contentAlignment = Alignment.TopStart) {
            // The row is at least as wide as the box and scrolls horizontally; skills are shown last first.
            Row(
                modifier = Modifier.horizontalScroll(themeState).widthIn(min = contentWidth).padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // asReversed is a reversed view, not a copy; with spacedBy aligned to End, chips
                // narrower than the box pack to the right, so the first skill sits rightmost.
                val reversedSkills = skills.asReversed().iterator()
                while (reversedSkills.hasNext()) {
                    val skill = reversedSkills.next()
                    // The outer box gives each chip at least a 44 dp tall slot, while the chip
                    // itself is only as tall as its content and is centred in it.
                    Box(modifier = Modifier.heightIn(min = 44.dp), contentAlignment = Alignment.Center) {
                        // Clicks are ignored while enabled is false, and each handler captures the
                        // skill from its own loop pass; the test tag ends with skill.id, e.g.
                        // chat.quickSkill.translate for the id translate.
                        Row(
                            modifier = Modifier
                                .clip(density)
                                .background(backgroundColor, density)
                                .border(0.75.dp, contentColor, density)
                                .clickable(enabled = enabled, role = Role.Button, onClick = rememberClickHandler(onClick = { onSkillClick(skill) }))
                                .testTag("chat.quickSkill." + skill.id)
                                .padding(horizontal = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A blank icon string, including an empty one, skips the image so that
                            // only the prompt text shows.
                            if (!skill.icon.isBlank()) {
                                ImageLoader(skill.icon, Modifier.size(14.dp), colorResource(R.color.guidance_selected_text))
                            }
                            Text(text = skill.prompt, color = colorResource(R.color.guidance_selected_text), maxLines = 1, style = FontStyles.headlineStyle13)
                        }
                    }
                }
            }
        }
    }
}
