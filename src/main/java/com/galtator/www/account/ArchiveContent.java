/*
 * Defers one of two archive row renders until it is called with a composer. The CloudProfile
 * constructor sets kind 0, which renders AccountChatKt.WelcomeContent. The Granularity constructor
 * sets kind 1, which renders ArchiveLuckUi.fortuneRow. The Object fields hold different types for
 * each kind, and invoke casts them back according to kind.
 */
package com.galtator.www.account;

import app.archive.ArchiveDetail;
import app.archive.ArchiveLuckUi;
import app.archive.BaziTextResolver;
import app.archive.Granularity;
import app.archive.LuckCalendar;
import app.archive.LuckPeriod;
import com.galtator.www.archives.ArchiveRow;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ArchiveContent implements Function2 {
    public final int kind;
    public final Object profile;
    public final Object list;
    public final Object row;
    public final Object name;
    public final Function1 onSelect;
    public final boolean enabled;
    /**
     * For kind 0, onSelect holds the first Function1 and callback the second. For kind 1, onSelect
     * holds the only Function1 and callback holds the BaziTextResolver.
     */
    public final Object callback;

    public ArchiveContent(CloudProfile cloudProfile, ArchiveDetail archiveDetail, ArchiveRow archiveRow, String string,
            Function1 function1, boolean bl, Function1 function12, int n) {
        this.kind = 0;
        this.profile = cloudProfile;
        this.list = archiveDetail;
        this.row = archiveRow;
        this.name = string;
        this.onSelect = function1;
        this.enabled = bl;
        this.callback = function12;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                CloudProfile cloudProfile = (CloudProfile) this.profile;
                ArchiveDetail archiveDetail = (ArchiveDetail) this.list;
                ArchiveRow archiveRow = (ArchiveRow) this.row;
                String string = (String) this.name;
                Function1 function1 = (Function1) this.callback;
                d1.t_2 composer = (d1.t_2) object;
                // Both branches always pass d1.b_2.v(1) as flags, whatever the second invoke
                // argument holds.
                int changed = d1.b_2.v(1);
                // Arguments follow the captured fields in order: profile, detail, row, name,
                // onSelect, enabled, then the second callback.
                AccountChatKt.WelcomeContent(cloudProfile, archiveDetail, archiveRow, string, this.onSelect, this.enabled,
                        function1, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Granularity granularity = (Granularity) this.profile;
                List list = (List) this.list;
                LuckPeriod luckPeriod = (LuckPeriod) this.row;
                LuckCalendar luckCalendar = (LuckCalendar) this.name;
                BaziTextResolver baziTextResolver = (BaziTextResolver) this.callback;
                d1.t_2 composer = (d1.t_2) object;
                int changed = d1.b_2.v(1);
                // fortuneRow receives enabled before onSelect, whereas WelcomeContent receives
                // onSelect first. A field holding the other kind's type throws ClassCastException
                // in the casts above.
                ArchiveLuckUi.fortuneRow(granularity, list, luckPeriod, luckCalendar, baziTextResolver, this.enabled,
                        this.onSelect, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    public ArchiveContent(Granularity granularity, List list, LuckPeriod luckPeriod, LuckCalendar luckCalendar,
            BaziTextResolver baziTextResolver, boolean bl, Function1 function1, int n) {
        this.kind = 1;
        this.profile = granularity;
        this.list = list;
        this.row = luckPeriod;
        this.name = luckCalendar;
        this.callback = baziTextResolver;
        this.enabled = bl;
        this.onSelect = function1;
    }
}
