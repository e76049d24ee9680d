/*
 * Renders chat text as Markdown in Compose. Text is parsed with commonmark (GFM tables and
 * strikethrough), raw HTML blocks are rewritten into Markdown nodes through jsoup, and bare URLs
 * become links or images. ChatMarkdown then walks the top-level blocks and MarkdownBlock renders
 * each node type, recursing into lists and quotes. Images and Mermaid diagrams can arrive already
 * loaded in a ChatPreparedContent built by prepareMarkdown; otherwise they start from a cache and
 * load asynchronously, and streaming holds both back. markdownToPlainText and renderMarkdownHtml
 * reuse the same parser to flatten or render the tree.
 */
package com.galtator.www.account

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galtator.www.R
import imageloading.imageCache
import imageloading.loadImage
import imageloading.parseImageUri
import org.commonmark.Extension
import org.commonmark.ext.gfm.strikethrough.StrikethroughExtension
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.node.Block
import org.commonmark.node.BlockQuote
import org.commonmark.node.Code
import org.commonmark.node.Document
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.HtmlBlock
import org.commonmark.node.HtmlInline
import org.commonmark.node.Image
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.ListBlock
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.node.ThematicBreak
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer
import org.jsoup.Jsoup
import typography.ChatTypography
import java.net.URI
import java.util.Locale

/**
 * One extension list feeds both the parser and the HTML renderer, so tables and strikethrough
 * survive into both outputs.
 */
val markdownExtensions: List<Extension> = listOf(
    TablesExtension.create(),
    StrikethroughExtension.create()
)

val markdownParser: Parser = Parser.builder().extensions(markdownExtensions).build()

/**
 * Built only on the first call to renderMarkdownHtml.
 */
val htmlRenderer: HtmlRenderer by lazy {
    HtmlRenderer.builder().extensions(markdownExtensions).build()
}

// Detects text that already contains HTML markup.
val htmlTagRegex = Regex("<!--|<!doctype\\b|<[a-z][a-z0-9:-]*(?=[\\s/>])", RegexOption.IGNORE_CASE)

/**
 * A fenced block counts as Mermaid when its body starts, after leading whitespace, with one of
 * these keywords, even without a "mermaid" info string; the word boundary keeps a body starting
 * with "graphics" from matching.
 */
val diagramRegex = Regex("^\\s*(flowchart|graph|sequenceDiagram|xychart|radar|pie)\\b")

/**
 * The character class has no parentheses, brackets, quotes or angle brackets, so a URL written
 * inside "(…)" stops before the closing parenthesis. Trailing sentence punctuation is still
 * matched here and trimmed later by linkifyUrls.
 */
val urlRegex = Regex("https?://[A-Za-z0-9\\-._~:/?#@!$&*+,;=%]+")

/**
 * Compared against the lower-cased suffix after the last dot of the URL's last path segment, so a
 * path ending in "/cat.JPG" gives "jpg" and qualifies.
 */
val imageExtensions = setOf("png", "jpg", "jpeg", "gif", "webp", "bmp", "svg", "avif", "heic", "heif")

/**
 * A second route to an image for URLs without a file suffix: a query parameter such as
 * "?type=image/webp", or an x-oss-process=image parameter anywhere in the URL.
 */
val imageQueryRegex = Regex("[?&](?:format|fm|ext|mime|type)=image|x-oss-process=image", RegexOption.IGNORE_CASE)

/**
 * Collapses every whitespace run, including newlines from code blocks, into one space in
 * plain-text output.
 */
val whitespaceRegex = Regex("\\s+")

/**
 * Shows code in monospace on a rounded fill. Trailing whitespace is trimmed so the literal's final
 * newline leaves no blank line. horizontalScroll comes after background and padding, so long lines
 * scroll inside a fixed, padded box instead of wrapping.
 */
