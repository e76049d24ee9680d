/*
 * Renders the body of a luck card inside a Column. One content kind shows rule sections, and every
 * other kind shows a score gauge. The score is read from the JSON, clamped, and drawn as a
 * progress ring with the number and a level badge on top, followed by an optional comment note.
 * Without a score, a localized notice is shown instead.
 */
package app.archive

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sections.BaZiRuleSections
import app.ui.AppTextStyles as ArchiveTextStyles
import com.galtator.www.R
import com.galtator.www.account.ProgressRingCanvas
import com.galtator.www.account.AccountPayloads.stringField
import kotlinx.serialization.json.JsonObject

/**
 * @brief 规则分区与运势评分卡共用的内容。
 * @param scores 评分 JSON，可为空。
 * @param strings 输出评分和等级文本的本地化器。
 * @param kind 内容类型；决定显示规则分区还是评分仪表。
 */
class LuckCardContent(
    private val scores: JsonObject?,
    private val strings: BaziTextResolver,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The element kind hands everything to the rule sections and returns early, so the score
        // gauge and the notice are never composed for it.
        if (kind == LUCK_ELEMENT) {
            BaZiRuleSections(scores, strings)
            return
        }
        // Null when scores is null or doubleField yields no value. Otherwise the value is clamped
        // to 0–100, so 120 becomes 100 and -5 becomes 0, which keeps the ring and the level lookup
        // in range.
        val score = scores?.let {
            ArchiveJson.doubleField("\u7efc\u5408\u8bc4\u5206", it)
        }?.coerceIn(0.0, 100.0)
        if (score != null) {
            val track = colorResource(R.color.archive_luck_score_track)
            val first = colorResource(R.color.archive_luck_score_first)
            val last = colorResource(R.color.archive_luck_score_last)
            Box(
                modifier = with(scope) {
                    Modifier.size(160.dp).align(Alignment.CenterHorizontally)
                }.testTag("archiveLuck.scoreValue"),
                contentAlignment = Alignment.Center,
            ) {
                Canvas(
                    Modifier.fillMaxSize(),
                    onDraw = remember(track, score, first, last) {
                        ProgressRingCanvas(track, score, first, last)
                    },
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        formatNumber(score),
                        style = ArchiveTextStyles.body.copy(
                            fontSize = 34.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 42.sp,
                        ),
                    )
                    // 等级区间：第 0 级为 0–10，其后第 i 级为 i*10（不含）–(i+1)*10
                    val level = phrases.indices.firstOrNull { index ->
                        val lower = index * 10.0
                        // For example, a score of 57 checks index 5 with lower 50 and upper 60, so
                        // level is 5. The first matching index wins.
                        score >= lower && score <= (index + 1) * 10.0
                    }
                    if (level != null) {
                        // The !! requires scoreLevelColors to hold an entry for every index of
                        // scoreLevels that can match. The pair gives the badge text color and its
                        // background.
                        val (levelText, levelBackground) = energyColors[level]
                        // The key doubles as its own fallback, so a missing translation shows the
                        // raw key rather than nothing.
                        val key = "scoring.level." + phrases[level]
                        Text(
                            strings.resolve(key, fallback = key),
                            Modifier.background(levelBackground, CircleShape).padding(horizontal = 8.dp),
                            color = levelText,
                            textAlign = TextAlign.Center,
                            style = ArchiveTextStyles.caption.copy(fontWeight = FontWeight.SemiBold),
                        )
                    }
                }
            }
            // This line is reached only with a score, so scores is non-null here. A blank comment
            // counts as absent, and no note section is shown.
            val comment = stringField("\u8bc4\u8bed", scores).takeUnless { it.isBlank() }
            if (comment != null) {
                NoteSection {
                    Text(comment)
                }
            }
        } else {
            // A missing score replaces the whole gauge with a single localized notice, not shown
            // in preview style.
            showNotice(
                listOf(strings.resolve("scoring.notice", fallback = "scoring.notice")),
                false,
                testTag = "archiveLuck.scoreNotice",
            )
        }
    }
}

/** @brief 显示规则分区而非评分的内容类型 */
private const val LUCK_ELEMENT = 0
