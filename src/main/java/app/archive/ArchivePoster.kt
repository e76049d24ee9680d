/*
 * The profile's share poster (ScreenLambda2's kind 5 is its compiled form): the poster title, the
 * profile's name with its gender and year pillar and its birthday, the four pillars tinted by their
 * elements (with the glossary's names of the glyphs), and the app's tagline, on the page colour.
 * shareArchivePoster renders it off screen as a PNG or a one-page PDF and opens the chooser with it.
 */
package app.archive

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.runtime.CompositionContext
import app.share.ArchiveShareUi
import app.share.ShareKind
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.onboarding.elementColor
import app.ui.AppTextStyles
import app.util.elementOf
import com.galtator.www.R

/** What the poster shows beside the chart: the chart alone, or with the profile's reading. */
enum class ArchiveMode { Chart, Reading }

@Composable
fun ArchiveVariantBody(detail: ArchiveDetail?, variant: ArchiveMode, copy: Glossary?, name: String) {
    if (detail == null) return
    val primary = colorResource(R.color.text_primary)
    val secondary = colorResource(R.color.text_secondary)
    Column(
        Modifier.fillMaxWidth().background(colorResource(R.color.page_background)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Text(stringResource(R.string.archive_actions_poster_title), color = primary, style = AppTextStyles.displayStyle17)
            Text(name, color = primary, style = AppTextStyles.body)
            // Gender 1 is male and 0 female; the year pillar is the pillar with index 0.
            val gender = when (detail.row.gender) { 1 -> stringResource(R.string.ob_male); 0 -> stringResource(R.string.ob_female); else -> null }
            val year = detail.pillars.firstOrNull { it.index == 0 }?.let { stringResource(R.string.archive_actions_poster_year, it.stem + it.branch) }
            val details = listOfNotNull(gender, year).joinToString("  ")
            if (details.isNotEmpty()) Text(details, color = secondary, style = AppTextStyles.bodySmall)
            detail.row.birth?.let { Text(stringResource(R.string.archive_actions_poster_birthday, it.format()), color = secondary, style = AppTextStyles.bodySmall) }
            if (detail.pillars.isEmpty()) {
                Text(stringResource(R.string.archive_actions_no_chart), color = primary, style = AppTextStyles.bodySmall)
            } else {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    chartLabelIds.forEachIndexed { index, label ->
                        val pillar = detail.pillars.firstOrNull { it.index == index }
                        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(stringResource(label), color = secondary, style = AppTextStyles.caption)
                            listOfNotNull(pillar?.stem, pillar?.branch).forEach { glyph ->
                                Text(glyph, color = elementColor(elementOf(glyph)), fontSize = 28.sp)
                                copy?.ganzhi(glyph)?.let { Text(it.lineSequence().first(), color = secondary, style = AppTextStyles.caption, textAlign = TextAlign.Center) }
                            }
                            if (pillar == null) Text("—", color = secondary, fontSize = 28.sp)
                        }
                    }
                }
            }
        }
        Text(stringResource(R.string.archive_actions_poster_tagline), color = secondary, style = AppTextStyles.caption)
    }
}

/** Renders the poster of [detail] as [kind] into the cache's share folder and opens the chooser; false when that failed. */
suspend fun shareArchivePoster(
    context: Context, view: View, configuration: Configuration, parent: CompositionContext,
    detail: ArchiveDetail, language: String, kind: ShareKind, chooserTitle: String,
): Boolean = runCatching {
    val glossary = runCatching { Glossary.load(context, language) }.getOrNull()
    val name = detail.row.profile.name
    val poster = @Composable { ArchiveScreens.ArchiveVariantContent(detail, name, ArchiveMode.Chart, glossary) }
    val (file, mime) = if (kind == ShareKind.Image) {
        val bitmap = ArchiveScreens.renderToView(view, configuration, parent, 540, poster)
        withContext(Dispatchers.IO) { BitmapCacheWriter(context, name, bitmap, Ref.ObjectRef())() } to "image/png"
    } else {
        val pdf = withContext(Dispatchers.IO) { ArchiveShareUi.prepareShareFile(context.cacheDir, name, "pdf") }
        ArchiveScreens.exportItems(view, configuration, parent, pdf, listOf(poster))
        pdf to "application/pdf"
    }
    context.startActivity(Intent.createChooser(ArchiveShareUi.createShareIntent(context, file, mime), chooserTitle))
}.onFailure { if (it is kotlinx.coroutines.CancellationException) throw it }.isSuccess
