/*
 * Supplies six shared Function2 singletons that differ only by kind. Each call casts its first
 * argument to d1.t_2 and then does one of two things: it calls composer.Z() alone, or it passes a
 * drawable resource, a string resource or null, a modifier from d_2.n and usually a color resource
 * to a rendering call. No shown code builds its own instance. DiscoverIconLambdas and
 * DiscoverTabLambdas wrap these constants in l1.c_2 objects.
 */
package app.discover.ui;

import com.galtator.www.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DiscoverIconLambda implements Function2 {
    /**
     * Each constant is assigned once in the static block below, with a distinct kind from 0 to 5:
     * searchIcon gets 0, contentIcon 1, sidebarIcon 2, clearIcon 3, checkIcon 4 and
     * searchSmallIcon 5.
     */
    public static final DiscoverIconLambda contentIcon;
    public static final DiscoverIconLambda checkIcon;
    public static final DiscoverIconLambda searchSmallIcon;
    public static final DiscoverIconLambda clearIcon;
    public static final DiscoverIconLambda sidebarIcon;
    public static final DiscoverIconLambda searchIcon;
    /**
     * Selects the branch in invoke. Values above 4 fall to the default branch, so kind 5 and any
     * unknown kind behave the same.
     */
    public final int kind;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.kind) {
            case 0: {
                d1.t_2 composer = (d1.t_2) composerArg;
                // In every branch, when the low two bits of changed equal 2 and composer.F()
                // returns true, only composer.Z() runs and the rendering call is skipped. For
                // example, changed 6 gives 6 & 3 = 2, and the result then depends on F().
                if ((((Number) changed).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    z0.w0_2.a(yd.b_2.C0(R.drawable.archive_search, 0, composer), a.a_2.r0(R.string.discover_search_action, composer), androidx.compose.foundation.layout.d_2.n(q1.p.a, 20), u7.f_2.B(R.color.text_primary, composer), composer, 384, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                d1.t_2 composer = (d1.t_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    z0.w0_2.a(yd.b_2.C0(R.drawable.discover_content, 0, composer), a.a_2.r0(R.string.discover_my_content, composer), androidx.compose.foundation.layout.d_2.n(q1.p.a, 20), u7.f_2.B(R.color.text_primary, composer), composer, 384, 0);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                d1.t_2 composer = (d1.t_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // Kind 2 is the only branch that uses w3.c_2.l instead of z0.w0_2.a. It passes
                    // 22 to d_2.n and no color resource.
                    w3.c_2.l(yd.b_2.C0(R.drawable.today_sidebar, 0, composer), a.a_2.r0(R.string.sidebar_open, composer), androidx.compose.foundation.layout.d_2.n(q1.p.a, 22), null, null, 0.0f, null, composer, 384, 120);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                d1.t_2 composer = (d1.t_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    z0.w0_2.a(yd.b_2.C0(R.drawable.almanac_close, 0, composer), a.a_2.r0(R.string.discover_search_clear, composer), androidx.compose.foundation.layout.d_2.n(q1.p.a, 14), u7.f_2.B(R.color.text_secondary, composer), composer, 384, 0);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                d1.t_2 composer = (d1.t_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // Kind 4 passes null as the string argument and 0L in place of a color
                    // resource, with 432 and 8 as the trailing integers.
                    z0.w0_2.a(yd.b_2.C0(R.drawable.relation_check, 0, composer), null, androidx.compose.foundation.layout.d_2.n(q1.p.a, 16), 0L, composer, 432, 8);
                }
                return Unit.INSTANCE;
            }
            default: {
                d1.t_2 composer = (d1.t_2) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // The default branch reuses the archive_search drawable from kind 0, but it
                    // passes no string, 18 to d_2.n and the text_secondary color.
                    z0.w0_2.a(yd.b_2.C0(R.drawable.archive_search, 0, composer), null, androidx.compose.foundation.layout.d_2.n(q1.p.a, 18), u7.f_2.B(R.color.text_secondary, composer), composer, 432, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public DiscoverIconLambda(int kind) {
        this.kind = kind;
    }

    static {
        // All six instances are created and stored here during class initialization, so any class
        // that reads these fields sees them already set.
        DiscoverIconLambda search = new DiscoverIconLambda(0);
        searchIcon = search;
        DiscoverIconLambda content = new DiscoverIconLambda(1);
        contentIcon = content;
        DiscoverIconLambda sidebar = new DiscoverIconLambda(2);
        sidebarIcon = sidebar;
        DiscoverIconLambda clear = new DiscoverIconLambda(3);
        clearIcon = clear;
        DiscoverIconLambda check = new DiscoverIconLambda(4);
        checkIcon = check;
        DiscoverIconLambda searchSmall = new DiscoverIconLambda(5);
        searchSmallIcon = searchSmall;
    }
}
