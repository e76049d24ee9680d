/*
 * Captures an ArchiveDetail, a LuckSelection, two lists, an expanded flag and a BaziTextResolver.
 * It forwards them to ArchiveLuckKt.showFortuneSection whenever invoked with a d1.t_2 and an
 * Integer.
 */
package app.archive;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderLambda implements Function2 {
    public final int kind;
    public final ArchiveDetail header;
    public final LuckSelection body;
    public final List items;
    public final boolean expanded;
    public final BaziTextResolver config;
    public final List footerItems;
    public final int changedBits;

    public HeaderLambda(ArchiveDetail header, LuckSelection body, List items, boolean expanded, BaziTextResolver config, List footerItems, int changedBits, int kind) {
        this.kind = kind;
        this.header = header;
        this.body = body;
        this.items = items;
        this.expanded = expanded;
        this.config = config;
        this.footerItems = footerItems;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // kind only selects between two identical branches, so every value, including ones other
        // than 0, leads to the same showFortuneSection call.
        switch (this.kind) {
            case 0: {
                d1.t_2 composer = (d1.t_2) composerObject;
                ((Integer) changedObject).intValue();
                // changedBits | 1 keeps the stored bits and sets bit 0, so 10 becomes 11 before
                // d1.b_2.v.
                int changed = d1.b_2.v(this.changedBits | 1);
                ArchiveLuckKt.showFortuneSection(this.header, this.body, this.items, this.expanded, this.config, this.footerItems, composer, changed);
                return Unit.INSTANCE;
            }
        }
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        int changed = d1.b_2.v(this.changedBits | 1);
        ArchiveLuckKt.showFortuneSection(this.header, this.body, this.items, this.expanded, this.config, this.footerItems, composer, changed);
        return Unit.INSTANCE;
    }
}
