/*
 * Renders one of two Compose slot bodies, chosen by which constructor built the object: a zodiac
 * colour row for type 0, and a wiki category-and-title header for type 1. Both read from the c_2
 * profile. The colour row gets an interpretation object through AccountPayloads and reads it with
 * ChartJsonHelper, while the header reads a plain title field. The object is itself the Function3
 * that Compose calls, so invoke forwards its three runtime arguments to the lambda its fixed type
 * selects.
 */
package app.archive

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.FontStyles
import com.galtator.www.R
import com.galtator.www.account.AccountPayloads
import kotlinx.serialization.json.JsonObject

/**
 * Content of the zodiac colour section (type 0) and of the wiki header item (type 1).
 */
class ZodiacColorContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixed by the constructor: the form taking a nullable localizer first sets 1, and the form
     * taking the profile first sets 0; invoke branches on it.
     */
    val type: Int
    val localizer: Glossary?
    val zodiac: String
    val profile: JsonObject

    /**
     * Wiki header form. The localizer may be null, in which case the header label falls back to a
     * string resource, and category fills the zodiac field.
     */
    constructor(localizer: Glossary?, category: String, profile: JsonObject) {
        type = 1
        this.localizer = localizer
        this.zodiac = category
        this.profile = profile
    }

    /**
     * Colour section form. The localizer is non-null here, which is what lets sectionContent
     * dereference it with !! without failing.
     */
    constructor(profile: JsonObject, zodiac: String, localizer: Glossary) {
        type = 0
        this.profile = profile
        this.zodiac = zodiac
        this.localizer = localizer
    }

    /**
     * Builds a row of icon, coloured zodiac name and explanation, then knowledge-point paragraphs
     * read from the same interpretation object.
     */
    private val sectionContent: @Composable ColumnScope.() -> Unit = {
        val interpretation = AccountPayloads.getObjectField("\u989C\u8272\u751F\u8096\u89E3\u8BFB", profile)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Maps the zodiac string to a drawable; several distinct keys share one drawable, and
            // an unmatched key yields null so the row simply shows no image.
            val icon = when (zodiac) {
                "\u5154" -> R.drawable.relation_zodiac_tu
                "\u725B" -> R.drawable.relation_zodiac_niu
                "\u72D7" -> R.drawable.relation_zodiac_gou
                "\u732A" -> R.drawable.relation_zodiac_zhu
                "\u7334" -> R.drawable.relation_zodiac_hou
                "\u7F8A" -> R.drawable.relation_zodiac_yang
                "\u864E" -> R.drawable.relation_zodiac_hu
                "\u86C7" -> R.drawable.relation_zodiac_she
                "\u8C6C" -> R.drawable.relation_zodiac_zhu
                "\u96DE" -> R.drawable.relation_zodiac_ji
                "\u99AC" -> R.drawable.relation_zodiac_ma
                "\u9A6C" -> R.drawable.relation_zodiac_ma
                "\u9E21" -> R.drawable.relation_zodiac_ji
                "\u9F20" -> R.drawable.relation_zodiac_shu
                "\u9F8D" -> R.drawable.relation_zodiac_long
                "\u9F99" -> R.drawable.relation_zodiac_long
                else -> null
            }
            if (icon != null) {
                Image(painterResource(icon), null, Modifier.size(52.dp))
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                val text = ChartJsonHelper.getStringOrEmpty("\u989C\u8272\u751F\u8096", interpretation)
                // Text passing this check is drawn in the primary text colour instead of a palette
                // colour. Otherwise its first character picks a key into stemColors, and a missing entry
                // falls back to 12480088.
                val color = if (text.startsWith("\u767D")) {
                    colorResource(R.color.text_primary)
                } else {
                    with(ColorPalette) { (stemColors[text.take(1)] ?: 12480088).toColor() }
                }
                Text(
                    localizer!!.term("shenxiao", zodiac),
                    color = color,
                    style = FontStyles.buildStyle(false, false)
                )
                // When the explanation field is present it is localized through
                // color_shenxiao_wuxing_list. When it is blank, the colour text itself is
                // localized through color_shenxiao_list, so the row can still get a description.
                var explanations = ChartJsonHelper.getStringOrEmpty("\u989C\u8272\u751F\u8096\u8BF4\u660E", interpretation)
                if (explanations.isNotBlank()) {
                    explanations = localizer!!.term("color_shenxiao_wuxing_list", explanations)
                } else {
                    explanations = localizer!!.term("color_shenxiao_list", text)
                }
                // A blank result or a lone dash counts as no explanation, so no empty Text is
                // emitted.
                if (explanations.isNotBlank() && explanations != "—") {
                    Text(explanations, style = FontStyles.headlineStyle14)
                }
            }
        }
        Paragraphs(ChartJsonHelper.getStringList("\u77E5\u8BC6\u70B9T", interpretation))
    }

    /**
     * Shows a category label above a 24 sp title, and both Texts carry test tags. The title is
     * also marked as a heading for accessibility, and with no localizer the label comes from
     * chart_wiki_category.
     */
    private val wikiHeaderContent: @Composable LazyItemScope.() -> Unit = {
        val translated = if (localizer != null) {
            // The lookup key is wikiCategory. followed by the zodiac's text before its first '/';
            // the same key is also passed as the third argument to localize.
            val key = "wikiCategory.".plus(zodiac.substringBefore('/'))
            localizer.text(key, emptyArray(), key)
        } else {
            null
        }
        val category = translated ?: stringResource(R.string.chart_wiki_category)
        Text(
            category,
            Modifier.testTag("archiveWiki.category"),
            color = colorResource(R.color.text_secondary),
            style = FontStyles.labelStyle
        )
        Spacer(Modifier.height(22.dp))
        val title = AccountPayloads.getStringField("title", profile)
        Text(
            title,
            Modifier.testTag("archiveWiki.title").semantics { heading() },
            color = colorResource(R.color.text_primary),
            style = FontStyles.buildStyle(false, false).copy(fontSize = 24.sp, lineHeight = 32.sp)
        )
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any type other than 0 selects the header lambda.
        val content: Any = if (type == 0) sectionContent else wikiHeaderContent
        // At runtime a composable lambda takes its receiver, the composer and the change flags.
        return (content as ComposableLambda).invoke(p1, p2 as Composer, p3 as Int)
    }
}
