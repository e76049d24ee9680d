/*
 * Builds one of many small account, invite, sidebar and auth UI fragments from a single callable
 * object, picked by the integer kind fixed at construction. Callers take a shared instance from
 * the companion and invoke it with three arguments: the second is cast to the composer, the third
 * to an integer flag word, and the first is never read. Every branch starts with the same flag
 * test, which either calls composer.Z() or emits that branch's content. Branches that build layout
 * nodes by hand open each node with composer.i0() and close it with composer.r(true). Between
 * those two calls they set the measure policy, local map, key hash and modifier, always in that
 * order.
 */
package com.galtator.www.account

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.WithAlignmentLineElement
import com.galtator.www.R

/**
 * Composable lambda bodies used by the account, invite, sidebar and auth screens.
 * [kind] selects which body runs when the lambda is invoked.
 */
class AccountContentLambda6(
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Holds one shared instance per kind from 0 to 26, so callers reuse a preset object instead of
     * constructing one. Some constants lead to identical output: 5 and 18 both pass
     * android.R.string.cancel to z0.b3_2.b with exactly the same arguments.
     */
    companion object {
        @JvmField val ItemPlaceholder = AccountContentLambda6(0)
        @JvmField val ItemDivider = AccountContentLambda6(1)
        @JvmField val CreditEmptyItem = AccountContentLambda6(2)
        @JvmField val EmailTextButton = AccountContentLambda6(3)
        @JvmField val CancelGuideButton = AccountContentLambda6(4)
        @JvmField val CancelButton = AccountContentLambda6(5)
        @JvmField val SidebarRetryButton = AccountContentLambda6(6)
        @JvmField val DeleteHistoryButton = AccountContentLambda6(7)
        @JvmField val SpacerItem = AccountContentLambda6(8)
        @JvmField val AssetDetailsButton = AccountContentLambda6(9)
        @JvmField val DiscoverRetryButton = AccountContentLambda6(10)
        @JvmField val InviteNotesSection = AccountContentLambda6(11)
        @JvmField val InviteMembershipRow = AccountContentLambda6(12)
        @JvmField val InviteRewardsSection = AccountContentLambda6(13)
        @JvmField val ForgotPasswordButton = AccountContentLambda6(14)
        @JvmField val AuthRetryButton = AccountContentLambda6(15)
        @JvmField val ArchiveCancelButton = AccountContentLambda6(16)
        @JvmField val AuthSkipButton = AccountContentLambda6(17)
        @JvmField val SystemCancelButton = AccountContentLambda6(18)
        @JvmField val NativeLogoutButton = AccountContentLambda6(19)
        @JvmField val LogoutFooterButton = AccountContentLambda6(20)
        @JvmField val ItemSpacer = AccountContentLambda6(21)
        @JvmField val DividerItem = AccountContentLambda6(22)
        @JvmField val SidebarRetryTextButton = AccountContentLambda6(23)
        @JvmField val SidebarMoreButton = AccountContentLambda6(24)
        @JvmField val FillSpacerItem = AccountContentLambda6(25)
        /**
         * Kind 26 has no numbered case in invoke. It falls to the else branch, which also catches
         * any value outside 0 to 25, such as -1 or 27.
         */
        @JvmField val ProfilesEmptyItem = AccountContentLambda6(26)
    }

    /**
     * p1 is not used by any branch. If p2 is not a d1.t_2, or p3 is null or not a Number, the
     * casts throw before the when is reached.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as d1.t_2
        // Only bits 0x01 and 0x10 of this word matter. With 16 or 18, masking with 0x11 gives 16,
        // so composer.F() is consulted. With 17 the result is 17, and with 0 it is 0, so the
        // content is emitted without asking.
        val changed = (p3 as Number).toInt()
        // These three values are read on every call, even for the many kinds that use none of
        // them. Only kinds 11, 13 and the else branch use the alignments.
        val topAlignment = q1.d_2.j
        val topStartAlignment = q1.d_2.e
        val modifierCompanion = q1.p.a
        // Each numbered case matches the companion constant with the same value. Cases 0 to 25 are
        // spelled out; everything else shares else.
        when (kind) {
            0 -> {
                // composer.F() is only called when the masked flags equal exactly 16. Every other
                // masked value goes straight to the content, and composer.Z() is the only call on
                // the other path.
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Hands the whole job to AccountListItems, passing 0 as its flag word instead
                    // of forwarding changed.
                    AccountListItems.LeadingItem(0, composer)
                }
            }

            1 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // The values 80 and 6 go to TrailingItem unchanged; no logic here depends on
                    // them.
                    AccountListItems.TrailingItem(80, 6, composer)
                }
            }

            2 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // The credit_empty text gets the secondary text color, and its modifier is
                    // built in two steps. Full width (d_2.e with 1.0f) is applied first, then 48f
                    // is layered on top through a_2.p.
                    val text = a.a_2.r0(R.string.credit_empty, composer)
                    val modifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), 0.0f, 48f, 1
                    )
                    // Kind 9 uses the same style, so the empty-credit message and the
                    // asset-details label share b6.n_2.i.
                    val style = b6.n_2.i
                    z0.b3_2.b(
                        text, modifier, u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L,
                        m3.k_2(3), 0L, 0, false, 0, 0, null, style, composer, 48, 12582912, 130040
                    )
                }
            }

            3 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Unlike kind 4, this passes 0L in the color slot instead of a resource color,
                    // while keeping style b6.n_2.h.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.feedback_use_account_email, composer), null, 0L, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null, b6.n_2.h, composer, 0, 12582912, 131070
                    )
                }
            }

            4 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // The cancel-guide text uses the secondary text color and style b6.n_2.h. Of
                    // these simple labels, it is the only one that pairs a color with a style.
                    val text = a.a_2.r0(R.string.subscription_cancel_guide, composer)
                    val style = b6.n_2.h
                    z0.b3_2.b(
                        text, null, u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, style, composer, 0, 12582912, 131066
                    )
                }
            }

            5 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Same arguments as kind 18, with no color and no style, so SystemCancelButton
                    // and CancelButton emit identical content.
                    z0.b3_2.b(
                        a.a_2.r0(android.R.string.cancel, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 262142
                    )
                }
            }

            6 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Kind 23 passes the same sidebar_retry string but adds style b6.n_2.h. This
                    // branch passes null in the style slot.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.sidebar_retry, composer), null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                }
            }

            7 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Emitted in this order: the archive_delete icon at 16f, the 6f element, then
                    // the history_delete label. No node is opened here, so all three go straight
                    // into the caller's parent.
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.archive_delete, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 16f), 0L, composer, 432, 8
                    )
                    // Kind 9 makes the same call with 4f. Here it sits between the icon and the
                    // label.
                    d0.f_2.b(composer, androidx.compose.foundation.layout.d_2.r(modifierCompanion, 6f))
                    z0.b3_2.b(
                        a.a_2.r0(R.string.history_delete, composer), null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, b6.n_2.k, composer, 0, 12582912, 131070
                    )
                }
            }

            8 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // SizedItem receives only a modifier built from 54f. The 6 and 0 after the
                    // composer are passed through as is.
                    SharedListItems.SizedItem(
                        androidx.compose.foundation.layout.d_2.g(modifierCompanion, 54f), composer, 6, 0
                    )
                }
            }

            9 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Reverses kind 7's order: the label comes first, then the 4f element, then
                    // the 12f relation_next icon.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.chat_skill_asset_details, composer), null, 0L, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null, b6.n_2.i, composer, 0, 12582912, 131070
                    )
                    d0.f_2.b(composer, androidx.compose.foundation.layout.d_2.r(modifierCompanion, 4f))
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.relation_next, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 12f), 0L, composer, 432, 8
                    )
                }
            }

            10 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Structured like kind 6 but with the discover_retry string, and again with no
                    // color and no style.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.discover_retry, composer), null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                }
            }

            11 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Three fixed note strings are emitted in list order, each in its own row
                    // node. forEachIndexed turns index 0, 1, 2 into the displayed numbers 1, 2, 3.
                    listOf(
                        R.string.invite_note_1,
                        R.string.invite_note_2,
                        R.string.invite_note_3
                    ).forEachIndexed { index, noteRes ->
                        val number = index + 1
                        // Resolved inside the loop, so the color lookup runs once per note, three
                        // times per pass of this branch.
                        val color = u7.f_2.B(R.color.text_secondary, composer)
                        // Each row gets a distinct string built from the same number that labels
                        // it: invite.note.1, invite.note.2, then invite.note.3.
                        val rowModifier = androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), "invite.note.$number"
                        )
                        // Rows are arranged with InviteComposables.ItemSpacing and the
                        // topAlignment value read before the when.
                        val measurePolicy = d0.l1_2.a(d0.l_2.g(InviteComposables.ItemSpacing), topAlignment, composer, 6)
                        // Emit the row node and apply its measure policy, locals and modifier.
                        val keyHash = composer.T.hashCode()
                        // The key hash (captured just above, from composer.T) and the local map
                        // are both taken before the node opens. The hash is later compared with
                        // composer.R().
                        val localMap = composer.m()
                        val materializedModifier = q1.a_2.c(composer, rowModifier)
                        val constructor = q2.k_2.b
                        // Opens this note's row. The composer.r(true) at the end of the loop body
                        // closes it, so the label and the note both land inside this row.
                        composer.i0()
                        // When composer.S is true, the constructor goes to composer.l. Otherwise
                        // composer.s0() is called. In both cases the setters below run afterwards.
                        if (composer.S) {
                            composer.l(constructor)
                        } else {
                            composer.s0()
                        }
                        // Every hand-built node in this file sets things in the same order:
                        // measure policy, then local map, then key hash if needed, then the
                        // materialized modifier.
                        d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                        d1.b_2.s(composer, localMap, q2.k_2.e)
                        val setKeyHash = q2.k_2.g
                        // The key hash is written only when composer.S is true or composer.R()
                        // returns a different value. An unchanged hash skips the write.
                        if (composer.S || composer.R() != keyHash) {
                            j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, materializedModifier, q2.k_2.d)
                        // For indices 0, 1 and 2 this produces the labels 1., 2. and 3.
                        val label = "$number."
                        val firstBaseline = o2.d_2.a
                        // The label and the note both align on the same firstBaseline line. This
                        // keeps the number on the baseline of the note's first text line.
                        val labelModifier = WithAlignmentLineElement(firstBaseline)
                        val style = b6.n_2.b
                        z0.b3_2.b(
                            label, labelModifier, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 12582912,
                            131064
                        )
                        val note = a.a_2.r0(noteRes, composer)
                        // With the constant 1.0f, the test 1.0f > 0.0 is always true, so the error
                        // call is never reached unless the weight is changed to zero or a negative
                        // value.
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // 1.0f is not above Float.MAX_VALUE, so the weight stays 1.0f with fill
                        // true. The note takes the width left over after the label.
                        val weightModifier: q1.s_2 =
                            LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                        val noteBaseline = o2.d_2.a
                        // The weight is combined with the baseline alignment through g, so the
                        // note fills the remaining width and also lines up with its number.
                        z0.b3_2.b(
                            note, weightModifier.g(WithAlignmentLineElement(noteBaseline)), color, 0L, null, 0L, null, 0L, 0, false,
                            0, 0, null, style, composer, 0, 12582912, 131064
                        )
                        // Closes this note's row, keeping one i0 and one r(true) per loop pass so
                        // the three rows end up as siblings.
                        composer.r(true)
                    }
                }
            }

            12 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // The amber accent colors the crown tint and both labels. labelStyle is
                    // derived from b6.n_2.b and is shared by the membership row and the credits
                    // row.
                    val accent = u7.f_2.B(R.color.accent_amber, composer)
                    val labelStyle = b3.o0_2.a(b6.n_2.b, 0L, 0L, f3.t_2.h, null, 0L, 0L, null, 16777211)
                    // The same 5f spacing feeds both row arrangements, and both rows use
                    // centerVertically.
                    val spacing = 5f
                    val rowArrangement = d0.l_2.g(spacing)
                    val centerVertically = q1.d_2.k
                    // This passes 54 where the note and reward rows pass 6. The value goes to
                    // d0.l1_2.a unchanged.
                    val membershipPolicy = d0.l1_2.a(rowArrangement, centerVertically, composer, 54)
                    // Emit the membership row node.
                    val membershipKeyHash = composer.T.hashCode()
                    val membershipLocals = composer.m()
                    val membershipModifier = q1.a_2.c(composer, modifierCompanion)
                    val constructor = q2.k_2.b
                    // Opens the membership row. The crown icon and the membership label are
                    // emitted before it closes.
                    composer.i0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.s0()
                    }
                    val setMeasurePolicy = q2.k_2.f
                    d1.b_2.s(composer, membershipPolicy, setMeasurePolicy)
                    val setLocalMap = q2.k_2.e
                    d1.b_2.s(composer, membershipLocals, setLocalMap)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != membershipKeyHash) {
                        j6.x_2.q(membershipKeyHash, composer, membershipKeyHash, setKeyHash)
                    }
                    val setModifier = q2.k_2.d
                    d1.b_2.s(composer, membershipModifier, setModifier)
                    val iconSize = 16f
                    // The crown is drawn at iconSize 16f with the accent color. The coin in the
                    // next row reuses the same iconSize.
                    InviteComposables.TintedIcon(R.drawable.invite_crown, null, iconSize, accent, composer, 384, 2)
                    // The invite_membership string is passed a single argument of 1. The credits
                    // row passes 100 with invite_credits.
                    z0.b3_2.b(
                        a.a_2.s0(R.string.invite_membership, arrayOf<Any>(1), composer), null, accent,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 131066
                    )
                    // Closes the membership row before the credits row opens, so the two rows are
                    // siblings, not nested.
                    composer.r(true)
                    // Builds a new arrangement from spacing instead of reusing rowArrangement.
                    // Both carry the same 5f.
                    val creditsPolicy = d0.l1_2.a(d0.l_2.g(spacing), centerVertically, composer, 54)
                    // Emit the credits row node.
                    val creditsKeyHash = composer.T.hashCode()
                    val creditsLocals = composer.m()
                    val creditsModifier = q1.a_2.c(composer, modifierCompanion)
                    // Reuses the constructor and the setter values that were read for the
                    // membership row.
                    composer.i0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, creditsPolicy, setMeasurePolicy)
                    d1.b_2.s(composer, creditsLocals, setLocalMap)
                    if (composer.S || composer.R() != creditsKeyHash) {
                        j6.x_2.q(creditsKeyHash, composer, creditsKeyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, creditsModifier, setModifier)
                    // Unlike the crown, the invite_coin painter goes through w3.c_2.l with a 16f
                    // size modifier, and no accent color is passed to it.
                    w3.c_2.l(
                        yd.b_2.C0(R.drawable.invite_coin, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, iconSize), null, null, 0.0f, null, composer, 432, 120
                    )
                    z0.b3_2.b(
                        a.a_2.s0(R.string.invite_credits, arrayOf<Any>(100), composer), null, accent,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 131066
                    )
                    // Closes the credits row, which ends this branch with every opened node
                    // closed.
                    composer.r(true)
                }
            }

            13 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // RewardsIntro is emitted once. After it comes one row for each of the two
                    // reward strings, and both rows share the same layout.
                    InviteComposables.RewardsIntro(0, composer)
                    for (rewardRes in listOf(R.string.invite_reward_1, R.string.invite_reward_2)) {
                        // ItemSpacing drives the row arrangement, the column arrangement and the
                        // first arrangement passed to the flow below.
                        val spacing = InviteComposables.ItemSpacing
                        val rowPolicy = d0.l1_2.a(d0.l_2.g(spacing), topAlignment, composer, 6)
                        // Emit the reward row node.
                        val rowKeyHash = composer.T.hashCode()
                        val rowLocals = composer.m()
                        val rowModifier = q1.a_2.c(composer, modifierCompanion)
                        val constructor = q2.k_2.b
                        // Opens the reward row. Inside it, a badge box and then a text column are
                        // each opened in turn. The row is closed by the second r(true) at the end
                        // of this pass.
                        composer.i0()
                        if (composer.S) {
                            composer.l(constructor)
                        } else {
                            composer.s0()
                        }
                        val setMeasurePolicy = q2.k_2.f
                        d1.b_2.s(composer, rowPolicy, setMeasurePolicy)
                        val setLocalMap = q2.k_2.e
                        d1.b_2.s(composer, rowLocals, setLocalMap)
                        val setKeyHash = q2.k_2.g
                        if (composer.S || composer.R() != rowKeyHash) {
                            j6.x_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        val setModifier = q2.k_2.d
                        d1.b_2.s(composer, rowModifier, setModifier)
                        // The badge modifier combines a 17f size with the accent_gold color and
                        // the shape l0.f_2.a. The check icon placed inside it is 12f.
                        val badgeModifier = androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.n(modifierCompanion, 17f),
                            u7.f_2.B(R.color.accent_gold, composer), l0.f_2.a
                        )
                        // The badge uses the same policy arguments, topStartAlignment and false,
                        // as the empty-profiles box in the else branch.
                        val badgePolicy = d0.p.d(topStartAlignment, false)
                        // Emit the check badge box node.
                        val badgeKeyHash = composer.T.hashCode()
                        val badgeLocals = composer.m()
                        val materializedBadge = q1.a_2.c(composer, badgeModifier)
                        // Opens the badge box. Its only child is the relation_check icon, and it
                        // closes immediately after that icon.
                        composer.i0()
                        if (composer.S) {
                            composer.l(constructor)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, badgePolicy, setMeasurePolicy)
                        d1.b_2.s(composer, badgeLocals, setLocalMap)
                        if (composer.S || composer.R() != badgeKeyHash) {
                            j6.x_2.q(badgeKeyHash, composer, badgeKeyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, materializedBadge, setModifier)
                        InviteComposables.TintedIcon(
                            R.drawable.relation_check, null, 12f,
                            u7.f_2.B(R.color.provider_white, composer), composer, 384, 2
                        )
                        composer.r(true)
                        // Same constant check as in kind 11: 1.0f > 0.0 holds, so this error line
                        // is skipped.
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // Weight 1.0f with fill true gives the text column the row width left over
                        // after the 17f badge and the spacing.
                        val weightModifier = LayoutWeightElement(1.0f, true)
                        // The column stacks its children with ItemSpacing and aligns them with
                        // q1.d_2.m. The 6 is passed through.
                        val columnPolicy = d0.u_2.a(d0.l_2.g(spacing), q1.d_2.m, composer, 6)
                        // Emit the reward text column node.
                        val columnKeyHash = composer.T.hashCode()
                        val columnLocals = composer.m()
                        val columnModifier = q1.a_2.c(composer, weightModifier)
                        // Opens the reward text column. The reward text and the flow below become
                        // its children.
                        composer.i0()
                        if (composer.S) {
                            composer.l(constructor)
                        } else {
                            composer.s0()
                        }
                        d1.b_2.s(composer, columnPolicy, setMeasurePolicy)
                        d1.b_2.s(composer, columnLocals, setLocalMap)
                        if (composer.S || composer.R() != columnKeyHash) {
                            j6.x_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        d1.b_2.s(composer, columnModifier, setModifier)
                        val reward = a.a_2.r0(rewardRes, composer)
                        val style = b6.n_2.b
                        // The reward text uses the primary text color. Elsewhere in this file, the
                        // notes and the empty states use the secondary color.
                        z0.b3_2.b(
                            reward, null, u7.f_2.B(R.color.text_primary, composer), 0L, null, 0L, null,
                            0L, 0, false, 0, 0, null, style, composer, 0, 12582912, 131066
                        )
                        // Emitted inside the column after the reward text. Its content is
                        // ComposableLambdas.RewardFlowContent, and its two arrangements are
                        // ItemSpacing and 8f.
                        d0.i0_2.a(
                            null, d0.l_2.g(spacing), d0.l_2.g(8f), null, 0, 0,
                            ComposableLambdas.RewardFlowContent, composer, 1573296, 57
                        )
                        // The first r(true) closes the column and the second closes the row. The
                        // badge box was closed earlier, so each pass ends balanced.
                        composer.r(true)
                        composer.r(true)
                    }
                }
            }

            14 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Uses the auth_password_forgot string with style b6.n_2.h. Kinds 15 and 16
                    // follow the same call shape with their own strings.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.auth_password_forgot, composer), null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, b6.n_2.h, composer, 0, 12582912, 131070
                    )
                }
            }

            15 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Same call shape as kind 14, with the auth_retry string.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.auth_retry, composer), null, 0L, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, null, b6.n_2.h, composer, 0, 12582912, 131070
                    )
                }
            }

            16 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Same call shape as kind 14, with the archive_actions_cancel string.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.archive_actions_cancel, composer), null, 0L, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null, b6.n_2.h, composer, 0, 12582912, 131070
                    )
                }
            }

            17 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Uses the auth_skip string with no color and no style, like kinds 5, 6, 10,
                    // 18 and 19.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.auth_skip, composer), null, 0L, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                }
            }

            18 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    z0.b3_2.b(
                        a.a_2.r0(android.R.string.cancel, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 262142
                    )
                }
            }

            19 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Kind 20 uses the same native_logout string but adds style b6.n_2.h. This
                    // branch passes no style.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.native_logout, composer), null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                }
            }

            20 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Shares its string with kind 19. Only the style and the trailing integers
                    // differ.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.native_logout, composer), null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, b6.n_2.h, composer, 0, 12582912, 131070
                    )
                }
            }

            21 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Delegates with 0 as the flag word, just as kind 0 does with
                    // AccountListItems.
                    SharedListItems.DefaultItem(0, composer)
                }
            }

            22 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Emits one element sized from Dimens2.sectionGap. No text is emitted and no
                    // node is opened.
                    d0.f_2.b(composer, androidx.compose.foundation.layout.d_2.g(modifierCompanion, Dimens2.sectionGap))
                }
            }

            23 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Same sidebar_retry string as kind 6, but with style b6.n_2.h.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.sidebar_retry, composer), null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, b6.n_2.h, composer, 0, 12582912, 131070
                    )
                }
            }

            24 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Uses the sidebar_more string with style b6.n_2.h, the same call shape as
                    // kind 23.
                    z0.b3_2.b(
                        a.a_2.r0(R.string.sidebar_more, composer), null, 0L, 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, b6.n_2.h, composer, 0, 12582912, 131070
                    )
                }
            }

            25 -> {
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Full width is applied first, then ArchiveComposables.RowMinHeight. This is
                    // the same constant the else branch uses for its box.
                    SharedListItems.SizedItem(
                        androidx.compose.foundation.layout.d_2.g(
                            androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), ArchiveComposables.RowMinHeight
                        ), composer, 6, 0
                    )
                }
            }

            else -> {
                // Reached for kind 26 and for any kind not listed above.
                if ((changed and 0x11) == 16 && composer.F()) { composer.Z() } else {
                    // Full width, with RowMinHeight passed through d_2.i together with 0.0f and 2.
                    val boxModifier = androidx.compose.foundation.layout.d_2.i(
                        androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f), ArchiveComposables.RowMinHeight, 0.0f, 2
                    )
                    val boxPolicy = d0.p.d(topStartAlignment, false)
                    // Emit the empty-state box node.
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val materializedModifier = q1.a_2.c(composer, boxModifier)
                    val constructor = q2.k_2.b
                    // Opens the empty-state box. It holds only the sidebar_profiles_empty text and
                    // is closed at the end of this branch.
                    composer.i0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.s0()
                    }
                    d1.b_2.s(composer, boxPolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setKeyHash = q2.k_2.g
                    if (composer.S || composer.R() != keyHash) {
                        j6.x_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    d1.b_2.s(composer, materializedModifier, q2.k_2.d)
                    val text = a.a_2.r0(R.string.sidebar_profiles_empty, composer)
                    // b6.n_2.j_2 is used only in this branch. The text is drawn in the secondary
                    // text color.
                    val style = b6.n_2.j_2
                    z0.b3_2.b(
                        text, null, u7.f_2.B(R.color.text_secondary, composer), 0L, null, 0L, null,
                        0L, 0, false, 0, 0, null, style, composer, 0, 12582912, 131066
                    )
                    // Closes the box, so the profiles-empty message is its only child and the
                    // branch leaves no node open.
                    composer.r(true)
                }
            }
        }
    }
}
