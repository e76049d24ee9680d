/*
 * Moves onboarding to a fixed page through OnboardingScreensKt.advanceToPage. It passes the
 * captured context, preferences, callback, repository and isLogin unchanged.
 */
package app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import app.dispatch2.AccountRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DateOrLoginAction implements Function0 {
    public final int kind;
    public final boolean isLogin;
    public final SharedPreferences prefs;
    public final Context context;
    public final d1.f1_2 callback;
    public final AccountRepository navigator;

    /**
     * Every argument is stored without a null check, so any null reaches advanceToPage as given.
     */
    public DateOrLoginAction(boolean isLogin, SharedPreferences prefs, Context context, d1.f1_2 callback, AccountRepository navigator, int kind) {
        this.kind = kind;
        this.isLogin = isLogin;
        this.prefs = prefs;
        this.context = context;
        this.callback = callback;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // Kind 0 targets AccountScreen.Date and every other kind targets AccountScreen.Login.
        // isLogin is forwarded as a separate argument and does not choose the page, so kind 0 with
        // isLogin true still passes Date.
        switch (this.kind) {
            case 0:
                OnboardingScreensKt.advanceToPage(
                    this.context, this.prefs, this.callback,
                    this.navigator, AccountScreen.Date, this.isLogin
                );
                return Unit.INSTANCE;

            default:
                OnboardingScreensKt.advanceToPage(
                    this.context, this.prefs, this.callback,
                    this.navigator, AccountScreen.Login, this.isLogin
                );
                return Unit.INSTANCE;
        }
    }
}