@Composable
fun MarkdownCodeBlock(code: String, style: TextStyle, color: Color) {
    Text(
        code.trimEnd(),
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.subtle_fill), RoundedCornerShape(8.dp))
            .padding(10.dp)
            .horizontalScroll(rememberScrollState()),
        color = color,
        style = style.copy(fontFamily = FontFamily.Monospace),
    )
}

/**
 * The initial diagram is taken from the prepared map, then from diagramCache. produceState renders
 * only when both are empty, and until it does the raw source is shown as a code block.
 */
@Composable
fun MermaidDiagram(source: String, style: TextStyle, color: Color, prepared: ChatPreparedContent?) {
    val context = LocalContext.current
    // key recreates the produced state whenever source or prepared changes; without it the state
    // would keep the first diagram it ever received.
    val diagram by key(source, prepared) {
        produceState<ChatDiagram?>(prepared?.diagrams?.get(source) ?: DiagramRenderer.bitmapCache.get(source)) {
            if (value == null) {
                value = DiagramRenderer.renderDiagram(context, source)
            }
        }
    }
    val rendered = diagram
    if (rendered == null) {
        // Falls back to the raw source until the diagram is available.
        MarkdownCodeBlock(source, style, color)
    } else {
        // Converted only to read pixel width and height for the aspect ratio, so the image keeps
        // its proportions at full width.
        val bitmap = rendered.bitmap.bitmap
        val description = if (rendered.label.isBlank()) stringResource(R.string.chat_diagram) else rendered.label
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = description,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(bitmap.width.toFloat() / bitmap.height)
                .testTag("chat.rich.diagram"),
        )
    }
}

/**
 * Renders one block node and recurses for container nodes, passing role, streaming and prepared
 * down unchanged so nested content follows the same rules. Assistant replies get a looser line
 * height: a 16sp body gives 26.4sp lines.
 */
