/*
 * Turns CommonMark inline nodes, including raw inline HTML tags, into a Compose AnnotatedString
 * with colors, fonts, decorations and optional clickable links. render chooses which nodes to
 * walk, and appendNodes walks them recursively. Markdown nodes are styled with balanced withStyle
 * blocks, while HTML open and close tags arrive as separate nodes, so their styles are pushed and
 * popped against a stack kept during the walk. Span and font tags, and ClassBundle nodes, take
 * their color and decoration from styleFromSpan.
 */
package com.galtator.www.account

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import links.LinkRef
import app.archive.ColorPalette
import org.commonmark.ext.gfm.strikethrough.Strikethrough
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.HardLineBreak
import org.commonmark.node.HtmlInline
import org.commonmark.node.Link
import org.commonmark.node.Node
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.jsoup.Jsoup

/**
 * The link color styles clickable links, code is the background behind monospace code, links turns
 * clickable links on or off, and emphasis colors bold text through baseStyle.
 */
data class ChatInlineStyle(
    val link: Color,
    val code: Color,
    val links: Boolean,
    val emphasis: Color,
) {
    /**
     * Shared by the strong and b HTML tags and by StrongEmphasis nodes, so both kinds of bold look
     * the same.
     */
    val baseStyle: SpanStyle = SpanStyle(
        color = emphasis,
        fontWeight = FontWeight.Bold,
    )

    /**
     * A NodeGroup's own node list is walked as it is; for any other node only its children are
     * rendered, not the node itself.
     */
    fun render(container: Node): AnnotatedString = buildAnnotatedString {
        if (container is NodeGroup) {
            appendNodes(container.nodes.asSequence())
        } else {
            appendNodes(children(container))
        }
    }

    fun AnnotatedString.Builder.appendNodes(nodes: Sequence<Node>) {
        // Stack of open HTML tags, each paired with the index pushStyle returned, so a closing tag
        // can pop back to exactly where its opening tag began.
        val open = ArrayList<Pair<String, Int>>()

        for (node in nodes) {
            // Only inline HTML that fully matches the tag pattern gives a pair: the lowercased tag
            // name from group 2, and a flag that is true when group 1 is non-empty, which the
            // branch below treats as a closing tag.
            val match = (node as? HtmlInline)
                ?.let { HtmlToDocument.tagPattern.matchEntire(it.literal) }
                ?.let { it.groupValues[2].lowercase() to it.groupValues[1].isNotEmpty() }

            // br is left out here so it falls through to the HtmlInline branch below, which turns
            // it into a newline.
            if (match != null && match.first != "br") {
                if (match.second) {
                    // Closes the latest matching tag together with everything opened after it
                    val index = open.indexOfLast { it.first == match.first }
                    if (index >= 0) {
                        pop(open[index].second)
                        // Dropping those entries keeps the stack in line with the builder's style
                        // stack, so later pops use indices that are still open.
                        open.subList(index, open.size).clear()
                    }
                    continue
                }

                // Unknown tags give null and are dropped without output. For span and font the
                // literal is parsed, its first result becomes a ClassBundle and then a style; a
                // null at any step also drops the tag.
                val style = when (match.first) {
                    "strong", "b" -> baseStyle
                    "code" -> SpanStyle(fontFamily = FontFamily.Monospace, background = code)
                    "span",
                    "font",
                    -> (node as? HtmlInline)?.literal
                        ?.let { Jsoup.parseBodyFragment(it).body().children().firstOrNull() }
                        ?.let(HtmlToDocument::parseSpanStyle)
                        ?.let(::styleFromSpan)
                    "i", "em" -> SpanStyle(fontStyle = FontStyle.Italic)
                    "u" -> SpanStyle(textDecoration = TextDecoration.Underline)
                    "s", "del", "strike" -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                    else -> null
                }

                // A tag with no style is never recorded, so its closing tag later finds no match
                // and is skipped.
                if (style != null) {
                    open += match.first to pushStyle(style)
                }
                continue
            }

            when {
                node is Text ->
                    append(node.literal)

                node is SoftLineBreak || node is HardLineBreak ->
                    append('\n')

                node is Emphasis ->
                    withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                        appendNodes(children(node))
                    }

                node is StrongEmphasis ->
                    withStyle(baseStyle) {
                        appendNodes(children(node))
                    }

                node is Strikethrough ->
                    withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                        appendNodes(children(node))
                    }

                node is ClassBundle ->
                    withStyle(styleFromSpan(node)) {
                        appendNodes(children(node))
                    }

                node is Code ->
                    withStyle(SpanStyle(fontFamily = FontFamily.Monospace, background = code)) {
                        append(node.literal)
                    }

                node is Link -> {
                    val uri = LinkRef.parseUri(node.destination)
                    val render: AnnotatedString.Builder.() -> Unit = {
                        appendNodes(children(node))
                    }

                    // With links disabled or an unparsable destination, the link text still
                    // appears, only without a link annotation.
                    if (uri == null || !links) {
                        render()
                    } else {
                        withLink(
                            LinkAnnotation.Url(
                                uri.toString(),
                                TextLinkStyles(
                                    SpanStyle(
                                        color = link,
                                        textDecoration = TextDecoration.Underline,
                                    ),
                                ),
                            ),
                        ) {
                            render()
                        }
                    }
                }

                node is HtmlInline -> {
                    if (node.literal.equals("<br>", ignoreCase = true) || node.literal.equals("<br/>", ignoreCase = true)) {
                        append('\n')
                    }
                }

                else ->
                    appendNodes(children(node))
            }
        }

        // Closes any tags left open
        open.firstOrNull()?.let { pop(it.second) }
    }

    companion object {
        @JvmStatic
        fun styleFromSpan(span: ClassBundle): SpanStyle {
            // A hex label wins, with or without a leading '#': "#ff0000" parses to 16711680.
            // Without a valid label, the first class found in the palette's named colors is used;
            // if neither gives a value, the fallback color applies.
            val style = span.label?.removePrefix("#")?.toLongOrNull(radix = 16)
                ?: span.classes.firstNotNullOfOrNull(ColorPalette.textColors::get)?.toLong()

            return SpanStyle(
                color = style?.let { Color(it or 4278190080L) } ?: Color.Unspecified,
                textDecoration = when (span.code) {
                    "strike" -> TextDecoration.LineThrough
                    "underline" -> TextDecoration.Underline
                    else -> null
                },
            )
        }
    }
}
