/*
 * Converts a jsoup DOM tree into a commonmark node tree. convertNodes walks sibling nodes,
 * collects runs of inline content into one Paragraph, and hands block tags to convertBlockElement.
 * For containers, list items and blockquotes, convertBlockElement calls back into convertNodes.
 * Inline content goes through convertNode and convertChildren: formatting tags become emphasis,
 * link, code, image or SpanStyle wrappers, and other tags are flattened into their parent. The
 * object keeps no state between calls, and each call only appends to the parent it is given.
 */
package com.galtator.www.account

import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.ext.gfm.tables.TableBody
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.ext.gfm.tables.TableHead
import org.commonmark.ext.gfm.tables.TableRow
import org.commonmark.node.Block
import org.commonmark.node.BlockQuote
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.ListBlock
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.node.ThematicBreak
import org.jsoup.nodes.Element as DomElement
import org.jsoup.nodes.Node as DomNode
import org.jsoup.nodes.TextNode as DomTextNode

object HtmlToDocument {
    /**
     * Elements in this set are dropped together with their whole subtree, at both block and inline
     * level.
     */
    val skipTags = setOf(
        "head", "script", "style", "iframe", "object", "embed", "form",
        "template", "svg", "math",
    )
    /**
     * These containers produce no node of their own; their children are flattened into the
     * enclosing block.
     */
    val blockTags = setOf(
        "div", "section", "article", "main", "aside", "figure", "figcaption",
        "header", "footer", "details", "summary", "dl", "dt", "dd",
    )
    /**
     * In convertNodes these tags end the current paragraph. In inline content, an unmapped tag
     * from this set adds a HardLineBreak before its children when the parent already has content.
     */
    val breakTags = blockTags + setOf(
        "p", "h1", "h2", "h3", "h4", "h5", "h6", "ul", "ol", "table",
        "blockquote", "pre", "hr",
    )
    /**
     * Only six-digit hex colors such as #1A2B3C pass; three-digit and named colors are rejected.
     */
    val hexColorPattern = Regex("""^#[a-fA-F0-9]{6}$""")
    val tagPattern = Regex("""^<(/?)([a-zA-Z][a-zA-Z0-9]*)\b""")

    /*     ─── Node conversion ─── */

    fun convertNodes(document: Block, nodes: List<DomNode>) {
        // This is the open paragraph, and null means the next inline node starts a new one. It is
        // reset after every block or image, so text after a block never joins the paragraph before
        // it.
        var paragraph: Paragraph? = null
        for (node in nodes) {
            val element = node as? DomElement
            val tagName = element?.normalName()
            if (tagName in skipTags) continue
            if (element != null && (tagName in breakTags || tagName == "img")) {
                // An img at block level gets its own paragraph instead of joining the surrounding
                // text.
                if (tagName == "img") {
                    paragraph = Paragraph()
                    convertNode(paragraph, element)
                    document.appendChild(paragraph)
                } else {
                    convertBlockElement(document, element)
                }
                paragraph = null
                continue
            }
            // 跳过段落外的纯空白文本
            if (paragraph == null && node is DomTextNode && node.isBlank()) continue

            if (paragraph == null) {
                paragraph = Paragraph()
                document.appendChild(paragraph)
            }
            convertNode(paragraph, node)
        }
    }

    /**
     * The mermaid class is checked before the tag, so a div with class mermaid becomes a fenced
     * block with info "mermaid" instead of being flattened. Tags without a branch append nothing.
     */
    private fun convertBlockElement(document: Block, element: DomElement) {
        val tagName = element.normalName()
        when {
            element.hasClass("mermaid") -> document.appendChild(FencedCodeBlock().apply {
                info = "mermaid"
                literal = element.wholeText()
            })

            tagName in blockTags -> convertNodes(document, element.childNodes())

            tagName == "p" -> document.appendChild(Paragraph().apply {
                convertChildren(this, element)
            })

            tagName in listOf("h1", "h2", "h3", "h4", "h5", "h6") -> document.appendChild(Heading().apply {
                // The level is read from the tag's last character, so "h3" gives 3.
                level = tagName.last().digitToInt()
                convertChildren(this, element)
            })

            tagName == "blockquote" -> document.appendChild(BlockQuote().apply {
                convertNodes(this, element.childNodes())
            })

            tagName == "ul" || tagName == "ol" -> {
                val isOrdered = tagName == "ol"
                val listNode: ListBlock = if (isOrdered) OrderedList().apply {
                    // The start value is clamped: start="-5" gives 0, and a missing or non-numeric
                    // value gives 1.
                    startNumber = element.attr("start").toIntOrNull()?.coerceIn(0, 999999) ?: 1
                } else BulletList()
                // Only direct li children become list items; any other children of the list are
                // dropped.
                element.children()
                    .filter { it.normalName() == "li" }.forEach { li ->
                        listNode.appendChild(ListItem().apply { convertNodes(this, li.childNodes()) })
                    }
                document.appendChild(listNode)
            }

            tagName == "hr" -> document.appendChild(ThematicBreak())

            tagName == "pre" -> document.appendChild(FencedCodeBlock().apply { literal = element.wholeText() })

            tagName == "table" -> convertTable(document, element)
        }
    }