@Composable
fun MarkdownBlock(
    node: Node,
    color: Color,
    inlineStyle: ChatInlineStyle,
    role: ChatTextRole,
    streaming: Boolean,
    prepared: ChatPreparedContent?,
) {
    val textStyle = if (role == ChatTextRole.UserMessage) {
        ChatTypography.body
    } else {
        ChatTypography.body.copy(lineHeight = ChatTypography.body.fontSize * 1.65f)
    }
    when (node) {
        is Paragraph -> {
            // Splits the paragraph into runs of inline content and standalone images.
            val segments = remember(node) {
                // Only images whose destination passes parseImageUri become separate segments.
                // Other images stay in the inline run and are rendered by inlineStyle with the
                // surrounding text.
                val segments = ArrayList<Node>()
                var run = ArrayList<Node>()
                // Wraps the collected inline nodes in an InlineRun and starts a new list. An empty
                // run is skipped, so two adjacent images never produce an empty text segment
                // between them.
                fun flushRun() {
                    if (run.isEmpty()) return
                    segments.add(NodeGroup(run.toList()))
                    run = ArrayList()
                }
                for (child in children(node)) {
                    // An image alone in bold or italic (**![alt](url)**) stands alone too.
                    var image = child
                    while ((image is Emphasis || image is StrongEmphasis) && image.firstChild != null && image.firstChild === image.lastChild) image = image.firstChild
                    if (image is Image && parseImageUri(image.destination) != null) {
                        flushRun()
                        segments.add(image)
                        continue
                    }
                    run.add(child)
                }
                flushRun()
                segments
            }
            // A paragraph with no standalone image is rendered from the Paragraph node itself.
            // Text, then image, then text yields three segments and takes the Column path. An
            // empty paragraph yields no segments and an empty Column.
            if (segments.size == 1 && segments[0] !is Image) {
                val annotated = remember(node, inlineStyle) { inlineStyle.render(node) }
                if (!annotated.isBlank()) {
                    Text(annotated, color = color, style = textStyle)
                }
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    for (segment in segments) {
                        if (segment is Image) {
                            MarkdownImage(segment, inlineStyle, textStyle, color, streaming, prepared)
                        } else {
                            val annotated = remember(segment, inlineStyle) {
                                val rendered = inlineStyle.render(segment)
                                // Each run is trimmed at both ends, so the spaces beside an image
                                // ("see " before it) don't leave padded text. A run that is all
                                // whitespace becomes empty and is skipped below.
                                val start = rendered.indexOfFirst { !it.isWhitespace() }
                                if (start < 0) {
                                    AnnotatedString("")
                                } else {
                                    rendered.subSequence(start, rendered.indexOfLast { !it.isWhitespace() } + 1)
                                }
                            }
                            if (!annotated.isBlank()) {
                                Text(annotated, color = color, style = textStyle)
                            }
                        }
                    }
                }
            }
        }
        is Heading -> {
            // Levels 1–3 map to title styles, and a level-1 heading in an assistant reply shares
            // the level-2 style. Level 4 and deeper use semibold body text.
            var headingStyle = when (node.level) {
                1 -> if (role == ChatTextRole.AssistantReply) ChatTypography.titleMedium() else ChatTypography.titleLarge()
                2 -> ChatTypography.titleMedium()
                3 -> ChatTypography.titleSmall()
                else -> textStyle.copy(fontWeight = FontWeight.SemiBold)
            }
            // Passes Color.Unspecified in the slot that ChatMarkdown fills with accentColor, so
            // heading text never takes the assistant accent.
            val annotated = remember(node, inlineStyle) {
                ChatInlineStyle(inlineStyle.link, inlineStyle.code, inlineStyle.links, Color.Unspecified)
                    .render(node)
            }
            if (role == ChatTextRole.AssistantReply) {
                headingStyle = headingStyle.copy(lineHeight = headingStyle.fontSize * 1.65f)
            }
            // The whole heading is drawn in the brand link colour, not the body colour, and is
            // marked as a heading for accessibility services.
            Text(
                annotated,
                modifier = Modifier.semantics { heading() },
                color = inlineStyle.link,
                style = headingStyle,
            )
        }
        is ListBlock -> {
            // Only assistant replies indent lists; tight lists use tighter item spacing than loose
            // ones.
            val listModifier = if (role == ChatTextRole.AssistantReply) Modifier.padding(start = 16.dp) else Modifier
            Column(
                modifier = listModifier,
                verticalArrangement = Arrangement.spacedBy(if (node.isTight) 8.dp else 12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                val ordered = node is OrderedList
                // Ordered markers count up from the list's own start number, so a list written
                // from "3." with three items shows 3., 4., 5.; unordered items show a bullet. The
                // 14dp minimum width keeps short and long markers roughly aligned.
                val start = (node as? OrderedList)?.markerStartNumber ?: 1
                children(node).forEachIndexed { index, item ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        Text(
                            if (ordered) "${start + index}." else "\u2022",
                            modifier = Modifier.widthIn(min = 14.dp),
                            color = color,
                            style = textStyle,
                        )
                        // Item content takes the width left after the marker, and each child block
                        // is rendered recursively, so nested lists and multi-paragraph items work.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            for (child in children(item)) {
                                MarkdownBlock(child, color, inlineStyle, role, streaming, prepared)
                            }
                        }
                    }
                }
            }
        }
        is BlockQuote -> {
            val borderColor = colorResource(R.color.navigation_border)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind {
                        // Draws a 2dp line at the left edge over the full height of the quote,
                        // behind content that is inset 12dp.
                        drawLine(borderColor, Offset(0f, 0f), Offset(0f, size.height), strokeWidth = 2.dp.toPx())
                    }
                    .padding(start = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                for (child in children(node)) {
                    MarkdownBlock(child, color, inlineStyle, role, streaming, prepared)
                }
            }
        }
        is FencedCodeBlock, is IndentedCodeBlock -> {
            // While streaming, a Mermaid block is shown as plain code, so a partly received
            // diagram source is never rendered.
            val code = if (node is FencedCodeBlock) node.literal else (node as IndentedCodeBlock).literal
            val mermaid = (node as? FencedCodeBlock)?.let { mermaidSource(it) }
            if (mermaid != null && !streaming) {
                MermaidDiagram(mermaid, textStyle, color, prepared)
            } else {
                MarkdownCodeBlock(code!!, textStyle, color)
            }
        }
        is ThematicBreak -> HorizontalDivider(color = colorResource(R.color.navigation_border))
        is TableBlock -> MarkdownTable(node, color, inlineStyle)
        else -> {
            for (child in children(node)) {
                MarkdownBlock(child, color, inlineStyle, role, streaming, prepared)
            }
        }
    }
}

