/*
 * Implements one (Any?) -> Any? function whose behaviour is chosen once by the constructor's kind
 * and then stays fixed for every call. Each branch casts its single argument to the type it
 * expects, so an argument of the wrong type throws ClassCastException at the cast. Some branches
 * pass a y2.z_2 to y2.x_2 and return Unit. Others turn chat path segments or JSON strings into
 * model objects. The rest rewrite a regex MatchResult into a string wrapped in markup tags.
 */
package com.galtator.www.account

import codec.JsonCodec
import codec.JsonParser
import com.galtator.www.archives.ArchiveRow
import app.guidance.GuidanceDateParser
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import routing.AppPath

/**
 * Single function object that runs one of several small lambdas, chosen by [kind].
 */
class MultiLambda(val kind: Int) : ( Any? )->Any? {
    override fun invoke(
        p1: Any?,
    ): Any? = when (kind) {
        0 -> {
            val it = p1 as y2.z_2
            y2.x_2.c(it)
            Unit
        }
        1 -> {
            // Only checks the argument's type and returns Unit; the value is not otherwise used.
            p1 as y2.z_2
            Unit
        }
        2 -> {
            val it = p1 as y2.z_2
            y2.x_2.c(it)
            Unit
        }
        3 -> {
            val it = p1 as y2.z_2
            y2.x_2.c(it)
            Unit
        }
        4 -> {
            // Builds a key from agent and chatSurface joined by a slash, for example "ada/voice".
            val it = p1 as ChatDestination
            "${it.agent}/${it.chatSurface}"
        }
        5 -> {
            p1 as ArchiveRow
            Unit
        }
        6 -> {
            val it = p1 as y2.z_2
            y2.x_2.c(it)
            Unit
        }
        7 -> {
            val entry = p1 as ArchiveRow
            entry.divineCharacter.id
        }
        8 -> {
            // Decodes every string in order into a RelationshipInsightsChat, so the result has the
            // same size and order as the input list.
            val list = p1 as List<String>
            list.map { JsonCodec.decode(it, RelationshipInsightsChat.serializer()) }
        }
        9 -> {
            // Expects at least four segments, because indexes 0 to 3 are read in every branch.
            // requireOnline is true only when segment 3 equals "true", ignoring case. Branches are
            // tried from top to bottom, so a seven-segment list with "recommendation" at index 4
            // never reaches the profile check.
            val segments = p1 as List<String>
            when {
                // For example, [a, c, s, true, recommendation, m1, c1] gives messageId m1 and
                // chatId c1.
                segments.size == 7 && segments[4] == "recommendation" -> {
                    ChatDestination(
                        agent = segments[0],
                        character = segments[1],
                        chatSurface = segments[2],
                        requireOnline = segments[3].toBoolean(),
                        chatId = segments[6],
                        messageId = segments[5],
                    )
                }

                // A nine-segment relationship list whose index 5 fails AppPath.isIdSegment falls
                // through to the else branch.
                segments.size == 9 && segments[4] == "relationship" && AppPath.isIdSegment(segments[5]) -> {
                    ChatDestination(
                        agent = segments[0],
                        character = segments[1],
                        chatSurface = segments[2],
                        requireOnline = segments[3].toBoolean(),
                        chatId = segments[8],
                        relationshipContext = RelationshipChatContext(
                            personId = segments[5],
                            chatTitle = segments[6],
                            isSelfPerspective = segments[7].toBoolean(),
                        ),
                    )
                }

                segments.size == 7 && segments[4] == "profile" && AppPath.isIdSegment(segments[5]) -> {
                    ChatDestination(
                        agent = segments[0],
                        character = segments[1],
                        chatSurface = segments[2],
                        requireOnline = segments[3].toBoolean(),
                        profileContext = CloudProfile(
                            id = segments[5],
                            name = segments[6],
                            shouldExpandSettings = false,
                        ),
                    )
                }

                else -> {
                    // A walkthrough is built only for nine or ten segments whose index 6 parses as
                    // a date; in every other case it stays null.
                    val walkthrough = segments
                        .takeIf { it.size in 9..10 }
                        ?.let { dailySegments ->
                            GuidanceDateParser.parseDate(dailySegments[6])?.let { date ->
                                DailyChatContext(
                                    dailyId = segments[4],
                                    dailyTitle = segments[5],
                                    date = date,
                                    dailyStartedAt = segments[7],
                                    dailySummary = segments[8],
                                )
                            }
                        }
                    // Five or ten segments carry a trailing chat id; for example, ten segments use
                    // segments[9]. Any other size gives an empty chatId.
                    val dailySuffix =
                        if (segments.size == 5 || segments.size == 10) {
                            segments.last()
                        } else {
                            ""
                        }
                    ChatDestination(
                        agent = segments[0],
                        character = segments[1],
                        chatSurface = segments[2],
                        requireOnline = segments[3].toBoolean(),
                        walkthrough = walkthrough,
                        chatId = dailySuffix,
                    )
                }
            }
        }
        10 -> {
            val raw = p1 as String
            JsonCodec.decode(raw, ChatSkillAsset.serializer())
        }
        11 -> {
            val raw = p1 as String
            JsonCodec.decode(raw, ArchiveRow.serializer())
        }
        12 -> {
            // Returns null unless "text" holds a string JsonPrimitive; a number, a boolean or a
            // nested object under that key also gives null.
            val jsonElement = p1 as JsonObject
            (jsonElement["text"] as? JsonPrimitive)
                ?.takeIf { it.isString }
                ?.let { JsonParser.parse(it) }
        }
        13 -> {
            p1 as y2.z_2
            Unit
        }
        14, 15, 16, 17, 24 -> Unit
        // These kinds never return a value; they throw whatever u.w0_2.e builds from the argument.
        18, 19, 20, 21, 22, 23 -> throw u.w0_2.e(p1)
        25 -> {
            val it = p1 as y2.z_2
            y2.x_2.b(it)
            Unit
        }
        26 -> {
            // groupValues[1] is the first capture group, so the regex must define one; an optional
            // group that did not match yields an empty string.
            val it = p1 as MatchResult
            it.groupValues[1]
        }
        27 -> {
            val it = p1 as MatchResult
            "<b>${it.groupValues[1]}</b>"
        }
        // Produces the same bold output as kind 27.
        28 -> {
            val it = p1 as MatchResult
            "<b>${it.groupValues[1]}</b>"
        }
        else -> {
            // Every kind not listed above ends here, including negative values and values above
            // 28, and wraps the first group in italic tags.
            val it = p1 as MatchResult
            "<i>${it.groupValues[1]}</i>"
        }
    }
}
