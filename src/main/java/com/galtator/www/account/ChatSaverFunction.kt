/*
 * Implements one two-argument function whose behavior is chosen by the integer variant, so one
 * class serves many state-saving and callback roles. invoke branches on variant and casts first
 * and/or second to the type that branch expects; an argument of the wrong type makes the cast
 * throw. Some branches only call a view function and return Unit. Others turn a model into lists,
 * Bundles or serialized values, and the last two test fixed character sets and return a Boolean.
 * The object holds no state besides variant, so one instance can be called any number of times in
 * any order.
 */
package com.galtator.www.account

import android.os.Bundle
import com.galtator.www.archives.ArchiveRow

/**
 * 多个状态保存器与重组回调共用的函数对象，按 [variant] 选择具体逻辑。
 */
class ChatSaverFunction(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    /**
     * Discards its first argument and delegates, so both constructors give an object that depends
     * on variant alone.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: Int, variant: Int) : this(variant)

    /**
     * Any variant outside 0 to 28, including a negative one, falls through to the else branch;
     * branches that only read second ignore first, and the reverse.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (variant) {
            // Callback branches like this one pass d1.b_2.v(1) and first, cast to d1.t_2, to a
            // view function and return Unit, so the caller still gets a non-null result.
            0 -> {
                AccountViews.AccountContent(d1.b_2.v(1), first as d1.t_2)
                return Unit
            }
            1 -> {
                // second must be non-null here; the serializer output is returned as the saved
                // value.
                val attachments = second as ChatAttachments
                return dd.c_2.d.b(ChatAttachments.serializer(), attachments)
            }
            2 -> {
                ReportViews.ReportContent(d1.b_2.v(1), first as d1.t_2)
                return Unit
            }
            3 -> {
                // Returns id and name for a profile and an empty list for null, so this branch
                // never returns null.
                val profile = second as CloudProfile?
                val list = if (profile != null) {
                    ub.b_2.Z(arrayOf(profile.id, profile.name))
                } else {
                    null
                }
                return list ?: emptyList<Any?>()
            }
            // The list starts with the marker "SET", then id and name pairs; for profiles A and B
            // the result is SET, A.id, A.name, B.id, B.name, while null gives an empty list with
            // no marker.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val list = second as List<CloudProfile>?
                return if (list == null) {
                    emptyList<String>()
                } else {
                    buildList {
                        add("SET")
                        for (profile in list) {
                            add(profile.id)
                            add(profile.name)
                        }
                    }
                }
            }
            5 -> {
                ChatViews.ChatContent(d1.b_2.v(1), first as d1.t_2)
                return Unit
            }
            6 -> {
                ChatViews.ChatSection(d1.b_2.v(1), first as d1.t_2)
                return Unit
            }
            7 -> {
                // Combines the literal prefix "message-" with the message id, giving each message
                // its own key.
                val message = second as ChatMessage
                return u.w0_2.f("message-", message.id)
            }
            8 -> {
                ReportViews.ReportSection(d1.b_2.v(1), first as d1.t_2)
                return Unit
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val chats = second as List<RelationshipInsightsChat>
                // Serializes each chat separately, keeping list order and size.
                return chats.map { chat ->
                    dd.c_2.d.b(RelationshipInsightsChat.serializer(), chat)
                }
            }
            10 -> {
                val chat = second as ChatItem
                val tag = chat.tag
                // Every result starts with id, title, preview and the timestamp as text, then
                // exactly one branch below appends its own fields.
                val list = d9.t1_2.o(arrayOf(chat.id, chat.title, chat.preview, chat.timestamp.toString()))
                val recommendation = chat.recommendation
                // 按推荐、关系、资料、技能的先后顺序追加保存字段
                val result = if (recommendation != null) {
                    // For a chat with recommendation r the result is id, title, preview,
                    // timestamp, "recommendation", r, tag.
                    list + d9.t1_2.o(arrayOf("recommendation", recommendation, tag))
                } else {
                    val relationship = chat.relationship
                    if (relationship != null) {
                        // The level is stored as text after both relationship parts, followed by
                        // the tag.
                        list + d9.t1_2.o(
                            arrayOf(
                                "relationship",
                                relationship.first,
                                relationship.second,
                                relationship.level.toString(),
                                tag,
                            ),
                        )
                    } else {
                        val profile = chat.profile
                        if (profile != null) {
                            // This branch appends no tag, unlike the other three.
                            list + d9.t1_2.o(arrayOf("profile", profile.id, profile.name))
                        } else {
                            val skill = chat.skill
                            // With no skill, only the tag follows the four base fields, giving
                            // five entries.
                            val skillFields = if (skill == null) {
                                emptyList<Any?>()
                            } else {
                                // The skill type is stored through code() rather than as the type
                                // itself.
                                d9.t1_2.o(arrayOf(skill.id, skill.name, skill.type.code(), skill.content, skill.extra))
                            }
                            list + skillFields + tag
                        }
                    }
                }
                return result
            }
            11 -> {
                // Null input gives null instead of a serialized value; the ArchiveRow branch below
                // does the same.
                val asset = second as ChatSkillAsset?
                return if (asset != null) {
                    dd.c_2.d.b(ChatSkillAsset.serializer(), asset)
                } else {
                    null
                }
            }
            12 -> {
                val row = second as ArchiveRow?
                return if (row != null) {
                    dd.c_2.d.b(ArchiveRow.serializer(), row)
                } else {
                    null
                }
            }
            13 -> {
                val size = first as Int
                val layoutDirection = second as n3.m_2
                // The inner conditional gives -1 for Ltr and 1 otherwise, so the factor is 0 or 2:
                // size 100 yields 0 under Ltr and 100 otherwise.
                return Math.round((1 + (if (layoutDirection != n3.m_2.Ltr) -1.0f * -1 else -1.0f)) * (size / 2.0f))
            }
            14 -> {
                val size = first as Int
                // Reduces to half the size, rounded half up by Math.round, so size 5 gives 3 and
                // size 4 gives 2.
                return Math.round((1 + 0.0f) * ((size + 0) / 2.0f))
            }
            15 -> {
                val row = second as kotlinx.serialization.json.c_2
                // Reads the "id" field from the JSON value through JsonFields.string.
                return JsonFields.string("id", row)
            }
            16 -> {
                d6.u6_2.e(d1.b_2.v(1), first as d1.t_2)
                return Unit
            }
            17 -> {
                d6.u6_2.f(d1.b_2.v(1), first as d1.t_2)
                return Unit
            }
            18 -> {
                val state = second as f0.z_2
                // Packs the two g() results in a fixed order, e.b before e.c.
                return d9.t1_2.o(arrayOf(state.e.b.g(), state.e.c.g()))
            }
            19 -> {
                w3.c_2.H(d1.b_2.v(1), first as d1.t_2)
                return Unit
            }
            20 -> {
                val n = s7.a_2.n(1)
                // Ignores both arguments and builds a new g0.b_2 from s7.a_2.n(1) on every call.
                return g0.b_2(n)
            }
            21 -> {
                val state = second as g0.y_2
                // Same packing as variant 18, but reads d.b and d.c.
                return d9.t1_2.o(arrayOf(state.d.b.g(), state.d.c.g()))
            }
            22 -> {
                val scope = first as m1.a_2
                val value = second as g3.z_2
                // Each of the two entries passes a part of value, a fixed b3.c0_2 member and the
                // scope to b3.c0_2.a; value.b is first wrapped in b3.n0_2.
                return ub.b_2.V(
                    arrayOf<Any?>(
                        b3.c0_2.a(value.a, b3.c0_2.a, scope),
                        b3.c0_2.a(b3.n0_2(value.b), b3.c0_2.p, scope),
                    ),
                )
            }
            23 -> {
                val scope = first as m1.a_2
                val values = second as Map<*, *>
                val bundle = Bundle()
                @Suppress("UNCHECKED_CAST")
                val saveEntry = j6.e_2.a_4.a as (Any?, Any?) -> Any?
                for ((key, value) in values) {
                    bundle.putBundle((key as g6.k0_2).name, saveEntry(scope, value as j6.d_2) as Bundle?)
                }
                return bundle
            }
            24 -> {
                val map = (second as h0.u0_2).b()
                // An empty map becomes null, so nothing is stored for it.
                return if (map.isEmpty()) null else map
            }
            25 -> {
                // Builds an enter value and an exit value from fixed numbers, the exit using a 0.7
                // factor around x1.p0_2.b, and returns them combined.
                val enter = u.i0_2.b(v.d_2.k(1.0f, 1600.0f, 4, null), 2)
                val spec = v.d_2.k(0.0f, 400.0f, 5, null)
                val origin = x1.p0_2.b
                val scale = u.s0_2(0.7f, origin, spec)
                val exit = u.o0_2(u.x0_2(null, null, scale, null, 55))
                return u.z_2(enter, exit)
            }
            26 -> {
                val state = second as i0.b_2
                // The middle value is clamped to -0.5..0.5, so 0.8 is saved as 0.5 and -0.7 as
                // -0.5.
                return d9.t1_2.o(
                    arrayOf<Any?>(
                        state.k(),
                        (state.d.d as d1.l1_2).g().coerceIn(-0.5f, 0.5f),
                        state.n(),
                    ),
                )
            }
            27 -> {
                val birth = second as j6.d_2
                // Each field goes under its own fixed key: flags as booleans, date, time and
                // gender as ints, location and nickname as strings.
                val bundle = Bundle()
                bundle.putBoolean("lunar", birth.a)
                bundle.putInt("year", birth.b)
                bundle.putInt("month", birth.c)
                bundle.putInt("day", birth.d)
                bundle.putInt("hour", birth.e)
                bundle.putInt("minute", birth.f)
                bundle.putBoolean("unknownTime", birth.g)
                bundle.putInt("gender", birth.h)
                bundle.putString("location", birth.i)
                bundle.putString("nickname", birth.j)
                return bundle
            }
            28 -> {
                val scope = first as j6.g1_2
                val index = second as Int
                val branches = scope.d
                var matched = false
                // Only index 2 can match; any other index returns false without reading scope.e or
                // branches. branches[2] matches when it occurs in the fixed string picked by
                // scope.e, and an unlisted scope.e gives false.
                if (index == 2) {
                    val inRange = when (scope.e) {
                        "\u706b" -> "\u620c\u4ea5".contains(branches[2] as CharSequence)
                        "\u6c34" -> "\u8fb0\u5df3".contains(branches[2] as CharSequence)
                        "\u571f" -> "\u8fb0\u5df3".contains(branches[2] as CharSequence)
                        else -> false
                    }
                    if (inRange) {
                        matched = true
                    }
                }
                return matched
            }
            else -> {
                val scope = first as j6.g1_2
                val index = second as Int
                val branches = scope.d
                val element = scope.e
                var matched = false
                // Only indexes 2 and 3 are tested, and branches[1] feeds the first two rules for
                // both.
                if (index == 2 || index == 3) {
                    val branch = branches[index] as String
                    val monthBranch = branches[1] as String
                    // Because && binds tighter than ||, this is five alternatives: two chosen by
                    // the month entry branches[1], three by scope.e (the last an exact match),
                    // each paired with a fixed set that must contain branch.
                    if ("\u5bc5\u536f\u8fb0\u7533\u9149\u620c".contains(monthBranch) && "\u5bc5\u5b50".contains(branch) ||
                        "\u5df3\u5348\u672a\u4ea5\u5b50\u4e11".contains(monthBranch) && "\u536f\u672a\u8fb0".contains(branch) ||
                        "\u91d1\u6728".contains(element) && "\u5348\u536f".contains(branch) ||
                        "\u6c34\u706b".contains(element) && "\u9149\u620c".contains(branch) ||
                        element == "\u571f" && "\u8fb0\u5df3".contains(branch)
                    ) {
                        matched = true
                    }
                }
                return matched
            }
        }
    }
}