/**
 * Head and body sections are flattened into (section, row) pairs, so the grid can tell header rows
 * from body rows. The column count is the widest row, and a table with no rows returns without
 * drawing anything.
 */
@Composable
fun MarkdownTable(table: TableBlock, color: Color, inlineStyle: ChatInlineStyle) {
    val borderColor = colorResource(R.color.navigation_border)
    val headerColor = colorResource(R.color.archive_analysis_reading)
    val rows = remember(table) {
        children(table).flatMap { section -> children(section).map { row -> section to row } }.toList()
    }
    val columnCount = rows.maxOfOrNull { children(it.second).count() } ?: return
    BoxWithConstraints(Modifier.fillMaxWidth().testTag("chat.markdown.table")) {
        MarkdownTableGrid(columnCount, rows, borderColor, headerColor, inlineStyle, color)
    }
}

/**
 * The starting state is chosen in order: the prepared map, the shared imageCache, then loading. A
 * key present in the prepared map with a null value means failed, not loading, so no second
 * attempt is made.
 */
@Composable
fun MarkdownImage(
    image: Image,
    inlineStyle: ChatInlineStyle,
    style: TextStyle,
    color: Color,
    streaming: Boolean,
    prepared: ChatPreparedContent?,
) {
    val destination = image.destination
    // Returns without drawing when the destination does not parse. Paragraph splitting applies the
    // same test before calling here.
    val uri = parseImageUri(destination) ?: return
    val altText = remember(image, inlineStyle) { inlineStyle.render(image).text }
    // streaming is part of the key, so when streaming ends the state is rebuilt and a
    // still-loading image starts its load then.
    val state by key(uri, prepared, streaming) {
        val preparedState: ImageState? = prepared?.images?.let { images ->
            if (images.containsKey(uri)) {
                images[uri]?.let { ImageLoaded(it) } ?: ImageFailed
            } else {
                null
            }
        }
        val initialState: ImageState = preparedState ?: imageCache[uri]?.let { ImageLoaded(it) } ?: ImageLoading
        produceState(initialState) {
            if (value == ImageLoading && !streaming) {
                value = loadImage(uri)?.let { ImageLoaded(it) } ?: ImageFailed
            }
        }
    }
    val description = if (altText.isBlank()) stringResource(R.string.chat_image) else altText
    when (val current = state) {
        is ImageLoaded -> {
            val bitmap = current.image.asAndroidBitmap()
            // Images narrower than 640 pixels are capped at their natural size in dp: 320 px at
            // density 2 shows at most 160dp wide. Wider images fill the available width.
            val small = bitmap.width < 640
            val naturalWidth = with(LocalDensity.current) { bitmap.width.toDp() }
            Image(
                bitmap = current.image,
                contentDescription = description,
                modifier = (if (small) Modifier.widthIn(max = naturalWidth) else Modifier)
                    .fillMaxWidth()
                    .aspectRatio(bitmap.width.toFloat() / bitmap.height)
                    .clip(RoundedCornerShape(10.dp))
                    .testTag("chat.rich.image"),
            )
        }
        // A fixed-ratio placeholder keeps the reserved space while loading, and it carries the
        // same description the loaded image will have.
        ImageLoading -> {
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.7777778f)
                    .heightIn(max = 180.dp)
                    .background(colorResource(R.color.subtle_fill), RoundedCornerShape(10.dp))
                    .semantics { contentDescription = description }
                    .testTag("chat.rich.image.loading")
            )
        }
        // On failure the alt text is shown, or the raw destination when the alt text is blank. It
        // is a tappable URL link only when linkify is on.
        ImageFailed -> {
            val fallback = remember(image, inlineStyle, altText) {
                val label = if (altText.isBlank()) destination else altText
                buildAnnotatedString {
                    val linkUri = parseImageUri(destination)
                    if (linkUri != null && inlineStyle.links) {
                        withLink(
                            LinkAnnotation.Url(
                                linkUri.toString(),
                                TextLinkStyles(SpanStyle(color = inlineStyle.link, textDecoration = TextDecoration.Underline))
                            )
                        ) {
                            append(label)
                        }
                    } else {
                        append(label)
                    }
                }
            }
            Text(
                fallback,
                modifier = Modifier.testTag("chat.rich.image.fallback"),
                color = color,
                style = style,
            )
        }
    }
}

