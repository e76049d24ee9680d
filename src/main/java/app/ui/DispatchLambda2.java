/*
 * Replays a stored composable call built from a target object, a callback and a boolean flag,
 * choosing among eleven destinations by kind. The constructors differ in argument order and in
 * whether kind is passed in or fixed: the Language constructor fixes kind 1 and the two-Function0
 * constructor fixes kind 6. invoke casts target and callback to the types the selected composable
 * needs, so each kind must be paired with matching field types or a ClassCastException follows.
 * Any kind outside 0 through 9 reaches PaymentScreensKt.TermsFooter.
 */
package app.ui;

import app.report.ChatFormCallbacks;
import app.report.ReportViewModel;
import app.report.ui.AlmanacViews;
import app.almanac.AlmanacScreenKt;
import app.almanac.Language;
import app.image.Recommendation;
import app.billing.PaymentScreensKt;

import com.galtator.www.account.AccountComposables2;
import com.galtator.www.account.AuthChannel;
import com.galtator.www.account.AuthScreensKt;
import com.galtator.www.account.ChatDestination;
import com.galtator.www.account.ChatInputModel;
import com.galtator.www.account.ChatMessageModel;
import com.galtator.www.account.ChatPillarsKt;
import com.galtator.www.account.ChatSkillAssetUi;
import com.galtator.www.account.ChatArchiveAttachment;
import com.galtator.www.account.DeleteAccountKt;
import com.galtator.www.account.SubscriptionPage;

import d1.b_2;
import d1.t_2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda2 implements Function2 {
    public final Object target;
    public final Object callback;
    public final boolean flag;
    // Selects which composable invoke() forwards to
    public final int kind;

    /**
     * Generic form with kind supplied by the caller; target and callback are stored untyped and
     * only checked when invoke casts them.
     */
    public DispatchLambda2(int i, int kind, Object target, Object callback, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.callback = callback;
    }

    public DispatchLambda2(Object target, Function callback, boolean flag, int i, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.flag = flag;
    }

    /**
     * For kind 6 the first Function0 goes to callback and the second to target, and invoke passes
     * them to RefundConfirmDialog in that same order, callback first.
     */
    public DispatchLambda2(boolean flag, Function0 function0, Function0 function02, int i) {
        this.kind = 6;
        this.flag = flag;
        this.callback = function0;
        this.target = function02;
    }

    public DispatchLambda2(boolean flag, Language language, Function1 callback, int i) {
        this.kind = 1;
        this.flag = flag;
        this.target = language;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // i never changes, so every branch except kind 8 passes b_2.v(1).
        int i = 1;
        switch (this.kind) {
            case 0:
                ((Number) changed).intValue();
                // Reading changed as a Number discards the value but throws if changed is null or
                // not a Number; each branch does this before its call.
                TodayScreenKt.recommendationCard((Recommendation) this.target, this.flag, (Function0) this.callback, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
            case 1:
                ((Number) changed).intValue();
                AlmanacScreenKt.showViewToggle(this.flag, (Language) this.target, (Function1) this.callback, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
            case 2:
                ((Number) changed).intValue();
                DeleteAccountKt.VerificationMethodSection((AuthChannel) this.target, this.flag, (Function1) this.callback, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
            case 3:
                ((Number) changed).intValue();
                AccountComposables2.MemoryEditorField((String) this.target, (Function1) this.callback, this.flag, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
            case 4:
                ((Number) changed).intValue();
                SubscriptionPage.StoreGuideCard((ChatMessageModel) this.target, this.flag, (Function1) this.callback, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
            case 5:
                ((Number) changed).intValue();
                ChatPillarsKt.AttachmentItem((ChatArchiveAttachment) this.target, this.flag, (Function0) this.callback, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
            case 6:
                ((Number) changed).intValue();
                ChatSkillAssetUi.RefundConfirmDialog(this.flag, (Function0) this.callback, (Function0) this.target, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
            case 7:
                ((Number) changed).intValue();
                AuthScreensKt.showModeSelector((ChatInputModel) this.target, this.flag, (Function1) this.callback, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
            case 8:
                ((Number) changed).intValue();
                // Unlike the other branches, kind 8 passes a fixed constant to b_2.v instead of i,
                // and its flag comes after the callback.
                AccountComposables2.AgentThreadRow((ChatDestination) this.target, (Function0) this.callback, this.flag, (t_2) composer, b_2.v(385));
                return Unit.INSTANCE;
            case 9:
                ((Number) changed).intValue();
                AlmanacViews.observeStoreLifecycle((ReportViewModel) this.target, this.flag, (ChatFormCallbacks) this.callback, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
            // Reached for kind 10 and any other unlisted value, expecting a String target and a
            // Function0 callback.
            default:
                ((Number) changed).intValue();
                PaymentScreensKt.TermsFooter((String) this.target, this.flag, (Function0) this.callback, (t_2) composer, b_2.v(i));
                return Unit.INSTANCE;
        }
    }
}
