/*
 * Adapts one Function0 callback into a Function2 that, given a composer, calls one of seven
 * composable functions chosen by mode. Each branch casts the composer to d1.t_2, passes the stored
 * callback as its only data argument and computes its own flags through d1.b_2.v. Mode picks the
 * target at invoke time, so a single class serves dialogs, headers, buttons and an empty state
 * from the account, archive, onboarding and relationship screens.
 */
package com.galtator.www.account;

import app.archive.GlossaryScreen;
import app.onboarding.OnboardingScreensKt;
import app.relationship.RelationshipComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CopyArchiveAction implements Function2 {

    public final int mode;

    public final Function0 onAction;

    /**
     * flags is not kept, so two instances that differ only in flags behave the same.
     */
    public CopyArchiveAction(int flags, int mode, Function0 action) {
        this.mode = mode;
        this.onAction = action;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Modes 0 to 5 each have their own branch; 6, any larger value and any negative value all
        // fall to the emptyState branch.
        switch (mode) {
            case 0: {
                d1.t_2 composer2 = (d1.t_2) composer;
                ((Number) changed).intValue();
                int changedFlags = d1.b_2.v(1);
                DeleteAccountKt.DeleteSuccessDialog(this.onAction, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                d1.t_2 composer2 = (d1.t_2) composer;
                ((Number) changed).intValue();
                int changedFlags = d1.b_2.v(1);
                AboutScreenKt.AboutContent(this.onAction, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                d1.t_2 composer2 = (d1.t_2) composer;
                ((Number) changed).intValue();
                int changedFlags = d1.b_2.v(1);
                // Calls the same renderRecentHeader that SidebarHeaderLambda mode 3 calls, but
                // with d1.b_2.v(1) as flags where that class passes 0.
                AccountComposables2.renderRecentHeader(this.onAction, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                d1.t_2 composer2 = (d1.t_2) composer;
                ((Number) changed).intValue();
                int changedFlags = d1.b_2.v(1);
                GlossaryScreen.showGlossary(this.onAction, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                d1.t_2 composer2 = (d1.t_2) composer;
                ((Number) changed).intValue();
                int changedFlags = d1.b_2.v(1);
                archive.ArchiveUi.guideDialog(this.onAction, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                d1.t_2 composer2 = (d1.t_2) composer;
                ((Number) changed).intValue();
                // Only this branch passes 385 rather than 1 to d1.b_2.v; every other branch passes
                // 1.
                int changedFlags = d1.b_2.v(385);
                OnboardingScreensKt.settingsButton(this.onAction, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                d1.t_2 composer2 = (d1.t_2) composer;
                ((Number) changed).intValue();
                int changedFlags = d1.b_2.v(1);
                RelationshipComponents.emptyState(this.onAction, composer2, changedFlags);
                return Unit.INSTANCE;
            }
        }

    }

}