/**
 * Entry point. Uses the prepared document when given and parses the text otherwise. Colours come
 * from the role unless textColorRes overrides them.
 */
@Composable
fun ChatMarkdown(
    text: String,
    role: ChatTextRole = ChatTextRole.Widget,
    modifier: Modifier = Modifier,
    linkify: Boolean = true,
    streaming: Boolean = false,
    prepared: ChatPreparedContent? = null,
    textColorRes: Int? = null,
) {
    val document = remember(text, prepared) { prepared?.document ?: parseMarkdown(text) }
    val textColor = colorResource(
        textColorRes ?: when (role) {
            ChatTextRole.UserMessage -> R.color.chat_question_text
            ChatTextRole.Widget -> R.color.text_primary
            ChatTextRole.AssistantReply -> R.color.chat_answer_text
        }
    )
    val linkColor = colorResource(R.color.brand)
    val codeBackground = colorResource(R.color.subtle_fill)
    val accentColor = if (role == ChatTextRole.AssistantReply) colorResource(R.color.accent_amber) else Color.Unspecified
    // Remembered on its inputs, so the remember blocks keyed on inlineStyle in MarkdownBlock stay
    // valid across recompositions.
    val inlineStyle = remember(linkify, linkColor, codeBackground, accentColor) {
        ChatInlineStyle(linkColor, codeBackground, linkify, accentColor)
    }
    val blocks = remember(document) { children(document).toList() }
    // Assistant replies drop the Column's uniform 12dp spacing and set a top and bottom gap per
    // block type in sp. The sp values are converted through density, so gaps scale with the user's
    // font size.
    val compact = role == ChatTextRole.AssistantReply
    val density = LocalDensity.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(if (compact) 0.dp else 12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Gap still owed below the previous block; collapsed with the next block's top gap.
        var pendingGap = 0.dp
        blocks.forEachIndexed { index, block ->
            if (compact) {
                // A heading's gaps follow its size: level 2 gets 22sp above and 11sp below. The
                // last paragraph gets no bottom gap, so no trailing space is added after the
                // reply.
                val spacing = when (block) {
                    is Heading -> {
                        val size = when (block.level) {
                            1, 2 -> 22.sp
                            3 -> 20.sp
                            else -> ChatTypography.body.fontSize
                        }
                        BlockSpacing(size, size * 0.5f)
                    }
                    is Paragraph -> BlockSpacing(
                        bottom = if (index == blocks.lastIndex) 0.sp else ChatTypography.body.fontSize * 0.8f
                    )
                    is BlockQuote -> BlockSpacing(9.6.sp, 9.6.sp)
                    is ListBlock -> BlockSpacing(16.sp, 20.sp)
                    is FencedCodeBlock, is IndentedCodeBlock -> BlockSpacing(16.sp, 16.sp)
                    is ThematicBreak -> BlockSpacing(8.sp, 8.sp)
                    else -> BlockSpacing()
                }
                // The previous block's bottom gap and this block's top gap collapse to the larger
                // one. With a 15sp body, a paragraph's 12sp bottom gap before a list's 16sp top
                // gap gives 16sp, not 28sp. The first block has no pending gap and just gets its
                // own top gap.
                val gap = maxOf(pendingGap, with(density) { spacing.top.toDp() })
                if (gap > 0.dp) {
                    Spacer(Modifier.height(gap))
                }
                pendingGap = with(density) { spacing.bottom.toDp() }
            }
            MarkdownBlock(block, textColor, inlineStyle, role, streaming, prepared)
        }
        // The last block's bottom gap is still owed after the loop: a reply ending in a list gets
        // 20sp below it.
        if (pendingGap > 0.dp) {
            Spacer(Modifier.height(pendingGap))
        }
    }
}

