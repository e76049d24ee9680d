/*
 * Function0 that opens a policy page through the captured a1_2 opener. Kind 0 opens the terms page
 * and any other kind opens the privacy page, with languageCode as a path segment.
 */
package app.billing;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import r2.a1_2;

public final class OpenPolicyAction implements Function0 {

    public final int kind;

    public final a1_2 opener;

    public final String languageCode;

    public OpenPolicyAction(a1_2 opener, String languageCode, int kind) {
        this.kind = kind;
        this.opener = opener;
        this.languageCode = languageCode;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        String languageCode = this.languageCode;
        a1_2 opener = this.opener;
        // Both branches catch every Throwable from the opener and pass it to
        // ResultKt.createFailure without keeping the result, so a failure never reaches the caller
        // and Unit is always returned.
        switch (kind) {
            case 0:
                try {
                    int marker = Result.b;
                    // The code is joined in unchanged, so a null languageCode puts the text null
                    // into the path.
                    opener.a("https://www.app-site.example/policy/" + languageCode + "/terms.html");
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable e) {
                    int marker = Result.b;
                    ResultKt.createFailure(e);
                }
                return Unit.INSTANCE;
            default:
                try {
                    int marker = Result.b;
                    opener.a("https://www.app-site.example/policy/" + languageCode + "/privacy.html");
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable e) {
                    int marker = Result.b;
                    ResultKt.createFailure(e);
                }
                return Unit.INSTANCE;
        }
    }
}