    private fun convertTable(document: Block, element: DomElement) {
        val tableNode = TableBlock()
        val headNode = TableHead()
        val bodyNode = TableBody()
        // Rows are collected only from direct tr children and from tr elements one level down
        // inside thead, tbody or tfoot.
        val rows = element.children().flatMap { child ->
            when (child.normalName()) {
                "thead", "tbody", "tfoot" -> child.children()
                    .filter { it.normalName() == "tr" }

                "tr" -> listOf(child)
                else -> emptyList()
            }
        }
        // At most 100 rows and 16 cells per row are kept, and a row with no td or th cells is
        // skipped.
        rows.take(100).forEach { trElement ->
            val cells = trElement.children()
                .filter { it.normalName() == "td" || it.normalName() == "th" }
                .take(16)
            if (cells.isEmpty()) return@forEach
            // 位于 thead 中或全部为 th 的行归入表头
            val target = if (trElement.parent()?.normalName() == "thead" ||
                cells.all { it.normalName() == "th" }
            ) headNode else bodyNode
            val row = TableRow()
            cells.forEach { cell ->
                row.appendChild(TableCell().apply {
                    convertChildren(this, cell)
                })
            }
            target.appendChild(row)
        }
        // Empty head or body sections are left out. A table with no rows is not appended, but its
        // caption still is.
        if (headNode.firstChild != null) tableNode.appendChild(headNode)
        if (bodyNode.firstChild != null) tableNode.appendChild(bodyNode)

        // caption 作为前置段落
        element.children()
            .firstOrNull { it.normalName() == "caption" }
            ?.let { caption -> document.appendChild(Paragraph().apply { convertChildren(this, caption) }) }
        if (tableNode.firstChild != null) document.appendChild(tableNode)
    }

    /*     ─── InlineNode conversion ─── */

    fun convertNode(parent: Node, node: DomNode) {
        if (node is DomTextNode) {
            parent.appendChild(Text(node.text()))
            return
        }
        // Non-element nodes other than text, such as comments, are dropped.
        val element = node as? DomElement ?: return
        val tagName = element.normalName()
        if (tagName in skipTags) return
        val wrapper: Node? = when (tagName) {
            "strong", "b" -> StrongEmphasis()

            "i", "em" -> Emphasis()

            "a" -> Link(element.attr("href"), null)

            "strike", "s", "del" -> ClassBundle(null, "strike", emptyList())
            "code", "kbd" -> Code().apply { literal = element.wholeText() }
            "font", "span" -> parseSpanStyle(element)

            "u" -> ClassBundle(null, "underline", emptyList())
            "br" -> HardLineBreak()
            "img" -> Image(element.attr("src"), null).apply { appendChild(Text(element.attr("alt"))) }

            else -> null
        }
        // An unmapped tag is flattened into the parent. For example, <p>a</p><p>b</p> inside a
        // span yields a, a break, then b, because the first p finds the parent empty and gets no
        // break.
        if (wrapper == null) {
            if (tagName in breakTags && parent.lastChild != null) parent.appendChild(HardLineBreak())
            convertChildren(parent, element)
            return
        }
        // Image, Code and HardLineBreak already carry their content (alt text or literal), so
        // their children are not walked; for Code, walking them would duplicate the text.
        if (wrapper !is Image && wrapper !is Code && wrapper !is HardLineBreak) {
            convertChildren(wrapper, element)
        }
        parent.appendChild(wrapper)
    }

    fun convertChildren(parent: Node, element: DomElement) {
        element.childNodes().forEach { childNode -> convertNode(parent, childNode) }
    }

    /**
     * The color attribute wins, and the style attribute is read only if that attribute fails the
     * pattern. For example, style="font-size:2px; color:#ff0000" yields "#ff0000". The result
     * never has a decoration and keeps the element's class names.
     */
    fun parseSpanStyle(element: DomElement): ClassBundle {
        var color = element.attr("color").takeIf { hexColorPattern.matches(it) }
        if (color == null) {
            val style = element.attr("style")
            for (rule in style.split(';')) {
                val key = rule.substringBefore(':').trim()
                val value = rule.substringAfter(':').trim()
                if (key.equals("color", true) && hexColorPattern.matches(value)) {
                    color = value
                    break
                } // 取首条 color
            }
        }
        val classes = element.classNames().toList()
        return ClassBundle(color, null, classes)
    }
}
