/*
 * Runs one of many single-argument function bodies, picked by a case index fixed at construction,
 * so one class serves as many distinct lambdas. Each call casts its argument to the type its case
 * expects and returns either a derived value or Unit; a mismatched argument throws
 * ClassCastException. Cases cover HTML escaping and color tagging of regex matches, semantics
 * setup, key extraction from archive rows and lookup items, luck index arithmetic, JSON element
 * descriptor building and JSON entry formatting. Any index outside 0 to 28 falls through to the
 * map-entry formatter.
 */
package app.archive

import com.galtator.www.archives.ArchiveRow
import kotlinx.serialization.json.JsonElement

class LambdaDispatcher(val caseIndex: Int) : (Any?) -> Any? {
      override fun invoke(p1: Any?): Any? {
        // caseIndex is a val, so each instance always runs the same branch.
        when (caseIndex) {
          0 -> {
            p1 as kotlin.text.MatchResult
            // Escapes only angle brackets in group 2, so "a<b>" becomes "a&lt;b&gt;"; the rest of
            // the match is not part of the result.
            return p1.groupValues[2].replace("<", "&lt;").replace(">", "&gt;")
          }
          1 -> {
            val match = p1 as kotlin.text.MatchResult
            // first token of group 1 that is a known color name
            val color = match.groupValues[1].split(' ').firstNotNullOfOrNull { TonePalette.colorsByName[it] }
            // The color int is written as six hex digits, so 255 gives "0000ff"; when no token
            // names a known color, the whole match is returned unchanged.
            return color?.let { "<font color=\"#${it.toString(16).padStart(6, '0')}\">${match.groupValues[2]}</font>" } ?: match.value
          }
          2 -> {
            y2.x_2.b(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          3 -> {
            y2.x_2.c(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          4 -> {
            y2.x_2.b(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          5 -> {
            // Cases that only cast return Unit and have no other effect.
            p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            return Unit
          }
          6 -> {
            p1 as Boolean
            return Unit
          }
          7 -> {
            y2.x_2.b(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          8 -> {
            p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            return Unit
          }
          9 -> {
            val item = p1 as app.archive.data.LookupItem
            return item.name
          }
          10 -> {
            val connection = p1 as LuckConnection
            // Reads position 1, so indices must hold at least two entries.
            return connection.indices[1]
          }
          11 -> {
            val luck = p1 as LuckConnection
            // The result is the difference of two values computed from the same indices list, each
            // converted through Number to Int.
            return (ub.f_2.u0(luck.indices) as Number).toInt() - (ub.f_2.B0(luck.indices) as Number).toInt()
          }
          12 -> {
            y2.x_2.b(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          13 -> {
            p1 as Long
            return Unit
          }
          14 -> {
            p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            return Unit
          }
          15 -> {
            y2.x_2.b(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          16 -> {
            p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            return Unit
          }
          17 -> {
            y2.x_2.b(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          18 -> {
            val item = p1 as app.archive.data.LookupItem
            return item.name
          }
          19 -> {
            y2.x_2.c(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          20 -> {
            p1 as Long
            return Unit
          }
          21 -> {
            p1 as Long
            return Unit
          }
          22 -> {
            y2.x_2.b(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          23 -> {
            val it = p1 as ArchiveRow
            return it.profile.id
          }
          24 -> {
            y2.x_2.b(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          25 -> {
            y2.x_2.b(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            return Unit
          }
          26 -> {
            val it = p1 as ArchiveRow
            // Prefixes the same id that cases 23 and 27 return bare, giving a key of the form
            // profile-<id>.
            return "profile-${it.profile.id}"
          }
          27 -> {
            val it = p1 as ArchiveRow
            return it.profile.id
          }
          28 -> {
            val it = p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
            // Declares the five JSON element kinds in this order, each descriptor coming from a
            // SupplierDispatcher with case 11 through 15.
            it.element("JsonPrimitive", dd.l_2(SupplierDispatcher(11)))
            it.element("JsonNull", dd.l_2(SupplierDispatcher(12)))
            it.element("JsonLiteral", dd.l_2(SupplierDispatcher(13)))
            it.element("JsonObject", dd.l_2(SupplierDispatcher(14)))
            it.element("JsonArray", dd.l_2(SupplierDispatcher(15)))
            return Unit
          }
          else -> {
            val it = p1 as Map.Entry<String, JsonElement>
            // Writes the key through ed.z_2.a, then a colon, then the value's string form.
            return buildString { ed.z_2.a(it.key, this); append(':'); append(it.value) }
          }
        }
      }
    }
