/*
 * Draws one of six title-and-subtitle components, picked by actionIndex when invoke runs with a
 * composer, and returns Unit. Indices 0 to 4 select PolicyWebView, ElementBar, showTag,
 * statusBadge and StatusBadge in that order. Any other index, negative ones included, falls
 * through to BirthChartView.showPillar.
 */
package com.galtator.www.account;

import app.archive.ArchiveDetailKt3;
import app.archive.ArchiveLuckKt;
import archive.ArchiveUi;
import app.onboarding.BirthChartView;
import app.discover.ui.MyContentScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedActionLambda implements Function2 {
    /**
     * Fixed at construction; invoke reads it each time to choose the component.
     */
    public final int actionIndex;
    public final String title;
    public final String subtitle;

    /**
     * The changed argument is not stored; every branch passes d1.b_2.v(1) as its flags instead.
     */
    public IndexedActionLambda(String title, String subtitle, int changed, int actionIndex) {
        this.actionIndex = actionIndex;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        int actionIndex = this.actionIndex;
        d1.t_2 composer = (d1.t_2) o;
        switch (actionIndex) {
            case 0:
                {
                    int flags = d1.b_2.v(1);
                    AboutScreenKt.PolicyWebView(title, this.subtitle, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int flags = d1.b_2.v(1);
                    ArchiveDetailKt3.ElementBar(title, this.subtitle, composer, flags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int flags = d1.b_2.v(1);
                    ArchiveLuckKt.showTag(title, this.subtitle, composer, flags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int flags = d1.b_2.v(1);
                    ArchiveUi.statusBadge(title, this.subtitle, composer, flags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int flags = d1.b_2.v(1);
                    MyContentScreens.StatusBadge(title, this.subtitle, composer, flags);
                    return Unit.INSTANCE;
                }
            // Example: actionIndex 7 and actionIndex -1 both land here.
            default:
                {
                    int flags = d1.b_2.v(1);
                    BirthChartView.showPillar(title, this.subtitle, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
