/*
 * Dispatches one shared two-argument content lambda on an integer index fixed at construction,
 * with each ready-made instance kept in the companion. invoke expects the composer as its first
 * argument and a Number of flags as its second. Every case runs the same skip check and otherwise
 * makes that case's calls. Labels go through a.a_2.r0 into z0.b3_2.b, drawables go through
 * yd.b_2.C0 into z0.w0_2.a, and a few cases hand a modifier to d0.f_2.b or build a column node by
 * hand. Instances hold nothing besides index, and every call returns Unit.
 */
package com.galtator.www.account

import com.galtator.www.R

/**
 * Composable content lambdas; [index] selects which content is emitted.
 */
class AccountComposables3(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Each entry is built once with its own index and can be shared, since invoke reads nothing
     * from the instance but index. No entry uses 27, so that case needs a direct
     * AccountComposables3(27).
     */
    companion object {
        @JvmField
        val benefitsResultTitle = AccountComposables3(0)
        @JvmField
        val chatSkillAssetDetails = AccountComposables3(1)
        @JvmField
        val archiveShareIcon = AccountComposables3(2)
        @JvmField
        val emptyContentOne = AccountComposables3(3)
        @JvmField
        val emptyContentTwo = AccountComposables3(4)
        @JvmField
        val navigateUpBar = AccountComposables3(5)
        @JvmField
        val emptyContentThree = AccountComposables3(6)
        @JvmField
        val subtleFillBox = AccountComposables3(7)
        @JvmField
        val spacerBox48 = AccountComposables3(8)
        @JvmField
        val analysisEditIcon = AccountComposables3(9)
        @JvmField
        val archiveDeleteIcon = AccountComposables3(10)
        @JvmField
        val historyTitle = AccountComposables3(11)
        @JvmField
        val historyBatchDelete = AccountComposables3(12)
        @JvmField
        val archiveDeleteButton = AccountComposables3(13)
        @JvmField
        val chatSkillRemoveIcon = AccountComposables3(14)
        @JvmField
        val chatContextRemoveText = AccountComposables3(15)
        @JvmField
        val telescopeAttachmentIcon = AccountComposables3(16)
        @JvmField
        val chatContextChartText = AccountComposables3(17)
        @JvmField
        val compassAttachmentIcon = AccountComposables3(18)
        @JvmField
        val closeIconWithColor = AccountComposables3(19)
        @JvmField
        val chatContextOnlyText = AccountComposables3(20)
        @JvmField
        val inviteRewardDialogContent = AccountComposables3(21)
        @JvmField
        val inviteRewardDialogTitle = AccountComposables3(22)
        @JvmField
        val inviteBindButton = AccountComposables3(23)
        @JvmField
        val editCancelIcon = AccountComposables3(24)
        @JvmField
        val logoutTitle = AccountComposables3(25)
        @JvmField
        val searchIcon = AccountComposables3(26)
    }

    /**
     * A p1 that is not a Number throws ClassCastException in every branch, and only its two lowest
     * bits are tested. For example, 6 and 3 gives 2, so composer.F() is consulted, while 7 and 3
     * gives 3, which goes straight to the else branch.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val index = this.index
        // Kept in one local because indexes 2, 8, 14, 16, 18, 19, 21, 22, 24, 26 and 27 all start
        // their modifiers from this value.
        val modifierCompanion = q1.p.a
        // Cast before the dispatch, so even index 3, which makes no calls, still requires p0 to be
        // a d1.t_2.
        val composer = p0 as d1.t_2
        when (index) {
            // The style comes from b6.n_2.g(false, false, composer, 2), the same call index 22
            // uses for its title, while most other labels pass the b6.n_2.k field.
            0 -> {
                // Skips when the composition can reuse the previous result.
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.b3_2.b(
                        a.a_2.r0(R.string.benefits_result_title, composer), null, 0L, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null, b6.n_2.g(false, false, composer, 2), composer, 0, 0, 131070
                    )
                }
            }
            // Matches index 0 except for the b6.n_2.k style and 12582912 as the second-to-last
            // argument, a shape that indexes 17 and 20 repeat with only the string changed.
            1 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.b3_2.b(
                        a.a_2.r0(R.string.chat_skill_asset_details, composer), null, 0L, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null, b6.n_2.k, composer, 0, 12582912, 131070
                    )
                }
            }
            // There is no second argument here; indexes 14, 24 and 27 put a label in that slot and
            // close with 384 instead of 432.
            2 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.archive_share, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 20f), 0L, composer, 432, 8
                    )
                }
            }
            // Indexes 3, 4 and 6 have no else branch, so when the skip check does not hold they
            // make no calls at all.
            3 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                }
            }
            4 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                }
            }
            // The fourth argument is u7.f_2.B of R.color.brand, where index 2 passes 0L, and no
            // modifier is passed.
            5 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.chat_navigate_up, 0, composer),
                        a.a_2.r0(R.string.common_back, composer), null,
                        u7.f_2.B(R.color.brand, composer), composer, 0, 4
                    )
                }
            }
            6 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                }
            }
            // The else branch repeats this call except that its first modifier value comes from
            // b_2.a.b() instead of d_2.c.
            7 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    d0.f_2.b(
                        composer,
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.c,
                            u7.f_2.B(R.color.subtle_fill, composer), x1.o_2.a
                        )
                    )
                }
            }
            // Unlike index 7, no color is involved; only d_2.n at 48f is applied to the modifier
            // companion.
            8 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    d0.f_2.b(composer, androidx.compose.foundation.layout.d_2.n(modifierCompanion, 48f))
                }
            }
            // Indexes 9, 10 and 13 share one call shape (no label, no modifier, 0L, then 48 and
            // 12), and 10 and 13 are identical.
            9 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(yd.b_2.C0(R.drawable.analysis_edit, 0, composer), null, null, 0L, composer, 48, 12)
                }
            }
            10 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(yd.b_2.C0(R.drawable.archive_delete, 0, composer), null, null, 0L, composer, 48, 12)
                }
            }
            // This is the only label that passes 2 and 1 in the ninth and eleventh positions,
            // closing with 12607872 and 110590 instead of 12582912 and 131070.
            11 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.b3_2.b(
                        a.a_2.r0(R.string.history_title, composer), null, 0L, 0L, null, 0L, null,
                        0L, 2, false, 1, 0, null, b6.n_2.k, composer, 0, 12607872, 110590
                    )
                }
            }
            // Null goes in the style position and the call closes with 262142, the same form index
            // 25 uses for R.string.native_logout_title.
            12 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.b3_2.b(
                        a.a_2.r0(R.string.history_batch_delete, composer), null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                }
            }
            13 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(yd.b_2.C0(R.drawable.archive_delete, 0, composer), null, null, 0L, composer, 48, 12)
                }
            }
            // Index 14 pairs almanac_close with the R.string.chat_skill_remove label at 14f.
            // Indexes 19, 24 and 27 reuse that drawable at 16f, 16f and 13f.
            14 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.almanac_close, 0, composer),
                        a.a_2.r0(R.string.chat_skill_remove, composer),
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 14f), 0L, composer, 384, 8
                    )
                }
            }
            // The third argument, 0L in index 17, is instead the w field of composer.k(z0.d0_2.a)
            // cast to z0.c0_2, and 131066 closes the call in place of 131070.
            15 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val chatContextRemoveText = a.a_2.r0(R.string.chat_context_remove, composer)
                    val style = b6.n_2.k
                    z0.b3_2.b(
                        chatContextRemoveText, null, (composer.k(z0.d0_2.a) as z0.c0_2).w, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, style, composer, 0, 12582912, 131066
                    )
                }
            }
            // Indexes 16, 18 and 26 share this shape (18f, a u7.f_2.B color, 432 and 0). 16 and 18
            // differ only in drawable, while 26 also uses R.color.text_secondary.
            16 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.chat_attachment_telescope, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 18f),
                        u7.f_2.B(R.color.text_primary, composer), composer, 432, 0
                    )
                }
            }
            17 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.b3_2.b(
                        a.a_2.r0(R.string.chat_context_view_chart, composer), null, 0L, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null, b6.n_2.k, composer, 0, 12582912, 131070
                    )
                }
            }
            18 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.chat_attachment_compass, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 18f),
                        u7.f_2.B(R.color.text_primary, composer), composer, 432, 0
                    )
                }
            }
            // The fourth slot is read from composer.k(z0.d0_2.a), the same source index 15 uses,
            // rather than from a u7.f_2.B resource color.
            19 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.almanac_close, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 16f),
                        (composer.k(z0.d0_2.a) as z0.c0_2).w, composer, 432, 0
                    )
                }
            }
            20 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.b3_2.b(
                        a.a_2.r0(R.string.chat_context_only, composer), null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, b6.n_2.k, composer, 0, 12582912, 131070
                    )
                }
            }
            // Builds a node by hand. The measure policy comes from d0.u_2.a with
            // InviteComponents.contentSpacing passed through d0.l_2.g and q1.d_2.n, and the
            // fillWidth modifier goes through q1.a_2.c.
            21 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    val arrangement = d0.l_2.a
                    val measurePolicy = d0.u_2.a(d0.l_2.g(InviteComponents.contentSpacing), q1.d_2.n, composer, 54)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = q1.a_2.c(composer, fillWidth)
                    val nodeFactory = q2.k_2.b
                    // Emits the column node, creating it when inserting.
                    composer.i0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.s0()
                    }
                    // The d1.b_2.s calls pass, in order, the measure policy, the local map and
                    // later the materialized modifier, each paired with its own q2.k_2 field f, e
                    // or d.
                    d1.b_2.s(composer, measurePolicy, q2.k_2.f)
                    d1.b_2.s(composer, localMap, q2.k_2.e)
                    val setCompositeKeyHash = q2.k_2.g
                    // j6.x_2.q runs when composer.S is true or when composer.R() differs from the
                    // hash. With a hash of 42, R() returning 42 and S false, it is skipped.
                    if (composer.S || composer.R() != compositeKeyHash) {
                        j6.x_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    d1.b_2.s(composer, materialized, q2.k_2.d)
                    // Three children follow in order: the invite_open_gift drawable via w3.c_2.l
                    // at 120f, then two labels sharing m3.k_2(3) and b6.n_2.j_2.
                    w3.c_2.l(
                        yd.b_2.C0(R.drawable.invite_open_gift, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.g(modifierCompanion, 120f), null, null, 0.0f, null,
                        composer, 432, 120
                    )
                    val message = a.a_2.r0(R.string.invite_reward_dialog_message, composer)
                    val bodyStyle = b6.n_2.j_2
                    z0.b3_2.b(
                        message, null, 0L, 0L, null, 0L, m3.k_2(3), 0L, 0, false, 0, 0, null, bodyStyle, composer, 0,
                        12582912, 130046
                    )
                    // The literal array of 1 and 100 is passed with
                    // R.string.invite_reward_package, so these values never vary with any input.
                    z0.b3_2.b(
                        a.a_2.s0(R.string.invite_reward_package, arrayOf<Any>(1, 100), composer),
                        null, 0L, 0L, null, 0L, m3.k_2(3), 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 12582912,
                        130046
                    )
                    // Called only after all three children, mirroring the composer.i0() at the top
                    // of this case.
                    composer.r(true)
                }
            }
            22 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    val title = a.a_2.r0(R.string.invite_reward_dialog_title, composer)
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    // Between composer.f0(1849434622) and composer.r(false), AccountLambdas(18) is
                    // created and handed to composer.p0 only when composer.R() gives d1.o_2.a.
                    // Otherwise the value R() returned is used as is.
                    composer.f0(1849434622)
                    var rememberedValue = composer.R()
                    if (rememberedValue == d1.o_2.a) {
                        rememberedValue = AccountLambdas(18)
                        composer.p0(rememberedValue)
                    }
                    val semantics = rememberedValue as Function1<*, *>
                    composer.r(false)
                    // This is the only case that passes a non-null second argument to z0.b3_2.b:
                    // fillWidth combined through y2.o_2.b with that lambda.
                    val titleModifier = y2.o_2.b(fillWidth, false, semantics)
                    val titleStyle = b6.n_2.g(false, false, composer, 2)
                    z0.b3_2.b(
                        title, titleModifier, 0L, 0L, null, 0L, m3.k_2(3), 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 0, 0, 130044
                    )
                }
            }
            // Delegates to InviteComponents.iconLabel with the chat_voice_keyboard drawable, the
            // R.string.invite_bind label and 22f, instead of calling z0.w0_2.a here.
            23 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    InviteComponents.iconLabel(
                        R.drawable.chat_voice_keyboard,
                        a.a_2.r0(R.string.invite_bind, composer), 22f, 0L, composer, 384, 8
                    )
                }
            }
            24 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.almanac_close, 0, composer),
                        a.a_2.r0(R.string.chat_edit_cancel, composer),
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 16f), 0L, composer, 384, 8
                    )
                }
            }
            25 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.b3_2.b(
                        a.a_2.r0(R.string.native_logout_title, composer), null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                }
            }
            26 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.archive_search, 0, composer), null,
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 18f),
                        u7.f_2.B(R.color.text_secondary, composer), composer, 432, 0
                    )
                }
            }
            // Has no companion entry. Like indexes 14 and 24 it carries a label and closes with
            // 384, and like 26 it uses R.color.text_secondary.
            27 -> {
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    z0.w0_2.a(
                        yd.b_2.C0(R.drawable.almanac_close, 0, composer),
                        a.a_2.r0(R.string.relation_remove_attachment, composer),
                        androidx.compose.foundation.layout.d_2.n(modifierCompanion, 13f),
                        u7.f_2.B(R.color.text_secondary, composer), composer, 384, 0
                    )
                }
            }
            else -> {
                // Reached for any index no case lists, including negatives and values above 27.
                if (((p1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.Z()
                } else {
                    d0.f_2.b(
                        composer,
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.b_2.a.b(),
                            u7.f_2.B(R.color.subtle_fill, composer), x1.o_2.a
                        )
                    )
                }
            }
        }
        return Unit
    }
}
