/*
 * Turns the outcome of an account manager request into a ResultRecord and dispatches it as report
 * 305 on the shared InnerTask from ManagerHolder. The message and code given at construction go
 * unchanged into the record.
 */
package analytics.event;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.os.Bundle;

import analytics.context.AppContextHolder;
import analytics.log.Logger;

public final class AccountResultCallback implements AccountManagerCallback {
    public final String message;
    public final int code;

    public AccountResultCallback(InnerTask task, String message, int code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run(AccountManagerFuture future) {
        // Status starts at 1 and becomes 0 only when getResult returns without throwing. Any
        // failure, including cancellation, leaves it at 1.
        int status = 1;

        try {
            Bundle result = (Bundle) future.getResult();
            status = 0;
            Logger.debug("MobclickRT", "");
        } catch (Throwable t) {
            Logger.debug("MobclickRT", "");
        }

        // The context is read from the shared AppContextHolder when the callback runs, not when
        // the request was made.
        Context ctx = (Context) AppContextHolder.instance.context;
        InnerTask task = ManagerHolder.instance;

        ResultRecord record = new ResultRecord();
        record.name = this.message;
        record.code = this.code;
        record.status = status;

        ReportDispatcher.dispatch(ctx, 305, task, record);
    }
}
