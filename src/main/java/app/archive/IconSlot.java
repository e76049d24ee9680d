/*
 * Twelve shared two-argument functions, each drawing one fixed icon or label picked by the kind
 * stored at construction. They carry no other state, so one static instance serves every caller.
 * Icon kinds draw a drawable with a localized description, text kinds render a string resource in
 * displayStyle16, and accent kinds delegate to ArchiveDetailKt2.showAccent. Any kind outside 0 to
 * 10, whether negative or 11 and above, falls to the default and draws the sidebar icon.
 */
package app.archive;

import app.report.ui.AlmanacViews;
import app.ui.FontStyles;
import com.galtator.www.R;
import d1.t_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconSlot implements Function2 {
    /**
     * Constant names and drawn content can differ: COPY_ACTION, which is kind 4, draws the
     * analysis_edit drawable through showAccent.
     */
    public static final IconSlot EDIT_ICON = new IconSlot(0);
    public static final IconSlot CLOSE_ICON = new IconSlot(1);
    public static final IconSlot COPY_ICON = new IconSlot(2);
    public static final IconSlot COPY_TEXT = new IconSlot(3);
    public static final IconSlot COPY_ACTION = new IconSlot(4);
    public static final IconSlot DEFAULT_ICON = new IconSlot(5);
    public static final IconSlot DELETE_PROFILE = new IconSlot(6);
    public static final IconSlot DELETE_ICON = new IconSlot(7);
    public static final IconSlot EDIT_TEXT = new IconSlot(8);
    public static final IconSlot PERSON_ICON = new IconSlot(9);
    public static final IconSlot GRABBER = new IconSlot(10);
    public static final IconSlot SIDEBAR_ICON = new IconSlot(11);
    public final int kind;

    public IconSlot(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                t_2 composer = (t_2) obj;
                // Every branch starts with this test: when the second argument's low two bits
                // equal 2, as with 6 & 3 = 2, and composer.F() is true, composer.Z() runs and
                // nothing is drawn; with 5 & 3 = 1 the branch always draws.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    String description = a.a_2.r0(R.string.analysis_edit, composer);
                    // Drawn with size argument 18 and 0L in the position where kind 1 passes the
                    // text_secondary color.
                    z0.w0_2.a(yd.b_2.C0(R.drawable.analysis_edit, 0, composer), description, androidx.compose.foundation.layout.d_2.n(q1.p.a, 18), 0L, composer, 384, 8);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    String description = a.a_2.r0(R.string.analysis_close, composer);
                    // The tint is resolved from the text_secondary color resource on every draw.
                    long tint = u7.f_2.B(R.color.text_secondary, composer);
                    // Uses size argument 14 here against 18 for the edit icon, and 0 rather than 8
                    // as the last int, alongside the tint that is now supplied.
                    z0.w0_2.a(yd.b_2.C0(R.drawable.almanac_close, 0, composer), description, androidx.compose.foundation.layout.d_2.n(q1.p.a, 14), tint, composer, 384, 0);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // Kinds 2, 4 and 9 all call showAccent with 0, 2 and false, differing only in
                    // the drawable.
                    ArchiveDetailKt2.showAccent(R.drawable.chat_action_copy, 0, 2, composer, false);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    String text = a.a_2.r0(R.string.archive_actions_copy, composer);
                    b3.o0_2 textStyle = FontStyles.displayStyle16;
                    // Only the text and displayStyle16 are given; the other parameters get 0L,
                    // null, 0 or false, and kinds 5 and 8 repeat this call with other strings.
                    z0.b3_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 12582912, 131070);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    ArchiveDetailKt2.showAccent(R.drawable.analysis_edit, 0, 2, composer, false);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    String text = a.a_2.r0(R.string.archive_detail_set_default, composer);
                    b3.o0_2 textStyle = FontStyles.displayStyle16;
                    z0.b3_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 12582912, 131070);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    String text = a.a_2.r0(R.string.archive_actions_delete_profile, composer);
                    b3.o0_2 textStyle = FontStyles.displayStyle16;
                    // Unlike kinds 3, 5 and 8, a color read from composer.k(z0.d0_2.a).w is passed
                    // third, and the last mask is 131066 instead of 131070, which differ only in
                    // bit 2, value 4.
                    z0.b3_2.b(text, null, ((z0.c0_2) composer.k(z0.d0_2.a)).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 12582912, 131066);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // The delete accent is the only showAccent call that passes 48, 0 and true in
                    // place of 0, 2 and false.
                    ArchiveDetailKt2.showAccent(R.drawable.archive_delete, 48, 0, composer, true);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    String text = a.a_2.r0(R.string.archive_actions_edit, composer);
                    b3.o0_2 textStyle = FontStyles.displayStyle16;
                    z0.b3_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 12582912, 131070);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    ArchiveDetailKt2.showAccent(R.drawable.relation_person, 0, 2, composer, false);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // Draws through z0.r_2.a.a on a q1.p.a modifier given the string
                    // archiveWiki.grabber, with zeros and null for its other parameters.
                    z0.r_2.a.a(androidx.compose.ui.platform.a_2.a(q1.p.a, "archiveWiki.grabber"), 0.0f, 0.0f, null, 0L, composer, 196614, 30);
                }
                return Unit.INSTANCE;
            }
            default: {
                t_2 composer = (t_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    String description = a.a_2.r0(R.string.sidebar_open, composer);
                    // Uses AlmanacViews.image with size argument 22 and the sidebar_open string as
                    // description; this branch is reached by kind 11 and by every kind no case
                    // above matches.
                    AlmanacViews.image(yd.b_2.C0(R.drawable.today_sidebar, 0, composer), description, androidx.compose.foundation.layout.d_2.n(q1.p.a, 22), null, null, 0.0f, null, composer, 384, 120);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
