/*
 * Six shared two-argument callbacks, told apart only by index, that draw the icons and texts used
 * in the relationship list menus. The composer arrives as the first argument and an int mask as
 * the second, and each drawing branch tests that mask before drawing anything. The constant names
 * do not choose the content; index does, so MoreOption draws the archive_delete icon and
 * ArchiveOption draws the time-descending label.
 */
package app.relationship;

import app.archive2.ArchiveDetailUi;
import app.icons.ClassicsIcons;
import app.resources.StringResources;
import app.ui.FontStyles;

import com.galtator.www.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SortOptionContent implements Function2 {

    public static final SortOptionContent MoreOption = new SortOptionContent(0);
    public static final SortOptionContent DeleteOption = new SortOptionContent(1);

    public static final SortOptionContent TimeDescendingOption = new SortOptionContent(2);
    public static final SortOptionContent TimeAscendingOption = new SortOptionContent(3);
    public static final SortOptionContent ArchiveOption = new SortOptionContent(4);
    public static final SortOptionContent EmptyOption = new SortOptionContent(5);

    public final int index;
    /**
     * The constructor is public, so any index can be passed, and values other than 0 to 4 fall
     * through to the default branch.
     */
    public SortOptionContent(int i) {
        this.index = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                // When the low two bits of the mask equal 2 and composer.F() returns true, only
                // composer.Z() runs and nothing is drawn. The same test repeats in the other
                // branches.
                if ((3 & ((Number) obj2).intValue()) == 2 && composer.F()) {
                    composer.Z();
                } else {
                    // Icon with no content description, tinted with field w of the z0.c0_2 that
                    // composer.k returns for z0.d0_2.a.
                    z0.w0_2.a(ClassicsIcons.painterResource(R.drawable.archive_delete, 0, composer), null, androidx.compose.foundation.layout.d_2.n(q1.p.a, 20), ((z0.c0_2) composer.k(z0.d0_2.a)).w, composer, 432, 0);
                }
                return Unit.INSTANCE;
            case 1:
                d1.t_2 composer2 = (d1.t_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer2.F()) {
                    composer2.Z();
                } else {
                    // Unlike index 0, this icon carries the relation_more string as its
                    // description and takes its tint from the brand color resource.
                    z0.w0_2.a(ClassicsIcons.painterResource(R.drawable.relation_more, 0, composer2), StringResources.stringResource(R.string.relation_more, composer2), androidx.compose.foundation.layout.d_2.n(q1.p.a, 20), ArchiveDetailUi.resolveColor(R.color.brand, composer2), composer2, 384, 0);
                }
                return Unit.INSTANCE;
            case 2:
                d1.t_2 composer3 = (d1.t_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer3.F()) {
                    composer3.Z();
                } else {
                    // Text drawn in FontStyles.displayStyle16 with the same themed color as the
                    // index 0 icon.
                    z0.b3_2.b(StringResources.stringResource(R.string.relation_delete, composer3), null, ((z0.c0_2) composer3.k(z0.d0_2.a)).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, FontStyles.displayStyle16, composer3, 0, 12582912, 131066);
                }
                return Unit.INSTANCE;
            case 3:
                d1.t_2 composer4 = (d1.t_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer4.F()) {
                    composer4.Z();
                    break;
                }
                break;
            case 4:
                d1.t_2 composer5 = (d1.t_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer5.F()) {
                    composer5.Z();
                } else {
                    // Plain text with no explicit color or style.
                    z0.b3_2.b(StringResources.stringResource(R.string.relation_list_time_descending, composer5), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                }
                return Unit.INSTANCE;
            default:
                // Index 5 (EmptyOption) and any other unmatched index draw the time-ascending
                // label.
                d1.t_2 composer6 = (d1.t_2) obj;
                if ((3 & ((Number) obj2).intValue()) == 2 && composer6.F()) {
                    composer6.Z();
                } else {
                    z0.b3_2.b(StringResources.stringResource(R.string.relation_list_time_ascending, composer6), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 262142);
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
