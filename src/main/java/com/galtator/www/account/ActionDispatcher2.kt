/*
 * One Function1 class stands in for many unrelated lambdas, picked by the kind fixed at
 * construction: WebView teardown, semantics setters, a JSON attachment parser, content-tree
 * walkers and parsers that turn string lists into CloudProfile values. Kinds that only cast their
 * argument return Unit, so a wrong argument type throws ClassCastException. Kind 12 builds another
 * kind-12 instance to recurse, and kind 15 builds a SwitchLambda with kind 16, so these numbers
 * are tied together.
 */
package com.galtator.www.account

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import charts.ChartEvent
import com.galtator.www.relationship.RelationshipRecord
import content.ContentNode
import events.AccountCancelEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.putJsonArray
import app.dispatch.SwitchLambda

// Each kind is a separate small callback.
class ActionDispatcher2(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                p0 as AccountCancelEvent
            }
            1 -> {
                p0 as RelationshipRecord
            }
            2 -> {
                val webView = p0 as WebView
                // Loading is stopped and the named JavaScript interface detached before destroy,
                // because the WebView must not be used after destroy.
                webView.stopLoading()
                webView.removeJavascriptInterface("CantianCaptcha")
                webView.destroy()
            }
            3 -> {
                val semanticsNode = p0 as SemanticsPropertyReceiver
                y2.x_2.b(semanticsNode)
            }
            4 -> {
                val semanticsNode = p0 as SemanticsPropertyReceiver
                y2.x_2.b(semanticsNode)
            }
            5 -> {
                p0 as ChartEvent?
            }
            6 -> {
                val text = p0 as String
                // Any Throwable from decoding, such as malformed JSON, yields an empty
                // ChatAttachments instead of propagating.
                try {
                    return Json.decodeFromString(ChatAttachments.serializer(), text)
                } catch (_: Throwable) {
                    return ChatAttachments()
                }
            }
            7 -> {
                y2.x_2.e(p0 as SemanticsPropertyReceiver, 0)
            }
            8 -> {
                p0 as SemanticsPropertyReceiver
            }
            9 -> {
                p0 as SemanticsPropertyReceiver
            }
            10 -> {
                return (p0 as ContentNode).key
            }
            11 -> {
                p0 as Long
            }
            12 -> {
                // The node itself followed by all nested sections, depth first.
                val node = p0 as ContentNode
                // flatMap recurses through a fresh kind-12 instance, and the lazy sequences visit
                // children only as the result is iterated; for A with children B (child C) and D
                // the order is A, B, C, D.
                return sequenceOf(sequenceOf(node), childSections(node).flatMap(ActionDispatcher2(12) as (ContentNode) -> Sequence<ContentNode>)).flatten()
            }
            13 -> {
                return (p0 as ContentNode).key
            }
            14 -> {
                y2.x_2.b(p0 as SemanticsPropertyReceiver)
            }
            15 -> {
                val section = p0 as ContentNode
                // Keeps only the child sections accepted by a SwitchLambda built from this section
                // and kind 16.
                return childSections(section)
                    .filter(
                        SwitchLambda(
                            section,
                            16
                        ) as (ContentNode) -> Boolean
                    )
            }
            16 -> {
                val it = p0 as List<String>
                // Only a list of exactly two strings becomes a profile: ["a", "b"] gives
                // CloudProfile("a", "b", false), and any other size gives null.
                return if (it.size != 2) null else CloudProfile(it[0], it[1], false)
            }
            17 -> {
                val it = p0 as List<String>
                // ["SET", "k1", "v1", "k2"] drops the marker, chunks into [k1, v1] and [k2], and
                // keeps only the complete pair; an empty list or one without the SET marker
                // returns null.
                if (it.isNotEmpty() && it.first() == "SET") {
                    return it.drop(1).chunked(2)
                        .mapNotNull { pair -> if (pair.size != 2) null else CloudProfile(pair[0], pair[1], false) }
                }
                return null
            }
            18 -> {
                y2.x_2.b(p0 as SemanticsPropertyReceiver)
            }
            19 -> {
                y2.x_2.b(p0 as SemanticsPropertyReceiver)
            }
            20 -> {
                y2.x_2.b(p0 as SemanticsPropertyReceiver)
            }
            21 -> {
                p0 as AccountCancelEvent
            }
            22 -> {
                val builder = p0 as JsonObjectBuilder
                // The dollar sign is escaped so Kotlin writes a literal "$in" key rather than
                // treating it as a string template.
                builder.putJsonArray("\$in") {
                    add("INVITE")
                    add("PAYMENT_BY_INVITEE")
                    add("INVITED_BY")
                }
            }
            23 -> {
                val it = p0 as String
                return "?"
            }
            24 -> {
                return ((p0 as Pair<*, *>).first as PhoneCountry).countryId
            }
            25 -> {
                // Zero maps to "conversation"; every other value, negatives included, maps to
                // "chart".
                return if ((p0 as Int) == 0) "conversation" else "chart"
            }
            26 -> {
                p0 as Boolean
            }
            27 -> {
                p0 as SemanticsPropertyReceiver
            }
            28 -> {
                y2.x_2.c(p0 as SemanticsPropertyReceiver)
            }
            else -> {
                p0 as Long
            }
        }
        return Unit
    }
}
