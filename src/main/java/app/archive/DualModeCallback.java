/*
 * Two-argument callback whose two constructors each fix a mode. Mode 0 stores the arguments for
 * ArchiveDetailUi.showFavorabilityGroups, and mode 1 stores those for z0.e1_2.b. Arguments sit in
 * shared Object fields whose meaning depends on the mode, and invoke casts them back according to
 * the mode chosen at construction. Both branches derive the final flag argument the same way, from
 * the stored flags with the lowest bit set.
 */
package app.archive;

import java.util.List;

import app.archive2.ArchiveDetailUi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DualModeCallback implements Function2 {
    public final int mode;
    /**
     * These field names fit mode 0 only. In mode 1, owner holds a Function2, entries a Function0
     * and groups a q1.s_2, so each cast in invoke must match the constructor that set the mode.
     */
    public final Object owner;
    public final Object entries;
    public final Object groups;
    public final Object settings;
    public final Object handler;
    public final Object options;
    public final boolean enabled;
    public final Object callback;
    public final int flags;

    public DualModeCallback(ArchiveDetail archiveDetail, List list, List list2, LuckPillars aVar, ProfileField profileField, AnalysisRecommendation analysisRecommendation, boolean z, Function1 function1, int i) {
        this.mode = 0;
        this.owner = archiveDetail;
        this.entries = list;
        this.groups = list2;
        this.settings = aVar;
        this.handler = profileField;
        this.options = analysisRecommendation;
        this.enabled = z;
        this.callback = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).getClass();
                // With flags 4 the value passed on is d1.b_2.v(5); with flags 5 it is unchanged at
                // 5.
                int iCurrentChangedFlags = d1.b_2.v(this.flags | 1);
                ArchiveDetailUi.showFavorabilityGroups((ArchiveDetail) this.owner, (List) this.entries, (List) this.groups, (LuckPillars) this.settings, (ProfileField) this.handler, (AnalysisRecommendation) this.options, this.enabled, (Function1) this.callback, (d1.t_2) obj, iCurrentChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                int iCurrentChangedFlags2 = d1.b_2.v(this.flags | 1);
                // Reached for every mode but 0, which only the second constructor produces. Here
                // enabled is the sixth argument, while in mode 0 it is the seventh.
                z0.e1_2.b((Function2) this.owner, (Function0) this.entries, (q1.s_2) this.groups, (Function2) this.settings, (Function2) this.handler, this.enabled, (z0.c1_2) this.options, (d0.f1_2) this.callback, (d1.t_2) obj, iCurrentChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }

    public DualModeCallback(Function2 function2, Function0 function0, q1.s_2 modifier2, Function2 function22, Function2 function23, boolean z, z0.c1_2 listState, d0.f1_2 colorScheme, int i) {
        this.mode = 1;
        this.owner = function2;
        this.entries = function0;
        this.groups = modifier2;
        this.settings = function22;
        this.handler = function23;
        this.enabled = z;
        this.options = listState;
        this.callback = colorScheme;
        this.flags = i;
    }
}
