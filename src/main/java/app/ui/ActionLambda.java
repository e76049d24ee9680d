/*
 * Zero-argument action with three behaviours chosen by kind. Kind 0 applies the LocaleHelper's
 * language tags unless flag is set, kind 1 returns normalized prompt text for a ChatDestination,
 * and any other kind resumes a ViewTracker's waiting continuation when flag is set. Only kind 1
 * returns something other than Unit.
 */
package app.ui;

import compat.LocaleListCompat;

import com.galtator.www.account.ChatDestination;
import com.galtator.www.account.DailyChatContext;

import d1.StateFactory;
import i.LocaleManager;
import rc.CancellableContinuation;
import rc.Continuation;
import v0.ViewTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Object target;

    public ActionLambda(boolean flag, Object target, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LocaleHelper localeHelper = (LocaleHelper) this.target;
                if (!this.flag) {
                    LocaleManager.apply(LocaleListCompat.forLanguageTags(localeHelper.tag));
                }
                return Unit.INSTANCE;
            case 1:
                ChatDestination chatDestination = (ChatDestination) this.target;
                String text = "";
                // With flag set the text stays empty. Otherwise the daily context's prompt wins,
                // falling back to the destination prompt when there is no daily context or its
                // prompt is null.
                if (!this.flag) {
                    DailyChatContext dailyChatContext = chatDestination.daily;
                    if (dailyChatContext != null) {
                        text = dailyChatContext.prompt;
                        if (text == null) {
                            text = chatDestination.prompt;
                        }
                    } else {
                        text = chatDestination.prompt;
                    }
                }
                return StateFactory.normalize(text);
            default:
                ViewTracker viewTracker = (ViewTracker) this.target;
                if (this.flag) {
                    Continuation pending = viewTracker.continuation();
                    // Resumes only when the tracker reports a continuation; a null one is skipped.
                    if (pending != null) {
                        Unit unit = Unit.INSTANCE;
                        ((CancellableContinuation) pending).resume(unit);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
