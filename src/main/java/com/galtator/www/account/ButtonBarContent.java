/*
 * Wraps one l1.c_2 value and passes it to one of six composable calls chosen by caseIndex, always
 * returning Unit. The two-argument constructor fixes caseIndex at 4, and the three-argument one
 * takes it as given.
 */
package com.galtator.www.account;

import app.archive.ArchiveLuckKt;
import app.relationship.RelationReportContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonBarContent implements Function2 {
    public final int caseIndex;
    public final l1.c_2 scope;

    /**
     * Always yields caseIndex 4, which selects the z0.h_2.b branch.
     */
    public ButtonBarContent(l1.c_2 composeKey, int i) {
        this.caseIndex = 4;
        float f = z0.h_2.a;
        float f2 = z0.h_2.a;
        this.scope = composeKey;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Mapping: 0 is ContentHost.Show, 1 is ArchiveLuckKt.showContentBox, 2 is h0.c0_2.c, 3 is
        // RelationReportContent.ReportContainer, 4 is z0.h_2.b, and any other value is z0.k2_2.a.
        switch (this.caseIndex) {
            case 0:
                d1.t_2 composer = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                ContentHost.Show(this.scope, composer, d1.b_2.v(7));
                return Unit.INSTANCE;
            case 1:
                d1.t_2 composer2 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                ArchiveLuckKt.showContentBox(this.scope, composer2, d1.b_2.v(7));
                return Unit.INSTANCE;
            case 2:
                d1.t_2 composer3 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                h0.c0_2.c(this.scope, composer3, d1.b_2.v(7));
                return Unit.INSTANCE;
            case 3:
                d1.t_2 composer4 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                RelationReportContent.ReportContainer(this.scope, composer4, d1.b_2.v(7));
                return Unit.INSTANCE;
            case 4:
                float f = z0.h_2.a;
                float f2 = z0.h_2.a;
                d1.t_2 composer5 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                // Case 4 passes 439 and the default branch 55 to d1.b_2.v, where cases 0 to 3 pass
                // 7. These are fixed constants, not derived from the incoming Integer.
                z0.h_2.b(this.scope, composer5, d1.b_2.v(439));
                return Unit.INSTANCE;
            default:
                d1.t_2 composer6 = (d1.t_2) obj;
                ((Integer) obj2).getClass();
                z0.k2_2.a(this.scope, composer6, d1.b_2.v(55));
                return Unit.INSTANCE;
        }
    }
    /**
     * A caseIndex below 0 or above 4 falls to the default branch.
     */
    public ButtonBarContent(l1.c_2 composeKey, int i, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = composeKey;
    }
}