/**
 * Only the first 8192 characters are parsed. Blocks are padded with spaces and whitespace is then
 * collapsed, so "# Hi", a blank line and "*there*" give "Hi there".
 */
fun markdownToPlainText(source: String): String {
    if (source.isBlank()) {
        return ""
    }
    val builder = StringBuilder()
    appendPlainText(builder, parseMarkdown(source.take(8192)))
    return whitespaceRegex.replace(builder.toString(), " ").trim()
}

/**
 * Recursively appends the visible text of a node.
 */
fun appendPlainText(builder: StringBuilder, node: Node) {
    when (node) {
        is Text -> builder.append(node.literal)
        is Code -> builder.append(node.literal)
        is Image -> {
            // An image with no alt text contributes its destination, so images made by linkifyUrls
            // still show up as their URL.
            if (node.firstChild == null) {
                builder.append(node.destination)
                return
            }
            for (child in children(node)) {
                appendPlainText(builder, child)
            }
        }
        is FencedCodeBlock -> builder.append(node.literal)
        is IndentedCodeBlock -> builder.append(node.literal)
        is SoftLineBreak, is HardLineBreak -> builder.append(' ')
        is HtmlInline -> {
            // Only <br tags become spaces. Other inline tags add nothing, while the text between
            // them sits in separate Text nodes and is kept.
            if (node.literal.startsWith("<br", ignoreCase = true)) {
                builder.append(' ')
            }
        }
        else -> {
            // Blocks and table cells are wrapped in spaces so adjacent paragraphs or cells don't
            // run together; the extra spaces are collapsed later.
            val spaced = node is Block || node is TableCell
            if (spaced) {
                builder.append(' ')
            }
            for (child in children(node)) {
                appendPlainText(builder, child)
            }
            if (spaced) {
                builder.append(' ')
            }
        }
    }
}

/**
 * A lazy walk along next pointers. Callers that insert or unlink nodes take toList first, because
 * moving a node changes its next pointer mid-walk.
 */
fun children(node: Node): Sequence<Node> = generateSequence(node.firstChild) { it.next }

/**
 * Returns the trimmed body when the info string is "mermaid" in any case, or when the body starts
 * with a diagram keyword; otherwise returns null.
 */
fun mermaidSource(block: FencedCodeBlock): String? {
    val source = block.literal.trim()
    if (!block.info.trim().equals("mermaid", ignoreCase = true) && !diagramRegex.containsMatchIn(source)) {
        return null
    }
    return source
}

/**
 * Input that already looks like HTML is returned unchanged. A tag needs a letter after "<" and
 * then whitespace, "/" or ">", so "a < b" or "x<y" is still rendered as Markdown.
 */
fun renderMarkdownHtml(markdown: String): String {
    if (htmlTagRegex.containsMatchIn(markdown)) {
        return markdown
    }
    return htmlRenderer.render(markdownParser.parse(markdown))
}

