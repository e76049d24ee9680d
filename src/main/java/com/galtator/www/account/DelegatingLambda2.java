/*
 * Replays one of three composable calls with captured arguments. Kind 0 calls
 * InviteComposables.SectionWithTitle, kind 1 calls AccountComposables2.showDivider, and any other
 * kind calls ArchiveScreensKt.ArchiveRowTag. The first constructor always stores kind 0 and drops
 * its last int. The second takes kind from its last argument and keeps the subject as an Object,
 * which invoke casts to ComposeKey, Modifier2 or ArchiveRow.
 */
package com.galtator.www.account;

import app.archive.ArchiveScreensKt;

import com.galtator.www.archives.ArchiveRow;

import composable.ComposeKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import modifier.Modifier2;

import runtime.ComposeContext;
import runtime.ComposeUtils;

public final class DelegatingLambda2 implements Function2 {
    public final int kind;
    /**
     * A plain argument for kind 0 and the default kind; for kind 1 it is the changed mask that
     * gets bit 0 set.
     */
    public final int first;
    /**
     * A plain argument for kinds 0 and 1, where it is showDivider's last argument; for the default
     * kind it is the changed mask that gets bit 0 set.
     */
    public final int second;
    public final Object subject;

    public DelegatingLambda2(int i, int i2, ComposeKey composeKey, int i3) {
        this.kind = 0;
        this.first = i;
        this.second = i2;
        this.subject = composeKey;
    }

    public DelegatingLambda2(Object item, int i, int i2, int i3) {
        this.kind = i3;
        this.subject = item;
        this.first = i;
        this.second = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        Object obj3 = this.subject;
        int i3 = this.second;
        int i4 = this.first;
        switch (i2) {
            case 0: {
                ComposeKey cropAspectOptions = (ComposeKey) obj3;
                ComposeContext composer = (ComposeContext) obj;
                // Uses the fixed mask 385 rather than a stored value, and the incoming obj2 is
                // ignored.
                InviteComposables.SectionWithTitle(i4, i3, cropAspectOptions, composer, ComposeUtils.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            case 1: {
                Modifier2 modifier = (Modifier2) obj3;
                ComposeContext composer2 = (ComposeContext) obj;
                AccountComposables2.showDivider(modifier, composer2, ComposeUtils.updateChangedFlags(i4 | 1), i3);
                return Unit.INSTANCE;
            }
            default: {
                ArchiveRow target = (ArchiveRow) obj3;
                ComposeContext composer3 = (ComposeContext) obj;
                ArchiveScreensKt.ArchiveRowTag(target, i4, composer3, ComposeUtils.updateChangedFlags(i3 | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
