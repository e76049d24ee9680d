/*
 * Lists the two subscription stores. Each one carries a title string resource, a failure string
 * resource, a web address for managing subscriptions and a recovery key string.
 */
package app.billing;

import com.galtator.www.R;

public enum SubscriptionPlatform {
    Google(R.string.pay_google_subscription_title, R.string.pay_google_manage_failed, "https://play.google.com/store/account/subscriptions", "payment.googleRecovery"),
    Apple(R.string.pay_apple_subscription_title, R.string.pay_apple_manage_failed, "https://account.apple.com/account/manage/section/subscriptions", "payment.appleRecovery");
    
    public final String manageUrl;
    public final int titleRes;
    public final int failureRes;
    public final String recoveryKey;

    /**
     * Arguments arrive as titleRes, failureRes, manageUrl, recoveryKey, which is not the field
     * order, so new constants must follow this parameter order.
     */
    SubscriptionPlatform(int titleRes, int failureRes, String manageUrl, String recoveryKey) {
        this.manageUrl = manageUrl;
        this.titleRes = titleRes;
        this.failureRes = failureRes;
        this.recoveryKey = recoveryKey;
    }
}