// Turns bare URLs inside text nodes into links, or into images when they point at image files.
fun linkifyUrls(node: Node) {
    // Existing links, images and code spans are left alone, so URLs inside them are not wrapped a
    // second time.
    if (node is Link || node is Image || node is Code) {
        return
    }
    if (node is Text) {
        val literal = node.literal
        val replacements = ArrayList<Node>()
        var lastEnd = 0
        for (match in urlRegex.findAll(literal)) {
            val raw = match.value
            // Trailing punctuation is cut off and added back as plain text: a URL followed by "."
            // at the end of a sentence becomes a link plus a "." text node.
            val url = raw.trimEnd { ".,!?;:".contains(it) }
            val trailing = raw.substring(url.length)
            if (url.length > 8) {
                if (match.range.first > lastEnd) {
                    replacements.add(Text(literal.substring(lastEnd, match.range.first)))
                }
                // A URL that fails to parse, lacks a host or has no image suffix or query
                // parameter becomes a link labelled with the URL itself.
                val uri = runCatching { URI(url) }.getOrNull()
                val replacement: Node = if (
                    uri != null &&
                    setOf("http", "https").contains(uri.scheme?.lowercase(Locale.ROOT)) &&
                    !uri.host.isNullOrEmpty() &&
                    (imageExtensions.contains(
                        (uri.path ?: "").substringAfterLast('/').substringAfterLast('.', "").lowercase(Locale.ROOT)
                    ) || imageQueryRegex.containsMatchIn(url))
                ) {
                    // The image gets no alt children, so its alt text renders blank and the
                    // default image label is used.
                    Image(url, null)
                } else {
                    Link(url, null).apply { appendChild(Text(url)) }
                }
                replacements.add(replacement)
                if (trailing.isNotEmpty()) {
                    replacements.add(Text(trailing))
                }
                lastEnd = match.range.last + 1
            }
        }
        // Only a text node with at least one replacement is rewritten. The pieces are inserted
        // before the original in order, and then the original is removed.
        if (replacements.isNotEmpty()) {
            if (lastEnd < literal.length) {
                replacements.add(Text(literal.substring(lastEnd)))
            }
            for (replacement in replacements) {
                node.insertBefore(replacement)
            }
            node.unlink()
        }
        return
    }
    for (child in children(node).toList()) {
        linkifyUrls(child)
    }
}

/**
 * HTML blocks are expanded before linkifying, so bare URLs in converted HTML text also become
 * links.
 */
fun parseMarkdown(text: String): Node {
    val document = markdownParser.parse(text)
    expandHtmlBlocks(document)
    linkifyUrls(document)
    return document
}

// Replaces raw HTML blocks with equivalent Markdown nodes.
fun expandHtmlBlocks(node: Node) {
    for (child in children(node).toList()) {
        if (child is HtmlBlock) {
            // An empty Document serves as a holder for the converted nodes, which are then moved
            // one by one in front of the HtmlBlock.
            val container = Document()
            HtmlToDocument.convertNodes(container, Jsoup.parse(child.literal).body().childNodes())
            for (converted in generateSequence(container.firstChild) { it.next }.toList()) {
                child.insertBefore(converted)
            }
            child.unlink()
            // Converted nodes are not searched again for nested HtmlBlocks.
            continue
        }
        expandHtmlBlocks(child)
    }
}

/**
 * Does the parsing, diagram rendering and image loading in advance, one item after another, so the
 * composables can start from final states. Sources and URIs are deduplicated, and failed loads
 * stay in the map as null entries.
 */
suspend fun prepareMarkdown(context: Context, text: String): ChatPreparedContent {
    val document = parseMarkdown(text)
    // Only top-level blocks and their direct children are scanned. An image directly in a
    // paragraph is found, but one inside a list item's paragraph is deeper, is not collected and
    // loads later in MarkdownImage.
    val nodes = children(document).flatMap { block -> sequenceOf(block) + children(block) }.toList()
    val diagramSources = nodes.filterIsInstance<FencedCodeBlock>().mapNotNull { mermaidSource(it) }.distinct()
    val imageUris = nodes.filterIsInstance<Image>().mapNotNull { parseImageUri(it.destination) }.distinct()
    val diagrams = diagramSources.associateWith { DiagramRenderer.renderDiagram(context, it) }
    val images = imageUris.associateWith { loadImage(it) }
    return ChatPreparedContent(document, diagrams, images)
}
