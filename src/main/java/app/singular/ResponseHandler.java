/*
 * Callback that receives the dispatcher, status code and response payload, and returns a boolean
 * outcome.
 */
package app.singular;

public interface ResponseHandler {
    boolean handle(ReportDispatcher singular, int statusCode, String payload);
}
